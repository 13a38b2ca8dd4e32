/*
 * Links the no-sale row holder's customer name and type text views to their ids in the row layout.
 * Each must exist and be a TextView, or binding throws an error naming the field, and unbind
 * clears both references.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class RmvPerformanceNoSalesAdapter$ViewHolder$$ViewBinder<T extends RmvPerformanceNoSalesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label names the holder field and appears in the error thrown when customer_name
    // cannot be found.
    view = (View) finder.findRequiredView(source, R.id.customer_name, "field 'textViewCustomerName'");
    target.textViewCustomerName = finder.castView(view, R.id.customer_name, "field 'textViewCustomerName'");
    view = (View) finder.findRequiredView(source, R.id.customer_type, "field 'textViewCustomerType'");
    target.textViewCustomerType = finder.castView(view, R.id.customer_type, "field 'textViewCustomerType'");
  }

  /**
   * Both references are cleared together, in the same order they were bound.
   */
  @Override public void unbind(final T target) {
    target.textViewCustomerName = null;
    target.textViewCustomerType = null;
  }
}
