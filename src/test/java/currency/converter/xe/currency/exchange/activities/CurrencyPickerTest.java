/*
 * Exercises the currency picker as the converter opens it for a result. @Before starts the rates
 * server and waits for the first reply, so every test can assert conversions. openPicker captures
 * the started intent and builds the picker from it. pick taps a row and passes the picker's result
 * code and intent back to the converter explicitly.
 */
package currency.converter.xe.currency.exchange.activities;

import static currency.converter.xe.currency.exchange.activities.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import currency.converter.xe.currency.exchange.R;
import currency.converter.xe.currency.exchange.allcurrency.AllCurrencyModel;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CurrencyPickerTest {
    AllCurrencyActivity converter;
    Intent pickerIntent;
    AllCurrency picker;

    @Before
    public void launchConverter() throws Exception {
        startRates();
        converter = launch().get();
        awaitReply();
    }

    void openPicker() {
        converter.change_top_currency.performClick();
        ShadowActivity.IntentForResult started = shadowOf(converter).getNextStartedActivityForResult();
        // Request code 101 identifies the picker's result to the converter.
        assertEquals(101, started.requestCode);
        pickerIntent = started.intent;
        picker = Robolectric.buildActivity(AllCurrency.class, pickerIntent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        stopRates();
    }

    /**
     * Setting the query without submitting only changes the text, which drives the adapter's
     * filter. Filtering finishes on another thread, so the wait polls until the row count matches.
     */
    void search(String text, int rows) throws InterruptedException {
        ((SearchView) picker.toolbar.getMenu().findItem(R.id.app_bar_search).getActionView()).setQuery(text, false);
        await(() -> picker.listView.getCount() == rows);
    }

    /** Taps a shown row and hands the picker's result to the converter. */
    void pick(int position) {
        // A null view is passed, so the item-click handling must work from the position alone.
        picker.listView.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        shadowOf(converter).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void pickerListsEveryCurrencyAndHoldsTheBanner() {
        openPicker();
        assertEquals(AllCurrency.class.getName(), pickerIntent.getComponent().getClassName());
        // The picker lists all 168 rows with AED first, so unlike the converter it is not ordered
        // by name.
        assertEquals(168, picker.listView.getCount());
        View row = picker.listView.getChildAt(0);
        assertEquals("UAE Dirham", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("AED", ((TextView) row.findViewById(R.id.code)).getText().toString());
        assertEquals(R.drawable.ae, shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        // The banner is the first child of the picker's ad container.
        assertTrue(picker.layout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void searchNarrowsByNameOrCodeInAnyCaseAndClearingBringsAllBack() throws Exception {
        openPicker();
        // Mixed case still matches, giving 23 rows, each matched by its name.
        search("dOLLar", 23);
        for (int i = 0; i < picker.listView.getCount(); i++) {
            AllCurrencyModel model = (AllCurrencyModel) picker.listView.getItemAtPosition(i);
            assertTrue(model.name.toLowerCase(Locale.ROOT).contains("dollar"));
        }
        // inr matches Indian Rupee by code only.
        search("inr", 1);
        assertEquals("Indian Rupee", ((AllCurrencyModel) picker.listView.getItemAtPosition(0)).name);
        // Empty text matches every row again.
        search("", 168);
    }

    @Test
    public void pickingAFilteredRowPutsItOnTopAndReconverts() throws Exception {
        converter.amount_input.setText("20");
        openPicker();
        search("euro", 1);
        pick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Euro", converter.name.getText().toString());
        assertEquals("EUR", converter.code.getText().toString());
        assertEquals("€", converter.arrayTop.get(0).symbol);
        assertEquals("eu", converter.arrayTop.get(0).flag);
        // The typed amount 20 carries over unchanged when the top currency changes.
        assertEquals("20", converter.amount_input.getText().toString());
        assertConverted(converter, "20", "EUR");

        openPicker();
        search("EUR", 1);
        pick(0);
        // Picking the current top currency again only shows this message. The top stays EUR, and
        // conversions still use it.
        assertTrue(shows(converter.getWindow().getDecorView(), "Selected currency is already there"));
        assertEquals("EUR", converter.code.getText().toString());
        converter.amount_input.setText("5");
        assertConverted(converter, "5", "EUR");
    }

    @Test
    public void upLeavesThePickerWithNothingChanged() throws Exception {
        openPicker();
        picker.onSupportNavigateUp();
        assertTrue(picker.isFinishing());
        shadowOf(converter).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Up leaves RESULT_CANCELED, and the converter's top currency and conversions stay as they
        // were.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals("USD", converter.code.getText().toString());
        converter.amount_input.setText("7");
        assertConverted(converter, "7", "USD");
    }
}
