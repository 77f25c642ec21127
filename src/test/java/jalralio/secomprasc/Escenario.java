/*
 * Gives one test its own H2 in-memory database, named by a counter so that no two tests share
 * data. It builds the panel through ComprasCApp.crearPanel on the event thread and shows it in a
 * frame. Tests seed rows with the factory methods, each committing in its own EntityManager, drive
 * Swing through edt or luego, read private widgets by reflection and poll with esperar. cerrar has
 * to run after each test.
 */
package jalralio.secomprasc;

import java.awt.Window;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.Proveedor;

/**
 * Test helper: a fresh in-memory database, the panel built as the start builds it inside a shown
 * frame, and small means to write rows, run on the event thread and find the windows that open.
 */
class Escenario {

    /**
     * A static counter shared by all instances; each new Escenario takes the next number for its
     * database name.
     */
    private static final AtomicInteger BASES = new AtomicInteger();
    final EntityManagerFactory emf;
    final PComprasC panel;
    final JFrame frame;

    Escenario() throws Exception {
        Map<String, String> props = new HashMap<String, String>();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so
        // data survives between the short-lived EntityManagers.
        props.put("javax.persistence.jdbc.url", "jdbc:h2:mem:t" + BASES.incrementAndGet() + ";MODE=LEGACY;DB_CLOSE_DELAY=-1");
        emf = Persistence.createEntityManagerFactory("jalralioPU", props);
        panel = edt(() -> ComprasCApp.crearPanel(emf));
        frame = edt(() -> {
            JFrame f = new JFrame();
            f.add(panel);
            f.pack();
            f.setVisible(true);
            return f;
        });
    }

    /**
     * Disposes every window, including dialogs a failed test left open, then closes the factory.
     */
    void cerrar() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        emf.close();
    }

    /**
     * Runs c on the event thread and waits, then rethrows on the calling thread any exception c
     * threw, so the test sees it. It must not be called from the event thread, which invokeAndWait
     * rejects.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<T>();
        AtomicReference<Exception> e = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    /** Runs on the event thread without waiting, for calls that open a modal dialog. */
    static void luego(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /**
     * Persists all the objects in one transaction; on commit their generated ids are filled in,
     * and callers read them back.
     */
    void guardar(Object... entidades) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        for (Object o : entidades) {
            em.persist(o);
        }
        em.getTransaction().commit();
        em.close();
    }

    /** Changes one row in a transaction of its own, as another part of the program would. */
    <T> void cambiar(Class<T> clase, Object id, Consumer<T> cambio) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        cambio.accept(em.find(clase, id));
        em.getTransaction().commit();
        em.close();
    }

    <T> T leer(Class<T> clase, Object id) {
        // Reads in a new EntityManager, so the result reflects committed data; returns null if no
        // row has that id.
        EntityManager em = emf.createEntityManager();
        try {
            return em.find(clase, id);
        } finally {
            em.close();
        }
    }

    long contar(String jpql) {
        EntityManager em = emf.createEntityManager();
        try {
            return (Long) em.createQuery(jpql).getSingleResult();
        } finally {
            em.close();
        }
    }

    Proveedor proveedor(String nombre) {
        Proveedor p = new Proveedor();
        p.setNombre(nombre);
        guardar(p);
        return p;
    }

    Articulo articulo(String descripcion, boolean servicio, String existencia) {
        Articulo a = new Articulo();
        a.setDescripcion(descripcion);
        a.setServicio(servicio);
        a.setExistencia(new BigDecimal(existencia));
        guardar(a);
        return a;
    }

    /** A purchase with its creation history, as registering one leaves it. */
    Compra compra(String folio, Date fecha, int status, Proveedor p, String total) {
        Compra c = new Compra();
        c.setFolio(folio);
        c.setFecha(fecha);
        c.setStatus(status);
        c.setProveedor(p);
        c.setTotal(new BigDecimal(total));
        guardar(c);
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        // The creation record (type 0) goes in a second transaction, once c has its generated id.
        HistorialAuxiliar.historialController.create(0, "Compra", c.getComId(), em);
        em.getTransaction().commit();
        em.close();
        return c;
    }

    DetalleC renglon(Compra c, Articulo a, String cantidad, String costo) {
        DetalleC d = new DetalleC();
        d.setCompra(c);
        d.setArticulo(a);
        d.setCantidad(new BigDecimal(cantidad));
        d.setCosto(new BigDecimal(costo));
        d.setMovComC(1);
        guardar(d);
        return d;
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) throws Exception {
        Field f = o.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** The table's cells in the given column, as the model holds them. */
    List<Object> columna(int col) throws Exception {
        return edt(() -> {
            JTable t = campo(panel, "tCompras");
            List<Object> valores = new ArrayList<Object>();
            for (int i = 0; i < t.getRowCount(); i++) {
                valores.add(t.getValueAt(i, col));
            }
            return valores;
        });
    }

    void seleccionar(String folio) throws Exception {
        // An unknown folio gives -1, and setRowSelectionInterval then throws.
        int fila = columna(1).indexOf(folio);
        edt(() -> {
            JTable t = campo(panel, "tCompras");
            t.setRowSelectionInterval(fila, fila);
            return null;
        });
    }

    /** Checks on the event thread until the check gives something other than null or false. */
    static <T> T esperar(String falta, Callable<T> prueba) throws Exception {
        // Polls every 50 ms for up to 15 seconds, running each check on the event thread.
        long fin = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < fin) {
            T r = edt(prueba);
            // Any non-null value other than Boolean.FALSE counts, so a check can return the object
            // it found.
            if (r != null && !Boolean.FALSE.equals(r)) {
                return r;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(falta);
    }

    static <W extends Window> W esperarVentana(Class<W> clase) throws Exception {
        return esperar("no window " + clase.getSimpleName(), () -> {
            for (Window v : Window.getWindows()) {
                // Only showing windows match, so a hidden dialog of the class is ignored until it
                // is shown again.
                if (clase.isInstance(v) && v.isShowing()) {
                    return clase.cast(v);
                }
            }
            return null;
        });
    }

    static void esperarCerrada(Window w) throws Exception {
        // isShowing is false for a hidden dialog as well as a disposed one, so both count as
        // closed.
        esperar("window still open", () -> !w.isShowing());
    }

    /** Waits for a message or confirmation dialog, answers it and returns its message. */
    static String responder(int opcion) throws Exception {
        return esperar("no message shown", () -> {
            for (Window v : Window.getWindows()) {
                // JOptionPane's show methods build a dialog whose first content component is the
                // option pane itself.
                if (v.isShowing() && v instanceof JDialog && ((JDialog) v).getContentPane().getComponentCount() > 0
                        && ((JDialog) v).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane op = (JOptionPane) ((JDialog) v).getContentPane().getComponent(0);
                    // Setting the value closes the dialog and hands the option back to the code
                    // waiting in the show call.
                    op.setValue(opcion);
                    return String.valueOf(op.getMessage());
                }
            }
            return null;
        });
    }
}
