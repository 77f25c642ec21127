/*
 * JPA entity for one line of a purchase: which article, how much and at what unit cost, linked
 * many-to-one to its Compra and its Articulo. The database generates the key on insert, so detId
 * stays null until the row is persisted.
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
 * Renglón de una compra; movComC es 1 cuando el renglón movió inventario.
 */
@Entity
public class DetalleC implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer detId;
    @ManyToOne
    private Compra compra;
    @ManyToOne
    private Articulo articulo;
    /**
     * Quantity and cost are mapped to 19 digits with four after the decimal point.
     */
    @Column(precision = 19, scale = 4)
    private BigDecimal cantidad;
    @Column(precision = 19, scale = 4)
    private BigDecimal costo;
    /**
     * A plain int, so a line built without calling the setter holds 0; the test helper sets it to
     * 1 on every line it writes.
     */
    private int movComC;

    public DetalleC() {
    }

    public Integer getDetId() {
        return detId;
    }

    public void setDetId(Integer detId) {
        this.detId = detId;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCosto() {
        return costo;
    }

    public void setCosto(BigDecimal costo) {
        this.costo = costo;
    }

    public int getMovComC() {
        return movComC;
    }

    public void setMovComC(int movComC) {
        this.movComC = movComC;
    }
}
