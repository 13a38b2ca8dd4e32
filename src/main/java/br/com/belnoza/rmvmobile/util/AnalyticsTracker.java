/*
 * Lazily creates one analytics Tracker for the tracking id in resources, then hands the same
 * instance to every later caller.
 */
package br.com.belnoza.rmvmobile.util;

import android.content.Context;

import br.com.belnoza.rmvmobile.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's single analytics Tracker, created on first use.
 */
public class AnalyticsTracker {

    private static Tracker tracker;

    /**
     * Synchronized so that two first calls made at the same time cannot create two trackers.
     */
    public static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
        }
        return tracker;
    }
}
