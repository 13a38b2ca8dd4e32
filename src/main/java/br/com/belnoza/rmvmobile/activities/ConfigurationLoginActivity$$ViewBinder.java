/*
 * Binds ConfigurationLoginActivity's password field and wires the next button to call next() when
 * ButterKnife.bind runs. Both ids must be in the layout, or findRequiredView fails. unbind clears
 * only the field; the button's listener stays in place.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;
import android.widget.EditText;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ConfigurationLoginActivity$$ViewBinder<T extends ConfigurationLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.<EditText>castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.password = null;
  }
}
