/*
 * Connects CallCenterActivity's list field to the view with id call_center_list when
 * ButterKnife.bind runs, and clears it on unbind. Bind must follow setContentView, because
 * findRequiredView throws when the id is not in the layout.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class CallCenterActivity$$ViewBinder<T extends CallCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_center_list, "field 'listViewCallCenters'");
    target.listViewCallCenters = finder.castView(view, R.id.call_center_list, "field 'listViewCallCenters'");
  }

  @Override public void unbind(T target) {
    target.listViewCallCenters = null;
  }
}
