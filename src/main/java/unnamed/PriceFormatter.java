package unnamed;

import java.math.BigDecimal;

/**
 * Turns an amount in cents into yuan text with two decimals, e.g. 1234 -> "12.34",
 * 5 -> "0.05". The text always parses back as a number.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(int cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2).toPlainString();
    }

    public static String formatPrice(int cents) {
        return format(cents);
    }
}
