package br.com.belnoza.rmvmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import br.com.belnoza.rmvmobile.api.APIClient;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;
import br.com.belnoza.rmvmobile.util.UserExpirationControl;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;

/**
 * What the tests share: a device as the app needs it, a user whose session is valid, and waiting
 * for the replies of the stand-in server.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Needed permissions granted, automatic date and time on, no state left by another test. */
    public static Application prepareDevice() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(RuntimePermissionsManager.neededPermissions);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        User.currentUser = null;
        APIClient.sharedClient = null;
        return application;
    }

    /** A user stored as a login leaves it, logged in today with a fresh idle time. */
    public static User loggedInUser(String login, String password) {
        User user = new User();
        user.remoteId = 10;
        user.name = "Vendedor Teste";
        user.login = login;
        user.password = password;
        user.token = "token";
        user.login();
        SystemParameter.push("last_login_time", System.currentTimeMillis());
        UserExpirationControl.getInstance(RuntimeEnvironment.getApplication().getContentResolver()).updateIdleTime();
        return User.getCurrent();
    }

    /** An SGV client whose server does not answer. */
    public static APIClient.Routes unreachableClient() {
        return new RestAdapter.Builder().setEndpoint("https://127.0.0.1:1").build().create(APIClient.Routes.class);
    }

    /**
     * Clicks and lets the main looper run: ButterKnife's click listeners take no other click until
     * the looper has run once after one.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in 30 s");
    }
}
