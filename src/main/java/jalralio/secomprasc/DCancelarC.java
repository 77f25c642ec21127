/*
 * Cancels a recorded purchase from a Swing dialog. abrir loads a CompraHistorial, fills five
 * per-payment-type refund amounts and a refund total, and shows the dialog; aplicar asks for
 * confirmation and then runs aplicarCancelacion inside a GlassPaneWorker. The amounts are bean
 * properties whose setters fire change events, and the bindings built in initComponents turn them
 * into formatted, read-only text fields that are enabled only while chbDev is ticked.
 * aplicarCancelacion makes every database change in one transaction on an EntityManager taken from
 * the CompraController. It cancels the purchase, writes a history record, reverses stock for the
 * detail lines, zeroes its lots, creates one movement per positive amount on the cash box
 * PCajas.cajaSel, and removes supplier credits. abrir must run before aplicar, because the
 * cancellation reads compraHistorial and the amounts that abrir set.
 */
package jalralio.secomprasc;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.JOptionPane;

import jalralio.secaja.PCajas;
import jalralio.smodulos.CompraHistorial;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.CajaController;
import jalralio.smodulos.controller.CompraController;
import jalralio.smodulos.controller.CreditoProveedorController;
import jalralio.smodulos.controller.LoteController;
import jalralio.smodulos.controller.MovimientoController;
import jalralio.smodulos.controller.TipoPagoController;
import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.CompraTipoPago;
import jalralio.smodulos.jpa.CreditoProveedor;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.TipoPago;
import jalralio.sutil.Focus;
import jalralio.sutil.com.GlassPaneWorker;
import jalralio.sutil.converter.MonedaConverter;

/**
 * Holds state for one opening of the dialog: abrir resets compraHistorial and the six BigDecimal
 * amounts, and aplicarCancelacion reads them later, so one instance can be reopened for different
 * purchases. The three checkboxes decide which steps the cancellation performs.
 */
public final class DCancelarC extends javax.swing.JDialog {

    /**
     * Controlador de compra.
     */
    private final CompraController compraController;
    /**
     * Controlador de Articulos.
     */
    private ArticuloController articuloController = new ArticuloController();
    /**
     * Controlador de Movimiento.
     */
    private MovimientoController movimientoController = new MovimientoController();
    /**
     * Controlador de Caja.
     */
    private CajaController cajaController = new CajaController();
    /**
     * Controlador de TipoPago.
     */
    private TipoPagoController tipoPagoController = new TipoPagoController();
    /**
     * Controlador de CreditoProveedor.
     */
    private CreditoProveedorController creditoProveedorController = new CreditoProveedorController();
    /**
     * Controlador de Lote.
     */
    private LoteController loteController = new LoteController();
    /**
     * Tipos de pago usados en los movimientos de devolución.
     */
    private TipoPago tpCheq, tpEfec, tpVale, tpTarj, tpTran;
    /**
     * Compra seleccionada.
     */
    private CompraHistorial compraHistorial;
    /**
     * Name that setCompraHistorial passes to firePropertyChange. No binding in initComponents
     * reads this property, so only listeners registered on the dialog from outside receive this
     * event.
     */
    public static final String PROP_COMPRAHISTORIAL = "compraHistorial";
    /**
     * Total de la compra.
     */
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * Each PROP_ name equals the bean property that an EL expression in initComponents reads, for
     * example ${total}. A binding refreshes its text field only when a change event carries that
     * exact name, so renaming only one side leaves the field stale.
     */
    public static final String PROP_TOTAL = "total";
    /**
     * Efectivo utilizado en la compra.
     */
    private BigDecimal efectivo = BigDecimal.ZERO;
    /**
     * Must match ${efectivo} in the tfEfec text binding.
     */
    public static final String PROP_EFECTIVO = "efectivo";
    /**
     * Vales utilizado en la compra.
     */
    private BigDecimal vales = BigDecimal.ZERO;
    /**
     * Must match ${vales} in the tfVale text binding.
     */
    public static final String PROP_VALES = "vales";
    /**
     * Transferencia utilizado en la compra.
     */
    private BigDecimal transferencia = BigDecimal.ZERO;
    /**
     * Must match ${transferencia} in the tfTran text binding.
     */
    public static final String PROP_TRANSFERENCIA = "transferencia";
    /**
     * Cheque utilizado en la compra.
     */
    private BigDecimal cheque = BigDecimal.ZERO;
    /**
     * Must match ${cheque} in the tfCheq text binding.
     */
    public static final String PROP_CHEQUE = "cheque";
    /**
     * Tarjeta utilizado en la compra.
     */
    private BigDecimal tarjeta = BigDecimal.ZERO;
    /**
     * Must match ${tarjeta} in the tfTarj text binding.
     */
    public static final String PROP_TARJETA = "tarjeta";
    /**
     * Convertidor de moneda para los campos de importes.
     */
    private MonedaConverter monedaConverter;
    /**
     * Components created in initComponents. chbArt, chbDev and chbCred choose which steps
     * aplicarCancelacion runs, and the six text fields mirror the amount properties through
     * bindingGroup.
     */
    private javax.swing.JButton bAplicar;
    private javax.swing.JCheckBox chbArt;
    private javax.swing.JCheckBox chbCred;
    private javax.swing.JCheckBox chbDev;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel pCont;
    private javax.swing.JTextField tfCheq;
    private javax.swing.JTextField tfEfec;
    private javax.swing.JTextField tfTarj;
    private javax.swing.JTextField tfTot;
    private javax.swing.JTextField tfTran;
    private javax.swing.JTextField tfVale;
    /**
     * Collects every binding made in initComponents; bind() is called on it once, after all of
     * them have been added.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Creates new form DCancelarC
     *
     * @param parent
     * @param modal
     * @param cc
     * @param emf
     */
    public DCancelarC(java.awt.Frame parent, boolean modal, CompraController cc, EntityManagerFactory emf) {
        // When modal is true, the setVisible(true) call at the end of abrir blocks its caller
        // until the dialog is hidden.
        super(parent, modal);
        jalralio.sutil.Dialogo.addEscapeListener(this);
        // The converter must exist before initComponents, because every amount binding there is
        // given monedaConverter. If it were created afterwards, those bindings would hold null
        // instead of this converter.
        this.monedaConverter = new MonedaConverter();
        // The pattern groups thousands and keeps two decimals, so an amount of 1234.5 is shown as
        // 1,234.50 in the bound fields.
        this.monedaConverter.setFormato("#,##0.00");

        // Creates the components and binds them; it must run before anything touches chbArt,
        // chbDev, chbCred or the text fields. At bind time the fields show the starting values,
        // which are all BigDecimal.ZERO.
        initComponents();

        // Kept for aplicarCancelacion, which uses its find to re-read the purchase status and its
        // EntityManager for the whole cancellation transaction.
        this.compraController = cc;

        // All six controllers share the caller's factory. This must happen before
        // tipoPagoController.find below, which needs it to reach the database.
        articuloController.setEntityManagerFactory(emf);
        movimientoController.setEntityManagerFactory(emf);
        cajaController.setEntityManagerFactory(emf);
        tipoPagoController.setEntityManagerFactory(emf);
        creditoProveedorController.setEntityManagerFactory(emf);
        loteController.setEntityManagerFactory(emf);
        // Each payment type is looked up once by a fixed id and reused for every movement that
        // aplicarCancelacion creates. The field each result is stored in decides which amount it
        // is paired with later.
        tpEfec = (TipoPago) tipoPagoController.find(1);
        tpCheq = (TipoPago) tipoPagoController.find(2);
        tpVale = (TipoPago) tipoPagoController.find(5);
        tpTarj = (TipoPago) tipoPagoController.find(6);
        tpTran = (TipoPago) tipoPagoController.find(4);

        // White content pane, to match the white backgrounds that initComponents gives pCont and
        // jPanel2.
        getContentPane().setBackground(Color.WHITE);
    }

    /**
     * Getters are what the EL bindings read whenever a change event arrives.
     */
    public BigDecimal getTotal() {
        return total;
    }

    /**
     * Each setter keeps the old value and fires a change so the bound field reformats. The event
     * is skipped when old and new are equal, as when ZERO is set over ZERO.
     */
    public void setTotal(BigDecimal total) {
        BigDecimal oldTotal = this.total;
        this.total = total;
        firePropertyChange(PROP_TOTAL, oldTotal, total);
    }

    public BigDecimal getTarjeta() {
        return tarjeta;
    }

    /**
     * Also called by estableceTiposPago and estableceTiposPagoCredito for entries named "Tarjeta".
     */
    public void setTarjeta(BigDecimal tarjeta) {
        BigDecimal oldTarjeta = this.tarjeta;
        this.tarjeta = tarjeta;
        firePropertyChange(PROP_TARJETA, oldTarjeta, tarjeta);
    }

    public BigDecimal getCheque() {
        return cheque;
    }

    /**
     * Also called by estableceTiposPago and estableceTiposPagoCredito for entries named "Cheque".
     */
    public void setCheque(BigDecimal cheque) {
        BigDecimal oldCheque = this.cheque;
        this.cheque = cheque;
        firePropertyChange(PROP_CHEQUE, oldCheque, cheque);
    }

    public BigDecimal getTransferencia() {
        return transferencia;
    }

    /**
     * Also called by estableceTiposPago and estableceTiposPagoCredito for entries named
     * "Transferencia".
     */
    public void setTransferencia(BigDecimal transferencia) {
        BigDecimal oldTransferencia = this.transferencia;
        this.transferencia = transferencia;
        firePropertyChange(PROP_TRANSFERENCIA, oldTransferencia, transferencia);
    }

    public BigDecimal getVales() {
        return vales;
    }

    /**
     * Also called by estableceTiposPago and estableceTiposPagoCredito for entries named "Vales".
     */
    public void setVales(BigDecimal vales) {
        BigDecimal oldVales = this.vales;
        this.vales = vales;
        firePropertyChange(PROP_VALES, oldVales, vales);
    }

    public BigDecimal getEfectivo() {
        return efectivo;
    }

    /**
     * Also called by estableceTiposPago and estableceTiposPagoCredito for entries named
     * "Efectivo".
     */
    public void setEfectivo(BigDecimal efectivo) {
        BigDecimal oldEfectivo = this.efectivo;
        this.efectivo = efectivo;
        firePropertyChange(PROP_EFECTIVO, oldEfectivo, efectivo);
    }

    public CompraHistorial getCompraHistorial() {
        return compraHistorial;
    }

    /**
     * abrir calls this twice, first with null and then with the purchase, so an event always
     * fires.
     */
    public void setCompraHistorial(CompraHistorial compraHistorial) {
        CompraHistorial oldCompraHistorial = this.compraHistorial;
        this.compraHistorial = compraHistorial;
        firePropertyChange(PROP_COMPRAHISTORIAL, oldCompraHistorial, compraHistorial);
    }

    /**
     * Adds one supplier payment to the running amount of its payment type, unlike
     * estableceTiposPago, which replaces amounts. abrir calls it for every AbonoProveedor of every
     * credit, after the cash amounts are already set.
     */
    public void estableceTiposPagoCredito(AbonoProveedor ap) {
        // With chbDev unticked, the payment is ignored and no amount changes.
        if (this.chbDev.isSelected()) {
            // The match is on the exact type name. A name outside the five cases changes nothing,
            // and a null name throws NullPointerException from the string switch.
            switch (ap.getTipoPago().getNombre()) {
                case "Efectivo":
                    // Example: efectivo is 100.00 from the purchase payments and a cash payment of
                    // 50.00 arrives, so efectivo becomes 150.00.
                    setEfectivo(getEfectivo().add(ap.getTotal()));
                    break;
                case "Cheque":
                    setCheque(getCheque().add(ap.getTotal()));
                    break;
                case "Tarjeta":
                    setTarjeta(getTarjeta().add(ap.getTotal()));
                    break;
                case "Vales":
                    setVales(getVales().add(ap.getTotal()));
                    break;
                case "Transferencia":
                    setTransferencia(getTransferencia().add(ap.getTotal()));
                    break;
            }
        }
    }

    /**
     * Prepares the dialog for one purchase and shows it. It resets the amounts, fills them from
     * the purchase payments and then from payments on its supplier credits, and works out the
     * refund total from the credits.
     */
    public void abrir(CompraHistorial ch) {
        // Setting null first makes the second call fire a change even when ch is the same object
        // already stored, because equal old and new values produce no event.
        setCompraHistorial(null);
        setCompraHistorial(ch);
        // The amounts are reset because estableceTiposPagoCredito adds to the current values;
        // otherwise values from a previous opening would carry over.
        setEfectivo(BigDecimal.ZERO);
        setTarjeta(BigDecimal.ZERO);
        setCheque(BigDecimal.ZERO);
        setVales(BigDecimal.ZERO);
        setTransferencia(BigDecimal.ZERO);

        // chbArt and chbCred are disabled in initComponents, so the states set here are final for
        // the user. Stock reversal stays ticked, and credit removal follows only from whether
        // credits exist.
        chbArt.setSelected(true);
        // chbDev must be ticked before estableceTiposPago and estableceTiposPagoCredito run, since
        // both check it. Otherwise the amounts stay at zero.
        chbDev.setSelected(true);
        // Credit removal starts hidden and unticked; it is shown and ticked only when the purchase
        // has credits.
        chbCred.setSelected(false);
        chbCred.setVisible(false);
        // The starting total is the full purchase total. The credit branch below may replace it.
        setTotal(ch.getCompra().getTotal());

        if (compraHistorial.getCompra() != null) {
            Compra c = compraHistorial.getCompra();
            // Must run before the credit loop: it overwrites amounts, while the loop adds to them.
            estableceTiposPago(c);

            // A purchase with at least one CreditoProveedor shows chbCred ticked, so
            // aplicarCancelacion will remove those credits.
            if (!c.getCreditoProveedorList().isEmpty()) {
                this.chbCred.setSelected(true);
                this.chbCred.setVisible(true);

                // tot sums whatever obtenerAbonos returns for each credit, and totCre sums the
                // credit totals.
                BigDecimal tot = BigDecimal.ZERO;
                BigDecimal totCre = BigDecimal.ZERO;
                for (CreditoProveedor cp : c.getCreditoProveedorList()) {
                    for (AbonoProveedor ap : cp.getAbonoProveedorList()) {
                        // Each supplier payment is added to the amount of its own payment type.
                        estableceTiposPagoCredito(ap);
                    }
                    totCre = totCre.add(cp.getTotal());
                    tot = tot.add(creditoProveedorController.obtenerAbonos(cp));
                }
                // The refund total is the purchase total less the credit totals, plus the credit
                // payments, rounded to two decimals HALF_UP. Example: total 1000.00, credits
                // 600.00, payments 200.00 gives 200 + (1000 - 600) = 600.00.
                setTotal(tot.add(total.subtract(totCre)).setScale(2, RoundingMode.HALF_UP));
            }
        }
        // Writes the computed total to standard output.
        System.out.println("TOTAL: " + total);
        // Asks for focus on chbArt before the dialog is shown.
        this.chbArt.requestFocus();
        this.setLocationRelativeTo(getParent());
        // With a modal dialog this blocks until aplicarCancelacion hides it or the user closes it.
        this.setVisible(true);
    }

    /**
     * Replaces each amount with the purchase's own payment entries when chbDev is ticked and a
     * payment list exists. Otherwise it sets all five amounts to zero.
     */
    public void estableceTiposPago(Compra c) {
        if (this.chbDev.isSelected() && c != null && c.getCompraTipoPagoList() != null) {
            List<CompraTipoPago> listaTP = c.getCompraTipoPagoList();
            // An empty list returns without touching the amounts, so values set before this call
            // remain.
            if (listaTP == null || listaTP.isEmpty()) {
                return;
            }
            // Each entry replaces the amount of its type, so if two entries share a name, the last
            // one wins. Names outside the five cases are ignored.
            for (CompraTipoPago ctp : listaTP) {
                switch (ctp.getTipoPago().getNombre()) {
                    case "Efectivo":
                        setEfectivo(ctp.getTotal());
                        break;
                    case "Cheque":
                        setCheque(ctp.getTotal());
                        break;
                    case "Tarjeta":
                        setTarjeta(ctp.getTotal());
                        break;
                    case "Vales":
                        setVales(ctp.getTotal());
                        break;
                    case "Transferencia":
                        setTransferencia(ctp.getTotal());
                        break;
                }
            }
        } else {
            // Reached when chbDev is unticked, c is null or its payment list is null.
            setEfectivo(BigDecimal.ZERO);
            setTarjeta(BigDecimal.ZERO);
            setCheque(BigDecimal.ZERO);
            setVales(BigDecimal.ZERO);
            setTransferencia(BigDecimal.ZERO);
        }
    }

    /**
     * Entry point of the Aplicar button. Nothing changes unless the user confirms.
     */
    public void aplicar() {
        // Only YES continues; NO or closing the question leaves the purchase untouched.
        if (JOptionPane.showConfirmDialog(this, "Estás seguro de cancelar la compra seleccionada?", "Mensaje", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The cancellation runs in the worker's doInBackground, not in this method.
            GlassPaneWorker worker = new GlassPaneWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    aplicarCancelacion();
                    return null;
                }
            };
            // The first argument is a light grey color with alpha 180 out of 255, passed together
            // with the dialog and the "Cancelando..." text.
            worker.execute(new Color(235, 235, 235, 180), this, "Cancelando...", null);
        }
    }

    /**
     * Performs the cancellation in a single transaction. On any exception, everything done so far
     * is rolled back, the error is logged and the dialog stays open.
     */
    private void aplicarCancelacion() {
        // The purchase is re-read by id from the controller, not taken from compraHistorial, so a
        // cancellation saved since the dialog opened is detected. Status -1 is treated as
        // cancelled, as the warning says.
        if (((Compra) compraController.find(compraHistorial.getCompra().getComId())).getStatus() == -1) {
            JOptionPane.showMessageDialog(getParent(), "Esta compra ya está cancelada.", "Mensaje", JOptionPane.WARNING_MESSAGE);
            // Returns before any EntityManager is obtained, so there is nothing to close on this
            // path.
            return;
        }
        // Every controller call below receives this em, so all their changes commit or roll back
        // together.
        javax.persistence.EntityManager em = compraController.getEntityManager();
        Historial his;
        try {
            em.getTransaction().begin();
            if (compraHistorial.getCompra() != null) {
                Compra c = compraHistorial.getCompra();
                // The purchase itself is cancelled first, against the selected cash box, before
                // any stock, lot, movement or credit change.
                compraController.cancelarCompra(c, PCajas.cajaSel, em);
                //Historial creado...
                his = HistorialAuxiliar.historialController.createHistorial(2, Compra.class.getSimpleName(), c.getComId(), em);
                // Reverses stock for every detail line. Because chbArt is always ticked and
                // disabled, this step always runs when started from the dialog.
                if (chbArt.isSelected()) {
                    for (DetalleC dc : c.getDetalleCList()) {
                        // The flag is 0 when the line's article is a service and 1 otherwise. It
                        // is merged before the stock update receives the same detail.
                        dc.setMovComC((dc.getArticulo().getServicio()) ? 0 : 1);
                        em.merge(dc);
                        // The history record created above is passed in, so stock changes are tied
                        // to this cancellation's history.
                        articuloController.updateExistenciaCancelar(dc, his, em);
                    }
                }
                // Every lot of the purchase has its current existence set to zero and its status
                // set to -1, saved through editarConHis in the same transaction.
                if (!c.getLoteList().isEmpty()) {
                    for (Lote l : c.getLoteList()) {
                        l.setExisActual(BigDecimal.ZERO);
                        l.setStatus(-1);
                        loteController.editarConHis(l, em);
                    }
                }

                // With chbDev unticked, no movements are created, even though the amounts may be
                // nonzero.
                if (chbDev.isSelected()) {
                    Movimiento m;
                    // Prints the total only; no movement amount below is taken from total.
                    System.out.println("Compra Cancelada: " + total);
                    //Regresar la cantidad de tipoPago utilizado en la compra
                    if (efectivo.compareTo(BigDecimal.ZERO) == 1) {
                        // Reached only when efectivo is strictly positive, because
                        // BigDecimal.compareTo returns 1 only for greater. Zero or negative
                        // amounts create no movement. Example: efectivo 400.00, cheque 0 and
                        // tarjeta 200.00 give two movements.
                        m = new Movimiento(null, efectivo, "Compra Cancelada", 1, 1);
                        m.setTipoPago(tpEfec);
                        m.setComentario("Compra Cancelada");
                        m.setCompra(c);
                        m.setCaja(PCajas.cajaSel);
                        // Saves the movement, applies it to the cash box and records its history,
                        // all in em.
                        guardarMovimiento(m, em);
                    }
                    // Same pattern for cheque, paired with the payment type stored in tpCheq.
                    if (cheque.compareTo(BigDecimal.ZERO) == 1) {
                        m = new Movimiento(null, cheque, "Compra Cancelada", 1, 1);
                        m.setTipoPago(tpCheq);
                        m.setComentario("Compra Cancelada");
                        m.setCompra(c);
                        m.setCaja(PCajas.cajaSel);
                        guardarMovimiento(m, em);
                    }
                    // Same pattern for tarjeta, paired with tpTarj.
                    if (tarjeta.compareTo(BigDecimal.ZERO) == 1) {
                        m = new Movimiento(null, tarjeta, "Compra Cancelada", 1, 1);
                        m.setTipoPago(tpTarj);
                        m.setComentario("Compra Cancelada");
                        m.setCompra(c);
                        m.setCaja(PCajas.cajaSel);
                        guardarMovimiento(m, em);
                    }
                    // Same pattern for vales, paired with tpVale.
                    if (vales.compareTo(BigDecimal.ZERO) == 1) {
                        m = new Movimiento(null, vales, "Compra Cancelada", 1, 1);
                        m.setTipoPago(tpVale);
                        m.setComentario("Compra Cancelada");
                        m.setCompra(c);
                        m.setCaja(PCajas.cajaSel);
                        guardarMovimiento(m, em);
                    }
                    // Same pattern for transferencia, paired with tpTran.
                    if (transferencia.compareTo(BigDecimal.ZERO) == 1) {
                        m = new Movimiento(null, transferencia, "Compra Cancelada", 1, 1);
                        m.setTipoPago(tpTran);
                        m.setComentario("Compra Cancelada");
                        m.setCompra(c);
                        m.setCaja(PCajas.cajaSel);
                        guardarMovimiento(m, em);
                    }
                }
                // chbCred is ticked only by abrir, and only when credits exist. Each credit is
                // passed to eliminarCredito within the same transaction.
                if (chbCred.isSelected() && !c.getCreditoProveedorList().isEmpty()) {
                    for (CreditoProveedor cp : c.getCreditoProveedorList()) {
                        creditoProveedorController.eliminarCredito(cp, em);
                    }
                }
            }
            // Nothing from the steps above is kept unless this commit succeeds.
            em.getTransaction().commit();
            // Results are refreshed only after the commit, so they reflect the cancelled purchase.
            compraController.actualizarResultados();
            // Hides the dialog only on success, which also releases the blocking setVisible(true)
            // in abrir when the dialog is modal.
            setVisible(false);
        } catch (Exception ex) {
            // An exception thrown by begin() itself may leave no active transaction, so rollback
            // is attempted only when one is active.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            // The failure is only logged; the user gets no message and the dialog stays visible.
            Logger.getLogger(DCancelarC.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closed on both the success and failure paths.
            em.close();
        }
    }

    /**
     * Mediante Movimiento creará un nuevo historial, por lo tanto no requiere
     * historial.
     *
     * @param m
     * @param em
     */
    public void guardarMovimiento(Movimiento m, javax.persistence.EntityManager em) {
        // Must run first, since the history record below uses m.getMovId(), which needs the id
        // that creating the movement provides.
        movimientoController.crear(m, em);
        // Applies the movement to the same cash box that aplicarCancelacion assigned to it.
        cajaController.movimientoCaja(PCajas.cajaSel, m, em);
        // Writes a history record of type 0 for the movement, in the same transaction as the
        // movement.
        HistorialAuxiliar.historialController.create(0, Movimiento.class.getSimpleName(), m.getMovId(), em);
    }

    /**
     * Builds the components, binds the six amount properties to their fields, binds each field's
     * enabled state to chbDev, and lays everything out in one column.
     */
    private void initComponents() {
        // Bindings are collected here and activated together by bind() at the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        chbArt = new javax.swing.JCheckBox();
        chbDev = new javax.swing.JCheckBox();
        chbCred = new javax.swing.JCheckBox();
        bAplicar = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        tfEfec = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        tfCheq = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        tfVale = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        tfTarj = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        tfTran = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        tfTot = new javax.swing.JTextField();

        // Closing the window disposes the dialog without running any cancellation step.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cancelar Compra");
        setResizable(false);

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont"); // NOI18N

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        jPanel2.setName("jPanel2"); // NOI18N

        // Disabled, so the state set by abrir cannot be changed by the user.
        chbArt.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        chbArt.setText("Retirar artículos del inventario");
        chbArt.setEnabled(false);
        chbArt.setName("chbArt"); // NOI18N

        // The only checkbox left enabled; unticking it greys out the amount fields and skips the
        // movements.
        chbDev.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        chbDev.setText("Realizar movimiento para regresar el dinero");
        chbDev.setName("chbDev"); // NOI18N

        // Disabled, like chbArt; abrir decides both its visibility and its state.
        chbCred.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        chbCred.setText("Eliminar Crédito");
        chbCred.setEnabled(false);
        chbCred.setName("chbCred"); // NOI18N

        bAplicar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bAplicar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secomprasc/resources/select16.png"))); // NOI18N
        bAplicar.setMnemonic('A');
        bAplicar.setText("Aplicar");
        bAplicar.setToolTipText("Guardar Categoría");
        bAplicar.setName("bAplicar"); // NOI18N
        // The button only calls aplicar, which asks for confirmation first.
        bAplicar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAplicarActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel1.setText("Devolución en:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel10.setFont(new java.awt.Font("Lucida Sans", 1, 14));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Efectivo:");
        jLabel10.setName("jLabel10"); // NOI18N
        jLabel10.setPreferredSize(new java.awt.Dimension(80, 20));

        // Not editable, so the cash amount can come only from abrir through the binding.
        tfEfec.setEditable(false);
        tfEfec.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfEfec.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfEfec.setName("tfEfec"); // NOI18N
        tfEfec.setPreferredSize(new java.awt.Dimension(120, 27));
        // READ_WRITE binding between the efectivo property and the field text. Changes fired by
        // setEfectivo reformat the text through monedaConverter.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${efectivo}"), tfEfec, org.jdesktop.beansbinding.BeanProperty.create("text"));
        // A null or unreadable efectivo is shown as "-" instead of a number.
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(monedaConverter);
        bindingGroup.addBinding(binding);
        // The field is enabled only while chbDev is ticked.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbDev, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfEfec, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        // Focus handlers call the Focus helper; the focus-lost one also checks all five amount
        // fields.
        tfEfec.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfEfecfocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfEfecfocusLost(evt);
            }
        });
        tfEfec.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfEfecActionPerformed(evt);
            }
        });
        // Each key release checks only this field's own text.
        tfEfec.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfEfecKeyReleased(evt);
            }
        });

        jLabel12.setFont(new java.awt.Font("Lucida Sans", 1, 14));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Cheque:");
        jLabel12.setName("jLabel12"); // NOI18N
        jLabel12.setPreferredSize(new java.awt.Dimension(80, 20));

        // Not editable; same arrangement as tfEfec, bound to cheque.
        tfCheq.setEditable(false);
        tfCheq.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfCheq.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfCheq.setName("tfCheq"); // NOI18N
        tfCheq.setPreferredSize(new java.awt.Dimension(120, 27));
        // Same binding as tfEfec, for the cheque property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${cheque}"), tfCheq, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(monedaConverter);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbDev, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfCheq, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfCheq.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfCheqfocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCheqfocusLost(evt);
            }
        });
        tfCheq.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfCheqActionPerformed(evt);
            }
        });
        tfCheq.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfCheqKeyReleased(evt);
            }
        });

        jLabel16.setFont(new java.awt.Font("Lucida Sans", 1, 14));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Vales:");
        jLabel16.setName("jLabel16"); // NOI18N
        jLabel16.setPreferredSize(new java.awt.Dimension(80, 20));

        // Not editable; bound to vales.
        tfVale.setEditable(false);
        tfVale.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfVale.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfVale.setName("tfVale"); // NOI18N
        tfVale.setPreferredSize(new java.awt.Dimension(120, 27));
        // Same binding as tfEfec, for the vales property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${vales}"), tfVale, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(monedaConverter);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbDev, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfVale, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfVale.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfValefocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfValefocusLost(evt);
            }
        });
        tfVale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfValeActionPerformed(evt);
            }
        });
        tfVale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfValeKeyReleased(evt);
            }
        });

        jLabel14.setFont(new java.awt.Font("Lucida Sans", 1, 14));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Tarjeta:");
        jLabel14.setName("jLabel14"); // NOI18N
        jLabel14.setPreferredSize(new java.awt.Dimension(80, 20));

        // Not editable; bound to tarjeta.
        tfTarj.setEditable(false);
        tfTarj.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfTarj.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfTarj.setName("tfTarj"); // NOI18N
        tfTarj.setPreferredSize(new java.awt.Dimension(120, 27));
        // Same binding as tfEfec, for the tarjeta property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${tarjeta}"), tfTarj, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(monedaConverter);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbDev, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfTarj, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfTarj.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfTarjfocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfTarjfocusLost(evt);
            }
        });
        tfTarj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfTarjActionPerformed(evt);
            }
        });
        tfTarj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfTarjKeyReleased(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Lucida Sans", 1, 14));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Transfer.:");
        jLabel13.setName("jLabel13"); // NOI18N
        jLabel13.setPreferredSize(new java.awt.Dimension(80, 20));

        // Not editable; bound to transferencia.
        tfTran.setEditable(false);
        tfTran.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfTran.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfTran.setName("tfTran"); // NOI18N
        tfTran.setPreferredSize(new java.awt.Dimension(120, 27));
        // Same binding as tfEfec, for the transferencia property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${transferencia}"), tfTran, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(monedaConverter);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbDev, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfTran, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfTran.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfTranfocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfTranfocusLost(evt);
            }
        });
        tfTran.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfTranActionPerformed(evt);
            }
        });
        tfTran.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfTranKeyReleased(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel4.setText("Dev. Total:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Unlike the five amount fields, tfTot is not set non-editable, so the user can type into
        // it.
        tfTot.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfTot.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfTot.setName("tfTot"); // NOI18N
        // READ_WRITE, so text typed into tfTot can flow back into total through the converter.
        // total is shown and printed, but no movement amount is taken from it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${total}"), tfTot, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(monedaConverter);
        bindingGroup.addBinding(binding);
        // tfTot is enabled and disabled with chbDev, like the amount fields.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbDev, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfTot, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        // Its focus-lost handler only calls the Focus helper and checks no amounts.
        tfTot.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfTotFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfTotFocusLost(evt);
            }
        });
        tfTot.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfTotKeyReleased(evt);
            }
        });

        // The inner panel has a 1-pixel top and bottom border and holds all the controls.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally, the checkboxes and button sit on their own rows, and the labels form a
        // column beside the field column.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(bAplicar)
                    .addComponent(chbDev, javax.swing.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(chbCred, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(92, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(chbArt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(48, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING))
                            .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(tfTran, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(tfTot, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(tfTarj, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfVale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfCheq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfEfec, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel1)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical order: chbArt, chbDev, the "Devolución en:" label, the five amount rows, the
        // total row, chbCred, then Aplicar.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chbArt)
                .addGap(18, 18, 18)
                .addComponent(chbDev)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(tfEfec, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfCheq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfVale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfTarj, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfTran, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(tfTot, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chbCred)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAplicar)
                .addContainerGap())
        );

        // pCont wraps jPanel2 with container gaps on every side.
        javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only pCont, stretched horizontally and at preferred height
        // vertically.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Must come after every addBinding call; from here on, field texts follow the property
        // values.
        bindingGroup.bind();

        // Sizes the dialog to its preferred layout, which stays fixed because it is not resizable.
        pack();
    }

    /**
     * Button handler that passes directly to aplicar.
     */
    private void bAplicarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bAplicarActionPerformed
        aplicar();
    }//GEN-LAST:event_bAplicarActionPerformed

    /**
     * Focus-gained handlers in this class only pass the event to Focus.gainFocus.
     */
    private void tfEfecfocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfEfecfocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfEfecfocusGained

    /**
     * Runs when tfEfec loses focus, but checks all five amount fields, not just its own.
     */
    private void tfEfecfocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfEfecfocusLost
        // The parse only checks whether the text is an amount in the format the bindings show
        // (1,234.50). It does not store the number. Any field whose text is not such an amount has
        // its amount set to zero directly, with no change notice, so the text shown is not updated.
        Focus.looseFocus(evt);
        try {
            monedaConverter.convertReverse(tfEfec.getText());
        } catch (Exception e) {
            efectivo = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfCheq.getText());
        } catch (Exception e) {
            cheque = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfVale.getText());
        } catch (Exception e) {
            vales = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTran.getText());
        } catch (Exception e) {
            transferencia = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTarj.getText());
        } catch (Exception e) {
            tarjeta = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfEfecfocusLost

    /**
     * Empty; pressing Enter in tfEfec triggers nothing here.
     */
    private void tfEfecActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfEfecActionPerformed
    }//GEN-LAST:event_tfEfecActionPerformed

    /**
     * Checks only tfEfec's text. If the check fails, efectivo is set to zero without a change
     * event, so the field still shows its old text.
     */
    private void tfEfecKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfEfecKeyReleased
        try {
            monedaConverter.convertReverse(tfEfec.getText());
        } catch (Exception e) {
            efectivo = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfEfecKeyReleased

    /**
     * Same as tfEfecfocusGained, for tfCheq.
     */
    private void tfCheqfocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfCheqfocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfCheqfocusGained

    /**
     * Same five-field check as tfEfecfocusLost, run when tfCheq loses focus.
     */
    private void tfCheqfocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfCheqfocusLost
        Focus.looseFocus(evt);
        try {
            monedaConverter.convertReverse(tfEfec.getText());
        } catch (Exception e) {
            efectivo = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfCheq.getText());
        } catch (Exception e) {
            cheque = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfVale.getText());
        } catch (Exception e) {
            vales = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTran.getText());
        } catch (Exception e) {
            transferencia = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTarj.getText());
        } catch (Exception e) {
            tarjeta = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfCheqfocusLost

    /**
     * Empty; Enter in tfCheq triggers nothing here.
     */
    private void tfCheqActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfCheqActionPerformed
    }//GEN-LAST:event_tfCheqActionPerformed

    /**
     * Checks only tfCheq. On failure cheque is zeroed silently, so the displayed text stays as it
     * was.
     */
    private void tfCheqKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfCheqKeyReleased
        try {
            monedaConverter.convertReverse(tfCheq.getText());
        } catch (Exception e) {
            cheque = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfCheqKeyReleased

    /**
     * Same as tfEfecfocusGained, for tfVale.
     */
    private void tfValefocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfValefocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfValefocusGained

    /**
     * Same five-field check as tfEfecfocusLost, run when tfVale loses focus.
     */
    private void tfValefocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfValefocusLost
        Focus.looseFocus(evt);
        try {
            monedaConverter.convertReverse(tfEfec.getText());
        } catch (Exception e) {
            efectivo = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfCheq.getText());
        } catch (Exception e) {
            cheque = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfVale.getText());
        } catch (Exception e) {
            vales = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTran.getText());
        } catch (Exception e) {
            transferencia = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTarj.getText());
        } catch (Exception e) {
            tarjeta = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfValefocusLost

    /**
     * Empty; Enter in tfVale triggers nothing here.
     */
    private void tfValeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfValeActionPerformed
    }//GEN-LAST:event_tfValeActionPerformed

    /**
     * Checks only tfVale. On failure vales is zeroed without notifying the binding.
     */
    private void tfValeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfValeKeyReleased
        try {
            monedaConverter.convertReverse(tfVale.getText());
        } catch (Exception e) {
            vales = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfValeKeyReleased

    /**
     * Same as tfEfecfocusGained, for tfTarj.
     */
    private void tfTarjfocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTarjfocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfTarjfocusGained

    /**
     * Same five-field check as tfEfecfocusLost, run when tfTarj loses focus.
     */
    private void tfTarjfocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTarjfocusLost
        Focus.looseFocus(evt);
        try {
            monedaConverter.convertReverse(tfEfec.getText());
        } catch (Exception e) {
            efectivo = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfCheq.getText());
        } catch (Exception e) {
            cheque = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfVale.getText());
        } catch (Exception e) {
            vales = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTran.getText());
        } catch (Exception e) {
            transferencia = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTarj.getText());
        } catch (Exception e) {
            tarjeta = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfTarjfocusLost

    /**
     * Empty; Enter in tfTarj triggers nothing here.
     */
    private void tfTarjActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfTarjActionPerformed
    }//GEN-LAST:event_tfTarjActionPerformed

    /**
     * Checks only tfTarj. On failure tarjeta is zeroed without notifying the binding.
     */
    private void tfTarjKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfTarjKeyReleased
        try {
            monedaConverter.convertReverse(tfTarj.getText());
        } catch (Exception e) {
            tarjeta = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfTarjKeyReleased

    /**
     * Same as tfEfecfocusGained, for tfTran.
     */
    private void tfTranfocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTranfocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfTranfocusGained

    /**
     * Same five-field check as tfEfecfocusLost, run when tfTran loses focus.
     */
    private void tfTranfocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTranfocusLost
        Focus.looseFocus(evt);
        try {
            monedaConverter.convertReverse(tfEfec.getText());
        } catch (Exception e) {
            efectivo = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfCheq.getText());
        } catch (Exception e) {
            cheque = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfVale.getText());
        } catch (Exception e) {
            vales = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTran.getText());
        } catch (Exception e) {
            transferencia = BigDecimal.ZERO;
        }
        try {
            monedaConverter.convertReverse(tfTarj.getText());
        } catch (Exception e) {
            tarjeta = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfTranfocusLost

    /**
     * Empty; Enter in tfTran triggers nothing here.
     */
    private void tfTranActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfTranActionPerformed
    }//GEN-LAST:event_tfTranActionPerformed

    /**
     * Checks only tfTran. On failure transferencia is zeroed without notifying the binding.
     */
    private void tfTranKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfTranKeyReleased
        try {
            monedaConverter.convertReverse(tfTran.getText());
        } catch (Exception e) {
            transferencia = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfTranKeyReleased

    /**
     * Same as tfEfecfocusGained, for tfTot.
     */
    private void tfTotFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTotFocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfTotFocusGained

    /**
     * Unlike the amount fields, losing focus here checks no text.
     */
    private void tfTotFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfTotFocusLost
        Focus.looseFocus(evt);
    }//GEN-LAST:event_tfTotFocusLost

    /**
     * Checks the text of tfTot, the one field the user can edit. Text the converter rejects sets
     * total to zero silently, and the field keeps showing what was typed.
     */
    private void tfTotKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfTotKeyReleased
        try {
            monedaConverter.convertReverse(tfTot.getText());
        } catch (Exception e) {
            total = BigDecimal.ZERO;
        }
    }//GEN-LAST:event_tfTotKeyReleased
}
