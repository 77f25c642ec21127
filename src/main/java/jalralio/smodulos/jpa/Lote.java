/*
 * JPA entity for a batch of goods tied to the Compra that brought it in, with the quantity still
 * on hand and a status code. Tests save an active batch with status 1 and expect a cancelled
 * purchase to leave it at 0 with status -1.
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
 * Lote de mercancía recibido en una compra.
 */
@Entity
public class Lote implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer lotId;
    @ManyToOne
    private Compra compra;
    /**
     * Remaining quantity, four decimal places.
     */
    @Column(precision = 19, scale = 4)
    private BigDecimal exisActual;
    private int status;

    public Lote() {
    }

    public Integer getLotId() {
        return lotId;
    }

    public void setLotId(Integer lotId) {
        this.lotId = lotId;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public BigDecimal getExisActual() {
        return exisActual;
    }

    public void setExisActual(BigDecimal exisActual) {
        this.exisActual = exisActual;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
