/*
 * Robolectric tests of LoginActivity logging in through the server that APIClient reaches. They
 * cover a successful login and what it stores, a retry with the second SIM slot's device ID, a
 * refusal by the server, an unreachable server, and APIHelper.login called directly. One
 * LoginActivity is built in setUp and reused. enter fills its fields and clicks, and because the
 * result arrives after the click returns, the tests poll with TestSupport.waitFor until the next
 * screen, a dialog or the final text appears.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.api.APIClient;
import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.api.responses.LoginResponse;
import br.com.belnoza.rmvmobile.models.CallCenter;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.models.WorkExpedient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Online login against the stand-in SGV server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOnlineTest {

    private Context context;
    private LoginActivity activity;

    @Before
    public void setUp() {
        context = TestSupport.prepareDevice();
        // Built once per test, so every assertion reads this same instance.
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void enter(String login, String password) {
        activity.login.setText(login);
        activity.password.setText(password);
        TestSupport.click(activity.enterButton);
    }

    private Intent waitForNextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        // A lambda can't assign a local variable, so a one-element array carries the intent out.
        // getNextStartedActivity removes the intent it returns, so it is kept from the poll that
        // finds it.
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void successStoresUserCallCentersExpedientsAndSyncAccountThenOpensDashboard() throws Exception {
        // Spaces around both values test trimming; the login and password are stored without them.
        enter(" vendedor", "1234 ");

        assertEquals(RmvActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        User user = User.getCurrent();
        assertEquals("Vendedor Teste", user.name);
        // Stored as sent, so the offline login finds it with the same input.
        assertEquals("vendedor", user.login);
        assertEquals("1234", user.password);
        assertNotNull(user.token);
        // Two call centers with phones, seven work expedients for the user and a positive
        // last_login_time must all be saved during login.
        assertEquals(2, CallCenter.getAllWithPhone().size());
        assertEquals(7, WorkExpedient.getAll(user.id).size());
        assertTrue(SystemParameter.pull("last_login_time", 0L) > 0);

        Account[] accounts = AccountManager.get(context).getAccountsByType(LoginActivity.ACCOUNT_TYPE);
        // Exactly one account of ACCOUNT_TYPE must exist, marked syncable (1) for both
        // authorities.
        assertEquals(1, accounts.length);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], LoginActivity.AUTHORITY));
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], LoginActivity.AUTHORITY_RMV));
    }

    @Test
    public void refusalOnFirstSlotRetriesWithSecondSlot() throws Exception {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Slots 0 and 1 get different device IDs; login is expected to succeed and APIHelper to
        // remember slot 1 as the one used.
        shadowOf(telephony).setDeviceId(0, "111111111111111");
        shadowOf(telephony).setDeviceId(1, "358240051111110");

        enter("vendedor2", "4321");

        assertEquals(RmvActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals(1, APIHelper.getImeiSlot());
    }

    @Test
    public void refusalShowsServerErrorAfterBothSlots() throws Exception {
        // Password 9999 is expected to be refused on both slots, so no screen starts and the
        // remembered slot stays 0.
        enter("vendedor", "9999");

        final TextView loadingText = activity.findViewById(R.id.loading_text);
        // Waits for the state at the end of the request, with the progress bar hidden and the text
        // shown, before reading the server's error text.
        TestSupport.waitFor(() -> activity.progressBar.getVisibility() == View.INVISIBLE && loadingText.getVisibility() == View.VISIBLE);
        assertEquals("Usuário ou senha inválidos", loadingText.getText().toString());
        assertEquals(0, APIHelper.getImeiSlot());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsNetworkAlert() throws Exception {
        // Replacing the shared client makes requests fail to connect; the activity must show an
        // alert with the network error message.
        APIClient.sharedClient = TestSupport.unreachableClient();
        enter("vendedor", "1234");

        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.network_error_message), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void silentLoginSendsStoredPasswordAsTripleDes() {
        TestSupport.loggedInUser("vendedor", "1234");
        // Called directly with no screen, using the stored user's credentials; status "00" marks
        // success.
        LoginResponse response = APIHelper.login(context);
        assertEquals("00", response.status);
        assertEquals("Vendedor Teste", response.data.user.name);

        TestSupport.loggedInUser("vendedor", "0000");
        // With the stored password changed to 0000, the server's error text comes back in
        // data.error.
        response = APIHelper.login(context);
        assertEquals("Usuário ou senha inválidos", response.data.error);
    }
}
