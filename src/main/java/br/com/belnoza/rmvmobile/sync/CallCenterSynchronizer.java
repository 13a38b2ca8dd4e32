/*
 * Replaces all stored CallCenter rows with the given list; a null or empty list leaves the stored
 * rows untouched, because deletion only happens inside that check.
 */
package br.com.belnoza.rmvmobile.sync;

import br.com.belnoza.rmvmobile.models.CallCenter;

import java.util.List;

public class CallCenterSynchronizer {

    private List<CallCenter> list;

    public CallCenterSynchronizer(List<CallCenter> list) {
        this.list = list;
    }

    public void sync() {

        if (list != null && list.size() > 0) {
            CallCenter.deleteAll();

            for (CallCenter callCenter : list) {
                callCenter.save();
            }
        }

    }
}
