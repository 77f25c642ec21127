/*
 * Drives the purchase list panel as a user would, by component name. It seeds purchases through a
 * fresh Escenario, sets the date pickers, status combo and search field, and presses the page
 * buttons. Shown rows are read back by column, where column 1 is the folio, 4 the user and 5 the
 * status text.
 */
package jalralio.secomprasc;

import static jalralio.secomprasc.Escenario.campo;
import static jalralio.secomprasc.Escenario.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.comp.JPagePanel;
import jalralio.smodulos.controller.CompraController;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Proveedor;

public class ListaComprasTest {

    private Escenario e;

    @Before
    public void setUp() throws Exception {
        e = new Escenario();
    }

    @After
    public void tearDown() throws Exception {
        e.cerrar();
    }

    /**
     * Fixes the year, month and minute and clears milliseconds, so two calls with the same
     * arguments give equal Dates and only day and hour vary.
     */
    static Date dia(int d, int hora) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, d, hora, 30, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void escribir(String campoTexto, String texto) throws Exception {
        edt(() -> {
            JTextField tf = campo(e.panel, campoTexto);
            tf.setText(texto);
            // Setting the text alone fires no action listeners; postActionEvent notifies them as
            // pressing Enter would.
            tf.postActionEvent();
            return null;
        });
    }

    private void fecha(String picker, Date d) throws Exception {
        edt(() -> {
            ((JXDatePicker) campo(e.panel, picker)).setDate(d);
            return null;
        });
    }

    private void estado(String estado) throws Exception {
        edt(() -> {
            ((JComboBox) campo(e.panel, "cbEst")).setSelectedItem(estado);
            return null;
        });
    }

    private JPagePanel paginas() throws Exception {
        return campo(e.panel, "jPagePanel1");
    }

    private String pagina() throws Exception {
        return edt(() -> ((JLabel) campo(paginas(), "lPagina")).getText());
    }

    private void pulsar(String boton) throws Exception {
        edt(() -> {
            ((JButton) campo(paginas(), boton)).doClick();
            return null;
        });
    }

    @Test
    public void filtrosYPaginas() throws Exception {
        Proveedor acme = e.proveedor("Acme Abarrotes");
        Proveedor sur = e.proveedor("Distribuidora Sur");
        // Arguments are folio, date, status, supplier and total; status -1 shows as Cancelado and
        // 1 as Vigente.
        e.compra("A-1", dia(1, 9), 1, acme, "100");
        e.compra("A-2", dia(2, 23), 1, sur, "1234.5");
        e.compra("A-3", dia(3, 10), -1, acme, "50");
        e.compra("A-4", dia(4, 8), 1, sur, "75");
        e.panel.recuperarFocus();

        // Newest first: A-4 (day 4) leads and A-1 (day 1) trails.
        assertEquals(Arrays.asList("A-4", "A-3", "A-2", "A-1"), e.columna(1));
        assertEquals("admin", e.columna(4).get(0));
        assertEquals(Arrays.asList("Vigente", "Cancelado", "Vigente", "Vigente"), e.columna(5));

        fecha("dpFechaIni", dia(2, 0));
        assertEquals(Arrays.asList("A-4", "A-3", "A-2"), e.columna(1));
        // The end filter covers the whole day: with an end of day 3 at midnight, A-3 at 10:00 that
        // day stays and A-4 on day 4 drops.
        fecha("dpFechaFin", dia(3, 0));
        assertEquals(Arrays.asList("A-3", "A-2"), e.columna(1));
        estado("Vigente");
        assertEquals(Arrays.asList("A-2"), e.columna(1));
        estado("Cancelado");
        assertEquals(Arrays.asList("A-3"), e.columna(1));
        estado("Todos");
        fecha("dpFechaIni", null);
        fecha("dpFechaFin", null);
        // Matches the supplier Distribuidora Sur regardless of case; the next search matches folio
        // A-3 the same way.
        escribir("tfBuscar", "SUR");
        assertEquals(Arrays.asList("A-4", "A-2"), e.columna(1));
        escribir("tfBuscar", "a-3");
        assertEquals(Arrays.asList("A-3"), e.columna(1));
        escribir("tfBuscar", "");

        // 41 rows plus the 4 earlier make 45, and "1 de 3" holds only if 2 × TAMANO_PAGINA < 45 ≤
        // 3 × TAMANO_PAGINA. Their later date puts them before the A rows, so A-1 lands on the
        // last page.
        for (int i = 1; i <= 41; i++) {
            e.compra("P-" + i, dia(20, 0), 1, acme, "1");
        }
        // Rows inserted after loading appear only once the panel reloads.
        edt(() -> {
            e.panel.recargar();
            return null;
        });
        assertEquals("Página 1 de 3", pagina());
        assertEquals(CompraController.TAMANO_PAGINA, e.columna(1).size());
        pulsar("bSiguiente");
        assertEquals("Página 2 de 3", pagina());
        // Kept as a set, so the later check after bAnterior does not depend on the order of rows
        // with equal dates.
        HashSet<Object> segunda = new HashSet<Object>(e.columna(1));
        assertEquals(CompraController.TAMANO_PAGINA, segunda.size());
        pulsar("bUltima");
        assertEquals("Página 3 de 3", pagina());
        assertEquals(45 - 2 * CompraController.TAMANO_PAGINA, e.columna(1).size());
        assertTrue(e.columna(1).contains("A-1"));
        pulsar("bAnterior");
        assertEquals(segunda, new HashSet<Object>(e.columna(1)));
        pulsar("bPrimera");
        assertEquals("Página 1 de 3", pagina());
    }

    @Test
    public void unCambioDeFiltroVuelveALaPrimeraPagina() throws Exception {
        Proveedor p = e.proveedor("Acme");
        for (int i = 1; i <= 45; i++) {
            e.compra("F-" + i, dia(10, 0), 1, p, "1");
        }
        e.panel.recuperarFocus();
        pulsar("bUltima");
        assertEquals("Página 3 de 3", pagina());
        // All 45 rows are Vigente, so the count stays at 3 pages but the change must return to
        // page 1.
        estado("Vigente");
        assertEquals("Página 1 de 3", pagina());
        assertEquals(CompraController.TAMANO_PAGINA, e.columna(1).size());
    }

    @Test
    public void sinHistorialDeAltaElUsuarioQuedaEnBlanco() throws Exception {
        // Saved with no supplier or other links, so column 4 (user) and column 3 must come back
        // null, not fail.
        Compra c = new Compra();
        c.setFolio("S-1");
        c.setStatus(1);
        c.setFecha(dia(5, 0));
        e.guardar(c);
        e.panel.recuperarFocus();
        assertEquals(Arrays.asList("S-1"), e.columna(1));
        assertEquals(null, e.columna(4).get(0));
        assertEquals(null, e.columna(3).get(0));
    }
}
