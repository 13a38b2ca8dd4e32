/*
 * Settings screen that picks the API environment and switches debug logging and crash reporting on
 * or off. setupView reads the current values from EnvironmentUtil and shows them. config maps the
 * checked radio button back to an environment constant, saves all three values with
 * SystemParameter, drops the shared API client and returns RESULT_OK. The two helpers translate
 * between constants and radio ids in opposite directions and must list the same five pairs.
 */
package br.com.belnoza.rmvmobile.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.api.APIClient;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.util.Constants;
import br.com.belnoza.rmvmobile.util.EnvironmentUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ChangeEnvironmentActivity extends Activity {

    /**
     * Public because the generated ViewBinder assigns these fields directly.
     */
    @Bind(R.id.enable_debug) public CheckBox checkEnableDebug;
    @Bind(R.id.enable_crashlytics) public CheckBox checkEnableCrashlytics;
    @Bind(R.id.environment_radio_group) public RadioGroup radioGroupEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_environment);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView so the views exist, and come before setupView, which reads
        // the fields.
        ButterKnife.bind(this);

        setupView();
    }

    private void setupView() {
        // An environment string matching none of the five constants leaves
        // getIdSelectedRadioButton returning 0.
        String selectedEnvironment = EnvironmentUtil.getEnvironmentConfigurationConst();
        Boolean debugIsEnable = EnvironmentUtil.debugIsEnable();
        Boolean crashlyticsIsEnable = EnvironmentUtil.crashlyticsIsEnable();

        radioGroupEnvironment.check(getIdSelectedRadioButton(selectedEnvironment));
        checkEnableDebug.setChecked(debugIsEnable);
        checkEnableCrashlytics.setChecked(crashlyticsIsEnable);
    }

    // ACTIONS

    @OnClick(R.id.config)
    public void config() {
        // Null when no button is checked, since the -1 id that getCheckedRadioButtonId then
        // returns matches no case.
        String selectedEnvironment = getSelectedRadioButton();
        Boolean enableLog = checkEnableDebug.isChecked();
        Boolean enableCrashlytics = checkEnableCrashlytics.isChecked();

        SystemParameter.push(Constants.PreferencesKeys.ENVIRONMENT_CONFIGURATION, selectedEnvironment);
        SystemParameter.push(Constants.PreferencesKeys.ENVIRONMENT_DEBUG_ENABLE, enableLog);
        SystemParameter.push(Constants.PreferencesKeys.ENVIRONMENT_CRASHLYTICS_ENABLE, enableCrashlytics);

        // Força a recriação do cliente da API com o novo ambiente
        APIClient.sharedClient = null;

        // RESULT_OK tells ConfigurationLoginActivity to show its saved message and close as well.
        setResult(RESULT_OK);
        finish();
    }


    // UTILS

    private int getIdSelectedRadioButton(String selectedEnvironment) {
        // Stays 0 when the string matches no environment constant.
        int idSelectedRadioButton = 0;

        switch (selectedEnvironment) {
            case Constants.Environment.PROD: {
                idSelectedRadioButton = R.id.radio_prod;
                break;
            }
            case Constants.Environment.INT: {
                idSelectedRadioButton = R.id.radio_int;
                break;
            }
            case Constants.Environment.SIT: {
                idSelectedRadioButton = R.id.radio_sit;
                break;
            }
            case Constants.Environment.UAT: {
                idSelectedRadioButton = R.id.radio_uat;
                break;
            }
            case Constants.Environment.DEV: {
                idSelectedRadioButton = R.id.radio_dev;
                break;
            }
        }

        return idSelectedRadioButton;
    }

    private String getSelectedRadioButton() {
        String selectedEnvironment = null;
        int idSelected = radioGroupEnvironment.getCheckedRadioButtonId();

        switch (idSelected) {
            case R.id.radio_prod: {
                selectedEnvironment = Constants.Environment.PROD;
                break;
            }
            case R.id.radio_int: {
                selectedEnvironment = Constants.Environment.INT;
                break;
            }
            case R.id.radio_sit: {
                selectedEnvironment = Constants.Environment.SIT;
                break;
            }
            case R.id.radio_uat: {
                selectedEnvironment = Constants.Environment.UAT;
                break;
            }
            case R.id.radio_dev: {
                selectedEnvironment = Constants.Environment.DEV;
                break;
            }
        }

        return selectedEnvironment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        // The up arrow closes the screen without setting a result, so the caller receives
        // RESULT_CANCELED and stays open.
        if (item.getItemId() == android.R.id.home) {
            consumed = true;
            finish();
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

}
