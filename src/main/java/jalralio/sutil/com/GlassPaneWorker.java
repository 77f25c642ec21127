/*
 * A SwingWorker base whose execute overload puts a translucent cover with a message over the
 * component's window before the background work starts, and whose done puts the earlier glass pane
 * back. Subclasses supply doInBackground. The two fields carry state from execute to done, so a
 * worker has to be started through the four-argument overload, because done needs both fields set.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Trabajo en segundo plano que, mientras corre, cubre la ventana del componente con un panel
 * translúcido del color dado y el mensaje, y no deja hacer clic debajo.
 */
public abstract class GlassPaneWorker extends SwingWorker<Object, Object> {

    private JRootPane rootPane;
    private Component glassPaneAnterior;

    public void execute(Color color, Component componente, String mensaje, Icon icono) {
        rootPane = SwingUtilities.getRootPane(componente);
        glassPaneAnterior = rootPane.getGlassPane();
        JPanel cubierta = new JPanel(new GridBagLayout()) {
            // The panel is not opaque, so it paints its own background; a color with alpha gives
            // the translucent look.
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        cubierta.setOpaque(false);
        cubierta.setBackground(color);
        // An empty listener is enough for the cover to take mouse events, so clicks do not reach
        // the components below.
        cubierta.addMouseListener(new MouseAdapter() {
        });
        JLabel lMensaje = new JLabel(mensaje, icono, JLabel.CENTER);
        lMensaje.setFont(new Font("Lucida Sans", Font.BOLD, 14));
        cubierta.add(lMensaje);
        rootPane.setGlassPane(cubierta);
        cubierta.setVisible(true);
        execute();
    }

    @Override
    protected void done() {
        // done runs on the event thread once doInBackground ends, whether it succeeded or threw.
        // Restoring the saved pane replaces the cover, and hiding it leaves nothing drawn over the
        // window.
        rootPane.setGlassPane(glassPaneAnterior);
        glassPaneAnterior.setVisible(false);
        // get() rethrows whatever doInBackground threw, so a failure shows up only as this log
        // entry.
        try {
            get();
        } catch (Exception ex) {
            Logger.getLogger(GlassPaneWorker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
