/*
 * Plain holder for one picker entry. The flag field is a drawable resource name, which the adapter
 * resolves when it draws the row.
 */
package currency.converter.xe.currency.exchange.allcurrency;

/**
 * One currency of the picker: flag drawable name, code, name and symbol.
 */
public class AllCurrencyModel {
    public String flag;
    public String code;
    public String name;
    public String symbol;

    public AllCurrencyModel(String flag, String code, String name, String symbol) {
        this.flag = flag;
        this.code = code;
        this.name = name;
        this.symbol = symbol;
    }
}
