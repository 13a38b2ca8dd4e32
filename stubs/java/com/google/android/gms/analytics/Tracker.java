// Stand-in for Google Analytics' tracker (an outside service that is not served). The app calls
// none of its members; GoogleAnalytics.newTracker logs the id it was made for.
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
