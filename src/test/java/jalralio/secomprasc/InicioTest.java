/*
 * Checks application startup with Swing tests: one launches the real app and inspects the frame it
 * shows, and one builds the panel against a scenario store and counts catalog rows. The first
 * waits for the main frame, collects every nested component through edt, and checks the title, the
 * action-bound buttons and the single PComprasC panel. It then disposes the frame.
 */
package jalralio.secomprasc;

import static jalralio.secomprasc.Escenario.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.jdesktop.application.Application;
import org.junit.Test;

import jalralio.smodulos.jpa.TipoPago;

public class InicioTest {

    /**
     * Walks the tree depth-first and appends each child before its own descendants, so the list
     * keeps the on-screen nesting order.
     */
    private static void componentes(Container c, List<Component> todos) {
        for (Component h : c.getComponents()) {
            todos.add(h);
            if (h instanceof Container) {
                componentes((Container) h, todos);
            }
        }
    }

    @Test
    public void elInicioMuestraLaVentanaConElPanelYSusAcciones() throws Exception {
        // Launch returns before the frame is built, so the frame must be polled for afterwards.
        Application.launch(ComprasCApp.class, new String[0]);
        JFrame f = Escenario.esperar("no main frame", () -> {
            try {
                JFrame m = Application.getInstance(ComprasCApp.class).getMainFrame();
                return m.isShowing() ? m : null;
            } catch (IllegalStateException notYet) {
                return null;
            }
        });
        assertEquals("Consulta de Compras", edt(f::getTitle));
        List<Component> todos = edt(() -> {
            List<Component> l = new ArrayList<Component>();
            componentes(f.getContentPane(), l);
            return l;
        });
        List<String> botones = new ArrayList<String>();
        int paneles = 0;
        for (Component c : todos) {
            // Buttons without an Action are skipped, so the expected list names only action-bound
            // buttons, in tree order.
            if (c instanceof JButton && ((JButton) c).getAction() != null) {
                botones.add(((JButton) c).getText());
            }
            paneles += c instanceof PComprasC ? 1 : 0;
        }
        assertEquals(Arrays.asList("Mostrar", "Cancelar", "Recargar"), botones);
        assertEquals(1, paneles);
        edt(() -> {
            f.dispose();
            return null;
        });
    }

    @Test
    public void unSegundoInicioNoDuplicaElCatalogo() throws Exception {
        Escenario e = new Escenario();
        // The counts must show exactly one catalog after crearPanel runs: 5 payment types and one
        // each of VentaConf, Caja and Usuario.
        edt(() -> ComprasCApp.crearPanel(e.emf));
        assertEquals(Arrays.asList(5L, 1L, 1L, 1L), Arrays.asList(e.contar("SELECT COUNT(t) FROM TipoPago t"),
                e.contar("SELECT COUNT(v) FROM VentaConf v"), e.contar("SELECT COUNT(c) FROM Caja c"), e.contar("SELECT COUNT(u) FROM Usuario u")));
        assertEquals("Transferencia", e.leer(TipoPago.class, 4).getNombre());
        assertEquals(2, e.leer(jalralio.smodulos.jpa.VentaConf.class, 1).getDecimales());
        e.cerrar();
    }
}
