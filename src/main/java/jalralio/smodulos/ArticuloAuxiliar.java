/*
 * Holds one Articulo, fixed at construction, that is handed over through IArticuloAuxiliar.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Articulo;

/**
 * El artículo elegido en DSelArticulo.
 */
public class ArticuloAuxiliar {

    private final Articulo articulo;

    public ArticuloAuxiliar(Articulo articulo) {
        this.articulo = articulo;
    }

    public Articulo getArticulo() {
        return articulo;
    }
}
