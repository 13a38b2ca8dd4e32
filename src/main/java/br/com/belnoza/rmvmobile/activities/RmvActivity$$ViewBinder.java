/*
 * Assigns the dashboard grid from the source to the RmvActivity field in bind, failing with the
 * quoted field name when the id is absent, and clears that field in unbind.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;
import android.widget.GridView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class RmvActivity$$ViewBinder<T extends br.com.belnoza.rmvmobile.activities.RmvActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_rmv_grid, "field 'dashboardRmvGridView'");
    target.dashboardRmvGridView = finder.castView(view, R.id.dashboard_rmv_grid, "field 'dashboardRmvGridView'");
  }

  @Override public void unbind(T target) {
    target.dashboardRmvGridView = null;
  }
}
