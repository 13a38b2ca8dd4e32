/*
 * Links the group header holder's title TextView to the group_name view. Binding fails with a
 * message naming textViewName if that view is missing, and unbind sets the field back to null.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class RmvPerformanceAdapter$ViewHolderGroup$$ViewBinder<T extends RmvPerformanceAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.group_name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.group_name, "field 'textViewName'");
  }

  @Override public void unbind(final T target) {
    target.textViewName = null;
  }
}
