/*
 * Runs the login screen: it restores a remembered username, checks runtime permissions, and
 * authenticates either against the remote API or, when offline and the time checks allow, against
 * a user stored on the device. A successful login, online through success or offline through
 * loginOffline, marks the user as logged in, stamps LAST_LOGIN, starts RmvActivity, requests an
 * expedited sync and finishes this screen. The online path is asynchronous: doLogin starts the
 * request and shows the loading state, and success or failure hides it again. LAST_LOGIN also
 * decides whether the configuration link is shown and which offline error appears.
 */
package br.com.belnoza.rmvmobile.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.api.responses.LoginResponse;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.sync.CallCenterSynchronizer;
import br.com.belnoza.rmvmobile.sync.WorkExpedientSynchronizer;
import br.com.belnoza.rmvmobile.util.Constants;
import br.com.belnoza.rmvmobile.util.Logger;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;
import br.com.belnoza.rmvmobile.util.UserExpirationControl;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity
 * <p>
 * Esta é a tela de login do aplicativo
 */
public class LoginActivity extends BaseActivity implements Callback<LoginResponse> {

    /**
     * Account type used both to create the sync account and to find and remove earlier accounts
     * when the screen is created.
     */
    public static final String ACCOUNT_TYPE = "rmvmobile.belnoza.com.br";
    /**
     * Authority synced right after every successful login, online or offline.
     */
    public static final String AUTHORITY = "br.com.belnoza.rmvmobile.provider";
    /**
     * Second authority, synced at once and then every 30 minutes when a new account is added.
     */
    public static final String AUTHORITY_RMV = "br.com.belnoza.rmvmobile.rmvprovider";

    @Bind(R.id.login)
    EditText login;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.connection_test)
    Button connectionTestButton;
    @Bind(R.id.enter)
    Button enterButton;
    @Bind(R.id.support)
    TextView supportButton;
    @Bind(R.id.loading_text)
    TextView loadingText;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.configuration)
    TextView configurationButton;
    @Bind(R.id.remember_login_value)
    CheckBox checkBoxRememberLogin;

    /**
     * Set by CreateSyncAccount after an online login; it is null only when no current user existed
     * at that moment.
     */
    Account mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The bound fields are filled here, so hideLoading and setupView must run after this call.
        ButterKnife.bind(this);

        getActionBar().hide();

        // Starts in the idle state: buttons visible and enabled, progress bar and status text
        // hidden.
        hideLoading();

        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the remembered username is reloaded each time.
        recoverCredentials();
    }

    private void recoverCredentials() {
        // Both preferences default to off and empty, so a first launch shows an unchecked box and
        // a blank login.
        boolean isChecked = SystemParameter.pull(Constants.PreferencesKeys.REMEMBER_LOGIN_IS_CHECKED, false);
        checkBoxRememberLogin.setChecked(isChecked);
        String loginUsername = SystemParameter.pull(Constants.PreferencesKeys.REMEMBER_LOGIN_USERNAME, "");
        // The stored username is applied only while the box is checked; a name saved earlier stays
        // in preferences but is not shown once the box is unchecked.
        if(isChecked) {
            login.setText(loginUsername);
        }
    }

    /**
     * Called at the start of enter, before the permission and field checks, so the checkbox state
     * is saved even when the login then fails.
     */
    private void saveCredentials() {
        boolean isChecked = checkBoxRememberLogin.isChecked();
        SystemParameter.push(Constants.PreferencesKeys.REMEMBER_LOGIN_IS_CHECKED, isChecked);
        // Unchecking does not erase the previous username; it only stops recoverCredentials from
        // using it.
        if(isChecked) {
            SystemParameter.push(Constants.PreferencesKeys.REMEMBER_LOGIN_USERNAME, login.getText().toString());
        }
    }

    /**
     * Configurar elementos da view
     */
    private void setupView() {

        // Removes every account of this app's type each time the screen is created, without
        // waiting for the removal result; CreateSyncAccount adds it back on the next online login.
        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccounts();

        for (int i = 0; i < accounts.length; i++)
        {
            if (ACCOUNT_TYPE.equals(accounts[i].type))
            {
                accountManager.removeAccount(accounts[i], null, null);
            }
        }

        setupConfigurationButton();
    }

    private void setupConfigurationButton() {
        // A nonzero LAST_LOGIN means some login has succeeded on this device, and the
        // configuration link is then hidden.
        if(hasBeenAccredited()) {
            configurationButton.setVisibility(View.INVISIBLE);
        }
        else  {
            configurationButton.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasBeenAccredited() {
        // Zero is the default meaning no recorded login; both login paths store the current time
        // in milliseconds.
        long lastLogin = SystemParameter.pull(Constants.PreferencesKeys.LAST_LOGIN, 0L);
        return (lastLogin != 0);
    }

    public boolean isOnline() {


        // A network that is still connecting counts as online, so the API path can be chosen
        // before the connection is usable.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Realizar o login do usuário
     */
    @OnClick(R.id.enter)
    public void enter() {
        // Preferences are saved first, so the remember choice is kept even when the permission
        // request interrupts the login.
        saveCredentials();

        if (RuntimePermissionsManager.checkIfAllNeededPermissionsIsGranted(LoginActivity.this)) {
            doLogin();
        } else {
            // The login does not resume after the user answers; onRequestPermissionsResult only
            // reports the outcome, and enter must be pressed again.
            RuntimePermissionsManager.requestPermissionNotAcceptedYet(LoginActivity.this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case Constants.RequestCodes.REQUEST_PERMISSIONS: {

                if (RuntimePermissionsManager.checkIfAllNeededPermissionsIsGranted(LoginActivity.this)) {
                    Toast.makeText(this, R.string.permissions_granted, Toast.LENGTH_LONG).show();
                } else {

                    // With any permission still missing the rationale screen opens; CLEAR_TOP
                    // closes activities above an existing copy of it in the task instead of
                    // stacking another.
                    Intent intent = new Intent(this, PermissionsRationaleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                }

                break;
            }

            default:
                break;
        }
    }

    public void doLogin() {

        // Hides the soft keyboard before any message or loading state is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);

        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String userLogin = login.getText().toString().trim();
        String userPassword = password.getText().toString().trim();
        UserExpirationControl userExpirationControl = UserExpirationControl.getInstance(getContentResolver());

        // Once both fields are filled there are three cases: automatic network time off blocks any
        // login; an expired day or a detected clock cheat allows only the online API and shows a
        // network error offline; otherwise the API is used online and the stored user offline.
        if (!(TextUtils.isEmpty(userLogin)) && !(TextUtils.isEmpty(userPassword))) {
            if (!userExpirationControl.isAutomaticDataHourNetworkEnable()) {
                Toast.makeText(LoginActivity.this, R.string.date_time_automatic_from_network_is_mandatory, Toast.LENGTH_LONG).show();
            } else if (userExpirationControl.isExpiredByTurningDay() || userExpirationControl.isCheatAuthentication()) {
                if(isOnline()) {

                    APIHelper.login(LoginActivity.this, userLogin, userPassword, LoginActivity.this);
                    // The loading state is shown after the request starts; success and failure
                    // both hide it again.
                    setLoading(true);

                } else {
                    // Offline with an expired or tampered time no login is attempted, and only the
                    // status text explains why.
                    loadingText.setText(this.getString(R.string.network_error_message));
                    loadingText.setVisibility(View.VISIBLE);
                }
            } else {
                if(isOnline()) {

                    APIHelper.login(LoginActivity.this, userLogin, userPassword, LoginActivity.this);
                    setLoading(true);

                } else {
                    loginOffline(userLogin, userPassword);
                }
            }
        } else {
            Toast.makeText(LoginActivity.this, R.string.fields_is_empty, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * hideLoading also hides the status text, so the failure branch below must make it visible
     * again.
     */
    private void loginOffline(String login, String password) {
        setLoading(false);

        // Matches the typed credentials against a user stored on the device; null means no match.
        User user = User.findByLoginAndPassword(login, password);

        if(user != null) {
            // This runs before getAccount, which builds the account from User.getCurrent().
            user.login();

            // Current time in milliseconds since the epoch; any nonzero value marks the device as
            // accredited for hasBeenAccredited.
            long lastLogin = Calendar.getInstance().getTimeInMillis();
            Logger.debug("NEW LAST LOGIN: " + lastLogin);
            SystemParameter.push(Constants.PreferencesKeys.LAST_LOGIN, lastLogin);

            UserExpirationControl.getInstance(getContentResolver()).updateIdleTime();

            // finish at the end removes this screen from the back stack, so pressing back in
            // RmvActivity does not return here.
            startActivity(new Intent(this, RmvActivity.class));

            Account account = this.getAccount();

            // The account is only built in memory from the current user's name; the sync request
            // names it without adding it to the AccountManager here.
            if (account != null) {
                // Manual makes the request ignore backoff and the automatic-sync setting;
                // expedited puts it ahead of queued syncs.
                Bundle settingsBundle = new Bundle();
                settingsBundle.putBoolean(
                        ContentResolver.SYNC_EXTRAS_MANUAL, true);
                settingsBundle.putBoolean(
                        ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

                ContentResolver.requestSync(account, AUTHORITY, settingsBundle);
            }

            finish();
        } else {
            // With LAST_LOGIN still zero the failure is shown as the network error; after any
            // earlier login it shows the login error title and message joined by a space.
            long lastLogin = SystemParameter.pull(Constants.PreferencesKeys.LAST_LOGIN, 0L);

            if(lastLogin == 0) {
                loadingText.setText(this.getString(R.string.network_error_message));
            }
            else {
                loadingText.setText(String.format("%s %s", this.getString(R.string.login_error_title), this.getString(R.string.login_error_message)));
            }

            loadingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when there is no current user; otherwise an Account object with the app's type,
     * which this method does not register.
     */
    public Account getAccount() {
        Account account = null;
        User user = User.getCurrent();

        if(user != null) {
            account = new Account(user.name, LoginActivity.ACCOUNT_TYPE);
        }

        return account;
    }

    /**
     * Realizar um teste de conexão
     */
    @OnClick(R.id.connection_test)
    public void testOfConnection() {
        // Same permission gate as enter: the test screen opens only when every needed permission
        // is granted.
        if (RuntimePermissionsManager.checkIfAllNeededPermissionsIsGranted(LoginActivity.this)) {
            Intent intent = new Intent(this, ConnectionTestActivity.class);
            startActivity(intent);
        } else {
            RuntimePermissionsManager.requestPermissionNotAcceptedYet(LoginActivity.this);
        }

    }

    /**
     * Chamar a tela de suporte ao usuário
     */
    @OnClick(R.id.support)
    public void support() {
        Intent intent = new Intent(this, CallCenterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.configuration)
    public void configuration() {
        Intent intent = new Intent(this, ConfigurationLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Static so it can run with any context; it returns a non-null account whenever a current user
     * exists, even when the setup below is skipped.
     */
    public static Account CreateSyncAccount(Context context) {
        Account newAccount = null;

        if(User.getCurrent() != null) {
            User user = User.getCurrent();

            newAccount = new Account(user.name, ACCOUNT_TYPE);

            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

            // addAccountExplicitly returns false when the account already exists or cannot be
            // added, so the syncable flags, the first sync and the periodic sync are set only for
            // a newly added account.
            if (accountManager.addAccountExplicitly(newAccount, user.password, null)) {

                ContentResolver.setIsSyncable(newAccount, AUTHORITY, 1);
                ContentResolver.setSyncAutomatically(newAccount, AUTHORITY, true);

                ContentResolver.setIsSyncable(newAccount, AUTHORITY_RMV, 1);
                ContentResolver.setSyncAutomatically(newAccount, AUTHORITY_RMV, true);
                Bundle settingsBundleRMV = new Bundle();
                settingsBundleRMV.putBoolean(
                        ContentResolver.SYNC_EXTRAS_MANUAL, true);
                settingsBundleRMV.putBoolean(
                        ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

                ContentResolver.requestSync(newAccount, AUTHORITY_RMV, settingsBundleRMV);

                // The period is in seconds: 30 * 60 = 1800, one sync every half hour with empty
                // extras.
                ContentResolver.addPeriodicSync(newAccount, AUTHORITY_RMV, new Bundle(), 30 * 60);

            }
        }

        return newAccount;
    }

    @Override
    public void success(LoginResponse loginResponse, Response response) {
        setLoading(false);

        // Success needs the whole chain of data, user and token plus status "00"; any missing
        // piece falls to the error handling below.
        if (loginResponse != null && loginResponse.data != null && loginResponse.data.user != null && loginResponse.data.user.token != null && "00".equals(loginResponse.status)) {

            // Copies the trimmed credentials onto the returned user before login() is called on
            // it, using the same trimming as doLogin.
            loginResponse.data.user.password = password.getText().toString().trim();
            loginResponse.data.user.login = login.getText().toString().trim();
            loginResponse.data.user.login();

            // Call centers and work expedients from the response are synced after the user is
            // logged in and before the sync account is created.
            CallCenterSynchronizer callCenterSynchronizer = new CallCenterSynchronizer(loginResponse.data.user.callCenters);
            callCenterSynchronizer.sync();

            WorkExpedientSynchronizer workExpedientSynchronizer = new WorkExpedientSynchronizer(loginResponse.data.user.workExpedients);
            workExpedientSynchronizer.sync();

            // For a new account this also starts the RMV-authority sync; the general-authority
            // sync is requested separately below.
            mAccount = CreateSyncAccount(this);

            long lastLogin = Calendar.getInstance().getTimeInMillis();
            Logger.debug("NEW LAST LOGIN: " + lastLogin);

            SystemParameter.push(Constants.PreferencesKeys.LAST_LOGIN, lastLogin);

            startActivity(new Intent(this, RmvActivity.class));

            Account account = this.getAccount();

            if (account != null) {
                Bundle settingsBundle = new Bundle();
                settingsBundle.putBoolean(
                        ContentResolver.SYNC_EXTRAS_MANUAL, true);
                settingsBundle.putBoolean(
                        ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

                ContentResolver.requestSync(account, AUTHORITY, settingsBundle);
            }

            UserExpirationControl.getInstance(getContentResolver()).updateIdleTime();
            finish();

        } else {
            // A server error message triggers one retry with IMEI slot 1; if slot 1 was already in
            // use the slot goes back to 0 and the server's error is shown. Example: a failure with
            // slot 0 sets slot 1 and calls doLogin; a second failure resets slot 0 and displays
            // the message.
            if(loginResponse != null && !"00".equals(loginResponse.status) && loginResponse.data != null && loginResponse.data.error != null) {
                if(APIHelper.getImeiSlot() == 0) {
                    APIHelper.setImeiSlot(1L);
                    // doLogin repeats all its checks, so the retry can take the offline path if
                    // the network dropped meanwhile.
                    doLogin();
                } else {
                    APIHelper.setImeiSlot(0L);
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText(loginResponse.data.error);
                }
            } else {
                // Any other shape, including a null response or status "00" without a token, shows
                // the generic login error.
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(String.format("%s %s", this.getString(R.string.login_error_title), this.getString(R.string.login_error_message)));
            }


        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Any failure other than the network kind, including a null error, gets the default
        // message.
        setLoading(false);

        String title = getString(R.string.network_error_title);
        String message;

        if (error == null) {
            message = getString(R.string.default_error_message);
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            message = getString(R.string.network_error_message);
        } else {
            message = getString(R.string.default_error_message);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(getString(android.R.string.ok), null);
        builder.create().show();
    }

    public void setLoading(boolean isLoading) {

        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Hides the test and support buttons and disables enter, so no second login starts while a
     * request is pending.
     */
    public void showLoading() {
        connectionTestButton.setVisibility(View.INVISIBLE);
        supportButton.setVisibility(View.INVISIBLE);
        enterButton.setEnabled(false);
        enterButton.setClickable(false);
        loadingText.setText(R.string.loading);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the idle state; because it hides the status text, any error message must be made
     * visible after calling it.
     */
    public void hideLoading() {
        connectionTestButton.setVisibility(View.VISIBLE);
        supportButton.setVisibility(View.VISIBLE);
        enterButton.setEnabled(true);
        enterButton.setClickable(true);
        progressBar.setVisibility(View.INVISIBLE);
        loadingText.setVisibility(View.INVISIBLE);
    }
}
