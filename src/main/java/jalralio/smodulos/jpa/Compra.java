/*
 * JPA entity for a purchase, with its supplier and four inverse lists of the rows that point to
 * it. The status values drive CompraController's Vigente and Cancelado filters, and cancelarCompra
 * sets -1 on a managed instance. Changing these lists alone writes no foreign keys; the compra
 * field of each child is the owning side.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Compra de mercancía a un proveedor; status 1 vigente, -1 cancelada.
 */
@Entity
public class Compra implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database on insert, so it stays null until the row is flushed; the history
     * lookup and the page query's tie-breaker both use it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer comId;
    /**
     * Stores date and time, which is why the list filters round their bounds to whole days.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private String folio;
    @Column(precision = 19, scale = 4)
    private BigDecimal total;
    /**
     * Primitive, so a new purchase starts at 0, which matches neither the Vigente nor the
     * Cancelado filter.
     */
    private int status;
    /**
     * May be absent; the list query reaches it with a LEFT JOIN.
     */
    @ManyToOne
    private Proveedor proveedor;
    /**
     * This list and the three below are filled from each child's compra field and are null on a
     * new, unsaved instance.
     */
    @OneToMany(mappedBy = "compra")
    private List<DetalleC> detalleCList;
    @OneToMany(mappedBy = "compra")
    private List<Lote> loteList;
    @OneToMany(mappedBy = "compra")
    private List<CreditoProveedor> creditoProveedorList;
    @OneToMany(mappedBy = "compra")
    private List<CompraTipoPago> compraTipoPagoList;

    public Compra() {
    }

    public Integer getComId() {
        return comId;
    }

    public void setComId(Integer comId) {
        this.comId = comId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        this.proveedor = proveedor;
    }

    public List<DetalleC> getDetalleCList() {
        return detalleCList;
    }

    public void setDetalleCList(List<DetalleC> detalleCList) {
        this.detalleCList = detalleCList;
    }

    public List<Lote> getLoteList() {
        return loteList;
    }

    public void setLoteList(List<Lote> loteList) {
        this.loteList = loteList;
    }

    public List<CreditoProveedor> getCreditoProveedorList() {
        return creditoProveedorList;
    }

    public void setCreditoProveedorList(List<CreditoProveedor> creditoProveedorList) {
        this.creditoProveedorList = creditoProveedorList;
    }

    public List<CompraTipoPago> getCompraTipoPagoList() {
        return compraTipoPagoList;
    }

    public void setCompraTipoPagoList(List<CompraTipoPago> compraTipoPagoList) {
        this.compraTipoPagoList = compraTipoPagoList;
    }
}
