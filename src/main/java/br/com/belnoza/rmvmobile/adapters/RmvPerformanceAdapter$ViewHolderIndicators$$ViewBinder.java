/*
 * Links the indicators holder's ListView to the listViewIndicators view in the inflated child
 * layout. Binding fails with a message naming the field if the view is missing or is not a
 * ListView, and unbind clears the field.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.view.View;
import android.widget.ListView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class RmvPerformanceAdapter$ViewHolderIndicators$$ViewBinder<T extends RmvPerformanceAdapter.ViewHolderIndicators> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listViewIndicators, "field 'listViewIndicators'");
    target.listViewIndicators = finder.castView(view, R.id.listViewIndicators, "field 'listViewIndicators'");
  }

  @Override public void unbind(final T target) {
    target.listViewIndicators = null;
  }
}
