package jalralio.selemento;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Corre el cuerpo de cada acción de los paneles con proceed(); lo que el cuerpo lance se registra
 * en el log, porque las acciones no declaran excepciones.
 */
public class ActionAspect {

    /**
     * There is one shared instance, and aspectOf returns it.
     */
    private static final ActionAspect INSTANCE = new ActionAspect();

    public static ActionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Any Throwable, Errors included, is logged at SEVERE under the action's short signature and
     * never reaches the caller.
     */
    public Object around(ProceedingJoinPoint point) {
        try {
            return point.proceed();
        } catch (Throwable t) {
            Logger.getLogger(ActionAspect.class.getName()).log(Level.SEVERE, point.getSignature().toShortString(), t);
            // When a body fails, the action returns null instead of its value.
            return null;
        }
    }
}
