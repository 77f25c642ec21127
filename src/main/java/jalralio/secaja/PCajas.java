package jalralio.secaja;

import jalralio.smodulos.jpa.Caja;

/**
 * Stand-in for the cash-box screen of the larger program, which is not part of this module: it
 * only holds the cash box in use, which the start sets from the catalog.
 */
public class PCajas {

    /**
     * Null until ComprasCApp.crearPanel sets it after its catalog commit.
     */
    public static Caja cajaSel;
}
