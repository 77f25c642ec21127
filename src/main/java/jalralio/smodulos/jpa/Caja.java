/*
 * JPA entity for a cash box whose saldo CajaController raises or lowers by each movement.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Caja de dinero; los movimientos cambian su saldo.
 */
@Entity
public class Caja implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not generated, so callers set it, as the start-up seeding does with 1.
     */
    @Id
    private Integer cajId;
    @Column(precision = 19, scale = 4)
    private BigDecimal saldo;

    public Caja() {
    }

    public Integer getCajId() {
        return cajId;
    }

    public void setCajId(Integer cajId) {
        this.cajId = cajId;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }
}
