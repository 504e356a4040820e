/*
 * Callback that the row adapter fires with the bound model object itself.
 */
package currency.converter.xe.currency.exchange.allcurrency;

/**
 * Told when a row of the converter's list is tapped.
 */
public interface Listener {
    void clicked(CurrencyModel model);
}
