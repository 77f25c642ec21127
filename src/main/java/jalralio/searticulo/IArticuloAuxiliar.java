package jalralio.searticulo;

import jalralio.smodulos.ArticuloAuxiliar;

/**
 * Recibe el artículo que se elige en DSelArticulo.
 */
public interface IArticuloAuxiliar {

    /**
     * Receives the chosen article; implementers keep it for getArticuloAuxiliar.
     */
    void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar);

    /**
     * Returns what setArticuloAuxiliar last stored.
     */
    ArticuloAuxiliar getArticuloAuxiliar();
}
