/*
 * Drives the converter end to end: launch state, the rates fetch, typing, stars and restoring from
 * saved state. Most tests start the rates server and wait for the progress dialog to close before
 * checking, while tests that skip startRates see the fetch fail. Saved state lives in the Currency
 * preference file as Gson JSON, which the saved helper decodes. Expected amounts come from
 * AppRun.converted, which ties each row to the served rates.
 */
package currency.converter.xe.currency.exchange.activities;

import static currency.converter.xe.currency.exchange.activities.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import currency.converter.xe.currency.exchange.R;
import currency.converter.xe.currency.exchange.allcurrency.CurrencyModel;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConverterScreenTest {
    @After
    public void tearDown() {
        // Stopping the server after each test frees its port for the next startRates.
        stopRates();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("Currency", Context.MODE_PRIVATE);
    }

    static CurrencyModel saved(String code) {
        // Decodes the saved converter list and returns the row with this code, or null when no
        // saved row has it.
        for (CurrencyModel model : new Gson().fromJson(prefs().getString("ALL_ARRAY_3", null), CurrencyModel[].class)) {
            if (model.code.equals(code)) {
                return model;
            }
        }
        return null;
    }

    @Test
    public void launchShowsUsdOnTopAndEveryCurrencySortedByName() throws Exception {
        startRates();
        AllCurrencyActivity activity = launch().get();

        assertEquals("United State Dollar", activity.name.getText().toString());
        assertEquals("USD", activity.code.getText().toString());
        // The starting amount reads 1.0, not 1.
        assertEquals("1.0", activity.amount_input.getText().toString());
        // The top flag may be drawn after setup returns, so the test waits for it.
        await(() -> activity.flag.getDrawable() != null);
        assertEquals(168, activity.allArrayList.size());
        for (int i = 1; i < activity.allArrayList.size(); i++) {
            // Each pair of neighbours is compared by name ignoring case, so the whole list is
            // ascending. The same loop checks that each row's flag resolves to a drawable.
            assertTrue(activity.allArrayList.get(i - 1).name.compareToIgnoreCase(activity.allArrayList.get(i).name) <= 0);
            assertNotEquals(activity.allArrayList.get(i).code, 0, activity.getImage(activity.allArrayList.get(i).flag));
        }
        // These are the default favourites, in this order, before any star is tapped.
        assertEquals(List.of("GBP", "EUR", "INR", "USD"), codes(activity.favoriteList));
        assertEquals("Afghan Afghani", rowText(activity, 0, R.id.name));
        assertEquals("AFN", rowText(activity, 0, R.id.code));
        assertEquals("؋", rowText(activity, 0, R.id.symbol));
        idle();
        ImageView rowFlag = activity.listView1.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flag);
        // Row 0's flag is checked here because the loop above starts at 1.
        assertEquals(R.drawable.af, shadowOf(rowFlag.getDrawable()).getCreatedFromResId());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("CurrencyAllCurrencyScreenOpen"));
        // All three lists are saved at launch, before any rates reply arrives.
        assertTrue(prefs().getString("ALL_ARRAY_3", "").contains("\"AFN\""));
        assertTrue(prefs().getString("DATA_3", "").contains("\"USD\""));
        assertTrue(prefs().getString("DATA_BOTTOM_3", "").contains("\"INR\""));
    }

    @Test
    public void ratesReplyIsCachedAndConvertsEveryRow() throws Exception {
        startRates();
        AllCurrencyActivity activity = launch().get();
        awaitReply();

        assertTrue(prefs().getBoolean("FETCHED", false));
        // RESULT caches the raw reply text, which a later offline launch converts from.
        assertTrue(prefs().getString("RESULT", "").contains("\"INR\":89.9"));
        assertTrue(prefs().getString("LAST_UPDATE", "").startsWith("Update: "));
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertConverted(activity, "1", "USD");
        // The row shows the four-place amount as plain text.
        assertEquals(converted("1", "USD", "AFN").toPlainString(), rowText(activity, 0, R.id.amount));
    }

    @Test
    public void typingAnAmountReconvertsEveryRow() throws Exception {
        startRates();
        AllCurrencyActivity activity = launch().get();
        awaitReply();

        activity.amount_input.setText("12.5");
        assertConverted(activity, "12.5", "USD");
        assertEquals(converted("12.5", "USD", "AFN").toPlainString(), rowText(activity, 0, R.id.amount));
        // Empty input converts as zero.
        activity.amount_input.setText("");
        assertConverted(activity, "0", "USD");
        // Setting 3 first makes the change to 0 observable.
        activity.amount_input.setText("3");
        activity.amount_input.setText("0");
        assertConverted(activity, "0", "USD");
        activity.amount_input.setText("3");
        // A lone dot is not a number, so a toast appears and the previous amount 3 stays.
        activity.amount_input.setText(".");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // compareTo ignores scale, so 3 equals a stored 3.0000.
        assertEquals(0, new BigDecimal(3).compareTo(activity.arrayTop.get(0).amount));
        assertConverted(activity, "3", "USD");
    }

    @Test
    public void offlineWithoutCachedRatesShowsErrorUntilRetryFetches() throws Exception {
        // No server is running, so the fetch fails, and with no cached rates the error layout
        // replaces the list.
        AllCurrencyActivity activity = launch().get();
        awaitReply();
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        startRates();
        // The retry control is the error layout's second child.
        View retry = activity.errorLayout.getChildAt(1);
        retry.performClick();
        awaitReply();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertConverted(activity, "1", "USD");
    }

    @Test
    public void tappingARowTogglesItsStarAndSavesIt() throws Exception {
        startRates();
        AllCurrencyActivity activity = launch().get();
        awaitReply();
        idle();
        // The test keeps this row and its star view, so the tap must rebind the same holder in
        // place.
        View row = activity.listView1.findViewHolderForAdapterPosition(0).itemView;
        ImageView star = row.findViewById(R.id.star);
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The tap reaches Listener.clicked, which stars the row, adds it to the favourites and
        // saves the list.
        row.performClick();
        idle();
        assertTrue(activity.allArrayList.get(0).focused);
        assertTrue(codes(activity.favoriteList).contains("AFN"));
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(saved("AFN").focused);

        // A second tap undoes all three. Only data is checked here, so no idle is needed.
        row.performClick();
        assertFalse(codes(activity.favoriteList).contains("AFN"));
        assertFalse(saved("AFN").focused);
    }

    @Test
    public void secondLaunchOfflineRestoresListsFavouritesAndCachedRates() throws Exception {
        startRates();
        AllCurrencyActivity first = launch().get();
        awaitReply();
        first.amount_input.setText("10");
        // Calling clicked directly has the same effect as tapping the row.
        first.clicked(first.allArrayList.get(0));
        // With the server stopped, the second launch is offline and must rely on saved state.
        stopRates();

        AllCurrencyActivity second = launch().get();
        awaitReply();
        // The saved amount comes back as 10.0, and the newly starred row leads the favourites.
        assertEquals("10.0", second.amount_input.getText().toString());
        assertTrue(second.allArrayList.get(0).focused);
        assertEquals(List.of("AFN", "GBP", "EUR", "INR", "USD"), codes(second.favoriteList));
        assertConverted(second, "10", "USD");
        assertEquals(View.VISIBLE, second.mainLayout.getVisibility());

        second.amount_input.setText("2");
        assertConverted(second, "2", "USD");
    }

    @Test
    public void replyRulesRoundingFailedReplyAndMissingRate() throws Exception {
        AllCurrencyActivity activity = launch().get();
        awaitReply();
        JSONObject rates = new JSONObject();
        for (CurrencyModel model : activity.allArrayList) {
            rates.put(model.code, 1);
        }
        rates.put("USD", 1.1).put("INR", 90);
        // Replies are fed straight to the callback without the network, and each row is converted
        // as amount × row rate / top rate.
        activity.mResultCallback.notifySuccess(new JSONObject().put("success", true).put("rates", rates));
        activity.amount_input.setText("10");
        // 10 USD is 9.0909… base units: INR 818.1818…, USD itself 10, the rest 9.0909…
        assertEquals(new BigDecimal("818.1818"), activity.allArrayList.get(codes(activity.allArrayList).indexOf("INR")).amount);
        assertEquals(new BigDecimal("10.0000"), activity.allArrayList.get(codes(activity.allArrayList).indexOf("USD")).amount);
        String cached = prefs().getString("RESULT", null);

        // A reply with success false changes neither the cache nor any amount.
        activity.mResultCallback.notifySuccess(new JSONObject("{\"success\":false,\"rates\":{\"USD\":2}}"));
        assertEquals(cached, prefs().getString("RESULT", null));
        assertEquals(new BigDecimal("818.1818"), activity.allArrayList.get(codes(activity.allArrayList).indexOf("INR")).amount);

        for (CurrencyModel model : activity.allArrayList) {
            rates.put(model.code, 2);
        }
        rates.remove("INR");
        activity.mResultCallback.notifySuccess(new JSONObject().put("success", true).put("rates", rates));
        int inr = codes(activity.allArrayList).indexOf("INR");
        // With USD and this neighbour both at 2, 10 × 2 / 2 gives 10.0000, while INR, missing from
        // this reply, keeps 818.1818.
        assertEquals(new BigDecimal("10.0000"), activity.allArrayList.get(inr - 1).amount);
        assertEquals(new BigDecimal("818.1818"), activity.allArrayList.get(inr).amount);
        // The saved JPY row still holds 10 × 1 / 1.1 = 9.0909 from the earlier reply, not the
        // 10.0000 these rates would give.
        assertEquals(new BigDecimal("9.0909"), saved("JPY").amount);
        // The replies leave the progress dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
