/*
 * Shows the main dashboard grid and, when its first item is tapped, fetches performance data in
 * the background and opens PerformanceActivity with it. The background task stores a successful
 * response in lastPerformanceResponse and sends a package-targeted broadcast; the receiver,
 * registered only between onResume and onPause, takes that stored response, clears it and starts
 * the performance screen. Failed searches show an alert with the server message or a network error
 * instead.
 */
package br.com.belnoza.rmvmobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.adapters.RmvDashboardAdapter;
import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.util.Constants;
import br.com.belnoza.rmvmobile.util.UserExpirationControllable;

import butterknife.Bind;
import butterknife.ButterKnife;

public class RmvActivity extends BaseActivity implements AdapterView.OnItemClickListener, UserExpirationControllable {


    @Bind(R.id.dashboard_rmv_grid)
    public GridView dashboardRmvGridView;

    private AlertDialog dialog;

    /**
     * Shared by the task and the receiver and consumed once: the receiver sets it to null as soon
     * as it reads it, so a repeated broadcast cannot open the screen twice for one result.
     */
    private RmvPerformanceResponse lastPerformanceResponse;

    BroadcastReceiver syncBroadcastReceiver = new BroadcastReceiver() {
        //Abre a tela de desempenho quando a busca de desempenho é concluída
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra(Constants.BroadcastReceiverActions.RMV_ACTIVITY_EVENT);

            if (Constants.BroadcastReceiverActions.UPDATE_GRID_LIST_PERFORMANCE.equals(event)) {
                // Reading and clearing happen together on the main thread, where both
                // onPostExecute and onReceive run.
                RmvPerformanceResponse rmvPerformance = lastPerformanceResponse;
                lastPerformanceResponse = null;
                // Re-checks the success message, so the screen opens only for a response the task
                // already accepted.
                if (rmvPerformance != null && Constants.RMV_RESPONSE_STATUS.SUCCESS.equals(rmvPerformance.message)) {
                    Intent performanceIntent = new Intent(RmvActivity.this, PerformanceActivity.class);
                    performanceIntent.putExtra(Constants.RequestCodes.SELECTED_ITEM_PERFORMANCE, rmvPerformance);
                    startActivity(performanceIntent);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rmv);
        ButterKnife.bind(this);
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the adapter event action that callEventActivity sends, with the package set
        // to this app.
        IntentFilter intentFilterRmv = new IntentFilter(Constants.BroadcastReceiverActions.RMV_ADAPTER_EVENT);
        registerReceiver(syncBroadcastReceiver, intentFilterRmv);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(syncBroadcastReceiver);
    }

    /**
     * Configurar elementos da view
     */
    private void setupView() {

        String rmvArr[] = getResources().getStringArray(R.array.rmv_dashboard);
        // A single icon; the adapter receives all the string-array titles together with this one
        // image.
        int rmvImage[] = {R.drawable.ic_chart_bar_icon};

        RmvDashboardAdapter dashboardRmvAdapter = new RmvDashboardAdapter(this, R.layout.dashboard_rmv_item, rmvArr, rmvImage);
        dashboardRmvGridView.setAdapter(dashboardRmvAdapter);

        dashboardRmvGridView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the first grid position starts a search; other positions do nothing.
        if (position == 0) {
            ProgressSearchPerformanceTask progressSearchPerformanceTask = new ProgressSearchPerformanceTask(this);
            progressSearchPerformanceTask.execute();
        }

    }


    /**
     * Created and started on the main thread: the constructor shows a non-cancelable progress
     * dialog that onPostExecute dismisses.
     */
    private class ProgressSearchPerformanceTask extends AsyncTask<String, Void, Boolean> {
        private Exception exception;
        private RmvPerformanceResponse rmvPerformanceResponse;
        private ProgressDialog dialog;
        private Context context;


        public ProgressSearchPerformanceTask(Context context) {
            this.context = context;

            dialog = new ProgressDialog(context);
            dialog.setTitle(context.getString(R.string.searching_performance_title));
            dialog.setMessage(context.getString(R.string.searching_performance));
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Any exception, such as a null response or a null message, leaves success FALSE; the
         * caught exception is kept in the field.
         */
        protected Boolean doInBackground(String... options) {
            Boolean success = Boolean.FALSE;

            try {
                //Realiza a chamada no API
                rmvPerformanceResponse = APIHelper.getSelectRmvPerformance(context);
                //Somente se essa chamada for SUCESSO...
                success = rmvPerformanceResponse.message.equals(Constants.RMV_RESPONSE_STATUS.SUCCESS);

            } catch (RuntimeException rex) {
                exception = rex;

            } catch (Exception ex) {
                exception = ex;
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            dialog.dismiss();

            if (success) {

                //Chama o evento que abre a tela de desempenho
                callEventActivity();

            } else {
                // A response that arrived but was not a success shows the server's own message; no
                // response or no message falls back to the network error text.
                if (rmvPerformanceResponse != null && rmvPerformanceResponse.message != null) {

                    showAlert(RmvActivity.this.getString(R.string.alert), rmvPerformanceResponse.message);
                } else {
                    showAlert(RmvActivity.this.getString(R.string.alert), RmvActivity.this.getString(R.string.network_error_message));
                }
            }
        }

        /**
         * Stores the response before sending, because the receiver reads it from the activity
         * field rather than from the intent.
         */
        private void callEventActivity() {
            lastPerformanceResponse = rmvPerformanceResponse;
            Intent intent = new Intent(Constants.BroadcastReceiverActions.RMV_ADAPTER_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra(Constants.BroadcastReceiverActions.RMV_ACTIVITY_EVENT, Constants.BroadcastReceiverActions.UPDATE_GRID_LIST_PERFORMANCE);
            context.sendBroadcast(intent);
        }
    }
}
