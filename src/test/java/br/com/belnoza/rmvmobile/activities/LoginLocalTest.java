/*
 * Robolectric tests of LoginActivity when no server is reached: remembering the login name,
 * offline login against a stored user, refusals for empty fields and for automatic time turned
 * off, and the runtime-permission flow that leads to PermissionsRationaleActivity. Every test
 * starts from TestSupport.prepareDevice. The offline cases first store a user with
 * TestSupport.loggedInUser and then call User.logout, so stored credentials exist but no session
 * does. The enter helper builds a new activity for each attempt, so the next started intent, the
 * loading text and the permission request it returns belong only to that attempt.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * What the login screen does without a server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLocalTest {

    /**
     * Application returned by prepareDevice; used to reach system services and string resources,
     * and its shadow grants or denies permissions.
     */
    private Application context;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the device state prepareDevice sets up
        // rather than whatever an earlier test left.
        context = TestSupport.prepareDevice();
    }

    /**
     * Creates, starts and resumes a fresh LoginActivity, types both fields and clicks enter, then
     * returns that activity so the caller can inspect what the attempt produced.
     */
    private LoginActivity enter(String login, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.login.setText(login);
        activity.password.setText(password);
        TestSupport.click(activity.enterButton);
        return activity;
    }

    private void goOffline() {
        // A null active network makes the shadowed connectivity manager report no connection,
        // which the tests use to send login down its offline branch.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void rememberLoginFillsTheUserNameOnlyWhileChecked() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // With the box checked, clicking enter is expected to save the typed name, even though no
        // password was given.
        activity.checkBoxRememberLogin.setChecked(true);
        activity.login.setText("vendedor");
        TestSupport.click(activity.enterButton);
        // A newly created activity reads the remembered name during setup, so this checks that the
        // name was saved, not what the old widget holds.
        assertEquals("vendedor", Robolectric.setupActivity(LoginActivity.class).login.getText().toString());

        activity = Robolectric.setupActivity(LoginActivity.class);
        // Unchecking and clicking enter again must clear the remembered name, so the next
        // activity's field comes back empty.
        activity.checkBoxRememberLogin.setChecked(false);
        TestSupport.click(activity.enterButton);
        assertEquals("", Robolectric.setupActivity(LoginActivity.class).login.getText().toString());
    }

    @Test
    public void offlineLoginWithTheStoredPasswordOpensDashboard() {
        // loggedInUser stores the user with password 1234, and logout ends the session while
        // keeping those stored credentials for the offline comparison.
        TestSupport.loggedInUser("vendedor", "1234");
        User.logout();
        goOffline();

        LoginActivity activity = enter("vendedor", "1234");
        // Success means the dashboard RmvActivity is the next started screen and User.getCurrent
        // is set again for the typed login.
        assertEquals(RmvActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("vendedor", User.getCurrent().login);
    }

    @Test
    public void offlineLoginRefusalsTellWrongPasswordFromNoLoginEver() {
        goOffline();
        // With no user ever stored there is nothing to compare against offline, so the network
        // error message is expected in the loading text.
        LoginActivity activity = enter("vendedor", "1234");
        assertEquals(context.getString(R.string.network_error_message), activity.loadingText.getText().toString());

        TestSupport.loggedInUser("vendedor", "1234");
        User.logout();
        // Once a user exists, a wrong password gives the login-error title and message joined by
        // one space, and no screen is started.
        activity = enter("vendedor", "0000");
        assertEquals(context.getString(R.string.login_error_title) + " " + context.getString(R.string.login_error_message), activity.loadingText.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndAutomaticTimeOffAreRefused() {
        // An empty password alone is refused with the fields-empty toast.
        enter("vendedor", "");
        assertEquals(context.getString(R.string.fields_is_empty), ShadowToast.getTextOfLatestToast());

        // AUTO_TIME 0 turns off network-provided time; valid fields are still refused with the
        // automatic-time toast.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        LoginActivity activity = enter("vendedor", "1234");
        assertEquals(context.getString(R.string.date_time_automatic_from_network_is_mandatory), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreAskedAndDenialOpensRationale() {
        // Deny everything, then grant index 1, so the expected request lists indices 0, 2 and 3 in
        // array order; this needs neededPermissions to have at least four entries.
        shadowOf(context).denyPermissions(RuntimePermissionsManager.neededPermissions);
        shadowOf(context).grantPermissions(RuntimePermissionsManager.neededPermissions[1]);
        String[] missing = {RuntimePermissionsManager.neededPermissions[0], RuntimePermissionsManager.neededPermissions[2], RuntimePermissionsManager.neededPermissions[3]};

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The connection test button goes through the same permission check and must ask for the
        // three missing permissions.
        TestSupport.click(activity.connectionTestButton);
        assertArrayEquals(missing, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The system's permission request, not the connection test screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Enter asks for the same three permissions with request code 50, the code the result
        // callbacks below are called with.
        activity = enter("vendedor", "1234");
        assertEquals(50, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(missing, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // All three denied must open PermissionsRationaleActivity.
        activity.onRequestPermissionsResult(50, missing, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent rationale = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsRationaleActivity.class.getName(), rationale.getComponent().getClassName());

        // The shadow grants are applied first so the device state matches the granted results
        // passed in; the activity then shows the permissions-granted toast.
        shadowOf(context).grantPermissions(RuntimePermissionsManager.neededPermissions);
        activity.onRequestPermissionsResult(50, missing, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(context.getString(R.string.permissions_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleAsksAgainAndOpensAppSettings() {
        shadowOf(context).denyPermissions(RuntimePermissionsManager.neededPermissions);
        // With every permission denied, the rationale screen's request button must ask for the
        // whole neededPermissions array.
        PermissionsRationaleActivity activity = Robolectric.setupActivity(PermissionsRationaleActivity.class);

        TestSupport.click(activity.findViewById(R.id.request_permissions));
        assertArrayEquals(RuntimePermissionsManager.neededPermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        TestSupport.click(activity.findViewById(R.id.open_settings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens the app details page, with data built as "package:" followed
        // by this app's package name.
        assertEquals("package:" + context.getPackageName(), settings.getData().toString());

        shadowOf(context).grantPermissions(RuntimePermissionsManager.neededPermissions);
        // new int[4] holds four zeros, and 0 equals PERMISSION_GRANTED, so this reports all four
        // as granted; the screen is then expected to finish.
        activity.onRequestPermissionsResult(50, RuntimePermissionsManager.neededPermissions, new int[4]);
        assertTrue(activity.isFinishing());
    }
}
