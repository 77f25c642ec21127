/*
 * Keeps the filter state of the purchase list and rebuilds one page of results from it with JPQL.
 * Each filter setter fires its property change and, when the value really changed, goes back to
 * page 1, which re-runs actualizarResultados; setPagina re-runs it even for the same page. Each
 * rebuild counts the matches, clamps the page, reads up to 20 purchases and pairs each with its
 * creation history from one extra query. Listeners learn of the new results through the page,
 * page-count and listaElementos events.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.CompraHistorial;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.util.Paginado;

/**
 * Lista las compras página por página, filtradas por fechas, estado, texto de búsqueda y,
 * con busArt, por un artículo. Cada cambio de filtro vuelve a la primera página.
 */
public class CompraController extends AbstractController implements Paginado {

    public static final String PROP_BUSQUEDA = "busqueda";
    public static final String PROP_FECHAINI = "fechaIni";
    public static final String PROP_FECHAFIN = "fechaFin";
    public static final String PROP_ESTADO = "estado";
    public static final String PROP_BUSART = "busArt";
    public static final String PROP_LISTAELEMENTOS = "listaElementos";
    /**
     * Rows per page, and the divisor for the page count.
     */
    public static final int TAMANO_PAGINA = 20;
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String busqueda;
    private Date fechaIni;
    private Date fechaFin;
    private String estado;
    private boolean busArt;
    private Articulo articulo;
    /**
     * Replaced by a new list on each rebuild and never changed in place, so a list already handed
     * out keeps its rows.
     */
    private List<CompraHistorial> listaElementos = new ArrayList<CompraHistorial>();
    /**
     * Kept between 1 and paginas after each rebuild, even when setPagina receives 0 or a number
     * past the end.
     */
    private int pagina = 1;
    private int paginas = 1;

    public CompraController() {
        super(Compra.class);
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        cambiarFiltro(PROP_BUSQUEDA, oldBusqueda, busqueda);
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        cambiarFiltro(PROP_FECHAINI, oldFechaIni, fechaIni);
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        cambiarFiltro(PROP_FECHAFIN, oldFechaFin, fechaFin);
    }

    /**
     * "Todos", "Vigente" (status 1) o "Cancelado" (status -1).
     */
    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        String oldEstado = this.estado;
        this.estado = estado;
        cambiarFiltro(PROP_ESTADO, oldEstado, estado);
    }

    public boolean isBusArt() {
        return busArt;
    }

    public void setBusArt(boolean busArt) {
        boolean oldBusArt = this.busArt;
        this.busArt = busArt;
        cambiarFiltro(PROP_BUSART, oldBusArt, busArt);
    }

    public void setArticulo(Articulo articulo) {
        Articulo oldArticulo = this.articulo;
        this.articulo = articulo;
        cambiarFiltro("articulo", oldArticulo, articulo);
    }

    public List<CompraHistorial> getListaElementos() {
        return listaElementos;
    }

    public int getPagina() {
        return pagina;
    }

    /**
     * No bounds check here; actualizarResultados clamps the value.
     */
    public void setPagina(int pagina) {
        this.pagina = pagina;
        actualizarResultados();
    }

    public int getPaginas() {
        return paginas;
    }

    /**
     * Equal values skip the page reset, so setting a filter to its current value runs no query.
     */
    private void cambiarFiltro(String propiedad, Object anterior, Object nuevo) {
        propertyChangeSupport.firePropertyChange(propiedad, anterior, nuevo);
        if (!Objects.equals(anterior, nuevo)) {
            setPagina(1);
        }
    }

    /**
     * Vuelve a leer la página actual con los filtros y avisa el cambio de listaElementos. Sin
     * fábrica no consulta nada.
     */
    public void actualizarResultados() {
        // Setters called before the factory is set only store the filter.
        if (getEntityManagerFactory() == null) {
            return;
        }
        Map<String, Object> parametros = new HashMap<String, Object>();
        List<String> condiciones = new ArrayList<String>();
        if (fechaIni != null) {
            condiciones.add("c.fecha >= :fechaIni");
            // Midnight of the start day, so the whole first day is included whatever time fechaIni
            // holds.
            parametros.put("fechaIni", inicioDelDia(fechaIni, 0));
        }
        if (fechaFin != null) {
            // Strict less-than against midnight of the following day takes in the whole end day:
            // fechaFin at 15:30 on the 10th becomes 00:00 on the 11th, so a purchase at 23:59 on
            // the 10th still matches.
            condiciones.add("c.fecha < :fechaFin");
            parametros.put("fechaFin", inicioDelDia(fechaFin, 1));
        }
        if ("Vigente".equals(estado) || "Cancelado".equals(estado)) {
            condiciones.add("c.status = :status");
            parametros.put("status", "Vigente".equals(estado) ? 1 : -1);
        }
        if (busqueda != null && !busqueda.isEmpty()) {
            // One pattern is tested against both folio and supplier name, each lowered, so the
            // match ignores case.
            condiciones.add("(LOWER(c.folio) LIKE :busqueda OR LOWER(p.nombre) LIKE :busqueda)");
            parametros.put("busqueda", "%" + busqueda.toLowerCase() + "%");
        }
        // busArt with no article chosen filters nothing.
        if (busArt && articulo != null) {
            condiciones.add("EXISTS (SELECT d FROM DetalleC d WHERE d.compra = c AND d.articulo.artId = :artId)");
            parametros.put("artId", articulo.getArtId());
        }
        // LEFT JOIN keeps purchases without a supplier; the same clause feeds the count and the
        // page query, so both see the same rows.
        String where = " FROM Compra c LEFT JOIN c.proveedor p" + (condiciones.isEmpty() ? "" : " WHERE " + String.join(" AND ", condiciones));
        EntityManager em = getEntityManager();
        try {
            Query cuenta = em.createQuery("SELECT COUNT(c)" + where);
            Query consulta = em.createQuery("SELECT c" + where + " ORDER BY c.fecha DESC, c.comId DESC");
            // Both queries take every parameter, since they share the same WHERE text.
            for (Map.Entry<String, Object> e : parametros.entrySet()) {
                cuenta.setParameter(e.getKey(), e.getValue());
                consulta.setParameter(e.getKey(), e.getValue());
            }
            int oldPaginas = paginas;
            int oldPagina = pagina;
            long total = (Long) cuenta.getSingleResult();
            // Ceiling division with at least one page: 45 matches give (45 + 19) / 20 = 3 pages,
            // and 0 matches give 1.
            paginas = (int) Math.max(1, (total + TAMANO_PAGINA - 1) / TAMANO_PAGINA);
            // Clamped after the count so a shrinking result keeps a valid page: page 5 with 3
            // pages becomes 3, the offset is (3 - 1) * 20 = 40, and rows 40 to 44 come back.
            pagina = Math.max(1, Math.min(pagina, paginas));
            List<Compra> compras = consulta.setFirstResult((pagina - 1) * TAMANO_PAGINA).setMaxResults(TAMANO_PAGINA).getResultList();

            Map<Integer, Historial> altas = new HashMap<Integer, Historial>();
            // Skipped on an empty page, so the IN clause never gets an empty list.
            if (!compras.isEmpty()) {
                List<Integer> ids = new ArrayList<Integer>();
                for (Compra c : compras) {
                    ids.add(c.getComId());
                }
                // Only creation entries (tipo 0) whose tabla is the entity's simple name and whose
                // registro is on this page.
                List<Historial> historiales = em.createQuery("SELECT h FROM Historial h WHERE h.tipo = :tipo AND h.tabla = :tabla AND h.registro IN :ids", Historial.class)
                        .setParameter("tipo", 0).setParameter("tabla", Compra.class.getSimpleName()).setParameter("ids", ids)
                        .getResultList();
                // Keyed by registro; if one purchase has several creation entries, the last one
                // read wins.
                for (Historial h : historiales) {
                    altas.put(h.getRegistro(), h);
                }
            }
            List<CompraHistorial> lista = new ArrayList<CompraHistorial>();
            for (Compra c : compras) {
                // A purchase with no creation entry gets a null historial.
                lista.add(new CompraHistorial(c, altas.get(c.getComId())));
            }
            listaElementos = lista;
            // Fired after listaElementos is replaced, so listeners that read it see the new page.
            propertyChangeSupport.firePropertyChange(PROP_PAGINAS, oldPaginas, paginas);
            propertyChangeSupport.firePropertyChange(PROP_PAGINA, oldPagina, pagina);
            // A null old value makes this event fire every time, even when the new list holds the
            // same purchases.
            propertyChangeSupport.firePropertyChange(PROP_LISTAELEMENTOS, null, listaElementos);
        } finally {
            em.close();
        }
    }

    /**
     * Sets the time to 00:00:00.000 in the default time zone, then moves diasDespues days; the
     * calendar carries into the next month or year.
     */
    private static Date inicioDelDia(Date fecha, int diasDespues) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fecha);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, diasDespues);
        return cal.getTime();
    }

    /**
     * Marca la compra como cancelada (status -1) dentro de la transacción del EntityManager dado;
     * la compra en memoria no cambia hasta que se vuelve a leer.
     */
    public void cancelarCompra(Compra compra, Caja caja, EntityManager em) {
        // La caja no cambia aquí: los movimientos de devolución la actualizan.
        em.find(Compra.class, compra.getComId()).setStatus(-1);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
