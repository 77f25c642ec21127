package jalralio.smodulos.controller;

import javax.persistence.EntityManager;

import jalralio.smodulos.jpa.Movimiento;

public class MovimientoController extends AbstractController {

    public MovimientoController() {
        super(Movimiento.class);
    }

    /**
     * Guarda el movimiento en la transacción dada; el flush le asigna su movId al momento.
     */
    public void crear(Movimiento m, EntityManager em) {
        // IDENTITY ids are assigned on insert, so the flush makes movId readable within the same
        // transaction.
        em.persist(m);
        em.flush();
    }
}
