package jalralio.smodulos.util;

import java.beans.PropertyChangeListener;

/**
 * Lo que JPagePanel mueve: la página actual (desde 1) de un total de páginas. Quien lo implementa
 * avisa los cambios de pagina y paginas a sus escuchas.
 */
public interface Paginado {

    /**
     * Change events must carry exactly these names, because listeners tell the two properties
     * apart by them.
     */
    String PROP_PAGINA = "pagina";
    String PROP_PAGINAS = "paginas";

    int getPagina();

    void setPagina(int pagina);

    int getPaginas();

    void addPropertyChangeListener(PropertyChangeListener listener);
}
