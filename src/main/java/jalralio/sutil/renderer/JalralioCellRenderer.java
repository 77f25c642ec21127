/*
 * Table cell renderer that formats Date values as dd/MM/yyyy when built with tipo 1; any other
 * tipo, and any value that is not a Date, gets the default text. A new SimpleDateFormat is made
 * for each cell.
 */
package jalralio.sutil.renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer de celdas; con tipo 1 muestra las fechas como día/mes/año.
 */
public class JalralioCellRenderer extends DefaultTableCellRenderer {

    private final int tipo;

    public JalralioCellRenderer(int tipo) {
        this.tipo = tipo;
    }

    @Override
    protected void setValue(Object value) {
        if (tipo == 1 && value instanceof Date) {
            setText(new SimpleDateFormat("dd/MM/yyyy").format((Date) value));
        } else {
            super.setValue(value);
        }
    }
}
