/*
 * JPA entity for a payment type and its name. The key has no generator, so tipId must be set by
 * hand before persisting, and the tests read types by those fixed ids.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Tipo de pago: 1 Efectivo, 2 Cheque, 4 Transferencia, 5 Vales, 6 Tarjeta.
 */
@Entity
public class TipoPago implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer tipId;
    private String nombre;

    public TipoPago() {
    }

    public Integer getTipId() {
        return tipId;
    }

    public void setTipId(Integer tipId) {
        this.tipId = tipId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
