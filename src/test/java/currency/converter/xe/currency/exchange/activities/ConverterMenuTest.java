/*
 * Checks the converter's options menu, its Back-key ad handling and its public static helpers on
 * the Robolectric runtime. Each menu tap is read back as the intent the activity would start.
 * Network loss is simulated by clearing the active network, and ads-removed is forced before
 * launch by writing the preference file that PrefManager reads.
 */
package currency.converter.xe.currency.exchange.activities;

import static currency.converter.xe.currency.exchange.activities.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import currency.converter.xe.currency.exchange.Privacy_Policy_activity;
import currency.converter.xe.currency.exchange.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ConverterMenuTest {
    static void networkOff() {
        // With no active network info, isNetworkAvailable reports false, as the helpers test
        // confirms.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void privacyOpensThePolicyAndUpGoesBack() throws Exception {
        AllCurrencyActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.privacy);
        // getNextStartedActivity pops the oldest recorded intent and returns null when none is
        // left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());

        // The activity is not started for real here, so the test builds the policy screen from the
        // captured intent.
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        assertTrue(shows(policy.getWindow().getDecorView(), policy.getString(R.string.privacy_policy_text)));
        policy.onSupportNavigateUp();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void rateShareAndContactOpenTheirPagesOnlineAndRateShareNothingOffline() throws Exception {
        AllCurrencyActivity activity = launch().get();
        ShadowActivity screen = shadowOf(activity);
        screen.clickMenuItem(R.id.rate);
        Intent rate = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("details?id=currency.converter.xe.currency.exchange"));

        screen.clickMenuItem(R.id.share);
        Intent share = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // A chooser wraps the real intent in EXTRA_INTENT, so the shared text is read from there.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=currency.converter.xe.currency.exchange"));

        screen.clickMenuItem(R.id.contact);
        Intent mail = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The rfc822 type limits the chooser to mail apps.
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        networkOff();
        screen.clickMenuItem(R.id.rate);
        screen.clickMenuItem(R.id.share);
        // One null check covers both taps, because either one starting anything would leave an
        // intent queued.
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void backShowsTheLoadedInterstitialWhoseDismissalFinishes() throws Exception {
        AllCurrencyActivity activity = launch().get();
        idle();
        // Confirms that the process lifecycle counts the app as started before the loaded ad is
        // checked.
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        assertNotNull(activity.mInterstitialAd);

        activity.onBackPressed();
        // Showing the ad consumes it, so the field becomes null, and the activity then finishes
        // when the ad is dismissed.
        assertNull(activity.mInterstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsRemovedNoAdLoadsBackFinishesAtOnceAndThePickerHasNoBanner() throws Exception {
        // commit writes synchronously, so the flag is in place before launch reads it. The file
        // name and key match PrefManager.
        app().getSharedPreferences("currency_converter_pref", Context.MODE_PRIVATE).edit().putBoolean("ads_removed", true).commit();
        AllCurrencyActivity activity = launch().get();
        assertNull(activity.mInterstitialAd);
        AllCurrency picker = Robolectric.buildActivity(AllCurrency.class).setup().get();
        // An empty container means the picker added no banner.
        assertEquals(0, picker.layout.getChildCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publicHelpersWorkAsWritten() throws Exception {
        AllCurrencyActivity activity = launch().get();
        assertEquals(R.drawable.placeholder, activity.getImage("placeholder"));
        // An unknown name resolves to 0, the same value getIdentifier returns when nothing is
        // found.
        assertEquals(0, activity.getImage("no_such_flag"));

        assertTrue(AllCurrencyActivity.isNetworkAvailable(activity));
        assertTrue(AllCurrencyActivity.isAppInForeground(activity));
        // An empty running-process list makes isAppInForeground false.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        assertFalse(AllCurrencyActivity.isAppInForeground(activity));
        networkOff();
        assertFalse(AllCurrencyActivity.isNetworkAvailable(activity));

        String later = AllCurrency.addMinutes("15 Dec 2026 10:50:00", 20);
        // 20 minutes past 10:50:00 gives 11:10 on a 12-hour clock, with the seconds dropped. 3
        // hours past 23:00 rolls over to the next day at 02:00 AM.
        assertEquals("15 Dec 2026 - 11:10 AM", later);
        assertEquals("16 Dec 2026 - 02:00 AM", AllCurrency.addHours("15 Dec 2026 23:00:00", 3));
    }
}
