/*
 * Binds LayoutTextInfoViewHolder's text-info container and its four value labels from the given
 * source, and unbind nulls the same five fields.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class PerformanceActivity$LayoutTextInfoViewHolder$$ViewBinder<T extends PerformanceActivity.LayoutTextInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // layoutTextInfo is the container shown when the chart toggle is checked, and the four labels
    // below are filled only in that case. All five ids must exist in the dialog layout, because
    // findRequiredView fails otherwise.
    view = finder.findRequiredView(source, R.id.dialog_layout_text_info, "field 'layoutTextInfo'");
    target.layoutTextInfo = finder.castView(view, R.id.dialog_layout_text_info, "field 'layoutTextInfo'");
    view = finder.findRequiredView(source, R.id.text_info_meta_value, "field 'metaValue'");
    target.metaValue = finder.castView(view, R.id.text_info_meta_value, "field 'metaValue'");
    view = finder.findRequiredView(source, R.id.text_info_finished_value, "field 'finishedValue'");
    target.finishedValue = finder.castView(view, R.id.text_info_finished_value, "field 'finishedValue'");
    view = finder.findRequiredView(source, R.id.text_info_trend_value, "field 'trendValue'");
    target.trendValue = finder.castView(view, R.id.text_info_trend_value, "field 'trendValue'");
    view = finder.findRequiredView(source, R.id.text_info_necessity_value, "field 'necessityValue'");
    target.necessityValue = finder.castView(view, R.id.text_info_necessity_value, "field 'necessityValue'");
  }

  /**
   * After this, the holder's hideLayout and showLayout would dereference a null layoutTextInfo.
   */
  @Override public void unbind(T target) {
    target.layoutTextInfo = null;
    target.metaValue = null;
    target.finishedValue = null;
    target.trendValue = null;
    target.necessityValue = null;
  }
}
