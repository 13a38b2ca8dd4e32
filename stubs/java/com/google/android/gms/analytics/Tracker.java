// Stand-in for Google Analytics' tracker (an outside service that is not served).
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    public String toString() {
        return "Tracker{" + trackingId + "}";
    }
}
