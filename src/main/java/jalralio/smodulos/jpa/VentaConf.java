/*
 * JPA entity for a sales setting row, with a key set by hand and the number of decimals used for
 * quantities. Because decimales is an int, it is 0 when a row is built without setting it.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Configuración de ventas; decimales de las cantidades.
 */
@Entity
public class VentaConf implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer vcId;
    private int decimales;

    public VentaConf() {
    }

    public Integer getVcId() {
        return vcId;
    }

    public void setVcId(Integer vcId) {
        this.vcId = vcId;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }
}
