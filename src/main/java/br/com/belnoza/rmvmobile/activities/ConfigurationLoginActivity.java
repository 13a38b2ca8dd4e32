/*
 * Gate in front of the environment settings. next() parses the typed text as a number and compares
 * it with a fixed code, opening ChangeEnvironmentActivity for a result on a match and showing an
 * alert otherwise. When that screen returns RESULT_OK, this one shows a saved message and closes
 * too, so the user lands back past both.
 */
package br.com.belnoza.rmvmobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.util.Constants;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ConfigurationLoginActivity extends BaseActivity {
    /**
     * Compared as a Long, so "070270" or a value with surrounding spaces matches just as the plain
     * digits do.
     */
    private static Long DEFAULT_PASSWORD = 70270l;

    @Bind(R.id.password) public EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_login);
        ButterKnife.bind(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.next)
    public void next() {
        // Blank or whitespace-only input gets the mandatory-password message instead of the
        // invalid one.
        if (password.getText() != null && !password.getText().toString().trim().isEmpty()) {
            Long typedPassword = null;
            try {
                typedPassword = Long.valueOf(password.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Text that is no number is a wrong password.
            }
            // equals with a null argument is false, so text like "abc" or a number beyond Long's
            // range lands in the invalid branch.
            if (!DEFAULT_PASSWORD.equals(typedPassword)) {
                showAlert(getString(R.string.alert), getString(R.string.password_invalid));
            } else {
                Intent i = new Intent(this, ChangeEnvironmentActivity.class);
                startActivityForResult(i, Constants.RequestCodes.CONFIG_ENVIRONMENT);
            }
        } else {
            showAlert(getString(R.string.alert), getString(R.string.password_is_mandatory));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as leaving the settings with the up arrow, keeps this screen
        // open.
        if (requestCode == Constants.RequestCodes.CONFIG_ENVIRONMENT && resultCode == RESULT_OK) {
            Toast.makeText(this, getString(R.string.configuration_environment_save_successfull), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        if (item.getItemId() == android.R.id.home) {
            consumed = true;
            finish();
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }
}
