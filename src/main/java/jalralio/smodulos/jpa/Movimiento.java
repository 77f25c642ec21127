/*
 * JPA entity for one movement of money in a Caja: an amount, a concept, a direction code, a status
 * and a free comment, with links to its payment type and to the Compra it comes from. When a
 * purchase is cancelled, the tests expect one movement for each payment type that holds money,
 * each linked to the purchase and to the selected cash box.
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
 * Movimiento de dinero en una caja; tipo 1 entrada, otro salida.
 */
@Entity
public class Movimiento implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer movId;
    @Column(precision = 19, scale = 4)
    private BigDecimal cantidad;
    private String concepto;
    private int tipo;
    private int status;
    private String comentario;
    /**
     * All three relations are many-to-one: many movements can share one payment type, purchase or
     * cash box.
     */
    @ManyToOne
    private TipoPago tipoPago;
    @ManyToOne
    private Compra compra;
    @ManyToOne
    private Caja caja;

    public Movimiento() {
    }

    /**
     * Sets the scalar fields only; tipoPago, compra, caja and comentario stay null until their
     * setters are called. movId is normally left null here so that the database assigns it on
     * insert.
     */
    public Movimiento(Integer movId, BigDecimal cantidad, String concepto, int tipo, int status) {
        this.movId = movId;
        this.cantidad = cantidad;
        this.concepto = concepto;
        this.tipo = tipo;
        this.status = status;
    }

    public Integer getMovId() {
        return movId;
    }

    public void setMovId(Integer movId) {
        this.movId = movId;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }
}
