/*
 * End-to-end tests of cancelling a purchase through its dialog, each on a fresh database. setUp
 * builds one purchase of 1000 with a stock line, a service line, a batch, cash and cheque
 * payments, and a supplier credit with one cash repayment. Each test opens the dialog from the
 * panel, confirms, and reads rows back in new EntityManagers. The tests cover the refund per
 * payment type, the stock, batch, cash box and history changes, a purchase cancelled elsewhere in
 * the meantime, a failing step that must leave nothing saved, and the formatting of amounts.
 */
package jalralio.secomprasc;

import static jalralio.secomprasc.Escenario.campo;
import static jalralio.secomprasc.Escenario.edt;
import static jalralio.secomprasc.Escenario.luego;
import static org.junit.Assert.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jalralio.secaja.PCajas;
import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.CompraTipoPago;
import jalralio.smodulos.jpa.CreditoProveedor;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.TipoPago;

public class CancelarCompraTest {

    private Escenario e;
    private Compra c;
    private Articulo stock;
    private Articulo servicio;
    private Lote lote;
    private CompraTipoPago efectivo;

    /** A credit purchase of 1000: 300 cash and 100 cheque paid at once, 600 on credit with 200 paid back in cash. */
    @Before
    public void setUp() throws Exception {
        e = new Escenario();
        c = e.compra("CR-1", ListaComprasTest.dia(1, 9), 1, e.proveedor("Acme"), "1000");
        stock = e.articulo("Arroz 1kg", false, "50");
        servicio = e.articulo("Flete", true, "0");
        e.renglon(c, stock, "10", "60");
        e.renglon(c, servicio, "1", "400");
        // The batch holds exactly the 10 received units, so a cancellation can empty it.
        lote = new Lote();
        lote.setCompra(c);
        lote.setExisActual(new BigDecimal("10"));
        lote.setStatus(1);
        efectivo = pago(1, "300");
        CompraTipoPago cheque = pago(2, "100");
        CreditoProveedor cp = new CreditoProveedor();
        cp.setCompra(c);
        cp.setTotal(new BigDecimal("600"));
        AbonoProveedor ap = new AbonoProveedor();
        ap.setCreditoProveedor(cp);
        // The repayment is in cash (type 1), so the dialog adds its 200 to the 300 paid in cash.
        ap.setTipoPago(e.leer(TipoPago.class, 1));
        ap.setTotal(new BigDecimal("200"));
        e.guardar(lote, efectivo, cheque, cp, ap);
        e.panel.recuperarFocus();
    }

    /**
     * Builds an unsaved payment of the given type for c. Types 1 and 2 must already exist as rows,
     * since find returns null otherwise.
     */
    private CompraTipoPago pago(int tipo, String total) {
        CompraTipoPago ctp = new CompraTipoPago();
        ctp.setCompra(c);
        ctp.setTipoPago(e.leer(TipoPago.class, tipo));
        ctp.setTotal(new BigDecimal(total));
        return ctp;
    }

    @After
    public void tearDown() throws Exception {
        e.cerrar();
    }

    /**
     * Selects the purchase, starts the cancel action without waiting because it opens a modal
     * dialog, and returns the dialog once it shows.
     */
    private DCancelarC abrir() throws Exception {
        e.seleccionar("CR-1");
        luego(e.panel::cancelar);
        return Escenario.esperarVentana(DCancelarC.class);
    }

    private String texto(DCancelarC d, String campo) throws Exception {
        return edt(() -> ((JTextField) campo(d, campo)).getText());
    }

    /**
     * Answers Yes to the confirmation and checks its wording; callers then wait for the dialog to
     * close or for another message.
     */
    private void aplicar(DCancelarC d) throws Exception {
        luego(d::aplicar);
        assertEquals("Estás seguro de cancelar la compra seleccionada?", Escenario.responder(JOptionPane.YES_OPTION));
    }

    /**
     * A new EntityManager per query, so results come from a fresh persistence context holding
     * committed data.
     */
    private List<?> consulta(String jpql) {
        EntityManager em = e.emf.createEntityManager();
        try {
            return em.createQuery(jpql).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Compares with compareTo, so scale is ignored: 500 equals 500.0000.
     */
    private static void igual(String esperado, BigDecimal valor) {
        assertEquals(esperado + " != " + valor, 0, new BigDecimal(esperado).compareTo(valor));
    }

    @Test
    public void cancelarUnaCompraACredito() throws Exception {
        DCancelarC d = abrir();
        // Cash is 300 + 200 repaid = 500 and cheque is 100, so the total is 600, the money
        // actually paid; the 400 still owed on credit is not refunded.
        assertEquals(Arrays.asList("500.00", "100.00", "0.00", "0.00", "0.00", "600.00"), Arrays.asList(
                texto(d, "tfEfec"), texto(d, "tfCheq"), texto(d, "tfVale"), texto(d, "tfTarj"), texto(d, "tfTran"), texto(d, "tfTot")));

        aplicar(d);
        Escenario.esperarCerrada(d);

        assertEquals(-1, e.leer(Compra.class, c.getComId()).getStatus());
        List<?> cancelacion = consulta("SELECT h FROM Historial h WHERE h.tipo = 2");
        assertEquals(1, cancelacion.size());
        Historial h = (Historial) cancelacion.get(0);
        assertEquals(Arrays.asList("Compra", c.getComId(), "admin"), Arrays.asList(h.getTabla(), h.getRegistro(), h.getUsuario().getUsuario()));
        // The stock article drops from 50 to 40 by its line's 10 units; the service article keeps
        // 0.
        igual("40", e.leer(Articulo.class, stock.getArtId()).getExistencia());
        igual("0", e.leer(Articulo.class, servicio.getArtId()).getExistencia());
        Lote l = e.leer(Lote.class, lote.getLotId());
        // The batch is emptied, marked -1, and gets one modification record.
        igual("0", l.getExisActual());
        assertEquals(-1, l.getStatus());
        assertEquals(1L, e.contar("SELECT COUNT(h) FROM Historial h WHERE h.tipo = 1 AND h.tabla = 'Lote'"));

        // One refund movement for each payment type that holds money, 500 cash and 100 cheque,
        // each tied to the purchase and to PCajas.cajaSel.
        List<?> movimientos = consulta("SELECT m FROM Movimiento m ORDER BY m.tipoPago.tipId");
        assertEquals(2, movimientos.size());
        for (Object o : movimientos) {
            Movimiento m = (Movimiento) o;
            igual(m.getTipoPago().getTipId() == 1 ? "500" : "100", m.getCantidad());
            assertEquals(c.getComId(), m.getCompra().getComId());
            assertEquals(PCajas.cajaSel.getCajId(), m.getCaja().getCajId());
        }
        assertEquals(Arrays.asList(1, 2), Arrays.asList(((Movimiento) movimientos.get(0)).getTipoPago().getTipId(), ((Movimiento) movimientos.get(1)).getTipoPago().getTipId()));
        // Each movement gets a creation record, and cash box 1 then reads 600, the sum of both
        // movements.
        assertEquals(2L, e.contar("SELECT COUNT(h) FROM Historial h WHERE h.tipo = 0 AND h.tabla = 'Movimiento'"));
        igual("600", e.leer(Caja.class, 1).getSaldo());
        // The credit and its repayment rows are deleted, not just zeroed.
        assertEquals(0L, e.contar("SELECT COUNT(a) FROM AbonoProveedor a"));
        assertEquals(0L, e.contar("SELECT COUNT(cp) FROM CreditoProveedor cp"));
        assertEquals(Arrays.asList("Cancelado"), e.columna(5));

        // A second try from the panel is refused with a message before any dialog opens.
        e.seleccionar("CR-1");
        luego(e.panel::cancelar);
        assertEquals("La compra seleccionada ya está cancelada", Escenario.responder(JOptionPane.OK_OPTION));
    }

    @Test
    public void unaCompraYaCanceladaEnLaBaseNoSeCancelaDosVeces() throws Exception {
        DCancelarC d = abrir();
        // The purchase is cancelled in a separate transaction after the dialog has loaded it, so
        // only a check made at apply time can catch it.
        e.cambiar(Compra.class, c.getComId(), compra -> compra.setStatus(-1));

        aplicar(d);
        assertEquals("Esta compra ya está cancelada.", Escenario.responder(JOptionPane.OK_OPTION));
        assertEquals(0L, e.contar("SELECT COUNT(m) FROM Movimiento m"));
        assertEquals(0L, e.contar("SELECT COUNT(h) FROM Historial h WHERE h.tipo = 2"));
        igual("50", e.leer(Articulo.class, stock.getArtId()).getExistencia());
    }

    @Test
    public void unPasoQueFallaNoGuardaNada() throws Exception {
        DCancelarC d = abrir();
        // A null cash box balance makes the cancellation fail after it has started.
        e.cambiar(Caja.class, 1, caja -> caja.setSaldo(null));

        aplicar(d);
        // No message closes the dialog in this case, so the test waits for the glass pane to hide,
        // which happens when the background work ends.
        Escenario.esperar("cancellation still running", () -> !d.getRootPane().getGlassPane().isVisible());
        // Nothing from the failed attempt persists: status 1, stock 50, batch 10, no movements, no
        // records other than creation ones, and the credit is still there.
        assertEquals(1, e.leer(Compra.class, c.getComId()).getStatus());
        igual("50", e.leer(Articulo.class, stock.getArtId()).getExistencia());
        igual("10", e.leer(Lote.class, lote.getLotId()).getExisActual());
        assertEquals(0L, e.contar("SELECT COUNT(m) FROM Movimiento m"));
        assertEquals(0L, e.contar("SELECT COUNT(h) FROM Historial h WHERE h.tipo <> 0"));
        assertEquals(1L, e.contar("SELECT COUNT(cp) FROM CreditoProveedor cp"));

        // With a valid balance, the same dialog applies again and succeeds.
        e.cambiar(Caja.class, 1, caja -> caja.setSaldo(BigDecimal.ZERO));
        aplicar(d);
        Escenario.esperarCerrada(d);
        assertEquals(-1, e.leer(Compra.class, c.getComId()).getStatus());
    }

    @Test
    public void elTotalSeEscribeConFormatoEnAmbosSentidos() throws Exception {
        DCancelarC d = abrir();
        // Text with a thousands separator reads back as 1234.50, and setTotal writes 98765.4 as
        // 98,765.40.
        edt(() -> {
            ((JTextField) campo(d, "tfTot")).setText("1,234.50");
            return null;
        });
        igual("1234.50", d.getTotal());
        edt(() -> {
            d.setTotal(new BigDecimal("98765.4"));
            return null;
        });
        assertEquals("98,765.40", texto(d, "tfTot"));
    }

    @Test
    public void unImporteConMilesSeDevuelveAlPasarPorSuCampo() throws Exception {
        // Cash becomes 1300 + 200 repaid = 1500, shown as 1,500.00.
        e.cambiar(CompraTipoPago.class, efectivo.getCtpId(), p -> p.setTotal(new BigDecimal("1300")));
        DCancelarC d = abrir();
        JTextField tfEfec = campo(d, "tfEfec");
        assertEquals("1,500.00", texto(d, "tfEfec"));
        edt(() -> {
            // Calls the field's own focus-lost and Tab key-released listeners, as leaving the
            // field would; the movement must still be 1500, so the comma has to be read as a
            // thousands separator.
            for (FocusListener l : tfEfec.getFocusListeners()) {
                l.focusLost(new FocusEvent(tfEfec, FocusEvent.FOCUS_LOST));
            }
            for (KeyListener l : tfEfec.getKeyListeners()) {
                l.keyReleased(new KeyEvent(tfEfec, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
            }
            return null;
        });

        aplicar(d);
        Escenario.esperarCerrada(d);
        igual("1500", (BigDecimal) consulta("SELECT m.cantidad FROM Movimiento m WHERE m.tipoPago.tipId = 1").get(0));
    }
}
