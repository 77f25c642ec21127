/*
 * Controller whose only addition is TipoPago as its entity class.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.TipoPago;

public class TipoPagoController extends AbstractController {

    public TipoPagoController() {
        super(TipoPago.class);
    }
}
