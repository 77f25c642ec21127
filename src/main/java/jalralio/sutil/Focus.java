package jalralio.sutil;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

/**
 * Marca con otro fondo el campo que tiene el foco.
 */
public class Focus {

    private static final Color FONDO_FOCO = new Color(255, 255, 204);

    public static void gainFocus(FocusEvent evt) {
        evt.getComponent().setBackground(FONDO_FOCO);
    }

    public static void looseFocus(FocusEvent evt) {
        // Restores the look-and-feel text field background, not whatever background the component
        // had before.
        evt.getComponent().setBackground(UIManager.getColor("TextField.background"));
    }
}
