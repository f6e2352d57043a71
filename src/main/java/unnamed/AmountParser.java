package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns yuan text typed by the user into cents, e.g. "12.34" -> 1234, "5" -> 500; the reverse of
 * PriceFormatter. Text that is no number gives null.
 */
public final class AmountParser {

    private AmountParser() {
    }

    public static Integer parseAmount(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }
}
