/*
 * Implements ButterKnife's ViewBinder for PerformanceActivity. bind looks up six views in the
 * given source by resource id and assigns them to the activity's public fields, and unbind sets
 * those fields back to null. Each lookup uses findRequiredView, so a layout that lacks any of
 * these ids fails during bind, with the quoted field name used as the description. castView then
 * converts each view to the field's declared type.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class PerformanceActivity$$ViewBinder<T extends PerformanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each assignment writes to the target's fields directly, so these fields in
    // PerformanceActivity must not be private.
    view = finder.findRequiredView(source, R.id.reference_date_first, "field 'textViewReferenceDateFirst'");
    target.textViewReferenceDateFirst = finder.castView(view, R.id.reference_date_first, "field 'textViewReferenceDateFirst'");
    view = finder.findRequiredView(source, R.id.reference_date_between, "field 'textViewReferenceDateBetween'");
    target.textViewReferenceDateBetween = finder.castView(view, R.id.reference_date_between, "field 'textViewReferenceDateBetween'");
    view = finder.findRequiredView(source, R.id.reference_date_last, "field 'textViewReferenceDateLast'");
    target.textViewReferenceDateLast = finder.castView(view, R.id.reference_date_last, "field 'textViewReferenceDateLast'");
    view = finder.findRequiredView(source, R.id.updated_date, "field 'textViewUpdatedDate'");
    target.textViewUpdatedDate = finder.castView(view, R.id.updated_date, "field 'textViewUpdatedDate'");
    view = finder.findRequiredView(source, R.id.button_close, "field 'buttonFechar'");
    target.buttonFechar = finder.castView(view, R.id.button_close, "field 'buttonFechar'");
    view = finder.findRequiredView(source, R.id.expansive_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expansive_list_view, "field 'expandableListView'");
  }

  /**
   * Drops the references so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.textViewReferenceDateFirst = null;
    target.textViewReferenceDateBetween = null;
    target.textViewReferenceDateLast = null;
    target.textViewUpdatedDate = null;
    target.buttonFechar = null;
    target.expandableListView = null;
  }
}
