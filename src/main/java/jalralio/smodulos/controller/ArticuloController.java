package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.Historial;

public class ArticuloController extends AbstractController {

    public ArticuloController() {
        super(Articulo.class);
    }

    /**
     * Artículos cuya descripción contiene el texto, sin importar mayúsculas.
     */
    public List<Articulo> buscar(String texto) {
        EntityManager em = getEntityManager();
        try {
            // A null texto becomes "%%" and matches every non-null description; any % or _ in
            // texto acts as a wildcard.
            return em.createQuery("SELECT a FROM Articulo a WHERE LOWER(a.descripcion) LIKE :texto ORDER BY a.descripcion", Articulo.class)
                    .setParameter("texto", "%" + (texto == null ? "" : texto.toLowerCase()) + "%")
                    .getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Saca del inventario la cantidad del renglón cuando el renglón movió inventario (movComC 1,
     * los servicios llevan 0), dentro de la transacción del EntityManager dado. El historial es el
     * de la cancelación que causa la salida.
     */
    public void updateExistenciaCancelar(DetalleC dc, Historial his, EntityManager em) {
        // Rows with any movComC other than 1 leave the inventory as it is.
        if (dc.getMovComC() != 1) {
            return;
        }
        // The managed copy is read, so the change is written when the caller commits; existencia
        // must not be null.
        Articulo a = em.find(Articulo.class, dc.getArticulo().getArtId());
        // Nothing stops existencia from going below zero, e.g. 2 - 5 = -3.
        a.setExistencia(a.getExistencia().subtract(dc.getCantidad()));
    }
}
