/*
 * JPA entity for an inventory article, which ArticuloController searches by description and whose
 * existencia it lowers when a purchase line is cancelled.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Artículo del inventario; los servicios no llevan existencia.
 */
@Entity
public class Articulo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Database-generated; CompraController filters purchases by this id through DetalleC.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer artId;
    private String descripcion;
    /**
     * Primitive flag, false on a new article; its getter is getServicio, not isServicio.
     */
    private boolean servicio;
    /**
     * Up to 19 digits with 4 after the point, so fractional quantities are kept;
     * ArticuloController subtracts cancelled quantities from it.
     */
    @Column(precision = 19, scale = 4)
    private BigDecimal existencia;

    public Articulo() {
    }

    public Integer getArtId() {
        return artId;
    }

    public void setArtId(Integer artId) {
        this.artId = artId;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public boolean getServicio() {
        return servicio;
    }

    public void setServicio(boolean servicio) {
        this.servicio = servicio;
    }

    public BigDecimal getExistencia() {
        return existencia;
    }

    public void setExistencia(BigDecimal existencia) {
        this.existencia = existencia;
    }
}
