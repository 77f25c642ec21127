package jalralio.smodulos.controller;

import javax.persistence.EntityManager;

import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Movimiento;

public class CajaController extends AbstractController {

    public CajaController() {
        super(Caja.class);
    }

    /**
     * Aplica el movimiento al saldo de la caja dentro de la transacción del EntityManager dado: un
     * movimiento de tipo 1 (entrada) lo suma, cualquier otro lo resta.
     */
    public void movimientoCaja(Caja caja, Movimiento m, EntityManager em) {
        // Only the id of caja is used; the caller's Caja object, such as PCajas.cajaSel, keeps its
        // old saldo.
        Caja c = em.find(Caja.class, caja.getCajId());
        // With saldo 100 and cantidad 30, tipo 1 gives 130 and any other tipo gives 70.
        c.setSaldo(m.getTipo() == 1 ? c.getSaldo().add(m.getCantidad()) : c.getSaldo().subtract(m.getCantidad()));
    }
}
