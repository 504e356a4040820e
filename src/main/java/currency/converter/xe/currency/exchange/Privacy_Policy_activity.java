/*
 * Activity that inflates the privacy policy layout, installs its toolbar as the action bar and
 * makes the Up arrow behave like the Back key.
 */
package currency.converter.xe.currency.exchange;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the privacy policy as plain text. Up goes back.
 */
public class Privacy_Policy_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // before, so this call must stay after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back finishes this screen, and returning true marks Up as handled.
        onBackPressed();
        return true;
    }
}
