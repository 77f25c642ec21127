/*
 * UI tests of the purchases panel's article filter and of its detail dialog, each on a fresh
 * Escenario with three articles, one supplier and two purchases. The filter test ticks the
 * checkbox, opens the article picker from the field, cancels it, then searches for and picks
 * Azúcar, and finally unticks. The detail test opens each purchase's lines. Actions that open
 * modal dialogs start with luego, and the test then waits for the window.
 */
package jalralio.secomprasc;

import static jalralio.secomprasc.Escenario.campo;
import static jalralio.secomprasc.Escenario.edt;
import static jalralio.secomprasc.Escenario.luego;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jalralio.searticulo.DSelArticulo;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Proveedor;

public class ArticuloYDetalleTest {

    private Escenario e;
    private Compra c1;
    private Compra c2;

    @Before
    public void setUp() throws Exception {
        e = new Escenario();
        Proveedor p = e.proveedor("Acme");
        Articulo arroz = e.articulo("Arroz 1kg", false, "10");
        Articulo azucar = e.articulo("Azúcar 1kg", false, "5");
        e.articulo("Aceite 1l", false, "3");
        c1 = e.compra("C-1", ListaComprasTest.dia(1, 9), 1, p, "1234.5");
        c2 = e.compra("C-2", ListaComprasTest.dia(2, 9), 1, p, "30");
        // Arroz is on both purchases and Azúcar only on C-1, which the filter assertions rely on.
        e.renglon(c1, arroz, "100", "10");
        e.renglon(c1, azucar, "10", "23.45");
        e.renglon(c2, arroz, "3", "10");
        e.panel.recuperarFocus();
    }

    @After
    public void tearDown() throws Exception {
        e.cerrar();
    }

    @Test
    public void elegirUnArticuloDejaSoloSusCompras() throws Exception {
        JCheckBox chbArt = campo(e.panel, "chbArt");
        JTextField tfArticulo = campo(e.panel, "tfArticulo");
        edt(() -> {
            chbArt.doClick();
            return null;
        });
        // Firing the field's action opens the modal picker, so it runs through luego; edt would
        // block until the dialog closed.
        luego(tfArticulo::postActionEvent);
        DSelArticulo d = Escenario.esperarVentana(DSelArticulo.class);
        edt(() -> {
            // Escape closes the picker without a choice, so the field stays empty and both
            // purchases stay listed.
            d.getRootPane().dispatchEvent(new KeyEvent(d.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        Escenario.esperarCerrada(d);
        assertEquals("", edt(tfArticulo::getText));
        assertEquals(Arrays.asList("C-2", "C-1"), e.columna(1));

        luego(tfArticulo::postActionEvent);
        Escenario.esperarVentana(DSelArticulo.class);
        // d is the picker found the first time; the steps below assume the panel shows that same
        // instance again.
        JTable tArticulos = campo(d, "tArticulos");
        // Typing zúc narrows the picker's list to Azúcar alone, and its column 1 is expected to
        // render as 5.00.
        edt(() -> {
            ((JTextField) campo(d, "tfBuscar")).setText("zúc");
            return null;
        });
        assertEquals(1, (int) edt(tArticulos::getRowCount));
        assertEquals("5.00", edt(() -> ((JLabel) tArticulos.prepareRenderer(tArticulos.getCellRenderer(0, 1), 0, 1)).getText()));
        edt(() -> {
            tArticulos.setRowSelectionInterval(0, 0);
            d.seleccionar();
            return null;
        });
        Escenario.esperarCerrada(d);
        assertEquals("Azúcar 1kg", edt(tfArticulo::getText));
        assertEquals(Arrays.asList("C-1"), e.columna(1));

        // Unticking drops the filter and both purchases come back.
        edt(() -> {
            chbArt.doClick();
            return null;
        });
        assertEquals(Arrays.asList("C-2", "C-1"), e.columna(1));
    }

    @Test
    public void elDetalleMuestraLosRenglonesYElTotal() throws Exception {
        e.seleccionar("C-1");
        luego(e.panel::mostrar);
        DDetalleC d = Escenario.esperarVentana(DDetalleC.class);
        JTable tDetalle = campo(d, "tDetalle");
        assertEquals(2, (int) edt(tDetalle::getRowCount));
        assertEquals(Arrays.asList("Arroz 1kg", "Azúcar 1kg"), edt(() -> Arrays.asList(tDetalle.getValueAt(0, 0), tDetalle.getValueAt(1, 0))));
        // Row 1, column 3 is the line amount, 10 × 23.45 = 234.5.
        assertEquals(0, new java.math.BigDecimal("234.5").compareTo((java.math.BigDecimal) edt(() -> tDetalle.getValueAt(1, 3))));
        // The total label shows C-1's stored 1234.5 with a thousands separator and two decimals.
        assertEquals("1,234.50", edt(() -> ((JLabel) campo(d, "lTotal")).getText()));
        edt(() -> {
            d.setVisible(false);
            return null;
        });

        // The same dialog d is shown for C-2, so its table now holds one line and its label reads
        // 30.00.
        e.seleccionar("C-2");
        luego(e.panel::mostrar);
        Escenario.esperarVentana(DDetalleC.class);
        assertEquals(1, (int) edt(tDetalle::getRowCount));
        assertEquals("30.00", edt(() -> ((JLabel) campo(d, "lTotal")).getText()));
    }
}
