/*
 * Fills SettingsActivity's three TextView fields from the ids settings_environment, settings_debug
 * and settings_crashlytics when ButterKnife.bind runs. A missing id makes bind throw, and castView
 * checks each found view against its field's type.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_environment, "field 'textViewEnvironment'");
    target.textViewEnvironment = finder.castView(view, R.id.settings_environment, "field 'textViewEnvironment'");
    view = finder.findRequiredView(source, R.id.settings_debug, "field 'textViewDebug'");
    target.textViewDebug = finder.castView(view, R.id.settings_debug, "field 'textViewDebug'");
    view = finder.findRequiredView(source, R.id.settings_crashlytics, "field 'textViewCrashlytics'");
    target.textViewCrashlytics = finder.castView(view, R.id.settings_crashlytics, "field 'textViewCrashlytics'");
  }

  /**
   * Sets every bound field back to null, so the activity keeps no reference to its views after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.textViewEnvironment = null;
    target.textViewDebug = null;
    target.textViewCrashlytics = null;
  }
}
