/*
 * Binds LayoutMainViewHolder's dialog title text, back button and chart toggle by id from the
 * given source, casting each to its field type; unbind nulls those three fields.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class PerformanceActivity$LayoutMainViewHolder$$ViewBinder<T extends PerformanceActivity.LayoutMainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator_name, "field 'textViewindicatorName'");
    target.textViewindicatorName = finder.castView(view, R.id.indicator_name, "field 'textViewindicatorName'");
    view = finder.findRequiredView(source, R.id.botao_voltar, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.botao_voltar, "field 'backButton'");
    // The toggle field is bound from image_chart_bar, which the activity's click handlers use as
    // the switch between the bar view and the text view.
    view = finder.findRequiredView(source, R.id.image_chart_bar, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.image_chart_bar, "field 'toggleButton'");
  }

  @Override public void unbind(T target) {
    target.textViewindicatorName = null;
    target.backButton = null;
    target.toggleButton = null;
  }
}
