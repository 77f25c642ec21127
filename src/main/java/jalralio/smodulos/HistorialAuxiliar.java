package jalralio.smodulos;

import jalralio.smodulos.controller.HistorialController;

/**
 * Da acceso al controlador de historial de la sesión, cuyo usuario fija el programa al iniciar.
 */
public class HistorialAuxiliar {

    /**
     * One controller for the whole program; createHistorial writes through the caller's
     * EntityManager.
     */
    public static final HistorialController historialController = new HistorialController();
}
