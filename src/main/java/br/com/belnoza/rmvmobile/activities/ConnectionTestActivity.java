/*
 * Shows device and network details and measures download speed against the server. onCreate
 * inflates the layout, binds the views and fills in the version, carrier, connection type, offline
 * state, IMEI and ICCID. A click on the start button hides the result labels and runs a new
 * Speedometer, which sends test requests one after another. Each success times the response body,
 * folds its speed into a running average, displays it and starts the next request, and after the
 * third success the final result is shown. A failure stops the chain and marks the server as
 * unreachable; Speedometer reads and writes the activity's bound views directly.
 */
package br.com.belnoza.rmvmobile.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.api.responses.ConnectionTestResponse;
import br.com.belnoza.rmvmobile.util.ApplicationHelper;
import br.com.belnoza.rmvmobile.util.Logger;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ConnectionTestActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.carrier_name)
    TextView carrierName;
    @Bind(R.id.type_connection)
    TextView typeConnection;
    @Bind(R.id.download_number)
    TextView downloadSpeed;
    @Bind(R.id.state_connection)
    TextView stateConnection;
    @Bind(R.id.image_white_medium)
    ImageView imageLoadMedium;
    @Bind(R.id.status_response_server)
    TextView statusServer;
    @Bind(R.id.text_download)
    View textDownloadView;
    @Bind(R.id.title_connection_state)
    View titleConnectionState;
    @Bind(R.id.text_acess_server)
    View textAcessServer;
    @Bind(R.id.connection_to_the_server)
    View connectionToTheServer;
    @Bind(R.id.start_test)
    Button download;
    @Bind(R.id.progress_indicator)
    ProgressBar progressIndicator;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.text_view_imei)
    TextView textViewImei;
    @Bind(R.id.text_view_iccid)
    TextView textViewIccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before getVersion and setupView,
        // because both write to bound views.
        setContentView(R.layout.activity_connection_test);
        ButterKnife.bind(this);
        getVersion();
        setupView();
    }

    private void setupView() {
        // getActionBar() is used without a null check, so the theme must supply an action bar; its
        // up arrow is handled in onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getTypeConnectionAndNetworkName();
        checkInternet();
        setUpImei();
        setUpIccid();
    }

    private void setUpIccid() {
        textViewIccid.setText(getString(R.string.iccid, APIHelper.getICCID(this)));
    }

    private void setUpImei() {
        textViewImei.setText(getString(R.string.imei, APIHelper.getImei(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Returns true only for the up arrow, which closes the screen; any other item reports
        // false so it falls to other handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @OnClick(R.id.start_test)
    public void enter() {
        startDownload();
    }

    public void startDownload() {
        // Hides the result labels from any earlier run; Speedometer shows them again after three
        // successes, or shows the failure state instead.
        titleConnectionState.setVisibility(View.INVISIBLE);
        textAcessServer.setVisibility(View.INVISIBLE);
        stateConnection.setVisibility(View.INVISIBLE);

        // A fresh Speedometer on each click means its counter and running average start from zero
        // for every run.
        new Speedometer().execute();
    }

    public void checkInternet() {
        // Only the offline case changes any views; when a network is present, the labels keep what
        // the layout gives them.
        if (!isOnline()) {
            stateConnection.setVisibility(View.VISIBLE);
            stateConnection.setText(R.string.not_connected_internet);
            statusServer.setText(R.string.offline);
            statusServer.setTextColor(getResources().getColor(R.color.alertContainerColor));
        }
    }

    private void getTypeConnectionAndNetworkName(){
        // A null or empty operator name leaves the layout's carrier text in place.
        if (!TextUtils.isEmpty(getCarrierName())) {
            carrierName.setText(getCarrierName());
        }

        // getTypeConnection returns a string resource id, or 0 when neither Wi-Fi nor mobile is
        // connected; setText(int) then loads that string.
        if (getTypeConnection() != 0) {
            typeConnection.setText(getTypeConnection());
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, and no active network gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public String getCarrierName() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperatorName();
    }

    public int getTypeConnection() {
        int connectionType = 0;

        // Wi-Fi is checked first, so when Wi-Fi and mobile are both connected the result is the
        // Wi-Fi label.
        NetworkInfo mWifi = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            connectionType = R.string.wifi;
        } else {

            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobile != null && mMobile.isConnected()) {
                connectionType = R.string.network_mobile;
            }
        }
        return connectionType;
    }

    private void getVersion() {
        version.setText(getString(R.string.version, APIHelper.getApplicationVersion(this)));
    }

    class Speedometer implements Callback<ConnectionTestResponse> {

        private static final String CONTENT_LENGTH_HEADER = "Content-Length";

        protected void execute() {
            // Resets the success count and sets the requested size to 200000 before the first
            // request is sent.
            requestCounter = 0;
            size = 200000L;
            doNextRequest();
            statusServer.setVisibility(View.INVISIBLE);
        }

        private void doNextRequest() {
            // requestCounter rises only on success, so the third success ends the run, and
            // showSpeed then reveals the result labels.
            if (requestCounter < 3) {
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.VISIBLE);
                }
                // startTime is a single field, so requests must not overlap; the next request is
                // started only from success.
                startTime = Calendar.getInstance().getTimeInMillis();
                Logger.debug("START: " + startTime);
                APIHelper.testConnection(ConnectionTestActivity.this, size, this);
            } else {
                titleConnectionState.setVisibility(View.VISIBLE);
                textAcessServer.setVisibility(View.VISIBLE);
                showSpeed();
            }
        }

        private int requestCounter;
        private Long startTime;
        private long size;
        private double speedSum;
        private double speedAverage;

        @Override
        public void success(ConnectionTestResponse connectionTestResponseRequest, Response response) {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.GONE);
            }
            Long endTime = Calendar.getInstance().getTimeInMillis();
            // Elapsed milliseconds become seconds, so speed is in bytes per second: 200000 bytes
            // in 500 ms gives 400000.
            double requestTime = (double) (endTime - startTime) / 1000;
            requestCounter++;
            size = 200000L;
            Long responseLength = getResponseLength(response);
            double speed = responseLength / requestTime;
            Logger.debug("TIME: " + requestTime);
            Logger.debug("SIZE: " + responseLength);
            Logger.debug("SPEED: " + responseLength / requestTime);
            // Each new speed carries half the weight, so speeds a, b, c starting from zero give
            // a/8 + b/4 + c/2; three speeds of 400000 give 350000.
            speedAverage = (speedAverage + speed) / 2;

            if (downloadSpeed != null) {
                downloadSpeed.setVisibility(View.VISIBLE);
                // Dividing by 1E06 gives millions of bytes per second, so an average of 400000
                // passes 0.4 to formatValue.
                downloadSpeed.setText(ApplicationHelper.formatValue(speedAverage / 1E06));
            }

            doNextRequest();
        }

        @Override
        public void failure(RetrofitError error) {
            // No further request is made here, so one failure ends the run and leaves the server
            // shown as off.
            if (downloadSpeed != null) {
                downloadSpeed.setVisibility(View.INVISIBLE);
            }
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.GONE);
            }

            if (statusServer != null) {
                textAcessServer.setVisibility(View.VISIBLE);
                statusServer.setVisibility(View.VISIBLE);
                statusServer.setTextColor(getResources().getColor(R.color.alertButton));
                statusServer.setText(R.string.server_connection_off);
            }

            if (stateConnection != null) {
                stateConnection.setVisibility(View.INVISIBLE);
            }
            if (titleConnectionState != null) {
                titleConnectionState.setVisibility(View.INVISIBLE);
            }
        }

        public long getResponseLength(Response response) {
            // Returns 0 when there is no response or no body, which makes that request's speed 0.
            if (response != null) {
                TypedInput body = response.getBody();
                if (body != null) {
                    return body.length();
                }
            }
            return 0;
        }

        protected void showSpeed() {
            // Shows the same average the last success displayed, then reveals the state labels.
            if (downloadSpeed != null) {
                downloadSpeed.setVisibility(View.VISIBLE);
                downloadSpeed.setText(ApplicationHelper.formatValue(speedAverage / 1E06));
            }

            if (stateConnection != null) {
                stateConnection.setVisibility(View.VISIBLE);
            }

            if (titleConnectionState != null) {
                titleConnectionState.setVisibility(View.VISIBLE);
            }

            if (statusServer != null) {
                statusServer.setVisibility(View.VISIBLE);
                // Below 10 kilobytes per second is a slow connection.
                if (speedAverage / 1E03 < 10) {
                    statusServer.setTextColor(getResources().getColor(R.color.warningContainerColor));
                    statusServer.setText(R.string.server_low_connection);
                } else {
                    statusServer.setTextColor(getResources().getColor(R.color.secundaryColor));
                    statusServer.setText(R.string.server_connection_stable);
                }
            }
        }
    }
}
