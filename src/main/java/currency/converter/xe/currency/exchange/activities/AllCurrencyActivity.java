/*
 * Converts one typed amount from a chosen source currency into every currency in a long catalog,
 * using rates fetched through VolleyService and cached in the "Currency" SharedPreferences file.
 * onCreate sets up the toolbar and may load an interstitial ad, then initialSetup restores the
 * source, bottom and full lists from saved JSON (or builds defaults), sorts the catalog, binds it
 * to a RecyclerView, saves everything and starts a rate request. A successful response is cached
 * under RESULT, prices every row through updateValueAsPerNewRates and installs the TextWatcher
 * that reprices the list on each edit of the amount field. Choosing a new source currency goes
 * through a picker started with request code 101, and the watcher is detached while the picker is
 * open. The back button shows a loaded interstitial first, and closing that ad finishes the
 * activity.
 */
package currency.converter.xe.currency.exchange.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import currency.converter.xe.currency.exchange.PrefManager;
import currency.converter.xe.currency.exchange.Privacy_Policy_activity;
import currency.converter.xe.currency.exchange.R;
import currency.converter.xe.currency.exchange.TheCardShop_Const;
import currency.converter.xe.currency.exchange.allcurrency.CurrencyModel;
import currency.converter.xe.currency.exchange.allcurrency.Listener;
import currency.converter.xe.currency.exchange.allcurrency.RVHomeAdapter1;
import currency.converter.xe.currency.exchange.volley.IResult;
import currency.converter.xe.currency.exchange.volley.VolleyService;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that holds the conversion state; it implements Listener so that rows in RVHomeAdapter1
 * can report taps back through clicked.
 */
public class AllCurrencyActivity extends AppCompatActivity implements Listener {
    Toolbar toolbar;
    TextView code;
    TextView name;
    RecyclerView listView1;
    EditText amount_input;
    LinearLayout change_top_currency;
    /**
     * The full catalog shown by adapter1, saved under ALL_ARRAY_3 with each row's last computed
     * amount and its focused flag, and kept sorted by name without regard to case.
     */
    ArrayList<CurrencyModel> allArrayList = new ArrayList<>();
    /**
     * Saved and restored under DATA_BOTTOM_3 together with the other two lists on every update()
     * call.
     */
    ArrayList<CurrencyModel> arrayBottom = new ArrayList<>();
    /**
     * Only element 0 is ever read or written: it holds the source currency and the amount typed in
     * amount_input.
     */
    ArrayList<CurrencyModel> arrayTop = new ArrayList<>();
    /**
     * Rows whose focused flag is set, sorted by name. updateFavorite fills it with the same
     * objects that allArrayList holds, so an amount set through either list shows in both.
     */
    ArrayList<CurrencyModel> favoriteList = new ArrayList<>();
    ImageView flag;
    LinearLayout mainLayout;
    RelativeLayout errorLayout;
    SharedPreferences preferences;
    VolleyService mVolleyService;
    IResult mResultCallback;
    PrefManager prefManager;
    RVHomeAdapter1 adapter1;
    Context context;
    /**
     * Null until a load succeeds, and set back to null once the ad has been shown or has failed to
     * load; onBackPressed branches on this.
     */
    InterstitialAd mInterstitialAd;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Requests one interstitial using the ad unit id from the constants class. The result arrives
     * later through the callback, so the field stays null until then and a back press before that
     * simply finishes.
     */
    void LoadAD() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, TheCardShop_Const.INTERSTITIAL_AD_PUB_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The content callback is attached before the ad is stored for later use,
                        // so dismissal is always tied to finishing this screen.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                // The back press that showed the ad did not finish the activity,
                                // so closing the ad is what ends the screen.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // When the ad cannot show, only a log line is written and the
                                // activity stays open.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Once the ad is shown it cannot be shown again, so the field is
                                // cleared and any later back press takes the finish() branch.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad, so back presses exit without one.
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the soft keyboard opens instead of resizing the layout, so the
        // amount field stays visible without reflowing the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_all_currency);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a screen-open analytics event whose bundle carries the fixed id 4.
        Bundle b = new Bundle();
        b.putInt("CurrencyAllCurrencyScreenOpenId", 4);
        mFirebaseAnalytics.logEvent("CurrencyAllCurrencyScreenOpen", b);

        context = this;
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here; the home button is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        prefManager = new PrefManager(this);
        // The ad is requested only when prefManager.getvalue() is false and the AdMob switch in
        // the constants class is on; otherwise mInterstitialAd stays null for the life of the
        // screen.
        if (!prefManager.getvalue() && TheCardShop_Const.isActive_adMob) {
            LoadAD();
        }
        initialSetup();
    }


    private void initialSetup() {
        mainLayout = findViewById(R.id.mainLayout);
        errorLayout = findViewById(R.id.errorLayout);
        amount_input = findViewById(R.id.amount_input);
        flag = findViewById(R.id.flag);
        name = findViewById(R.id.name);
        code = findViewById(R.id.code);
        change_top_currency = findViewById(R.id.change_top_currency);
        change_top_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher is detached before the picker opens and re-attached in
                // onActivityResult for request 101. Changes made while the picker is open
                // therefore do not start a repricing.
                amount_input.removeTextChangedListener(textWatcher);
                Intent intent = new Intent(AllCurrencyActivity.this, AllCurrency.class);
                startActivityForResult(intent, 101);
            }
        });
        // All cached state of this screen lives in the private "Currency" preferences file: the
        // lists, the last response and the fetch flag.
        preferences = getSharedPreferences("Currency", Context.MODE_PRIVATE);
        // FETCHED becomes true only after a response with success set to true, so before the first
        // good fetch the converter layout stays hidden.
        isFetched = preferences.getBoolean("FETCHED", false);
        if (isFetched) {
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // The last good response is restored so that later repricing can use cached rates before
        // the network answers. A corrupt string is only logged, and updatedJSON stays null.
        String json = preferences.getString("RESULT", null);
        if (json != null) {
            try {
                updatedJSON = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Gson needs this TypeToken to rebuild a List<CurrencyModel>, because the element type is
        // erased at runtime.
        Type type = new TypeToken<List<CurrencyModel>>() {
        }.getType();
        json = preferences.getString("DATA_3", null);
        String topJson = json;
        if (json != null) {
            // The saved source list is restored as it was, so its element 0 carries the last typed
            // amount.
            arrayTop = gson.fromJson(json, type);
        } else {
            addDefaultCurrency();
        }
        json = preferences.getString("DATA_BOTTOM_3", null);
        // the bottom list is restored whenever the top list was saved
        if (topJson != null) {
            arrayBottom = gson.fromJson(json, type);
        } else {
            addDefaultBottomCurrency();
        }
        // A saved catalog keeps its amounts and focused flags. Otherwise getAllCurrency builds one
        // with every amount at 1.
        json = preferences.getString("ALL_ARRAY_3", null);
        if (json != null) {
            allArrayList = gson.fromJson(json, type);
        } else {
            allArrayList = getAllCurrency();
        }
        // The catalog is sorted on every start, so a freshly built list and a restored one end up
        // in the same order.
        Collections.sort(allArrayList, new Comparator<CurrencyModel>() {
            @Override
            public int compare(CurrencyModel o1, CurrencyModel o2) {
                return o1.name.compareToIgnoreCase(o2.name);
            }
        });
        // Favorites are rebuilt only after sorting, so they point at the very objects the adapter
        // shows.
        updateFavorite();
        // The source flag, name, code and amount are put on screen from element 0 of arrayTop;
        // setup fails here if that list is empty.
        Glide.with(this).load(getImage(arrayTop.get(0).flag)).into(flag);
        name.setText(String.valueOf(arrayTop.get(0).name));
        code.setText(String.valueOf(arrayTop.get(0).code));
        // The amount passes through double before display, so a saved BigDecimal of 1 shows as
        // "1.0". No watcher is attached yet, so setting this text does not start a repricing.
        amount_input.setText(String.valueOf(Double.parseDouble(arrayTop.get(0).amount.toPlainString())));
        listView1 = findViewById(R.id.listView1);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        listView1.addItemDecoration(itemDecor);
        listView1.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to allArrayList itself, so repricing in place becomes
        // visible after notifyDataSetChanged.
        adapter1 = new RVHomeAdapter1(allArrayList, this);
        listView1.setAdapter(adapter1);
        // Saves the lists at once, so a freshly built default catalog is stored even if the fetch
        // below fails.
        update();
        loadNewRates();
    }

    public int getImage(String imageName) {

        // Resolves a drawable by name in this app's package; getIdentifier returns 0 when no
        // drawable has that name.
        return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }

    /**
     * Rebuilds favoriteList from the focused flags in allArrayList and then sorts it by name,
     * ignoring case.
     */
    public void updateFavorite() {
        favoriteList.clear();
        for (int i = 0; i < allArrayList.size(); i++) {
            if (allArrayList.get(i).focused) {
                favoriteList.add(allArrayList.get(i));
            }
        }
        Collections.sort(favoriteList, new Comparator<CurrencyModel>() {
            @Override
            public int compare(CurrencyModel o1, CurrencyModel o2) {
                return o1.name.compareToIgnoreCase(o2.name);
            }
        });
    }

    /**
     * Sends the rate request again with the mResultCallback built in loadNewRates, so it relies on
     * loadNewRates having run first. A new dialog replaces the field so that the callback
     * dismisses this one. The current watcher is removed because the success path adds a new one.
     */
    public void retry(View v) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        amount_input.removeTextChangedListener(textWatcher);
        mVolleyService = new VolleyService(mResultCallback, this);
        mVolleyService.getDataVolley();
    }

    /**
     * Builds the default catalog: each row starts at amount 1, and EUR, GBP, INR and USD begin
     * focused. The first argument is a drawable name passed later to getImage, so several codes
     * share a flag and some use "placeholder". The second argument is the key looked up in the
     * response's "rates" object.
     */
    ArrayList<CurrencyModel> getAllCurrency() {
        ArrayList<CurrencyModel> allCurrencies = new ArrayList<>();
        allCurrencies.add(new CurrencyModel("ae", "AED", "UAE Dirham", "د.إ", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("af", "AFN", "Afghan Afghani", "؋", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("al", "ALL", "Albanian Lek", "Lek", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("am", "AMD", "Armenian Dram", "դր.", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("an", "ANG", "Netherlands Antillean Guilder", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ao", "AOA", "Angolan Kwanza", "Kz", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ar", "ARS", "Argentina Peso", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("au", "AUD", "Australian Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("aw", "AWG", "AWG", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("az", "AZN", "Azerbaijani Manat", "₼", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ba", "BAM", "Bosnia-Herzegovina Convertible Mark", "KM", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bb", "BBD", "Barbadian Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bd", "BDT", "Bangladeshi Taka", "৳", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bg", "BGN", "Bulgarian Lev", "лв", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bh", "BHD", "Behraini Dinar", ".د.ب", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bi", "BIF", "Burundian Franc", "FBu", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bm", "BMD", "Bermudian Dollar", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bn", "BND", "Brunei Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bo", "BOB", "Bolivian Boliviano", "$b", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("br", "BRL", "Brazilian Real", "R$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bs", "BSD", "Bahamian Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("btc", "BTC", "Bitcoin", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bt", "BTN", "Bhutanese Ngultrum", "Nu.", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bw", "BWP", "Botswana Pula", "P", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("by", "BYN", "Belarusian Ruble", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("by", "BYR", "Belarusian Ruble", "Br", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("bz", "BZD", "Belize Dollar", "BZ$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ca", "CAD", "Canadian Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cd", "CDF", "Congolese Franc", "FC", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ch", "CHF", "Swiss Franc", "CHF", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cl", "CLF", "Unidad de Fomento", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cl", "CLP", "Chilean Peso", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cn", "CNY", "Chinese Yuan", "¥", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("co", "COP", "Colombian Peso", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cr", "CRC", "Costa Rican Colon", "₡", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cu", "CUC", "Cuban Convertible Peso", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cu", "CUP", "Cuban Peso", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cv", "CVE", "Cape Verdean Escudo", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("cz", "CZK", "Czech Koruna", "Kč", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("dj", "DJF", "Djiboutian Franc", "Fdj", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("dk", "DKK", "Danish Krone", "kr.", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("do1", "DOP", "Dominican Peso", "RD$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("dz", "DZD", "Algerian Dinar", "دج", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("eg", "EGP", "Egyptian Pound", "£", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("er", "ERN", "Eritrean Nakfa", "ናቕፋ", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("et", "ETB", "Ethiopian Birr", "ብር", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("eu", "EUR", "Euro", "€", new BigDecimal(1), true));
        allCurrencies.add(new CurrencyModel("fj", "FJD", "Fijian Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("fk", "FKP", "Falkland Islands Pound", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gb", "GBP", "British Pound", "£", new BigDecimal(1), true));
        allCurrencies.add(new CurrencyModel("ge", "GEL", "Georgian Lari", "ლ", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("placeholder", "GGP", "GGP", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gh", "GHS", "Ghanaian Cedi", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gi", "GIP", "Gibraltar Pound", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gm", "GMD", "Gambian Dalasi", "D", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gn", "GNF", "Guinean Franc", "FG", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gt", "GTQ", "Guatemalan Quetzal", "Q", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("gy", "GYD", "Guyanaese Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("hk", "HKD", "Hong Kong Dollar", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("hn", "HNL", "Honduran Lempira", "L", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("hr", "HRK", "Croatian Kuna", "kn", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ht", "HTG", "Haitian Gourde", "G", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("hu", "HUF", "Hungarian Forint", "Ft", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("id", "IDR", "Indonesian Rupiah", "Rp", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("il", "ILS", "Israeli New Shekel", "₪", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("placeholder", "IMP", "Pound", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("in", "INR", "Indian Rupee", "₹", new BigDecimal(1), true));
        allCurrencies.add(new CurrencyModel("iq", "IQD", "Iraqi Dinar", "ع.د", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ir", "IRR", "Iranian Rial", "﷼", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("is", "ISK", "Kronur", "kr", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("placeholder", "JEP", "Jersey Pound", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("jm", "JMD", "Jamaican Dollar", "J$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("jo", "JOD", "Jordanian Dinar", "د.ا", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("jp", "JPY", "Japanese Yen", "¥", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ke", "KES", "Kenyan shilling", "KSh,", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("kg", "KGS", "Kyrgyzstani som", "лв", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("kh", "KHR", "Cambodian Riel", "៛", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("km", "KMF", "Comorian Franc", "CF", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("kp", "KPW", "North Korean won", "₩", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("kr", "KRW", "South Korean won", "₩", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("kw", "KWD", "Kuwaiti dinar", "د.ك", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ky", "KYD", "Caymanian Dollar", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("kz", "KZT", "Kazakhstani Tenge", "лв", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("la", "LAK", "Lao Kip", "₭", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("lb", "LBP", "Lebanese pound", "£", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("lk", "LKR", "Sri Lanka", "₨", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("lr", "LRD", "Liberian Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ls", "LSL", "Lesotho Loti", "L", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("lt", "LTL", "Lithuanian Litas", "Lt", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("lv", "LVL", "Latvian lats", "Ls", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ly", "LYD", "Libyan Dinar", "ل.د", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ma", "MAD", "Moroccan Dirham", "DH", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("md", "MDL", "Moldovan Leu", "L", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mg", "MGA", "Malagasy Ariary", "Ar", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mk", "MKD", "Macedonian Denar", "ден", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mm", "MMK", "Burmese kyat", "K", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mn", "MNT", "Mongolian Tughrik", "₮", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mo", "MOP", "Macanese pataca", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mr", "MRO", "Mauritanian Ouguiya", "UM", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mu", "MUR", "Mauritian Rupee", "₨", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mv", "MVR", "Maldivian Rufiyaa", "Rf", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mw", "MWK", "Malawian Kwacha", "MK", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mx", "MXN", "Mexican peso", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("my", "MYR", "Malaysian Ringgit", "RM", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("mz", "MZN", "Mozambican Metical", "MT", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("na", "NAD", "Namibian dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ng", "NGN", "Nigerian naira", "₦", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ni", "NIO", "Nicaraguan Cordoba", "C$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("no", "NOK", "Norwegian Krone", "kr", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("np", "NPR", "Nepalese rupee", "₨", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("nz", "NZD", "New Zealand Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("om", "OMR", "Omani Rial", "﷼", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("pa", "PAB", "Panamanian Balboa", "B/.", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("pe", "PEN", "Nuevos Soles", "S/.", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("pg", "PGK", "Papua New Guinean Kina", "K", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ph", "PHP", "Philippine Piso", "₱", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("pk", "PKR", "Pakistani Rupee", "₨", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("pl", "PLN", "Polish złoty", "zł", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("py", "PYG", "Paraguayan guaraní", "Gs", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("qa", "QAR", "Qatari riyal", "﷼", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ro", "RON", "Romanian Leu", "lei", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("rs", "RSD", "Serbian Dinar", "Дин.", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ru", "RUB", "Russian Ruble", "₽", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("rw", "RWF", "Rwandan Franc", "FRw", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sa", "SAR", "Saudi riyal", "﷼", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sb", "SBD", "Solomon Islands Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sc", "SCR", "Seychellois Rupee", "₨", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sd", "SDG", "Sudanese pound", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("se", "SEK", "Swedish krona", "kr", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sg", "SGD", "Singapore Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sh", "SHP", "Saint Helena pound", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sl", "SLL", "Sierra Leonean Leone", "Le", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("so", "SOS", "Somali Shilling", "S", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sr", "SRD", "Surinamese Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("st", "STD", "Sao Tomean Dobra", "Db", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sv", "SVC", "Salvadoran Colón", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sy", "SYP", "Syrian pound", "£", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("sz", "SZL", "Swazi lilangeni", "E", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("th", "THB", "Thai Baht", "฿", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tj", "TJS", "Tajikistani Somoni", "ЅM", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tm", "TMT", "Turkmenistan manat", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tn", "TND", "Tunisian Dinar", "د.ت", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("to", "TOP", "TOP", "T$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tr", "TRY", "Turkish Lira", "₺", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tt", "TTD", "Trinidad & Tobago Dollar", "TT$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tw", "TWD", "Taiwan dollar", "NT$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("tz", "TZS", "Tanzanian shilling", "TSh", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ua", "UAH", "Ukrainian hryvnia", "₴", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ug", "UGX", "Ugandan Shilling", "USh", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("us", "USD", "US Dollar", "$", new BigDecimal(1), true));
        allCurrencies.add(new CurrencyModel("uy", "UYU", "Uruguayan Peso", "$U", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("uz", "UZS", "Uzbekistani Som", "лв", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ve", "VEF", "Venezuelan bolívar", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("vn", "VND", "Vietnamese Dong", "₫", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("vu", "VUV", "Vanuatu Vatu", "VT", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ws", "WST", "Samoan Tala", "WS$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("xa", "XAF", "Central African CFA franc", "FCFA", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("xa", "XAG", "Silver Ounce", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("xa", "XAU", "Gold Ounce", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("placeholder", "XCD", "East Caribbean Dollar", "$", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("placeholder", "XDR", "Special Drawing Rights", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("xo", "XOF", "West African CFA franc", "CFA", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("xp", "XPF", "CFP franc", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("ye", "YER", "Yemeni Rial", "﷼", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("za", "ZAR", "South African Rand", "R", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("zm", "ZMK", "Zambian Kwacha", "ZK", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("zm", "ZMW", "Zambian Kwacha", "", new BigDecimal(1), false));
        allCurrencies.add(new CurrencyModel("zw", "ZWL", "Zimbabwean dollar", "", new BigDecimal(1), false));
        return allCurrencies;
    }


    /**
     * Copy of the FETCHED preference read once in initialSetup.
     */
    boolean isFetched = false;
    /**
     * Last response whose "success" was true. Repricing reads its "rates" object, keyed by
     * currency code.
     */
    JSONObject updatedJSON = null;
    private ProgressDialog progressDialog;

    /**
     * Builds the callback that handles the rate response, shows a progress dialog that outside
     * touches cannot dismiss, and sends the request. The callback is kept in mResultCallback so
     * that retry can reuse it.
     */
    private void loadNewRates() {
        mResultCallback = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                try {
                    if (response != null) {
                        // getBoolean throws if "success" is missing. The catch below swallows
                        // that, the dialog is still dismissed and nothing else changes; a false
                        // value also changes nothing.
                        boolean success = response.getBoolean("success");
                        if (success) {
                            updatedJSON = response;
                            // The raw response and the FETCHED flag are committed before
                            // repricing, so the cache survives even if repricing later throws.
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("RESULT", response.toString());
                            edit.putBoolean("FETCHED", true);
                            edit.commit();
                            mainLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            updateValueAsPerNewRates();
                            // The watcher is installed only once rates exist, so typing before the
                            // first response reprices nothing.
                            setUpWatcher();
                            Date date = Calendar.getInstance().getTime();
                            System.out.println("Current time => " + date);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy - hh:mm a");
                            // The same editor is reused after its first commit, and a second
                            // commit stores the time label. The pattern gives day, short month
                            // name, year, then 12-hour time with an AM/PM marker.
                            edit.putString("LAST_UPDATE", "Update: " + dateFormat.format(date));
                            edit.commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed outside the try so that the dialog closes even when the response could
                // not be handled.
                progressDialog.dismiss();
            }

            @Override
            public void notifyError(VolleyError error) {
                try {
                    // On a network error, a screen that has fetched before falls back to the
                    // cached response and keeps working. The list keeps its saved amounts until
                    // the next edit reprices it.
                    if (preferences.getBoolean("FETCHED", false)) {
                        mainLayout.setVisibility(View.VISIBLE);
                        String json = preferences.getString("RESULT", null);
                        if (json != null) {
                            updatedJSON = new JSONObject(json);
                            setUpWatcher();
                        }
                    } else {
                        // With no earlier good fetch there is nothing to convert with, so only the
                        // error layout is shown.
                        mainLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        };
        // The dialog is created after the callback is assigned, and the callback dismisses it on
        // both success and error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mVolleyService = new VolleyService(mResultCallback, this);
        mVolleyService.getDataVolley();
    }


    /**
     * Reprices every row from updatedJSON and arrayTop's element 0, refreshes the list and then
     * always saves through update(). If there is no cached response, or the source code has no
     * rate, nothing is repriced but the lists are still saved.
     */
    private void updateValueAsPerNewRates() {
        try {
            if (updatedJSON != null) {
                // The rates object is read as a string and parsed again into its own JSONObject
                // before lookups.
                JSONObject rates = new JSONObject(updatedJSON.getString("rates"));
                // The rates are all quoted against one common base, so the typed amount is first
                // turned into base units by dividing by the top currency's rate, kept to 34
                // significant digits. For example, 10 USD at a USD rate of 1.1 gives 9.0909….
                BigDecimal baseAmount = arrayTop.get(0).amount.divide(BigDecimal.valueOf(rates.getDouble(arrayTop.get(0).code)), MathContext.DECIMAL128);
                for (int i = 0; i < allArrayList.size(); i++) {
                    // Every amount is base units times that currency's rate, rounded half-even to
                    // 4 places. With the base of 9.0909… and an INR rate of 90, INR becomes
                    // 818.1818, and the top currency's own row becomes 10.0000. If a code has no
                    // entry in "rates", getDouble throws, and the loop stops with the earlier rows
                    // already updated.
                    allArrayList.get(i).amount = baseAmount.multiply(BigDecimal.valueOf(rates.getDouble(allArrayList.get(i).code))).setScale(4, RoundingMode.HALF_EVEN);
                }
                // Redraws the list after the full catalog has been repriced.
                adapter1.notifyDataSetChanged();
                // Favorites normally share objects with the catalog, so this loop sets the same
                // values again and reaches any favorite that is not in the catalog.
                for (int i = 0; i < favoriteList.size(); i++) {
                    favoriteList.get(i).amount = baseAmount.multiply(BigDecimal.valueOf(rates.getDouble(favoriteList.get(i).code))).setScale(4, RoundingMode.HALF_EVEN);
                }
                Collections.sort(favoriteList, new Comparator<CurrencyModel>() {
                    @Override
                    public int compare(CurrencyModel o1, CurrencyModel o2) {
                        return o1.name.compareToIgnoreCase(o2.name);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        update();
    }

    /**
     * Creates a new watcher and adds it to amount_input. Each call adds one more listener, which
     * is why retry removes the old watcher before a new request.
     */
    private void setUpWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null) {
                        // Repricing runs only when the edited text hashes the same as the field's
                        // current text. update() runs either way.
                        if (amount_input.getText().hashCode() == s.hashCode()) {
                            String amount = s.toString();
                            // Empty input or a value of zero or less sets the amount to zero, so
                            // typing "-5" turns every row into 0.0000. Text that parseDouble
                            // rejects, such as "abc", throws before any change.
                            if (amount == null || amount.equals("") || amount.length() == 0 || (Double.parseDouble(amount) <= 0)) {
                                arrayTop.get(0).amount = BigDecimal.ZERO;
                            } else {
                                // BigDecimal keeps the typed digits exactly. Input that
                                // parseDouble accepts but BigDecimal rejects, such as "10f",
                                // throws NumberFormatException here, so a toast shows and the old
                                // amount stays.
                                arrayTop.get(0).amount = new BigDecimal(amount);
                            }
                            updateValueAsPerNewRates();
                        }
                        update();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(AllCurrencyActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        amount_input.addTextChangedListener(textWatcher);
    }

    /**
     * Null until setUpWatcher first runs; the listener is removed and re-added through this field.
     */
    TextWatcher textWatcher;


    /**
     * Default source currency used when nothing has been saved under DATA_3.
     */
    private void addDefaultCurrency() {
        arrayTop.add(new CurrencyModel("us", "USD", "United State Dollar", "$", new BigDecimal(1), true));
    }

    /**
     * Default bottom entry used when nothing has been saved under DATA_3.
     */
    private void addDefaultBottomCurrency() {
        arrayBottom.add(new CurrencyModel("in", "INR", "Indian Rupee", "₹", new BigDecimal(1), true));
    }

    /**
     * Saves all three lists as Gson JSON. Each key is removed with its own commit, then all three
     * are written and committed together. Every repricing or favorite toggle rewrites the whole
     * catalog this way.
     */
    void update() {
        Gson gson = new Gson();
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove("DATA_3").commit();
        edit.remove("DATA_BOTTOM_3").commit();
        edit.remove("ALL_ARRAY_3").commit();
        edit.putString("DATA_3", gson.toJson(arrayTop));
        edit.putString("DATA_BOTTOM_3", gson.toJson(arrayBottom));
        edit.putString("ALL_ARRAY_3", gson.toJson(allArrayList));
        edit.commit();
    }

    /**
     * Handles the result of the currency picker started with request code 101. On RESULT_OK it
     * reads the flag, name, code and symbol extras from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                boolean exists = false;
                for (int i = 0; i < arrayTop.size(); i++) {
                    // arrayTop holds one element, so this only catches choosing the source
                    // currency already in use.
                    if (arrayTop.get(i).code.equals(intent.getStringExtra("code"))) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    Snackbar.make(mainLayout, "Selected currency is already there", Snackbar.LENGTH_SHORT).show();
                } else {
                    // Element 0 is changed in place and keeps its amount, so a typed 10 now counts
                    // as 10 of the new currency when the list is repriced.
                    arrayTop.get(0).flag = intent.getStringExtra("flag");
                    arrayTop.get(0).name = intent.getStringExtra("name");
                    arrayTop.get(0).code = intent.getStringExtra("code");
                    arrayTop.get(0).symbol = intent.getStringExtra("symbol");
                    name.setText(String.valueOf(arrayTop.get(0).name));
                    code.setText(String.valueOf(arrayTop.get(0).code));
                    Glide.with(this).load(getImage(arrayTop.get(0).flag)).into(flag);
                    updateValueAsPerNewRates();
                }
            }
            // Re-attached for every result of request 101, including a cancel, to match the
            // removal in the click handler.
            amount_input.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void clicked(CurrencyModel model) {
        model.focused = !model.focused;
        update();
        if (!model.focused) {
            int index = -1;
            for (int i = 0; i < favoriteList.size(); i++) {
                if (favoriteList.get(i).code.equals(model.code)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                favoriteList.remove(index);
            }
        } else {
            // The tapped object itself is added, so it stays shared with allArrayList.
            favoriteList.add(model);
        }
        Collections.sort(favoriteList, new Comparator<CurrencyModel>() {
            @Override
            public int compare(CurrencyModel o1, CurrencyModel o2) {
                return o1.name.compareToIgnoreCase(o2.name);
            }
        });
        adapter1.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handles the toolbar items: up/home goes through onBackPressed so the ad logic applies, and
     * the other items open the privacy screen, the store page, a mail chooser or a share sheet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.privacy:
                Intent intent = new Intent(this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.rate:
                // Without a connection the store page is not opened and the item is still reported
                // as handled.
                if (isOnline()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                return true;
            case R.id.contact:
                // Opens a chooser for a mail app with the support address filled in and an empty
                // subject and body. If no app can handle it, the exception is caught and nothing
                // happens.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.share:
                // Like the rate item, sharing is skipped quietly when offline.
                if (isOnline()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT, "Hi! I'm using a  Currency Exchange And Currency Convertor Application. Check it out:" +
                                    "http://play.google.com/store/apps/details?id="
                                    + context.getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * True when the active network is connected or still connecting, and false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Static form of the same connectivity check for any Context. An exception is logged and gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                @SuppressLint("MissingPermission")
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    isAvailable = true;
                }
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
        return isAvailable;
    }


    /**
     * True only when a running process with foreground importance has the same name as this app's
     * package. A null process list counts as not in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;

        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (procInfo.processName.equals(packageName)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * When an ad is loaded and the app process is at least STARTED, the ad is shown and finishing
     * waits for its dismissal callback. A loaded ad while the process is below STARTED makes the
     * press do nothing, and with no ad the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mInterstitialAd.show(this);
            }
        } else
            finish();
    }
}
