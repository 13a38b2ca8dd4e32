// Stand-in for Fabric, the SDK that starts Crashlytics (an outside service that is not served): it
// records that it was started and logs the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getName());
        }
        initialized = true;
    }
}
