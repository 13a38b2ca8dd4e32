/*
 * Lists performance indicator items in the platform's one-line row layout, showing each item's
 * name.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceIndicatorResponseItem;

import java.util.List;

/**
 * Rows of the performance indicators list, one indicator name each.
 */
public class RmvPerformanceIndicatorAdapter extends ArrayAdapter<RmvPerformanceIndicatorResponseItem> {

    public RmvPerformanceIndicatorAdapter(final Context context, List<RmvPerformanceIndicatorResponseItem> itens) {
        super(context, android.R.layout.simple_list_item_1, itens);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates or reuses the simple_list_item_1 row, which is a single TextView,
        // and fills it from toString(). The text is then replaced with the item's name field.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).name);
        return textView;
    }
}
