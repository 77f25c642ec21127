/*
 * JPA entity for a supplier credit opened on a purchase; CreditoProveedorController sums its
 * payments by cpId and deletes it after removing each payment row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Crédito que el proveedor dio en una compra.
 */
@Entity
public class CreditoProveedor implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Database-generated; obtenerAbonos finds the payments by this id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer cpId;
    /**
     * Owning side of Compra.creditoProveedorList.
     */
    @ManyToOne
    private Compra compra;
    @Column(precision = 19, scale = 4)
    private BigDecimal total;
    /**
     * Inverse of AbonoProveedor.creditoProveedor; eliminarCredito walks this list and removes each
     * payment before the credit itself.
     */
    @OneToMany(mappedBy = "creditoProveedor")
    private List<AbonoProveedor> abonoProveedorList;

    public CreditoProveedor() {
    }

    public Integer getCpId() {
        return cpId;
    }

    public void setCpId(Integer cpId) {
        this.cpId = cpId;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public List<AbonoProveedor> getAbonoProveedorList() {
        return abonoProveedorList;
    }

    public void setAbonoProveedorList(List<AbonoProveedor> abonoProveedorList) {
        this.abonoProveedorList = abonoProveedorList;
    }
}
