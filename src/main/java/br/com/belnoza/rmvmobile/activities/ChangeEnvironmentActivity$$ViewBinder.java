/*
 * Binds ChangeEnvironmentActivity's views when ButterKnife.bind runs. The environment radio group
 * and the debug and crash-reporting checkboxes go into the activity's public fields, and a click
 * on the config button calls config(). findRequiredView fails when an id is missing, so the layout
 * must contain all four views.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangeEnvironmentActivity$$ViewBinder<T extends ChangeEnvironmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.environment_radio_group, "field 'radioGroupEnvironment'");
    target.radioGroupEnvironment = finder.<RadioGroup>castView(view, R.id.environment_radio_group, "field 'radioGroupEnvironment'");
    view = finder.findRequiredView(source, R.id.enable_debug, "field 'checkEnableDebug'");
    target.checkEnableDebug = finder.<CheckBox>castView(view, R.id.enable_debug, "field 'checkEnableDebug'");
    view = finder.findRequiredView(source, R.id.enable_crashlytics, "field 'checkEnableCrashlytics'");
    target.checkEnableCrashlytics = finder.<CheckBox>castView(view, R.id.enable_crashlytics, "field 'checkEnableCrashlytics'");
    view = finder.findRequiredView(source, R.id.config, "method 'config'");
    // The debouncing listener ignores clicks that come right after one already handled, so a quick
    // double tap calls config once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.config();
      }
    });
  }

  /**
   * Only the three fields are cleared; the button's listener still refers to target.
   */
  @Override public void unbind(T target) {
    target.radioGroupEnvironment = null;
    target.checkEnableDebug = null;
    target.checkEnableCrashlytics = null;
  }
}
