/*
 * Shows a list of CallCenter entries, one row per entry, with the entry's name and phone number.
 * Each row keeps its ViewHolder in its view tag, so a recycled row is reused without inflating or
 * binding it again.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.models.CallCenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Representa a view dos telefones.
 */
public class CallCenterAdapter extends ArrayAdapter<CallCenter> {

    /**
     * The list is passed straight to ArrayAdapter, which keeps it as the data that getItem and the
     * row count read from.
     */
    public CallCenterAdapter(final Context context, final List<CallCenter> callCenter) {
        super(context, R.layout.call_center_item, callCenter);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final ViewHolder viewHolder;
        // A non-null convertView is a row built earlier by this method, so its tag is already a
        // bound ViewHolder and the cast is valid.
        View cellView = convertView;
        if (cellView != null) {
            viewHolder = (ViewHolder) cellView.getTag();
        } else {
            viewHolder = new ViewHolder();
            cellView = View.inflate(getContext(), R.layout.call_center_item, null);
            ButterKnife.bind(viewHolder, cellView);
            // The holder must be stored in the tag here, because the recycled branch above reads
            // it back.
            cellView.setTag(viewHolder);
        }

        final CallCenter callCenter = getItem(position);
        // The text is written on every call, so a reused row swaps its old entry's text for the
        // current one.
        if (callCenter != null) {
            viewHolder.support.setText(callCenter.name);
            viewHolder.tell.setText(callCenter.number);
        }
        return cellView;
    }


    /**
     * Holds the row's two text views: support gets the entry's name and tell gets its number.
     */
    class ViewHolder {
        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.tell) TextView tell;

        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.call_center) TextView support;
    }

}
