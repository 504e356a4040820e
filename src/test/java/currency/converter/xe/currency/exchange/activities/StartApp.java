/*
 * Runs as a JUnit test under Robolectric: the rates server is started before the launch, and after
 * awaitReply the activity's header and every row of allArrayList go into one string, which is
 * printed once. stopRates sits in finally, so the server is released even when launching or
 * waiting throws.
 */
package currency.converter.xe.currency.exchange.activities;

import static currency.converter.xe.currency.exchange.activities.AppRun.*;

import currency.converter.xe.currency.exchange.allcurrency.CurrencyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): starts the rates stand-in, launches the
 * app's launcher activity in Robolectric, waits for the rates and prints the converter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        startRates();
        try {
            AllCurrencyActivity activity = launch().get();
            awaitReply();
            StringBuilder screen = new StringBuilder("\n" + activity.name.getText() + " (" + activity.code.getText()
                    + ")  amount: " + activity.amount_input.getText() + "\n");
            for (CurrencyModel row : activity.allArrayList) {
                // A star marks the focused row. The name is left-aligned in 38 columns, the code
                // in 4 and the symbol right-aligned in 5. toPlainString keeps the amount out of
                // exponent notation.
                screen.append(String.format("%s %-38s %-4s %5s %s%n", row.focused ? "*" : " ", row.name, row.code,
                        row.symbol, row.amount.toPlainString()));
            }
            System.out.println(screen);
        } finally {
            stopRates();
        }
    }
}
