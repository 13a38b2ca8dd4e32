/*
 * Wires the login screen's widgets to the LoginActivity fields by resource id and routes clicks on
 * four of them to the activity's handler methods. bind looks up each view in the given source,
 * casts it to the field's declared type and stores it on the target. For clickable views it reuses
 * the same looked-up view to attach a listener that calls the handler. unbind nulls the same nine
 * fields, so bind must run before any field is used.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends br.com.belnoza.rmvmobile.activities.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The description names both the field and the click method because this single lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.connection_test, "field 'connectionTestButton' and method 'testOfConnection'");
    target.connectionTestButton = finder.castView(view, R.id.connection_test, "field 'connectionTestButton'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a fast double tap does not call the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view argument is ignored because the handler takes no parameters.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.testOfConnection();
        }
      });
    view = finder.findRequiredView(source, R.id.enter, "field 'enterButton' and method 'enter'");
    target.enterButton = finder.castView(view, R.id.enter, "field 'enterButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.enter();
        }
      });
    view = finder.findRequiredView(source, R.id.support, "field 'supportButton' and method 'support'");
    target.supportButton = finder.castView(view, R.id.support, "field 'supportButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.support();
        }
      });
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.configuration, "field 'configurationButton' and method 'configuration'");
    target.configurationButton = finder.castView(view, R.id.configuration, "field 'configurationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.configuration();
        }
      });
    view = finder.findRequiredView(source, R.id.remember_login_value, "field 'checkBoxRememberLogin'");
    target.checkBoxRememberLogin = finder.castView(view, R.id.remember_login_value, "field 'checkBoxRememberLogin'");
  }

  /**
   * Clears exactly the nine fields set in bind; the click listeners stay attached to the views,
   * but the views are no longer reachable through the target.
   */
  @Override public void unbind(T target) {
    target.login = null;
    target.password = null;
    target.connectionTestButton = null;
    target.enterButton = null;
    target.supportButton = null;
    target.loadingText = null;
    target.progressBar = null;
    target.configurationButton = null;
    target.checkBoxRememberLogin = null;
  }
}
