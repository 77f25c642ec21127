package jalralio.smodulos;

import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Historial;

/**
 * Una compra con el historial de su alta (null cuando no lo hay), que dice quién la registró.
 */
public class CompraHistorial {

    private final Compra compra;
    /**
     * This may be null when the compra has no alta historial.
     */
    private final Historial historial;

    public CompraHistorial(Compra compra, Historial historial) {
        this.compra = compra;
        this.historial = historial;
    }

    public Compra getCompra() {
        return compra;
    }

    public Historial getHistorial() {
        return historial;
    }
}
