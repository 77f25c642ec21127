package jalralio.smodulos.controller;

import javax.persistence.EntityManager;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Lote;

public class LoteController extends AbstractController {

    public LoteController() {
        super(Lote.class);
    }

    /**
     * Guarda el lote y registra su historial de modificación (tipo 1) en la transacción dada.
     */
    public void editarConHis(Lote l, EntityManager em) {
        // merge copies l into the context; l itself stays unmanaged, so later changes to it are
        // not saved.
        em.merge(l);
        HistorialAuxiliar.historialController.create(1, Lote.class.getSimpleName(), l.getLotId(), em);
    }
}
