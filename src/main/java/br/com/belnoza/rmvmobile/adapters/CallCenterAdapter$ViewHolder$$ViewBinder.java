/*
 * Looks up the call-center row's phone and name text views in an inflated row and stores them in
 * the holder's two fields, then sets both to null again on unbind.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class CallCenterAdapter$ViewHolder$$ViewBinder<T extends CallCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error that quotes the field label if the id is absent, and
    // castView casts the result to TextView. Here the call_center id fills the field named
    // support.
    view = (View) finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    view = (View) finder.findRequiredView(source, R.id.call_center, "field 'support'");
    target.support = finder.castView(view, R.id.call_center, "field 'support'");
  }

  @Override public void unbind(final T target) {
    target.tell = null;
    target.support = null;
  }
}
