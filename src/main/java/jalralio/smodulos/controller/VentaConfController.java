/*
 * Controller whose only addition is VentaConf as its entity class.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.VentaConf;

public class VentaConfController extends AbstractController {

    public VentaConfController() {
        super(VentaConf.class);
    }
}
