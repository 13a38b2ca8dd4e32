/*
 * Looks up the wallet panel's three value text views (physical, electronic and total) by id and
 * stores them in the holder. Each one must exist and be a TextView, or binding throws an error
 * naming that field.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;

public class RmvPerformanceAdapter$ViewHolderWallet$$ViewBinder<T extends RmvPerformanceAdapter.ViewHolderWallet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wallet_fisic_value, "field 'textViewFisicValue'");
    target.textViewFisicValue = finder.castView(view, R.id.wallet_fisic_value, "field 'textViewFisicValue'");
    view = (View) finder.findRequiredView(source, R.id.wallet_eletronic_value, "field 'textViewEletronicValue'");
    target.textViewEletronicValue = finder.castView(view, R.id.wallet_eletronic_value, "field 'textViewEletronicValue'");
    view = (View) finder.findRequiredView(source, R.id.wallet_total_value, "field 'textViewTotalValue'");
    target.textViewTotalValue = finder.castView(view, R.id.wallet_total_value, "field 'textViewTotalValue'");
  }

  /**
   * Clears all three references so the holder stops pointing at the views it was bound to.
   */
  @Override public void unbind(final T target) {
    target.textViewFisicValue = null;
    target.textViewEletronicValue = null;
    target.textViewTotalValue = null;
  }
}
