package br.com.belnoza.rmvmobile.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Reads the device id of one SIM slot on releases before Android M, where TelephonyManager has no
 * public call for it.
 */
public class TelephonyInfo {

    private static TelephonyInfo telephonyInfo;

    private final TelephonyManager telephonyManager;

    private TelephonyInfo(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    public static TelephonyInfo getInstance(Context context) {
        if (telephonyInfo == null) {
            telephonyInfo = new TelephonyInfo((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        }
        return telephonyInfo;
    }

    /**
     * Returns null when the device offers no per-slot id.
     */
    public String getImsiSIM(int slot) {
        try {
            Method getDeviceId = telephonyManager.getClass().getMethod("getDeviceId", int.class);
            return (String) getDeviceId.invoke(telephonyManager, slot);
        } catch (Exception e) {
            Logger.error("getImsiSIM", e);
            return null;
        }
    }
}
