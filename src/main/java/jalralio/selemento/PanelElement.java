package jalralio.selemento;

import java.awt.Frame;

import javax.persistence.EntityManagerFactory;
import javax.swing.JOptionPane;

/**
 * Panel del programa: conoce la ventana principal que lo contiene y la fábrica de EntityManager
 * que el programa le entrega al iniciar.
 */
public abstract class PanelElement extends javax.swing.JPanel {

    private EntityManagerFactory entityManagerFactory;

    public Frame getMainFrame() {
        // Uses the frame that contains this panel; with no frame ancestor, JOptionPane's shared
        // root frame is used.
        return JOptionPane.getFrameForComponent(this);
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    /**
     * Guarda la fábrica y la pasa a initEntityManagerFactory, para que el panel la entregue a sus
     * controladores.
     */
    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        // The field is stored before the call, so initEntityManagerFactory can already read
        // getEntityManagerFactory.
        this.entityManagerFactory = entityManagerFactory;
        initEntityManagerFactory(entityManagerFactory);
    }

    /**
     * Llamado cuando la ventana principal vuelve a tener el foco.
     */
    public abstract void recuperarFocus();

    /**
     * Called on every setEntityManagerFactory, with the same factory.
     */
    public abstract void initEntityManagerFactory(EntityManagerFactory emf);

    public abstract void onSelected();
}
