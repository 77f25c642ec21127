/*
 * JPA entity for one payment toward a supplier credit, made with a payment type; its total feeds
 * the sum that CreditoProveedorController computes.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Abono a un crédito de proveedor.
 */
@Entity
public class AbonoProveedor implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer apId;
    /**
     * Owning side of CreditoProveedor.abonoProveedorList, and the path by which the sum query
     * filters on cpId.
     */
    @ManyToOne
    private CreditoProveedor creditoProveedor;
    @ManyToOne
    private TipoPago tipoPago;
    /**
     * Added up with SUM in the credit's query; holds up to 19 digits with 4 of them after the
     * point.
     */
    @Column(precision = 19, scale = 4)
    private BigDecimal total;

    public AbonoProveedor() {
    }

    public Integer getApId() {
        return apId;
    }

    public void setApId(Integer apId) {
        this.apId = apId;
    }

    public CreditoProveedor getCreditoProveedor() {
        return creditoProveedor;
    }

    public void setCreditoProveedor(CreditoProveedor creditoProveedor) {
        this.creditoProveedor = creditoProveedor;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
