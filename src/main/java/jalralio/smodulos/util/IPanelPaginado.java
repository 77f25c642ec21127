package jalralio.smodulos.util;

/**
 * Un panel cuya lista se recorre por páginas.
 */
public interface IPanelPaginado {

    /**
     * The pager this panel exposes, for reading and moving its page.
     */
    Paginado getPaginado();
}
