/*
 * Tests the connection test screen. A normal run shows a stable server and a formatted speed, and
 * a zero or slow average speed shows low connection. An unreachable server shows connection off,
 * and no active network shows not connected and offline. waitFor lets the main looper run until
 * the status is visible, because the result arrives some time after the click.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.api.APIClient;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTestActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.prepareDevice();
    }

    @Test
    public void startTestTimesThreeRequestsAndShowsSpeedAndStableServer() throws Exception {
        final ConnectionTestActivity activity = Robolectric.setupActivity(ConnectionTestActivity.class);
        // The version line is already filled once the screen is set up, and the test expects
        // version 1.0.
        assertEquals(context.getString(R.string.version, "1.0"), activity.version.getText().toString());

        TestSupport.click(activity.download);

        TestSupport.waitFor(() -> activity.statusServer.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.server_connection_stable), activity.statusServer.getText().toString());
        assertEquals(View.VISIBLE, activity.stateConnection.getVisibility());
        // The speed shows as digits, a comma and exactly two decimals, such as 12,34.
        assertTrue(activity.downloadSpeed.getText().toString().matches("\\d+,\\d\\d"));
    }

    @Test
    public void speedBelowThresholdShowsLowConnection() throws Exception {
        ConnectionTestActivity activity = Robolectric.setupActivity(ConnectionTestActivity.class);
        // No bytes received: the average speed stays 0.
        activity.new Speedometer().showSpeed();
        assertEquals(context.getString(R.string.server_low_connection), activity.statusServer.getText().toString());

        // 5,000 bytes per second is slow too.
        ConnectionTestActivity.Speedometer speedometer = activity.new Speedometer();
        // speedAverage is private, so reflection sets it. 5000 bytes per second is still below the
        // low-connection threshold.
        Field speedAverage = ConnectionTestActivity.Speedometer.class.getDeclaredField("speedAverage");
        speedAverage.setAccessible(true);
        speedAverage.setDouble(speedometer, 5000);
        // Clearing the text first shows that the second showSpeed wrote the message again, rather
        // than leaving the first one in place.
        activity.statusServer.setText(null);
        speedometer.showSpeed();
        assertEquals(context.getString(R.string.server_low_connection), activity.statusServer.getText().toString());
    }

    @Test
    public void serverDownShowsConnectionOff() throws Exception {
        // A client pointed at a closed local port makes every request fail. prepareDevice cleared
        // the shared client, and this one replaces it before the screen is built.
        APIClient.sharedClient = TestSupport.unreachableClient();
        final ConnectionTestActivity activity = Robolectric.setupActivity(ConnectionTestActivity.class);
        TestSupport.click(activity.download);

        TestSupport.waitFor(() -> activity.statusServer.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.server_connection_off), activity.statusServer.getText().toString());
        // The speed stays hidden when the server cannot be reached.
        assertEquals(View.INVISIBLE, activity.downloadSpeed.getVisibility());
    }

    @Test
    public void offlineShowsNotConnected() {
        // A null active network means no connection, and the texts are already set during setup
        // without any click.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ConnectionTestActivity activity = Robolectric.setupActivity(ConnectionTestActivity.class);
        assertEquals(context.getString(R.string.not_connected_internet), activity.stateConnection.getText().toString());
        assertEquals(context.getString(R.string.offline), activity.statusServer.getText().toString());
    }
}
