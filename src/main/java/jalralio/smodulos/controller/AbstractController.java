package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Base de los controladores: guarda la fábrica que el programa entrega y busca la entidad del
 * controlador por su id. Cada consulta abre su propio EntityManager y lo cierra al terminar.
 */
public abstract class AbstractController {

    private final Class<?> entityClass;
    private EntityManagerFactory emf;

    protected AbstractController(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }

    /**
     * Opens a new EntityManager on every call, which the caller must close; this fails before
     * setEntityManagerFactory.
     */
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    /**
     * The EntityManager closes here, so the entity comes back detached and lazy lists may not load
     * later.
     */
    public Object find(Object id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(entityClass, id);
        } finally {
            em.close();
        }
    }
}
