package br.com.belnoza.rmvmobile.activities;

import android.os.Bundle;

import br.com.belnoza.rmvmobile.R;

/**
 * Shown after a blocked user is logged out: tells the user that the account is blocked.
 */
public class AccountBlockedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_blocked);
    }
}
