/*
 * Lists no-sale customers, one row per item, showing each customer's name and type. Rows reuse a
 * ViewHolder stored in the view tag. Every time a row is shown, the item's apply is called before
 * its fields are read.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceNoSaleResponseItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class RmvPerformanceNoSalesAdapter extends ArrayAdapter<RmvPerformanceNoSaleResponseItem> {

    /**
     * The list is kept here as well as in ArrayAdapter so that getCount can check it for null.
     */
    private List<RmvPerformanceNoSaleResponseItem> itens;

    public RmvPerformanceNoSalesAdapter(final Context context,  List<RmvPerformanceNoSaleResponseItem> itens) {
        super(context, R.layout.rmv_list_no_sale_itens, itens);
        this.itens = itens;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never called for it.
        return (this.itens == null ? 0 : this.itens.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.rmv_list_no_sale_itens, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds a bound ViewHolder in its tag, set in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RmvPerformanceNoSaleResponseItem item = getItem(position);
        // apply runs on every display of the row, before customerName and customerType are read.
        // getItem below returns this same item.
        item.apply();

        viewHolder.textViewCustomerName.setText(getItem(position).customerName);
        viewHolder.textViewCustomerType.setText(getItem(position).customerType);

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.customer_name)
        public TextView textViewCustomerName;

        @SuppressWarnings("SpellCheckingInspection")
        @Bind(R.id.customer_type)
        public TextView textViewCustomerType;

        /**
         * Binds both text view fields to the given row, so they must be in the layout passed in.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
