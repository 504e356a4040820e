/*
 * Reads one boolean, the ads-removed flag, from the app's private preference file. It answers
 * false whenever the key has never been written.
 */
package currency.converter.xe.currency.exchange;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the stored "ads removed" purchase flag. Nothing in the app sets it, so it stays false and
 * ads stay on.
 */
public class PrefManager {
    private static final String PREF_NAME = "currency_converter_pref";
    private static final String KEY_ADS_REMOVED = "ads_removed";
    /**
     * Opened once in the constructor, so every getvalue call reads the same preference file by the
     * same name and key.
     */
    SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getvalue() {
        return pref.getBoolean(KEY_ADS_REMOVED, false);
    }
}
