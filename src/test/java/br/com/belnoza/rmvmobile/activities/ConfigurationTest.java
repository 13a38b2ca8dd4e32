/*
 * Tests the configuration path. The login screen's configuration button opens a password gate, and
 * the right password opens the environment screen. Saving there stores the choice, clears the
 * shared API client and finishes with RESULT_OK, after which the gate shows a toast and closes. A
 * last test checks the settings screen opened from the dashboard menu.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.api.APIClient;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.util.EnvironmentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The configuration reached from the login screen, and the settings screen of the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private Application context;

    @Before
    public void setUp() {
        context = TestSupport.prepareDevice();
    }

    /**
     * Types a password, clicks next and returns the message of the latest alert dialog.
     */
    private String next(ConfigurationLoginActivity activity, String password) {
        activity.password.setText(password);
        TestSupport.click(activity.findViewById(R.id.next));
        // Returns null when no dialog has been shown. The message is read through the shadow,
        // because AlertDialog has no public getter for it.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void passwordGateRefusesWrongAndEmptyNumbers() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.click(login.configurationButton);
        assertEquals(ConfigurationLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ConfigurationLoginActivity activity = Robolectric.setupActivity(ConfigurationLoginActivity.class);
        // Wrong digits, a single space and a look-alike with a letter O all keep the gate closed.
        // The space gets the mandatory message, so blank input counts as empty.
        assertEquals(context.getString(R.string.password_invalid), next(activity, "12345"));
        assertEquals(context.getString(R.string.password_is_mandatory), next(activity, " "));
        assertEquals(context.getString(R.string.password_invalid), next(activity, "7027O"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordOpensEnvironmentWhichSavesAndResetsTheClient() {
        // These stored values must appear already selected when the environment screen opens.
        SystemParameter.push("environment_configuration", "SIT");
        SystemParameter.push("environment_debug_enable", true);
        ConfigurationLoginActivity gate = Robolectric.setupActivity(ConfigurationLoginActivity.class);
        // Surrounding spaces are ignored, so the padded password opens the environment screen.
        next(gate, " 70270 ");
        Intent intent = shadowOf(gate).getNextStartedActivity();
        assertEquals(ChangeEnvironmentActivity.class.getName(), intent.getComponent().getClassName());

        ChangeEnvironmentActivity activity = Robolectric.buildActivity(ChangeEnvironmentActivity.class, intent).setup().get();
        assertEquals(R.id.radio_sit, activity.radioGroupEnvironment.getCheckedRadioButtonId());
        assertTrue(activity.checkEnableDebug.isChecked());
        // Crash reports show as on, although only the environment and debug were stored.
        assertTrue(activity.checkEnableCrashlytics.isChecked());

        // Creates the shared client first, so the null check below shows that saving dropped it.
        APIClient.getClient(activity);
        activity.radioGroupEnvironment.check(R.id.radio_uat);
        activity.checkEnableCrashlytics.setChecked(false);
        TestSupport.click(activity.findViewById(R.id.config));

        // Saving closes the screen with RESULT_OK, which is handed to the gate further down.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(APIClient.sharedClient);
        assertEquals("UAT", SystemParameter.pull("environment_configuration", ""));
        assertFalse(EnvironmentUtil.crashlyticsIsEnable());
        // The base URL follows the stored UAT choice at once, without a restart.
        assertEquals("https://sa-uat2.company.example", EnvironmentUtil.getHostBaseUrl());

        // Robolectric does not pass results between these activities on its own, so the result is
        // handed to the gate here. The gate then shows the success toast and finishes.
        shadowOf(gate).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(context.getString(R.string.configuration_environment_save_successfull), ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void settingsFromDashboardMenuShowEnvironmentDebugAndCrashReports() {
        TestSupport.loggedInUser("vendedor", "1234");
        // Only the environment is stored here, so debug and crash reports show the values used
        // when nothing is stored for them.
        SystemParameter.push("environment_configuration", "DEV");
        RmvActivity dashboard = Robolectric.setupActivity(RmvActivity.class);
        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The expected texts are built from the same format strings: development for DEV, no for
        // debug and yes for crash reports.
        assertEquals(context.getString(R.string.settings_environment, context.getString(R.string.development)), text(settings, R.id.settings_environment));
        assertEquals(context.getString(R.string.settings_debug, context.getString(R.string.no)), text(settings, R.id.settings_debug));
        assertEquals(context.getString(R.string.settings_crashlytics, context.getString(R.string.yes)), text(settings, R.id.settings_crashlytics));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
