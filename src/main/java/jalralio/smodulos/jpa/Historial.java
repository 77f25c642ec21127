/*
 * JPA entity for one audit record: the kind of change, the name of the table, the key of the
 * changed row, when it happened and which Usuario made it. Rows are tied to their table by the
 * tabla string and the registro key, not by a relation, so one entity serves any table. The
 * cancellation tests count records by tabla and tipo.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Registro de historial: tipo 0 alta, 1 modificación, 2 cancelación, de la tabla y el registro dados.
 */
@Entity
public class Historial implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer hisId;
    private int tipo;
    private String tabla;
    /**
     * Key of the changed row in the table named by tabla; it is an Integer, so it can be null.
     */
    private Integer registro;
    /**
     * Stored as a full timestamp, with the time as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @ManyToOne
    private Usuario usuario;

    public Historial() {
    }

    public Integer getHisId() {
        return hisId;
    }

    public void setHisId(Integer hisId) {
        this.hisId = hisId;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public Integer getRegistro() {
        return registro;
    }

    public void setRegistro(Integer registro) {
        this.registro = registro;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
