/*
 * Shows a searchable list of currencies and sends the one the user taps back to the calling
 * activity as a result. onCreate sets up the toolbar, may add a banner ad sized by getAdSize,
 * fills the ListView from the fixed table that getAllCurrency builds, and installs a click
 * listener that packs the chosen entry into a result Intent and finishes. onCreateOptionsMenu
 * connects the toolbar search box to the ListView's text filter, so typing narrows the visible
 * rows. The click listener reads the item from the adapter that is currently shown, so it works
 * whether or not a filter is active. The static addMinutes and addHours helpers are separate
 * utilities: each parses a date string, shifts it, and formats it with one shared pattern.
 */
package currency.converter.xe.currency.exchange.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import currency.converter.xe.currency.exchange.PrefManager;
import currency.converter.xe.currency.exchange.R;
import currency.converter.xe.currency.exchange.TheCardShop_Const;
import currency.converter.xe.currency.exchange.allcurrency.AdapterAllCurrency;
import currency.converter.xe.currency.exchange.allcurrency.AllCurrencyModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A picker screen: it returns its choice through setResult and finish rather than starting another
 * screen, so a caller gets the data only by reading the activity result.
 */
public class AllCurrency extends AppCompatActivity {
    /**
     * Created in onCreate over allCurrency; the ListView's text filter works through this adapter.
     */
    AdapterAllCurrency adapter;


    /**
     * The initial empty list is replaced in onCreate by the table from getAllCurrency before the
     * adapter is built.
     */
    ArrayList<AllCurrencyModel> allCurrency = new ArrayList<>();
    /**
     * Works out the banner width in density-independent pixels and asks AdMob for an anchored
     * adaptive banner of that width for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Pixels divided by density gives dp, truncated by the cast; for example, 1080 px at
        // density 2.75 is 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    ListView listView;
    Toolbar toolbar;

    /**
     * The container that the banner is added to at run time, found by the id adView in the layout.
     */
    RelativeLayout layout;


    Context context;
    /**
     * Read in onCreate to decide whether the banner is shown at all.
     */
    PrefManager prefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the soft keyboard opens, so the search field stays visible, instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_all_country);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        context = this;
        prefManager = new PrefManager(this);
        layout = findViewById(R.id.adView);

        // A banner is built only when getvalue returns false and the isActive_adMob switch is on;
        // otherwise the adView container stays empty.
        if (!prefManager.getvalue()) {
            if (TheCardShop_Const.isActive_adMob) {
                AdView mAdView = new AdView(this);
                // The size must be set before loadAd; it comes from getAdSize, so the banner spans
                // the screen width.
                mAdView.setAdSize( getAdSize());
                mAdView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                // The view is added to the layout before the request goes out, so the ad appears
                // in place as soon as it loads.
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        listView = findViewById(R.id.listView);

        // Builds a fresh list on each onCreate, so a recreated activity always starts with the
        // full, unfiltered table.
        allCurrency = getAllCurrency();
        adapter = new AdapterAllCurrency(allCurrency, this);
        listView.setAdapter(adapter);

        // Lets the ListView pass filter text to the adapter's filter; onQueryTextChange depends on
        // this.
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();

                // Takes the item from the parent's adapter, not from allCurrency, because after
                // filtering the position refers to the filtered rows; indexing the full list would
                // return the wrong currency.
                AllCurrencyModel model = (AllCurrencyModel) parent.getAdapter().getItem(position);

                // The caller has to read exactly these four keys: flag, name, code and symbol.
                resultIntent.putExtra("flag",model.flag);
                resultIntent.putExtra("name", model.name);
                resultIntent.putExtra("code", model.code);
                resultIntent.putExtra("symbol", model.symbol);

                // RESULT_OK marks a real choice; leaving by back or up skips setResult, so the
                // caller sees RESULT_CANCELED.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

        });

    }

    /**
     * Returns a new list of 168 fixed entries in the order written here, roughly sorted by
     * currency code; this order is the order the screen shows before any filtering. The first
     * argument repeats across entries, for example "by" twice and "placeholder" five times, so it
     * cannot serve as a unique key for an entry.
     */
    ArrayList<AllCurrencyModel> getAllCurrency() {
        ArrayList<AllCurrencyModel> allCurrent = new ArrayList<>();

        // Each entry gives four strings to the model; the click listener later sends the model's
        // flag, name, code and symbol back as result extras.
        allCurrent.add(new AllCurrencyModel("ae", "AED", "UAE Dirham", "د.إ"));
        allCurrent.add(new AllCurrencyModel("af", "AFN", "Afghan Afghani", "؋"));
        allCurrent.add(new AllCurrencyModel("al", "ALL", "Albanian Lek", "Lek"));
        allCurrent.add(new AllCurrencyModel("am", "AMD", "Armenian Dram", "դր."));
        allCurrent.add(new AllCurrencyModel("an", "ANG", "Netherlands Antillean Guilder", ""));
        allCurrent.add(new AllCurrencyModel("ao", "AOA", "Angolan Kwanza", "Kz"));
        allCurrent.add(new AllCurrencyModel("ar", "ARS", "Argentina Peso", "$"));
        allCurrent.add(new AllCurrencyModel("au", "AUD", "Australian Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("aw", "AWG", "AWG", ""));
        allCurrent.add(new AllCurrencyModel("az", "AZN", "Azerbaijani Manat", "₼"));
        allCurrent.add(new AllCurrencyModel("ba", "BAM", "Bosnia-Herzegovina Convertible Mark", "KM"));
        allCurrent.add(new AllCurrencyModel("bb", "BBD", "Barbadian Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("bd", "BDT", "Bangladeshi Taka", "৳"));
        allCurrent.add(new AllCurrencyModel("bg", "BGN", "Bulgarian Lev", "лв"));
        allCurrent.add(new AllCurrencyModel("bh", "BHD", "Behraini Dinar", ".د.ب"));
        allCurrent.add(new AllCurrencyModel("bi", "BIF", "Burundian Franc", "FBu"));
        allCurrent.add(new AllCurrencyModel("bm", "BMD", "Bermudian Dollar", ""));
        allCurrent.add(new AllCurrencyModel("bn", "BND", "Brunei Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("bo", "BOB", "Bolivian Boliviano", "$b"));
        allCurrent.add(new AllCurrencyModel("br", "BRL", "Brazilian Real", "R$"));
        allCurrent.add(new AllCurrencyModel("bs", "BSD", "Bahamian Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("btc", "BTC", "Bitcoin", ""));
        allCurrent.add(new AllCurrencyModel("bt", "BTN", "Bhutanese Ngultrum", "Nu."));
        allCurrent.add(new AllCurrencyModel("bw", "BWP", "Botswana Pula", "P"));
        allCurrent.add(new AllCurrencyModel("by", "BYN", "Belarusian Ruble", ""));
        allCurrent.add(new AllCurrencyModel("by", "BYR", "Belarusian Ruble", "Br"));
        allCurrent.add(new AllCurrencyModel("bz", "BZD", "Belize Dollar", "BZ$"));
        allCurrent.add(new AllCurrencyModel("ca", "CAD", "Canadian Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("cd", "CDF", "Congolese Franc", "FC"));
        allCurrent.add(new AllCurrencyModel("ch", "CHF", "Swiss Franc", "CHF"));
        allCurrent.add(new AllCurrencyModel("cl", "CLF", "Unidad de Fomento", ""));

        allCurrent.add(new AllCurrencyModel("cl", "CLP", "Chilean Peso", "$"));
        allCurrent.add(new AllCurrencyModel("cn", "CNY", "Chinese Yuan", "¥"));
        allCurrent.add(new AllCurrencyModel("co", "COP", "Colombian Peso", "$"));
        allCurrent.add(new AllCurrencyModel("cr", "CRC", "Costa Rican Colon", "₡"));
        allCurrent.add(new AllCurrencyModel("cu", "CUC", "Cuban Convertible Peso", "$"));
        allCurrent.add(new AllCurrencyModel("cu", "CUP", "Cuban Peso", ""));
        allCurrent.add(new AllCurrencyModel("cv", "CVE", "Cape Verdean Escudo", "$"));
        allCurrent.add(new AllCurrencyModel("cz", "CZK", "Czech Koruna", "Kč"));
        allCurrent.add(new AllCurrencyModel("dj", "DJF", "Djiboutian Franc", "Fdj"));
        allCurrent.add(new AllCurrencyModel("dk", "DKK", "Danish Krone", "kr."));
        allCurrent.add(new AllCurrencyModel("do1", "DOP", "Dominican Peso", "RD$"));
        allCurrent.add(new AllCurrencyModel("dz", "DZD", "Algerian Dinar", "دج"));
        allCurrent.add(new AllCurrencyModel("eg", "EGP", "Egyptian Pound", "£"));
        allCurrent.add(new AllCurrencyModel("er", "ERN", "Eritrean Nakfa", "ናቕፋ"));
        allCurrent.add(new AllCurrencyModel("et", "ETB", "Ethiopian Birr", "ብር"));
        allCurrent.add(new AllCurrencyModel("eu", "EUR", "Euro", "€"));
        allCurrent.add(new AllCurrencyModel("fj", "FJD", "Fijian Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("fk", "FKP", "Falkland Islands Pound", ""));
        allCurrent.add(new AllCurrencyModel("gb", "GBP", "British Pound", "£"));
        allCurrent.add(new AllCurrencyModel("ge", "GEL", "Georgian Lari", "ლ"));
        allCurrent.add(new AllCurrencyModel("placeholder", "GGP", "GGP", ""));
        allCurrent.add(new AllCurrencyModel("gh", "GHS", "Ghanaian Cedi", ""));
        allCurrent.add(new AllCurrencyModel("gi", "GIP", "Gibraltar Pound", ""));
        allCurrent.add(new AllCurrencyModel("gm", "GMD", "Gambian Dalasi", "D"));
        allCurrent.add(new AllCurrencyModel("gn", "GNF", "Guinean Franc", "FG"));
        allCurrent.add(new AllCurrencyModel("gt", "GTQ", "Guatemalan Quetzal", "Q"));
        allCurrent.add(new AllCurrencyModel("gy", "GYD", "Guyanaese Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("hk", "HKD", "Hong Kong Dollar", ""));
        allCurrent.add(new AllCurrencyModel("hn", "HNL", "Honduran Lempira", "L"));
        allCurrent.add(new AllCurrencyModel("hr", "HRK", "Croatian Kuna", "kn"));
        allCurrent.add(new AllCurrencyModel("ht", "HTG", "Haitian Gourde", "G"));
        allCurrent.add(new AllCurrencyModel("hu", "HUF", "Hungarian Forint", "Ft"));
        allCurrent.add(new AllCurrencyModel("id", "IDR", "Indonesian Rupiah", "Rp"));
        allCurrent.add(new AllCurrencyModel("il", "ILS", "Israeli New Shekel", "₪"));
        allCurrent.add(new AllCurrencyModel("placeholder", "IMP", "Pound", ""));
        allCurrent.add(new AllCurrencyModel("in", "INR", "Indian Rupee", "₹"));
        allCurrent.add(new AllCurrencyModel("iq", "IQD", "Iraqi Dinar", "ع.د"));
        allCurrent.add(new AllCurrencyModel("ir", "IRR", "Iranian Rial", "﷼"));
        allCurrent.add(new AllCurrencyModel("is", "ISK", "Kronur", "kr"));
        allCurrent.add(new AllCurrencyModel("placeholder", "JEP", "Jersey Pound", ""));
        allCurrent.add(new AllCurrencyModel("jm", "JMD", "Jamaican Dollar", "J$"));
        allCurrent.add(new AllCurrencyModel("jo", "JOD", "Jordanian Dinar", "د.ا"));
        allCurrent.add(new AllCurrencyModel("jp", "JPY", "Japanese Yen", "¥"));
        allCurrent.add(new AllCurrencyModel("ke", "KES", "Kenyan shilling", "KSh,"));
        allCurrent.add(new AllCurrencyModel("kg", "KGS", "Kyrgyzstani som", "лв"));
        allCurrent.add(new AllCurrencyModel("kh", "KHR", "Cambodian Riel", "៛"));
        allCurrent.add(new AllCurrencyModel("km", "KMF", "Comorian Franc", "CF"));
        allCurrent.add(new AllCurrencyModel("kp", "KPW", "North Korean won", "₩"));
        allCurrent.add(new AllCurrencyModel("kr", "KRW", "South Korean won", "₩"));
        allCurrent.add(new AllCurrencyModel("kw", "KWD", "Kuwaiti dinar", "د.ك"));
        allCurrent.add(new AllCurrencyModel("ky", "KYD", "Caymanian Dollar", ""));
        allCurrent.add(new AllCurrencyModel("kz", "KZT", "Kazakhstani Tenge", "лв"));
        allCurrent.add(new AllCurrencyModel("la", "LAK", "Lao Kip", "₭"));
        allCurrent.add(new AllCurrencyModel("lb", "LBP", "Lebanese pound", "£"));
        allCurrent.add(new AllCurrencyModel("lk", "LKR", "Sri Lanka", "₨"));
        allCurrent.add(new AllCurrencyModel("lr", "LRD", "Liberian Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("ls", "LSL", "Lesotho Loti", "L"));
        allCurrent.add(new AllCurrencyModel("lt", "LTL", "Lithuanian Litas", "Lt"));
        allCurrent.add(new AllCurrencyModel("lv", "LVL", "Latvian lats", "Ls"));
        allCurrent.add(new AllCurrencyModel("ly", "LYD", "Libyan Dinar", "ل.د"));
        allCurrent.add(new AllCurrencyModel("ma", "MAD", "Moroccan Dirham", "DH"));
        allCurrent.add(new AllCurrencyModel("md", "MDL", "Moldovan Leu", "L"));
        allCurrent.add(new AllCurrencyModel("mg", "MGA", "Malagasy Ariary", "Ar"));
        allCurrent.add(new AllCurrencyModel("mk", "MKD", "Macedonian Denar", "ден"));
        allCurrent.add(new AllCurrencyModel("mm", "MMK", "Burmese kyat", "K"));
        allCurrent.add(new AllCurrencyModel("mn", "MNT", "Mongolian Tughrik", "₮"));
        allCurrent.add(new AllCurrencyModel("mo", "MOP", "Macanese pataca", ""));
        allCurrent.add(new AllCurrencyModel("mr", "MRO", "Mauritanian Ouguiya", "UM"));
        allCurrent.add(new AllCurrencyModel("mu", "MUR", "Mauritian Rupee", "₨"));
        allCurrent.add(new AllCurrencyModel("mv", "MVR", "Maldivian Rufiyaa", "Rf"));
        allCurrent.add(new AllCurrencyModel("mw", "MWK", "Malawian Kwacha", "MK"));
        allCurrent.add(new AllCurrencyModel("mx", "MXN", "Mexican peso", "$"));
        allCurrent.add(new AllCurrencyModel("my", "MYR", "Malaysian Ringgit", "RM"));
        allCurrent.add(new AllCurrencyModel("mz", "MZN", "Mozambican Metical", "MT"));
        allCurrent.add(new AllCurrencyModel("na", "NAD", "Namibian dollar", "$"));
        allCurrent.add(new AllCurrencyModel("ng", "NGN", "Nigerian naira", "₦"));
        allCurrent.add(new AllCurrencyModel("ni", "NIO", "Nicaraguan Cordoba", "C$"));
        allCurrent.add(new AllCurrencyModel("no", "NOK", "Norwegian Krone", "kr"));
        allCurrent.add(new AllCurrencyModel("np", "NPR", "Nepalese rupee", "₨"));
        allCurrent.add(new AllCurrencyModel("nz", "NZD", "New Zealand Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("om", "OMR", "Omani Rial", "﷼"));
        allCurrent.add(new AllCurrencyModel("pa", "PAB", "Panamanian Balboa", "B/."));
        allCurrent.add(new AllCurrencyModel("pe", "PEN", "Nuevos Soles", "S/."));
        allCurrent.add(new AllCurrencyModel("pg", "PGK", "Papua New Guinean Kina", "K"));
        allCurrent.add(new AllCurrencyModel("ph", "PHP", "Philippine Piso", "₱"));
        allCurrent.add(new AllCurrencyModel("pk", "PKR", "Pakistani Rupee", "₨"));
        allCurrent.add(new AllCurrencyModel("pl", "PLN", "Polish złoty", "zł"));
        allCurrent.add(new AllCurrencyModel("py", "PYG", "Paraguayan guaraní", "Gs"));
        allCurrent.add(new AllCurrencyModel("qa", "QAR", "Qatari riyal", "﷼"));
        allCurrent.add(new AllCurrencyModel("ro", "RON", "Romanian Leu", "lei"));
        allCurrent.add(new AllCurrencyModel("rs", "RSD", "Serbian Dinar", "Дин."));
        allCurrent.add(new AllCurrencyModel("ru", "RUB", "Russian Ruble", "₽"));
        allCurrent.add(new AllCurrencyModel("rw", "RWF", "Rwandan Franc", "FRw"));
        allCurrent.add(new AllCurrencyModel("sa", "SAR", "Saudi riyal", "﷼"));
        allCurrent.add(new AllCurrencyModel("sb", "SBD", "Solomon Islands Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("sc", "SCR", "Seychellois Rupee", "₨"));
        allCurrent.add(new AllCurrencyModel("sd", "SDG", "Sudanese pound", ""));
        allCurrent.add(new AllCurrencyModel("se", "SEK", "Swedish krona", "kr"));
        allCurrent.add(new AllCurrencyModel("sg", "SGD", "Singapore Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("sh", "SHP", "Saint Helena pound", ""));
        allCurrent.add(new AllCurrencyModel("sl", "SLL", "Sierra Leonean Leone", "Le"));
        allCurrent.add(new AllCurrencyModel("so", "SOS", "Somali Shilling", "S"));
        allCurrent.add(new AllCurrencyModel("sr", "SRD", "Surinamese Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("st", "STD", "Sao Tomean Dobra", "Db"));
        allCurrent.add(new AllCurrencyModel("sv", "SVC", "Salvadoran Colón", ""));
        allCurrent.add(new AllCurrencyModel("sy", "SYP", "Syrian pound", "£"));
        allCurrent.add(new AllCurrencyModel("sz", "SZL", "Swazi lilangeni", "E"));
        allCurrent.add(new AllCurrencyModel("th", "THB", "Thai Baht", "฿"));
        allCurrent.add(new AllCurrencyModel("tj", "TJS", "Tajikistani Somoni", "ЅM"));
        allCurrent.add(new AllCurrencyModel("tm", "TMT", "Turkmenistan manat", ""));
        allCurrent.add(new AllCurrencyModel("tn", "TND", "Tunisian Dinar", "د.ت"));
        allCurrent.add(new AllCurrencyModel("to", "TOP", "TOP", "T$"));
        allCurrent.add(new AllCurrencyModel("tr", "TRY", "Turkish Lira", "₺"));
        allCurrent.add(new AllCurrencyModel("tt", "TTD", "Trinidad & Tobago Dollar", "TT$"));
        allCurrent.add(new AllCurrencyModel("tw", "TWD", "Taiwan dollar", "NT$"));
        allCurrent.add(new AllCurrencyModel("tz", "TZS", "Tanzanian shilling", "TSh"));
        allCurrent.add(new AllCurrencyModel("ua", "UAH", "Ukrainian hryvnia", "₴"));
        allCurrent.add(new AllCurrencyModel("ug", "UGX", "Ugandan Shilling", "USh"));
        allCurrent.add(new AllCurrencyModel("us", "USD", "US Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("uy", "UYU", "Uruguayan Peso", "$U"));
        allCurrent.add(new AllCurrencyModel("uz", "UZS", "Uzbekistani Som", "лв"));
        allCurrent.add(new AllCurrencyModel("ve", "VEF", "Venezuelan bolívar", ""));
        allCurrent.add(new AllCurrencyModel("vn", "VND", "Vietnamese Dong", "₫"));
        allCurrent.add(new AllCurrencyModel("vu", "VUV", "Vanuatu Vatu", "VT"));
        allCurrent.add(new AllCurrencyModel("ws", "WST", "Samoan Tala", "WS$"));
        allCurrent.add(new AllCurrencyModel("xa", "XAF", "Central African CFA franc", "FCFA"));
        allCurrent.add(new AllCurrencyModel("xa", "XAG", "Silver Ounce", ""));
        allCurrent.add(new AllCurrencyModel("xa", "XAU", "Gold Ounce", ""));
        allCurrent.add(new AllCurrencyModel("placeholder", "XCD", "East Caribbean Dollar", "$"));
        allCurrent.add(new AllCurrencyModel("placeholder", "XDR", "Special Drawing Rights", ""));
        allCurrent.add(new AllCurrencyModel("xo", "XOF", "West African CFA franc", "CFA"));
        allCurrent.add(new AllCurrencyModel("xp", "XPF", "CFP franc", ""));
        allCurrent.add(new AllCurrencyModel("ye", "YER", "Yemeni Rial", "﷼"));
        allCurrent.add(new AllCurrencyModel("za", "ZAR", "South African Rand", "R"));
        allCurrent.add(new AllCurrencyModel("zm", "ZMK", "Zambian Kwacha", "ZK"));
        allCurrent.add(new AllCurrencyModel("zm", "ZMW", "Zambian Kwacha", ""));
        allCurrent.add(new AllCurrencyModel("zw", "ZWL", "Zimbabwean dollar", ""));

        // The caller owns the returned list; onCreate keeps it in allCurrency and hands it to the
        // adapter.
        return allCurrent;

    }
    /**
     * Inflates the search menu and connects its SearchView to the list filter; the view only
     * exists after this runs, not in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all_currency, menu);
        MenuItem menuItem = menu.findItem(R.id.app_bar_search);
        // The cast needs the action view declared for app_bar_search to be an
        // android.widget.SearchView; any other class would throw ClassCastException here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setQueryHint("Search Here");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // hides the keyboard.
                searchView.clearFocus();
                // Returning false tells SearchView the submit was not fully handled, so its
                // default submit behavior still runs after the focus is cleared.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the filter so every currency shows again; any other text
                // narrows the rows with each keystroke.
                if (TextUtils.isEmpty(newText)) {
                    listView.clearTextFilter();
                } else {
                    listView.setFilterText(newText);
                }
                // Returning false lets SearchView do its default action for text changes as well
                // as the filtering done here.
                return false;
            }

        });
        // Returning true makes the menu, and with it the search box, appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers every item to the base class; the up arrow is handled in onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }
    /** The format of the times that addMinutes and addHours return. */
    static final SimpleDateFormat common_date_format = new SimpleDateFormat("dd MMM yyyy - hh:mm a");

    /**
     * Parses the date with the legacy Date(String) parser, adds the minutes through a lenient
     * Calendar, and formats the result with common_date_format. An unparsable string is caught,
     * and the current time is returned formatted instead.
     */
    public static String addMinutes(String date, int minutes) {
        try {
            Date startDate = new Date(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Calendar is lenient by default, so a minute past 59 carries into the hour; for
            // example, 10:50 plus 20 sets minute 70, which becomes 11:10. A negative count borrows
            // from the hour in the same way.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + minutes);
            return common_date_format.format(calendar.getTime());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // The fallback is the time of the call, not the input, so a caller cannot tell a bad
            // input from a real result by looking at the string.
            return common_date_format.format(new Date());
        }
    }
    /**
     * Does the same as addMinutes but shifts by hours; only the parse is inside the try, so only a
     * parse failure falls back to the current time.
     */
    public static String addHours(String date, int hours) {
        Date startDate;
        try {
            startDate = new Date(date);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return common_date_format.format(new Date());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // HOUR is the 12-hour field, but lenient overflow carries into AM/PM and the day; for
        // example, 11 AM plus 3 sets HOUR 14, which becomes 2 PM.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + hours);
        // The pattern uses hh with an a marker, so the output is in 12-hour form, such as 02:30
        // PM.
        return common_date_format.format(calendar.getTime());
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back: onBackPressed finishes the activity without setting a
        // result.
        onBackPressed();
        return super.onSupportNavigateUp();

    }

    @Override
    public void onBackPressed() {
        // The base call already finishes this activity, so the finish that follows adds nothing
        // more; no setResult is made on this path.
        super.onBackPressed();
        finish();
    }
}
