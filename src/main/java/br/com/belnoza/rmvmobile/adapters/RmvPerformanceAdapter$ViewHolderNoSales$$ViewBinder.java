/*
 * Links the no-sales holder's ListView to the listViewNoSales view. Binding fails with a message
 * naming the field if the view is missing or is the wrong type, and unbind sets the field back to
 * null.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.view.View;
import android.widget.ListView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class RmvPerformanceAdapter$ViewHolderNoSales$$ViewBinder<T extends RmvPerformanceAdapter.ViewHolderNoSales> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listViewNoSales, "field 'listViewNoSales'");
    target.listViewNoSales = finder.castView(view, R.id.listViewNoSales, "field 'listViewNoSales'");
  }

  @Override public void unbind(final T target) {
    target.listViewNoSales = null;
  }
}
