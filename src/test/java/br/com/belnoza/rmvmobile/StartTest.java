/*
 * Checks the launcher path: the application class is RMVMobileApplication, the launcher opens
 * LoginActivity, and the configuration link is visible while no login has happened yet.
 */
package br.com.belnoza.rmvmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import br.com.belnoza.rmvmobile.activities.LoginActivity;
import br.com.belnoza.rmvmobile.models.SystemParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginWithConfigurationLinkUntilFirstLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RMVMobileApplication);
        assertTrue(Launcher.launch() instanceof LoginActivity);
        assertEquals(View.VISIBLE, Launcher.launch().findViewById(R.id.configuration).getVisibility());

        // A stored last login time marks that a login has happened. A newly launched login screen
        // then hides the configuration link as INVISIBLE, not GONE.
        SystemParameter.push("last_login_time", System.currentTimeMillis());
        assertEquals(View.INVISIBLE, Launcher.launch().findViewById(R.id.configuration).getVisibility());
    }
}
