package jalralio.sutil.converter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import org.jdesktop.beansbinding.Converter;

/**
 * Convierte importes a texto con el formato dado ("#,##0.00" da 1,234.50) y el texto de vuelta a
 * importe; un texto que no es un importe completo no se convierte.
 */
public class MonedaConverter extends Converter<BigDecimal, String> {

    private String formato = "#,##0.00";

    public void setFormato(String formato) {
        this.formato = formato;
    }

    @Override
    public String convertForward(BigDecimal value) {
        // The format is built on each call, so a later setFormato takes effect.
        return new DecimalFormat(formato).format(value);
    }

    @Override
    public BigDecimal convertReverse(String value) {
        DecimalFormat df = new DecimalFormat(formato);
        // Parsing to BigDecimal keeps amounts like 1234.50 exact instead of going through double.
        df.setParseBigDecimal(true);
        String texto = value.trim();
        ParsePosition pos = new ParsePosition(0);
        BigDecimal importe = (BigDecimal) df.parse(texto, pos);
        // null means nothing could be parsed. A short index means trailing text, e.g. "12abc"
        // stops after "12"; both cases are rejected.
        if (importe == null || pos.getIndex() != texto.length()) {
            throw new IllegalArgumentException("Importe no válido: " + value);
        }
        return importe;
    }
}
