/*
 * Static helpers shared by the Robolectric tests. startRates and stopRates manage one HTTP server
 * held in a static field, so each test stops it in teardown before the next start binds the same
 * port. launch opens the converter as a home-screen tap would, and idle and await drive the paused
 * main looper while network work runs on real threads. converted recomputes expected amounts from
 * RatesServer.RATES_FILE, and assertConverted compares them with every row.
 */
package currency.converter.xe.currency.exchange.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import currency.converter.xe.currency.exchange.R;
import currency.converter.xe.currency.exchange.allcurrency.CurrencyModel;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ratesserver.RatesServer;

/** Test helpers: the rates stand-in, the app started as the launcher starts it, the screen read. */
class AppRun {
    static HttpServer server;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the rates stand-in at the port of the app's rates_url setting. */
    static void startRates() throws IOException {
        // The port is read from rates_url, so the app's own requests reach this server.
        server = RatesServer.start(Uri.parse(app().getString(R.string.rates_url)).getPort());
    }

    static void stopRates() {
        if (server != null) {
            server.stop(0);
            // Clearing the field makes a second call do nothing.
            server = null;
        }
    }

    /** Starts the manifest's launcher activity as a launcher does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static ActivityController<AllCurrencyActivity> launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The raw casts type the controller as AllCurrencyActivity. If the launcher were another
        // class, a caller's get() would fail with ClassCastException.
        Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start and resume before returning.
        return (ActivityController) Robolectric.buildActivity(cls, intent).setup();
    }

    static void idle() {
        // Advances the paused main looper by 50 ms of fake time, which runs posted work such as
        // Volley's delivered replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each a 10 ms real sleep plus an idle, which is about 5 s of real time.
        // The sleeps let background threads progress between checks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until the progress dialog is closed by the rates reply or its error. */
    static void awaitReply() throws InterruptedException {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A null dialog means none has appeared yet, so waiting continues.
            return dialog != null && !dialog.isShowing();
        });
    }

    static double rate(String code) throws Exception {
        return new JSONObject(Files.readString(RatesServer.RATES_FILE)).getJSONObject("rates").getDouble(code);
    }

    /** The amount the converter must show for a row: amount × row rate / top rate, to 4 places half-even. */
    static BigDecimal converted(String amount, String top, String row) throws Exception {
        // BigDecimal.valueOf goes through Double.toString, so a rate such as 89.9 stays exactly
        // 89.9. For example, amount 12.5 with row rate 2 and top rate 4 gives 6.2500.
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(rate(row)))
                .divide(BigDecimal.valueOf(rate(top)), 4, RoundingMode.HALF_EVEN);
    }

    static List<String> codes(List<CurrencyModel> list) {
        List<String> codes = new ArrayList<>();
        for (CurrencyModel model : list) {
            codes.add(model.code);
        }
        return codes;
    }

    /** Asserts that every row holds amount of the top currency converted. */
    static void assertConverted(AllCurrencyActivity activity, String amount, String top) throws Exception {
        for (CurrencyModel row : activity.allArrayList) {
            // BigDecimal.equals compares scale, so a row holding 6.25 instead of 6.2500 fails. The
            // row's code labels the failure.
            assertEquals(row.code, converted(amount, top, row.code), row.amount);
        }
    }

    /** The text of a view in a shown row of the converter's list. */
    static String rowText(AllCurrencyActivity activity, int position, int id) {
        // Idling lets pending layout run. A position outside the laid-out rows has no holder, so
        // the lookup below gets null.
        idle();
        RecyclerView.ViewHolder holder = activity.listView1.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Whether a shown view under root has this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // isShown also requires every ancestor to be visible, so text inside a hidden layout
            // does not count.
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
