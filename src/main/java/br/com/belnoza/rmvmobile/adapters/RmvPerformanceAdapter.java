/*
 * Builds an expandable list whose groups are titled from a string array and where each group has
 * exactly one child panel. The panel's layout comes from a parallel array of layout ids, and its
 * content depends on the group position. Position 0 fills wallet totals from the response, 1 holds
 * a nested list of indicators, and 2 holds a nested list of no-sale customers. Group header views
 * are built once and cached by position, and getCreatedGroupViews exposes that cache. Choosing an
 * indicator, or calling callEventActivity, sends a broadcast with the RMV_ADAPTER_EVENT action so
 * a listening component can respond.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.util.Constants;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

public class RmvPerformanceAdapter extends BaseExpandableListAdapter {

    /**
     * These values are group positions. They only line up with the right panels if the title and
     * layout arrays use this same order.
     */
    public static final int WALLET = 0;
    public static final int INDICATORS = 1;
    public static final int NO_SELLING = 2;

    private Context context;
    /**
     * Group titles. Their count sets the number of groups.
     */
    private String[] listViewGroups;
    /**
     * Layout resource ids, matched to the titles by index. The array must be at least as long as
     * listViewGroups, or getChild and getChildView throw ArrayIndexOutOfBoundsException.
     */
    private int[] listViewSubgroups;
    /**
     * Header views keyed by group position. Once a header is inflated for a position, every later
     * request for that position returns the same view.
     */
    private Map<Integer, View> createdGroups;
    private RmvPerformanceResponse rmvPerformanceResponse;

    public RmvPerformanceAdapter(final Context context, String[] listViewGroups, int[] listViewSubgroups, RmvPerformanceResponse rmvPerformanceResponse) {
        this.context = context;
        this.listViewGroups = listViewGroups;
        this.listViewSubgroups = listViewSubgroups;
        this.rmvPerformanceResponse = rmvPerformanceResponse;
        this.createdGroups = new HashMap<>();
    }

    @Override
    public int getGroupCount() {
        return this.listViewGroups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child, the whole panel built by getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listViewGroups[groupPosition];
    }

    public Map<Integer, View> getCreatedGroupViews() {
        return this.createdGroups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Inflates a fresh copy of the group's layout on every call. The copy is not filled with
        // data or cached.
        return View.inflate(this.context, this.listViewSubgroups[groupPosition], null);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions (group position for groups, 0 for the single child), so they are
        // not stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The passed convertView and isExpanded are ignored. A header is built only the first time
        // its position is asked for, and the title is set only then.
        if (this.createdGroups.get(groupPosition) == null) {
            convertView = View.inflate(this.context, R.layout.rmv_performance_group, null);
            ViewHolderGroup viewHolder = new ViewHolderGroup(convertView);
            convertView.setTag(viewHolder);
            viewHolder.textViewName.setText(this.listViewGroups[groupPosition]);

            this.createdGroups.put(groupPosition, convertView);
        }

        // Returns the cached header even when this call just created it, so callers always get the
        // map's view.
        return this.createdGroups.get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        // A new panel is inflated on every call instead of reusing convertView, so its nested
        // adapter and listeners are attached again each time.
        convertView = View.inflate(this.context, this.listViewSubgroups[groupPosition], null);

        // Positions other than 0, 1 and 2 get the bare inflated layout with nothing bound or
        // filled in.
        switch (groupPosition) {
            case WALLET:
                ViewHolderWallet viewHolderWallet = new ViewHolderWallet(convertView);
                convertView.setTag(viewHolderWallet);

                viewHolderWallet.textViewEletronicValue.setText(String.valueOf(this.rmvPerformanceResponse.amountElectronicType));
                viewHolderWallet.textViewFisicValue.setText(String.valueOf(this.rmvPerformanceResponse.amountPhysicalType));
                // The total is the sum of the two response amounts, formatted by String.valueOf.
                // For example, electronic 3 and physical 5 show a total of 8.
                viewHolderWallet.textViewTotalValue.setText(String.valueOf(this.rmvPerformanceResponse.amountElectronicType + this.rmvPerformanceResponse.amountPhysicalType));
                break;

            case INDICATORS:
                ViewHolderIndicators viewHolderIndicators = new ViewHolderIndicators(convertView);
                convertView.setTag(viewHolderIndicators);

                RmvPerformanceIndicatorAdapter rmvPerformanceIndicatorAdapter = new RmvPerformanceIndicatorAdapter(context, this.rmvPerformanceResponse.indicatorItens);
                viewHolderIndicators.listViewIndicators.setAdapter(rmvPerformanceIndicatorAdapter);
                viewHolderIndicators.listViewIndicators.deferNotifyDataSetChanged();
                // Asking the parent to stop intercepting touches keeps the outer expandable list
                // from claiming drag gestures inside the nested list. Returning false lets the
                // nested ListView still handle the event and scroll itself.
                viewHolderIndicators.listViewIndicators.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                viewHolderIndicators.listViewIndicators.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                        Intent intent = new Intent(Constants.BroadcastReceiverActions.RMV_ADAPTER_EVENT);
                        intent.putExtra(Constants.BroadcastReceiverActions.RMV_ACTIVITY_EVENT, Constants.BroadcastReceiverActions.SELECT_ITEM_INDICATORS);
                        // The clicked index is the row position in the nested list, which matches
                        // the position in indicatorItens that its adapter was built from.
                        intent.putExtra(Constants.BroadcastReceiverActions.SELECTED_ITEM, rmvPerformanceResponse.indicatorItens.get(index));
                        // The extra under RMV_ACTIVITY_EVENT says the broadcast is an indicator
                        // selection, and SELECTED_ITEM carries the chosen entry.
                        context.sendBroadcast(intent);
                    }
                });
                break;

            case NO_SELLING:
                ViewHolderNoSales viewHolderNoSales = new ViewHolderNoSales(convertView);
                convertView.setTag(viewHolderNoSales);

                RmvPerformanceNoSalesAdapter rmvPerformanceNoSalesAdapter = new RmvPerformanceNoSalesAdapter(context, this.rmvPerformanceResponse.noSaleItens);
                viewHolderNoSales.listViewNoSales.setAdapter(rmvPerformanceNoSalesAdapter);
                // This uses the same touch handling as the indicators list, so the nested no-sales
                // list can scroll inside the outer list. It has no click listener.
                viewHolderNoSales.listViewNoSales.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                break;
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child panels are not selectable, so taps are handled only by the nested lists' own
        // listeners.
        return false;
    }


    class ViewHolderGroup {

        @Bind(R.id.group_name)
        public TextView textViewName;

        /**
         * The constructor binds the holder's fields to the given header view, so textViewName can
         * be used as soon as it returns.
         */
        public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderWallet {
        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.wallet_fisic_value)
        public TextView textViewFisicValue;

        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.wallet_eletronic_value)
        public TextView textViewEletronicValue;

        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.wallet_total_value)
        public TextView textViewTotalValue;


        public ViewHolderWallet(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderIndicators {

        @Bind(R.id.listViewIndicators)
        public ListView listViewIndicators;

        public ViewHolderIndicators(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderNoSales {

        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.listViewNoSales)
        public ListView listViewNoSales;

        public ViewHolderNoSales(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends a broadcast with the same action the indicator click uses. It carries only the given
     * event name and no selected item.
     */
    public void callEventActivity(Context context, String event) {
        Intent intent = new Intent(Constants.BroadcastReceiverActions.RMV_ADAPTER_EVENT);
        intent.putExtra(Constants.BroadcastReceiverActions.RMV_ACTIVITY_EVENT, event);
        context.sendBroadcast(intent);
    }
}
