/*
 * Mirrors a list of WorkExpedient records received from the server into local storage for the
 * current user. sync() first updates or creates each incoming record, matching on user id and
 * remoteId, and records every remoteId it sees. It then deletes that user's stored records whose
 * remoteId is not in that set. The two steps share workExpedientRemoteIdsAdded, so clearNotUsed
 * has to run after create has filled it.
 */
package br.com.belnoza.rmvmobile.sync;

import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.models.WorkExpedient;
import br.com.belnoza.rmvmobile.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WorkExpedientSynchronizer {

    private List<WorkExpedient> workExpedients;
    /**
     * Filled by create() and read by clearNotUsed(); it only grows, so a second create() on the
     * same instance adds the ids again.
     */
    private List<Long> workExpedientRemoteIdsAdded;

    public WorkExpedientSynchronizer(List<WorkExpedient> workExpedients) {
        this.workExpedients = workExpedients;
        this.workExpedientRemoteIdsAdded = new ArrayList<Long>();
    }

    public void sync() {
        create();
        clearNotUsed();
    }

    public void create() {

        if (this.workExpedients != null && !this.workExpedients.isEmpty() && User.getCurrent() != null) {

            for (WorkExpedient workExpedientFromRest : workExpedients) {

                this.workExpedientRemoteIdsAdded.add(Long.valueOf(workExpedientFromRest.remoteId));

                // The lookup is scoped to the current user, so the same remoteId stored for
                // another user is treated as a separate record.
                WorkExpedient workExpedient = WorkExpedient.findBy(User.getCurrent().id, workExpedientFromRest.remoteId);

                //if not found create a new one
                if (workExpedient == null) {
                    // The incoming object itself becomes the stored record, tagged with the
                    // current user's id before saving.
                    workExpedient = workExpedientFromRest;
                    workExpedient.userId = User.getCurrent().id;
                    Logger.debug(" creating workExpedient :" + workExpedient);
                } else {

                    //copy the remote values into the existing record
                    workExpedient.clone(workExpedientFromRest);
                    Logger.debug(" updating workExpedient :" + workExpedient);
                }

                workExpedient.save();

            }
        }
    }

    private void clearNotUsed() {

        // Unlike create(), this check lets an empty but non-null list through, so the query then
        // runs with an empty id list; a null list skips cleanup entirely.
        if (this.workExpedients != null && User.getCurrent() != null) {


            List<WorkExpedient> workExpedientsNotUsed = WorkExpedient.getRemoteIdNotIn(User.getCurrent().id, this.workExpedientRemoteIdsAdded);

            if (workExpedientsNotUsed != null && !workExpedientsNotUsed.isEmpty()) {
                for (WorkExpedient workExpedientNotUsed : workExpedientsNotUsed) {
                    Logger.debug(" removing workExpedient :" + workExpedientNotUsed);

                    workExpedientNotUsed.delete();
                }
            }

        }

    }

}
