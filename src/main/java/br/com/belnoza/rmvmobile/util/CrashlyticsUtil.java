/*
 * Wraps Crashlytics so that each call does nothing unless EnvironmentUtil reports crash reporting
 * as enabled. start() sets up Fabric with the application context, and the logging methods forward
 * to Crashlytics under the same check.
 */
package br.com.belnoza.rmvmobile.util;

import br.com.belnoza.rmvmobile.RMVMobileApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsUtil {

    public static void start() {
        // The isInitialized check lets start() be called repeatedly without setting Fabric up a
        // second time.
        if (EnvironmentUtil.crashlyticsIsEnable() && !Fabric.isInitialized())
            Fabric.with(RMVMobileApplication.getSharedContext(), new Crashlytics());
    }

    public static void logException(Throwable throwable) {
        if (EnvironmentUtil.crashlyticsIsEnable())
            Crashlytics.logException(throwable);
    }

    public static void log(String log) {
        if (EnvironmentUtil.crashlyticsIsEnable())
            Crashlytics.log(log);
    }

    public static void log(int priority, String tag, String msg) {
        if (EnvironmentUtil.crashlyticsIsEnable())
            Crashlytics.log(priority, tag, msg);
    }

}
