/*
 * Binds LayoutBarViewHolder's container and its four progress bars from the source it is given,
 * and unbind clears them again. In PerformanceActivity, that source is the inflated indicator
 * dialog view.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class PerformanceActivity$LayoutBarViewHolder$$ViewBinder<T extends PerformanceActivity.LayoutBarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // dialog_layout_bar is the container that hideLayout and showLayout toggle. Every lookup here
    // is required, so the inflated layout must contain all five ids, or bind fails and names the
    // field.
    view = finder.findRequiredView(source, R.id.dialog_layout_bar, "field 'layoutBar'");
    target.layoutBar = finder.castView(view, R.id.dialog_layout_bar, "field 'layoutBar'");
    view = finder.findRequiredView(source, R.id.bar_meta_progress, "field 'metaProgressBar'");
    target.metaProgressBar = finder.castView(view, R.id.bar_meta_progress, "field 'metaProgressBar'");
    view = finder.findRequiredView(source, R.id.bar_finished_progress, "field 'finishedProgressBar'");
    target.finishedProgressBar = finder.castView(view, R.id.bar_finished_progress, "field 'finishedProgressBar'");
    view = finder.findRequiredView(source, R.id.bar_trend_progress, "field 'trendProgressBar'");
    target.trendProgressBar = finder.castView(view, R.id.bar_trend_progress, "field 'trendProgressBar'");
    view = finder.findRequiredView(source, R.id.bar_necessity_progress, "field 'necessityProgressBar'");
    target.necessityProgressBar = finder.castView(view, R.id.bar_necessity_progress, "field 'necessityProgressBar'");
  }

  /**
   * Only clears the five fields; no view is hidden or detached.
   */
  @Override public void unbind(T target) {
    target.layoutBar = null;
    target.metaProgressBar = null;
    target.finishedProgressBar = null;
    target.trendProgressBar = null;
    target.necessityProgressBar = null;
  }
}
