package jalralio.smodulos.controller;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.CreditoProveedor;

public class CreditoProveedorController extends AbstractController {

    public CreditoProveedorController() {
        super(CreditoProveedor.class);
    }

    /**
     * Suma de los abonos hechos al crédito; cero cuando no tiene ninguno.
     */
    public BigDecimal obtenerAbonos(CreditoProveedor cp) {
        EntityManager em = getEntityManager();
        try {
            // SUM over no rows gives null, which becomes zero below.
            BigDecimal suma = em.createQuery("SELECT SUM(a.total) FROM AbonoProveedor a WHERE a.creditoProveedor.cpId = :cpId", BigDecimal.class)
                    .setParameter("cpId", cp.getCpId())
                    .getSingleResult();
            return suma == null ? BigDecimal.ZERO : suma;
        } finally {
            em.close();
        }
    }

    /**
     * Borra el crédito con sus abonos dentro de la transacción del EntityManager dado.
     */
    public void eliminarCredito(CreditoProveedor cp, EntityManager em) {
        // Works on the managed copy, so the removals run in the caller's transaction.
        CreditoProveedor c = em.find(CreditoProveedor.class, cp.getCpId());
        // Abonos are removed before their credit, so none is left pointing at a removed credit.
        for (AbonoProveedor ap : c.getAbonoProveedorList()) {
            em.remove(ap);
        }
        em.remove(c);
    }
}
