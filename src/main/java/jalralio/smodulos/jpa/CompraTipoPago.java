/*
 * JPA entity that links one purchase to one payment type together with the amount paid.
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
 * Importe pagado en una compra con un tipo de pago.
 */
@Entity
public class CompraTipoPago implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer ctpId;
    /**
     * Owning side of Compra.compraTipoPagoList; setting only that list writes nothing.
     */
    @ManyToOne
    private Compra compra;
    @ManyToOne
    private TipoPago tipoPago;
    /**
     * Up to 19 digits with 4 after the point, the same scale as the purchase total.
     */
    @Column(precision = 19, scale = 4)
    private BigDecimal total;

    public CompraTipoPago() {
    }

    public Integer getCtpId() {
        return ctpId;
    }

    public void setCtpId(Integer ctpId) {
        this.ctpId = ctpId;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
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
