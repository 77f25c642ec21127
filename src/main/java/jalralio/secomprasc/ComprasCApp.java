/*
 * Starts a Swing Application Framework program that seeds the catalog rows the purchase panel
 * needs, records the session's cash box and user in static holders, and shows the panel under a
 * toolbar of its actions. crearPanel has to run before the panel is used, because it hands over
 * the factory the panel works with. The factory made in startup stays in a field until shutdown
 * closes it, after the framework's own shutdown.
 */
package jalralio.secomprasc;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.application.SingleFrameApplication;

import jalralio.secaja.PCajas;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.TipoPago;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.VentaConf;

/**
 * Inicio del programa: la ventana principal con las acciones Mostrar, Cancelar y Recargar sobre
 * el panel de compras.
 */
public class ComprasCApp extends SingleFrameApplication {

    /** Nombres de los tipos de pago por su id; DCancelarC los busca por estos ids y nombres. */
    private static final String[] TIPOS_PAGO = {null, "Efectivo", "Cheque", null, "Transferencia", "Vales", "Tarjeta"};
    /**
     * Created in startup, handed to the panel, and closed in shutdown.
     */
    private EntityManagerFactory emf;

    /**
     * Crea los renglones del catálogo que falten (tipos de pago, configuración, caja y usuario),
     * fija la caja y el usuario de la sesión, y arma el panel de compras con la fábrica.
     */
    public static PComprasC crearPanel(EntityManagerFactory emf) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // Starts at 1 and skips null entries, so ids without a name get no row; ids that
            // already exist are left as they are.
            for (int id = 1; id < TIPOS_PAGO.length; id++) {
                if (TIPOS_PAGO[id] != null && em.find(TipoPago.class, id) == null) {
                    TipoPago tp = new TipoPago();
                    tp.setTipId(id);
                    tp.setNombre(TIPOS_PAGO[id]);
                    em.persist(tp);
                }
            }
            if (em.find(VentaConf.class, 1) == null) {
                VentaConf vc = new VentaConf();
                vc.setVcId(1);
                vc.setDecimales(2);
                em.persist(vc);
            }
            // The id is set by hand because Caja has no generated id; an existing row keeps its
            // saldo.
            Caja caja = em.find(Caja.class, 1);
            if (caja == null) {
                caja = new Caja();
                caja.setCajId(1);
                caja.setSaldo(BigDecimal.ZERO);
                em.persist(caja);
            }
            Usuario usuario = em.find(Usuario.class, 1);
            if (usuario == null) {
                usuario = new Usuario();
                usuario.setUsuId(1);
                usuario.setUsuario("admin");
                em.persist(usuario);
            }
            // The static session state below is set only after the commit; if any earlier step
            // throws, the EntityManager is still closed and the exception reaches the caller with
            // no caja or user set.
            em.getTransaction().commit();
            PCajas.cajaSel = caja;
            HistorialAuxiliar.historialController.setUsuario(usuario);
        } finally {
            em.close();
        }
        PComprasC panel = new PComprasC();
        panel.setEntityManagerFactory(emf);
        return panel;
    }

    @Override
    protected void startup() {
        emf = Persistence.createEntityManagerFactory("jalralioPU");
        final PComprasC panel = crearPanel(emf);
        // The framework builds this map from the panel's action methods, so the keys below must
        // match their names.
        ActionMap acciones = getContext().getActionMap(panel);
        JToolBar barra = new JToolBar();
        barra.setFloatable(false);
        barra.add(new JButton(acciones.get("mostrar")));
        barra.add(new JButton(acciones.get("cancelar")));
        barra.add(new JButton(acciones.get("recargar")));
        JPanel raiz = new JPanel(new BorderLayout());
        raiz.add(barra, BorderLayout.NORTH);
        raiz.add(panel, BorderLayout.CENTER);
        show(raiz);
        // Added after show has created the frame; each time the frame regains focus the panel is
        // told.
        getMainFrame().addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowGainedFocus(WindowEvent e) {
                panel.recuperarFocus();
            }
        });
    }

    @Override
    protected void shutdown() {
        super.shutdown();
        emf.close();
    }

    public static void main(String[] args) {
        launch(ComprasCApp.class, args);
    }
}
