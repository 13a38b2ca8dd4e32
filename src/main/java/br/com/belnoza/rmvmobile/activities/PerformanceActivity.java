/*
 * Shows performance data passed in through the launching intent. setupView fills an
 * ExpandableListView through RmvPerformanceAdapter and writes a reference date range and an update
 * time in the header. While the activity is resumed, a broadcast receiver listens for a
 * selected-indicator event and opens a non-cancelable dialog. That dialog animates four progress
 * bars or, through a toggle, shows the values as text. The refresh menu item requests new data
 * through APIHelper with this activity as the Retrofit callback; success rebuilds the adapter and
 * header, and both success and failure dismiss the progress dialog that the menu action created.
 */
package br.com.belnoza.rmvmobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.adapters.RmvPerformanceAdapter;
import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.api.request.RequestSearchPerformanceByLoginWeb;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceIndicatorResponseItem;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.util.ApplicationHelper;
import br.com.belnoza.rmvmobile.util.Constants;
import br.com.belnoza.rmvmobile.util.DateHelper;
import br.com.belnoza.rmvmobile.util.UserExpirationControllable;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own Retrofit callback and list listener, so network results, group clicks and group
 * expands all come back to the fields below.
 */
public class PerformanceActivity extends BaseActivity implements Callback<RmvPerformanceResponse>, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener, UserExpirationControllable {

    /**
     * Group titles from the rmv_performance_group array, loaded in setupView and again in success;
     * its length bounds the loop in onGroupExpand.
     */
    private String[] listViewgroups;
    /**
     * Created only by the refresh menu action. success and failure dismiss it, so they rely on
     * that action having run first.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on every successful refresh; onGroupExpand and setupArrow read the group views this
     * adapter has created.
     */
    private RmvPerformanceAdapter adapter;
    /**
     * Holds the most recently shown indicator dialog; the back button listener dismisses whatever
     * this field refers to at click time.
     */
    private AlertDialog dialog;

    /**
     * Assigned by PerformanceActivity$$ViewBinder through direct field writes, so these fields
     * must not be private; they stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.reference_date_first) public TextView textViewReferenceDateFirst;
    @Bind(R.id.reference_date_between) public TextView textViewReferenceDateBetween;
    @Bind(R.id.reference_date_last) public TextView textViewReferenceDateLast;
    @Bind(R.id.updated_date) public TextView textViewUpdatedDate;
    @Bind(R.id.button_close) public Button buttonFechar;
    @Bind(R.id.expansive_list_view) public ExpandableListView expandableListView;

    /**
     * Holds the dialog's title, back button and chart toggle; all three holders bind against the
     * same inflated dialog view.
     */
    class LayoutMainViewHolder {
        @Bind(R.id.indicator_name) public TextView textViewindicatorName;
        @Bind(R.id.botao_voltar) public Button backButton;
        @Bind(R.id.image_chart_bar) public ToggleButton toggleButton;

        /**
         * ButterKnife.bind uses the matching $$ViewBinder for this class to fill the fields, and
         * fails if a required id is absent.
         */
        public LayoutMainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Text-mode panel of the dialog, shown when the toggle is checked.
     */
    class LayoutTextInfoViewHolder {
        @Bind(R.id.dialog_layout_text_info) public RelativeLayout layoutTextInfo;
        @Bind(R.id.text_info_meta_value) public TextView metaValue;
        @Bind(R.id.text_info_finished_value) public TextView finishedValue;
        @Bind(R.id.text_info_trend_value) public TextView trendValue;
        @Bind(R.id.text_info_necessity_value) public TextView necessityValue;

        public LayoutTextInfoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void hideLayout() {
            this.layoutTextInfo.setVisibility(View.GONE);
        }

        public void showLayout() {
            this.layoutTextInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bar-mode panel of the dialog, with four animated progress bars.
     */
    class LayoutBarViewHolder {
        @Bind(R.id.dialog_layout_bar) public RelativeLayout layoutBar;
        @Bind(R.id.bar_meta_progress) public ProgressBar metaProgressBar;
        @Bind(R.id.bar_finished_progress) public ProgressBar finishedProgressBar;
        @Bind(R.id.bar_trend_progress) public ProgressBar trendProgressBar;
        @Bind(R.id.bar_necessity_progress) public ProgressBar necessityProgressBar;

        public LayoutBarViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void hideLayout() {
            layoutBar.setVisibility(View.GONE);
        }

        public void showLayout() {
            layoutBar.setVisibility(View.VISIBLE);
        }

        /**
         * Percentage indicators send their raw values straight to the bars, so a value of 42.7
         * ends at progress 42, and anything above 100 stops at 100.
         */
        public void applyProgressBarPercentageValue(final RmvPerformanceIndicatorResponseItem indicatorItem) {
            // Resetting to 0 first makes each reapply, such as the toggle returning to bar mode,
            // animate from an empty bar.
            metaProgressBar.setProgress(0);
            finishedProgressBar.setProgress(0);
            trendProgressBar.setProgress(0);
            necessityProgressBar.setProgress(0);

            setValuesByThread(this.metaProgressBar, Double.valueOf(indicatorItem.target));
            setValuesByThread(this.finishedProgressBar, Double.valueOf(indicatorItem.realized));
            setValuesByThread(this.trendProgressBar, Double.valueOf(indicatorItem.trend));
            setValuesByThread(this.necessityProgressBar, Double.valueOf(indicatorItem.necessity));
        }

        /**
         * Pins the target bar at 100 and scales realized, trend and necessity against target with
         * applyRegra3. For a target of 1000, realized 750 animates to 75 and trend 1500 is capped
         * at 100.
         */
        public void applyProgressBarMonetaryValues(final RmvPerformanceIndicatorResponseItem indicatorItem) {
            metaProgressBar.setProgress(0);
            finishedProgressBar.setProgress(0);
            trendProgressBar.setProgress(0);
            necessityProgressBar.setProgress(0);

            // Each value is truncated to int before scaling, so 999.9 counts as 999.
            int finishedCalculed = applyRegra3(Double.valueOf(indicatorItem.realized).intValue(), Double.valueOf(indicatorItem.target).intValue());
            int trendCalculed = applyRegra3(Double.valueOf(indicatorItem.trend).intValue(), Double.valueOf(indicatorItem.target).intValue());
            int necessityCalculed = applyRegra3(Double.valueOf(indicatorItem.necessity).intValue(), Double.valueOf(indicatorItem.target).intValue());

            setValuesByThread(this.metaProgressBar, 100);
            setValuesByThread(this.finishedProgressBar, finishedCalculed);
            setValuesByThread(this.trendProgressBar, trendCalculed);
            setValuesByThread(this.necessityProgressBar, necessityCalculed);
        }

        /**
         * Uses the same scaling as applyProgressBarMonetaryValues; real and monetary indicators
         * differ only in how the toggle's text panel formats the values.
         */
        public void applyProgressBarRealValues(final RmvPerformanceIndicatorResponseItem indicatorItem) {
            metaProgressBar.setProgress(0);
            finishedProgressBar.setProgress(0);
            trendProgressBar.setProgress(0);
            necessityProgressBar.setProgress(0);

            int finishedCalculed = applyRegra3(Double.valueOf(indicatorItem.realized).intValue(), Double.valueOf(indicatorItem.target).intValue());
            int trendCalculed = applyRegra3(Double.valueOf(indicatorItem.trend).intValue(), Double.valueOf(indicatorItem.target).intValue());
            int necessityCalculed = applyRegra3(Double.valueOf(indicatorItem.necessity).intValue(), Double.valueOf(indicatorItem.target).intValue());

            setValuesByThread(this.metaProgressBar, 100);
            setValuesByThread(this.finishedProgressBar, finishedCalculed);
            setValuesByThread(this.trendProgressBar, trendCalculed);
            setValuesByThread(this.necessityProgressBar, necessityCalculed);
        }

        /**
         * Each call starts its own thread, which raises the bar by 1 every 10 ms from 0 up to the
         * value's integer part and stops at 100; a negative value leaves the bar at 0. With four
         * calls per apply, the bars fill at the same time, and a full bar takes about one second.
         */
        public void setValuesByThread(final ProgressBar progressBar, final Double value) {
            Runnable runnable = new Runnable() {
                public void run() {
                    Integer increment = 0;

                    for(int x = 0; x <= value.intValue() && x <= 100; x++) {
                        try {
                            // The 10 ms pause per step sets the animation speed; an interrupt only
                            // prints the stack trace, and the loop carries on.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressBar.setProgress(increment);
                        increment++;
                    }
                }
            };
            new Thread(runnable).start();
        }

        /**
         * This int overload is chosen for the computed percentages and the literal 100, and uses
         * the same 0-to-100 stepping as the Double version.
         */
        public void setValuesByThread(final ProgressBar progressBar, final int value) {
            Runnable runnable = new Runnable() {
                public void run() {
                    Integer increment = 0;

                    for(int x = 0; x <= value && x <= 100; x++) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressBar.setProgress(increment);
                        increment++;
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    // Percentage of target relative to source, capped at 100.
    private int applyRegra3(int target, int source) {
        // Both arguments arrive already truncated to int. Equal values, including two zeros, take
        // the first branch and give 100.
        int i = 0;

        if(target >= source) {
            i = 100;
        } else {
            // Multiplying as a long keeps target * 100 from overflowing int: 30,000,000 against
            // 40,000,000 gives 3,000,000,000 / 40,000,000 = 75. Integer division truncates, so 2
            // of 3 gives 66.
            long x1 = target * 100L;
            i = (int) (x1 / source);
        }
        return i;
    }

    /**
     * Reacts only to broadcasts whose RMV_ACTIVITY_EVENT extra equals SELECT_ITEM_INDICATORS and
     * ignores any other event value. For those, it inflates a fresh dialog view, binds the three
     * holders to it, chooses the display mode from item.indicatorType, and then shows the dialog.
     */
    BroadcastReceiver syncBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra(Constants.BroadcastReceiverActions.RMV_ACTIVITY_EVENT);

            if(Constants.BroadcastReceiverActions.SELECT_ITEM_INDICATORS.equals(event)) {
                final RmvPerformanceIndicatorResponseItem item = (RmvPerformanceIndicatorResponseItem) intent.getSerializableExtra(Constants.BroadcastReceiverActions.SELECTED_ITEM);

                LayoutInflater layoutInflater = getLayoutInflater();
                // A new view is inflated for every selection, so listeners and holder state never
                // carry over from one dialog to the next.
                View layoutDialog = layoutInflater.inflate(R.layout.rmv_performance_list_dialog, null);

                final LayoutBarViewHolder layoutBarViewHolder = new LayoutBarViewHolder(layoutDialog);
                final LayoutTextInfoViewHolder layoutTextInfoViewHolder = new LayoutTextInfoViewHolder(layoutDialog);
                final LayoutMainViewHolder layoutMainViewHolder = new LayoutMainViewHolder(layoutDialog);

                layoutMainViewHolder.textViewindicatorName.setText(item.name);
                // The dialog is built non-cancelable, so this button is what closes it here; it
                // also clears the toggle's gray filter.
                layoutMainViewHolder.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        layoutMainViewHolder.toggleButton.getBackground().setColorFilter(null);
                    }
                });

                // REAL_VALUE is checked on its own, apart from the PERCENTUAL/MONETARY chain. A
                // type that matches none of the three gets no toggle listener and leaves both
                // panels as inflated.
                if(item.indicatorType == Constants.PerformanceIndicatorType.REAL_VALUE) {
                    layoutMainViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    layoutMainViewHolder.toggleButton.getBackground().setColorFilter(null);
                    layoutTextInfoViewHolder.hideLayout();
                    layoutBarViewHolder.showLayout();
                    // The starting state is bar mode with an unfiltered toggle; the listener below
                    // switches between this mode and the text panel.
                    layoutBarViewHolder.applyProgressBarRealValues(item);

                    layoutMainViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    layoutMainViewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToggleButton toggleButton = (ToggleButton) v;
                            // Unchecked means bar mode and reruns the animation from zero. Checked
                            // grays the toggle background and shows the values as plain
                            // String.valueOf text.
                            if (!toggleButton.isChecked()) {
                                toggleButton.getBackground().setColorFilter(null);
                                layoutBarViewHolder.showLayout();
                                layoutTextInfoViewHolder.hideLayout();
                                layoutBarViewHolder.applyProgressBarRealValues(item);
                            } else {
                                toggleButton.getBackground().setColorFilter(new LightingColorFilter(Color.GRAY, 0));
                                layoutBarViewHolder.hideLayout();
                                layoutTextInfoViewHolder.showLayout();

                                layoutTextInfoViewHolder.finishedValue.setText(String.valueOf(item.realized));
                                layoutTextInfoViewHolder.metaValue.setText(String.valueOf(item.target));
                                layoutTextInfoViewHolder.necessityValue.setText(String.valueOf(item.necessity));
                                layoutTextInfoViewHolder.trendValue.setText(String.valueOf(item.trend));
                            }
                        }
                    });
                }

                if(item.indicatorType == Constants.PerformanceIndicatorType.PERCENTUAL_VALUE) {
                    layoutMainViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    layoutMainViewHolder.toggleButton.getBackground().setColorFilter(null);
                    layoutTextInfoViewHolder.hideLayout();
                    layoutBarViewHolder.showLayout();
                    layoutBarViewHolder.applyProgressBarPercentageValue(item);

                    layoutMainViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    layoutMainViewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToggleButton toggleButton = (ToggleButton) v;

                            if (!toggleButton.isChecked()) {
                                toggleButton.getBackground().setColorFilter(null);
                                layoutBarViewHolder.showLayout();
                                layoutTextInfoViewHolder.hideLayout();
                                layoutBarViewHolder.applyProgressBarPercentageValue(item);
                            } else {
                                toggleButton.getBackground().setColorFilter(new LightingColorFilter(Color.GRAY, 0));
                                layoutBarViewHolder.hideLayout();
                                layoutTextInfoViewHolder.showLayout();

                                // Percentage text goes through the modal_percentage_bar_value
                                // format string, one value per label.
                                layoutTextInfoViewHolder.finishedValue.setText(String.format(getString(R.string.modal_percentage_bar_value), item.realized));
                                layoutTextInfoViewHolder.metaValue.setText(String.format(getString(R.string.modal_percentage_bar_value), item.target));
                                layoutTextInfoViewHolder.necessityValue.setText(String.format(getString(R.string.modal_percentage_bar_value), item.necessity));
                                layoutTextInfoViewHolder.trendValue.setText(String.format(getString(R.string.modal_percentage_bar_value), item.trend));
                            }
                        }
                    });
                } else if(item.indicatorType == Constants.PerformanceIndicatorType.MONETARY_VALUE) {
                    layoutMainViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    layoutMainViewHolder.toggleButton.getBackground().setColorFilter(null);
                    layoutTextInfoViewHolder.hideLayout();
                    layoutBarViewHolder.showLayout();
                    layoutBarViewHolder.applyProgressBarMonetaryValues(item);

                    layoutMainViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    layoutMainViewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToggleButton toggleButton = (ToggleButton) v;
                            if (!toggleButton.isChecked()) {
                                toggleButton.getBackground().setColorFilter(null);
                                layoutBarViewHolder.showLayout();
                                layoutTextInfoViewHolder.hideLayout();
                                layoutBarViewHolder.applyProgressBarMonetaryValues(item);
                            } else {
                                toggleButton.getBackground().setColorFilter(new LightingColorFilter(Color.GRAY, 0));
                                layoutBarViewHolder.hideLayout();
                                layoutTextInfoViewHolder.showLayout();

                                // Monetary values are divided by 100 before formatCurrency, so a
                                // stored 12345 is shown as the currency form of 123.45.
                                layoutTextInfoViewHolder.finishedValue.setText(ApplicationHelper.formatCurrency(Double.valueOf(item.realized).doubleValue() / 100));
                                layoutTextInfoViewHolder.metaValue.setText(ApplicationHelper.formatCurrency(Double.valueOf(item.target).doubleValue() / 100));
                                layoutTextInfoViewHolder.necessityValue.setText(ApplicationHelper.formatCurrency(Double.valueOf(item.necessity).doubleValue() / 100));
                                layoutTextInfoViewHolder.trendValue.setText(ApplicationHelper.formatCurrency(Double.valueOf(item.trend).doubleValue() / 100));
                            }
                        }
                    });
                }

                // Built after the mode setup, so the view it shows already has its panels and
                // listeners in place. setCancelable(false) blocks closing by back key or outside
                // touch.
                dialog = new AlertDialog.Builder(PerformanceActivity.this).create();
                dialog.setCancelable(false);
                dialog.setView(layoutDialog);
                dialog.show();
            }
        }
    };

    /**
     * Unregisters the receiver registered in onResume, so indicator dialogs open only between
     * onResume and onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(syncBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause. The filter matches the adapter's action, while the
        // receiver itself checks the event extra.
        IntentFilter intentFilter = new IntentFilter(Constants.BroadcastReceiverActions.RMV_ADAPTER_EVENT);
        registerReceiver(syncBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        // Binding must follow setContentView so the bound ids exist in the layout; setupView then
        // reads the bound fields.
        ButterKnife.bind(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setupView();
    }

    /**
     * Configure the correct values from layout.
     */
    private void setupView() {
        listViewgroups = getResources().getStringArray(R.array.rmv_performance_group);
        int[] listViewSubgroups = new int[] {R.layout.rmv_list_item_wallet, R.layout.rmv_list_item_indicators, R.layout.rmv_list_item_no_selling};
        // The response comes from the launching intent's extra; its referenceDate and insertDate
        // fill the header below.
        RmvPerformanceResponse resposta = (RmvPerformanceResponse) getIntent().getSerializableExtra(Constants.RequestCodes.SELECTED_ITEM_PERFORMANCE);
        adapter = new RmvPerformanceAdapter(this, listViewgroups, listViewSubgroups, resposta);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(this);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        // FOCUS_AFTER_DESCENDANTS lets views inside the list rows take focus before the list
        // itself does.
        expandableListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(resposta.referenceDate);

        // A reference date after day 1 shows a range that starts on the first of that month: day
        // 15 shows day 1, then "à", then day 15. On day 1 itself, the first two labels are blanked
        // and only the date shows.
        if(calendar.get(Calendar.DAY_OF_MONTH) != 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            this.textViewReferenceDateFirst.setText(DateHelper.formatDate(calendar.getTime()));
            this.textViewReferenceDateBetween.setText("à");
        } else {
            this.textViewReferenceDateFirst.setText("");
            this.textViewReferenceDateBetween.setText("");
        }
        this.textViewReferenceDateLast.setText(DateHelper.formatDate(resposta.referenceDate));
        // insertDate is shown with its time through formatDateTime, unlike the date-only range
        // above.
        this.textViewUpdatedDate.setText(DateHelper.formatDateTime(resposta.insertDate));

        buttonFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the activity. The refresh item shows a blocking progress dialog and passes
        // this activity to APIHelper as the callback, so the result arrives in success or failure.
        if (id == android.R.id.home) {
            finish();
        } else if(id == R.id.refresh) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.searching_performance_title));
            progressDialog.setMessage(getString(R.string.searching_performance));
            progressDialog.setCancelable(false);
            progressDialog.show();
            RequestSearchPerformanceByLoginWeb webRequest = new RequestSearchPerformanceByLoginWeb();
            APIHelper.refreshRmvPerformance(this, webRequest, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Fetches the expanded group's cached view by position, so the adapter must already have
        // created it.
        View groupView = adapter.getCreatedGroupViews().get(groupPosition);
        ImageView groupIndicator = (ImageView) groupView.findViewById(R.id.image_group_indicator);

        // Collapses every index other than groupPosition so only one group stays open at a time.
        // The indicator image set on the final pass is arrow_simple_down, because the last index
        // differs from groupPosition.
        for(int x = 0; x <= listViewgroups.length; x++) {
            if(x != groupPosition) {
                groupIndicator.setImageResource(R.drawable.arrow_simple_down);
                expandableListView.collapseGroup(x);
            } else {
                groupIndicator.setImageResource(R.drawable.arrow_simple_right);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Resets the arrows of groups 0, 1 and 2 to arrow_simple_right. Returning false lets the
        // list go on with its own expand or collapse, after which onGroupExpand adjusts the
        // expanded group.
        setupArrow();
        return false;
    }

    /**
     * The fixed indices 0 to 2 match the three subgroup layouts set up in setupView, and each one
     * needs a group view that the adapter has already created.
     */
    private void setupArrow() {
        View groupViewWallet = adapter.getCreatedGroupViews().get(0);
        ImageView groupIndicatorWallet = (ImageView) groupViewWallet.findViewById(R.id.image_group_indicator);
        groupIndicatorWallet.setImageResource(R.drawable.arrow_simple_right);

        View groupViewIndicators = adapter.getCreatedGroupViews().get(1);
        ImageView groupIndicatorIndicators = (ImageView) groupViewIndicators.findViewById(R.id.image_group_indicator);
        groupIndicatorIndicators.setImageResource(R.drawable.arrow_simple_right);

        View groupViewNoSelling = adapter.getCreatedGroupViews().get(2);
        ImageView groupNoSelling = (ImageView) groupViewNoSelling.findViewById(R.id.image_group_indicator);
        groupNoSelling.setImageResource(R.drawable.arrow_simple_right);
    }

    public void doPositiveClick() {
    }

    @Override
    public void success(RmvPerformanceResponse rmvPerformanceResponse, Response response) {
        try {
            // The progress dialog stays up for these 2000 ms after the response arrives, before
            // the list is rebuilt.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
        // Rebuilds the list and header as setupView does, but from the new response instead of the
        // intent extra; the listeners set in setupView stay on the list.
        listViewgroups = getResources().getStringArray(R.array.rmv_performance_group);
        int[] listViewSubgroups = new int[] {R.layout.rmv_list_item_wallet, R.layout.rmv_list_item_indicators, R.layout.rmv_list_item_no_selling};
        adapter = new RmvPerformanceAdapter(this, listViewgroups, listViewSubgroups, rmvPerformanceResponse);
        expandableListView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(rmvPerformanceResponse.referenceDate);

        if(calendar.get(Calendar.DAY_OF_MONTH) != 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            this.textViewReferenceDateFirst.setText(DateHelper.formatDate(calendar.getTime()));
            this.textViewReferenceDateBetween.setText("à");
        } else {
            this.textViewReferenceDateFirst.setText("");
            this.textViewReferenceDateBetween.setText("");
        }
        this.textViewReferenceDateLast.setText(DateHelper.formatDate(rmvPerformanceResponse.referenceDate));
        this.textViewUpdatedDate.setText(DateHelper.formatDateTime(rmvPerformanceResponse.insertDate));
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            // Uses the same 2000 ms hold as success before the progress dialog closes and a
            // network error alert with a plain OK button appears.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
        String title = getString(R.string.network_error_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.network_error_message));
        builder.setNeutralButton(getString(android.R.string.ok), null);
        builder.create().show();
    }
}
