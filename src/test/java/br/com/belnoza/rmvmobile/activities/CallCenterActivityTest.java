/*
 * Tests the support screen. It is reached from the login screen's support button, lists the call
 * centers saved by the synchronizer, and turns a row tap into a call intent. With nothing saved,
 * it lists the sample entry.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.models.CallCenter;
import br.com.belnoza.rmvmobile.sync.CallCenterSynchronizer;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {

    @Before
    public void setUp() {
        // Resets the state shared between tests and grants the permissions the app needs.
        TestSupport.prepareDevice();
    }

    @Test
    public void supportListsStoredCallCentersAndTapCalls() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.click(login.supportButton);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CallCenterActivity.class.getName(), intent.getComponent().getClassName());

        CallCenter callCenter = new CallCenter();
        callCenter.remoteId = 1;
        callCenter.name = "Central de Atendimento";
        callCenter.number = "08001234567";
        // The call center is saved after the intent is captured but before the screen is built,
        // because onCreate reads the stored list only once.
        new CallCenterSynchronizer(Collections.singletonList(callCenter)).sync();

        CallCenterActivity activity = Robolectric.buildActivity(CallCenterActivity.class, intent).setup().get();
        ListView list = activity.listViewCallCenters;
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 is the only row. The started intent must carry ACTION_CALL and tel: followed
        // by the stored number.
        list.performItemClick(null, 0, 0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08001234567", call.getData().toString());
    }

    @Test
    public void withoutStoredCallCentersTheSampleIsListed() {
        CallCenterActivity activity = Robolectric.setupActivity(CallCenterActivity.class);
        // No call center is saved in this test, so getAllWithPhone is empty and the sample call
        // center fills the first row.
        assertEquals("0800 000 0000", ((CallCenter) activity.listViewCallCenters.getAdapter().getItem(0)).number);
    }
}
