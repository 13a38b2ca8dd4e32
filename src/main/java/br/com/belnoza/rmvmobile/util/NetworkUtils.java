/*
 * Answers two device questions from system services: whether an active network is connected, and
 * whether the clock is set automatically from the network. The auto-time setting is read from
 * whichever settings table holds it on the running API level.
 */
package br.com.belnoza.rmvmobile.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();

        // With no active network, for example in airplane mode, the info is null, and that counts
        // as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean dataHourAutomaticNetworkIsEnable(ContentResolver contentResolver) {
        boolean resultado = false;
        // Up to API 16 the auto-time flag lives in Settings.System, and from API 17 it lives in
        // Settings.Global, so the version check picks the table.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            resultado = dataHourAutomaticNetworkIsAvaliableBelowAPI16(contentResolver) == 1;
        } else {
            resultado = dataHourAutomaticNetworkIsAvaliableAboveAPI17(contentResolver) == 1;
        }
        return resultado;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int dataHourAutomaticNetworkIsAvaliableAboveAPI17(ContentResolver contentResolver) {
        // A missing setting reads as 0, so the result is false rather than an exception.
        return Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0);
    }

    private static int dataHourAutomaticNetworkIsAvaliableBelowAPI16(ContentResolver contentResolver) {
        return Settings.System.getInt(contentResolver, Settings.System.AUTO_TIME, 0);
    }

}
