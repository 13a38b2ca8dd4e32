/*
 * Support screen: onCreate fills a list with the stored call centers that have a phone, or with
 * the sample one when none is stored. A tap on a row calls that row's number. The list field is
 * filled by ButterKnife.bind, so bind must run after setContentView and before the adapter is set.
 * Calling needs CALL_PHONE; without it, a tap only asks for permissions and places no call.
 */
package br.com.belnoza.rmvmobile.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.adapters.CallCenterAdapter;
import br.com.belnoza.rmvmobile.models.CallCenter;
import br.com.belnoza.rmvmobile.util.ApplicationHelper;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Tela de suporte: lista as centrais de atendimento recebidas no login e liga para a escolhida.
 */
public class CallCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.call_center_list) public ListView listViewCallCenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_center);
        ButterKnife.bind(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Before any login there is no call center stored, so the sample one is offered.
        List<CallCenter> callCenters = CallCenter.getAllWithPhone();
        if (callCenters.isEmpty()) {
            callCenters = ApplicationHelper.getSampleCallCenter();
        }

        listViewCallCenters.setAdapter(new CallCenterAdapter(this, callCenters));
        listViewCallCenters.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The check runs on every tap, because the permission can be revoked while the screen
        // stays open. The item is the CallCenter that the adapter holds at that position.
        if (RuntimePermissionsManager.checkIfPermissionIsGranted(this, Manifest.permission.CALL_PHONE)) {
            CallCenter callCenter = (CallCenter) adapterView.getItemAtPosition(position);
            // The number is passed as the scheme-specific part, so 08001234567 becomes
            // tel:08001234567.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", callCenter.number, null)));
        } else {
            RuntimePermissionsManager.requestPermissionNotAcceptedYet(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just finishes this screen, which returns to whatever
        // opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
