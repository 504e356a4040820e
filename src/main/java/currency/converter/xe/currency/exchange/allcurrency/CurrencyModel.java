/*
 * Mutable row of the converter list. Gson maps stored JSON by field name, so renaming a field
 * leaves saved values unread. Amount is a BigDecimal, so its scale survives storage, and focused
 * drives the star.
 */
package currency.converter.xe.currency.exchange.allcurrency;

import java.math.BigDecimal;

/**
 * One currency of the converter with its converted amount and whether it is a favourite. Stored
 * as JSON with Gson.
 */
public class CurrencyModel {
    public String flag;
    public String code;
    public String name;
    public String symbol;
    public BigDecimal amount;
    public boolean focused;

    public CurrencyModel(String flag, String code, String name, String symbol, BigDecimal amount, boolean focused) {
        this.flag = flag;
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.amount = amount;
        this.focused = focused;
    }
}
