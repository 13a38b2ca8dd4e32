/*
 * Wires PermissionsRationaleActivity's request_permissions and open_settings views to its askAgain
 * and openSettings methods when ButterKnife.bind runs. Each listener is a
 * DebouncingOnClickListener, so a second click that comes before the main looper has run again is
 * dropped.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PermissionsRationaleActivity$$ViewBinder<T extends PermissionsRationaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_permissions, "method 'askAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.askAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.open_settings, "method 'openSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSettings();
      }
    });
  }

  /**
   * There is nothing to clear, because bind set only listeners and no fields.
   */
  @Override public void unbind(T target) {
  }
}
