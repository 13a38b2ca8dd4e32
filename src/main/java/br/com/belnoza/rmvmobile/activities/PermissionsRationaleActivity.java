package br.com.belnoza.rmvmobile.activities;

import android.os.Bundle;
import android.widget.Toast;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Opened when permissions were denied: explains why they are needed, asks for them again or opens
 * the app's settings, where they can be granted by hand.
 */
public class PermissionsRationaleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_rationale);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.request_permissions)
    public void askAgain() {
        RuntimePermissionsManager.requestAllPermission(this);
    }

    @OnClick(R.id.open_settings)
    public void openSettings() {
        RuntimePermissionsManager.goToSettings(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (RuntimePermissionsManager.checkIfAllNeededPermissionsIsGranted(this)) {
            Toast.makeText(this, R.string.permissions_granted, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
