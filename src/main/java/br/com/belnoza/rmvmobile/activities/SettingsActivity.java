/*
 * Read-only settings screen. onCreate binds three text fields and writes into each a formatted
 * string built from what EnvironmentUtil reports for the stored configuration. Nothing here
 * changes that configuration, and the up arrow only finishes the screen.
 */
package br.com.belnoza.rmvmobile.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.util.EnvironmentUtil;
import br.com.belnoza.rmvmobile.util.UserExpirationControllable;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Shows the stored environment and whether debug and crash reports are enabled.
 */
public class SettingsActivity extends BaseActivity implements UserExpirationControllable {

    @Bind(R.id.settings_environment) public TextView textViewEnvironment;
    @Bind(R.id.settings_debug) public TextView textViewDebug;
    @Bind(R.id.settings_crashlytics) public TextView textViewCrashlytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Each string resource takes one argument, which is filled from EnvironmentUtil. With DEV
        // stored and nothing else set, the dashboard test expects development, no and yes in the
        // three lines.
        textViewEnvironment.setText(getString(R.string.settings_environment, EnvironmentUtil.getEnvironmentName(this)));
        textViewDebug.setText(getString(R.string.settings_debug, EnvironmentUtil.environmentDebugEnabled(this)));
        textViewCrashlytics.setText(getString(R.string.settings_crashlytics, EnvironmentUtil.getEnvironmentCrashlyticsEnabled(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
