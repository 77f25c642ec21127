package jalralio.smodulos.controller;

import java.util.Date;

import javax.persistence.EntityManager;

import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Usuario;

/**
 * Registra el historial de los cambios: tipo 0 alta, 1 modificación, 2 cancelación, de la tabla y
 * el registro dados, hecho por el usuario de la sesión.
 */
public class HistorialController extends AbstractController {

    private Usuario usuario;

    public HistorialController() {
        super(Historial.class);
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * fecha is the time of this call, not of the commit; usuario is whatever setUsuario last set,
     * or null.
     */
    public Historial createHistorial(int tipo, String tabla, Integer registro, EntityManager em) {
        Historial h = new Historial();
        h.setTipo(tipo);
        h.setTabla(tabla);
        h.setRegistro(registro);
        h.setFecha(new Date());
        h.setUsuario(usuario);
        // The row is written in the caller's transaction and commits or rolls back with the change
        // it records.
        em.persist(h);
        return h;
    }

    /**
     * Same as createHistorial, for callers that don't need the new row.
     */
    public void create(int tipo, String tabla, Integer registro, EntityManager em) {
        createHistorial(tipo, tabla, registro, em);
    }
}
