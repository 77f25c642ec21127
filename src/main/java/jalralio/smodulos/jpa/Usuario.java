/*
 * JPA entity for a system user. The key has no generator, so usuId is set by hand. Historial rows
 * point to a Usuario, and the cancellation test expects the name admin there.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Usuario del sistema; usuario es su nombre de acceso.
 */
@Entity
public class Usuario implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer usuId;
    private String usuario;

    public Usuario() {
    }

    public Integer getUsuId() {
        return usuId;
    }

    public void setUsuId(Integer usuId) {
        this.usuId = usuId;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
