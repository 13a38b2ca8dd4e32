/*
 * Picks the backend environment from a stored system parameter and turns it into a host address,
 * an API address under that host, and a localized display name. It also reads the debug and
 * crash-reporting switches and renders them as localized yes or no text. Every lookup goes through
 * getEnvironmentConfigurationConst. Changing the stored value therefore redirects all later calls,
 * and an unset value behaves as production.
 */
package br.com.belnoza.rmvmobile.util;

import android.content.Context;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.models.SystemParameter;

public class EnvironmentUtil {

    /**
     * Each environment has a host constant and an API constant built by appending the same path,
     * so changing a host moves its API address with it.
     */
    private static final String HOST_BASE_URL_PROD = "https://sa2.company.example";
    private static final String RMV_BASE_URL_PROD = HOST_BASE_URL_PROD + "/sgr/api/API_RMV_JSON";

    private static final String HOST_BASE_URL_UAT = "https://sa-uat2.company.example";
    private static final String RMV_BASE_URL_UAT = HOST_BASE_URL_UAT + "/sgr/api/API_RMV_JSON";

    private static final String HOST_BASE_URL_INT = "https://sa-int2.company.example";
    private static final String RMV_BASE_URL_INT = HOST_BASE_URL_INT + "/sgr/api/API_RMV_JSON";

    private static final String HOST_BASE_URL_SIT = "https://sa-sit2.company.example";
    private static final String RMV_BASE_URL_SIT = HOST_BASE_URL_SIT + "/sgr/api/API_RMV_JSON";

    private static final String HOST_BASE_URL_DEV = "https://sa-dev2.company.example";
    private static final String RMV_BASE_URL_DEV = HOST_BASE_URL_DEV + "/sgr/api/API_RMV_JSON";

    public static String getHostBaseUrl() {
        String urlBase = null;
        // A stored value that matches none of the five cases leaves the result null, so callers
        // building URLs from it must expect null.
        switch (getEnvironmentConfigurationConst()) {
            case Constants.Environment.PROD:
                urlBase = HOST_BASE_URL_PROD;
                break;
            case Constants.Environment.DEV:
                urlBase = HOST_BASE_URL_DEV;
                break;
            case Constants.Environment.INT:
                urlBase = HOST_BASE_URL_INT;
                break;
            case Constants.Environment.SIT:
                urlBase = HOST_BASE_URL_SIT;
                break;
            case Constants.Environment.UAT:
                urlBase = HOST_BASE_URL_UAT;
                break;
        }
        return urlBase;
    }

    /**
     * Uses the same mapping as getHostBaseUrl but returns the full API address, which is the host
     * followed by /sgr/api/API_RMV_JSON.
     */
    public static String getRMVBaseUrl() {
        String baseUrl = null;
        switch (getEnvironmentConfigurationConst()) {
            case Constants.Environment.PROD:
                baseUrl = RMV_BASE_URL_PROD;
                break;
            case Constants.Environment.DEV:
                baseUrl = RMV_BASE_URL_DEV;
                break;
            case Constants.Environment.INT:
                baseUrl = RMV_BASE_URL_INT;
                break;
            case Constants.Environment.SIT:
                baseUrl = RMV_BASE_URL_SIT;
                break;
            case Constants.Environment.UAT:
                baseUrl = RMV_BASE_URL_UAT;
                break;
        }
        return baseUrl;
    }

    /**
     * The Context is needed only to resolve string resources; like the URL methods, this returns
     * null for an unrecognized environment.
     */
    public static String getEnvironmentName(Context context) {
        String environmentName = null;
        switch (getEnvironmentConfigurationConst()) {
            case Constants.Environment.PROD:
                environmentName = context.getString(R.string.production);
                break;
            case Constants.Environment.DEV:
                environmentName = context.getString(R.string.development);
                break;
            case Constants.Environment.INT:
                environmentName = context.getString(R.string.intt);
                break;
            case Constants.Environment.SIT:
                environmentName = context.getString(R.string.sit);
                break;
            case Constants.Environment.UAT:
                environmentName = context.getString(R.string.uat);
                break;
        }
        return environmentName;
    }

    /**
     * Falls back to PROD when nothing is stored, so a fresh install talks to production.
     */
    public static String getEnvironmentConfigurationConst() {
        return SystemParameter.pull(Constants.PreferencesKeys.ENVIRONMENT_CONFIGURATION, Constants.Environment.PROD);
    }

    /**
     * Defaults to false, which keeps Logger silent until debug is switched on.
     */
    public static Boolean debugIsEnable() {
        return SystemParameter.pull(Constants.PreferencesKeys.ENVIRONMENT_DEBUG_ENABLE, false);
    }

    /**
     * Defaults to true, so crash reporting stays on unless it is explicitly disabled.
     */
    public static Boolean crashlyticsIsEnable() {
        return SystemParameter.pull(Constants.PreferencesKeys.ENVIRONMENT_CRASHLYTICS_ENABLE, true);
    }

    public static String environmentDebugEnabled(Context context) {
        return debugIsEnable() ? context.getString(R.string.yes) : context.getString(R.string.no);
    }

    public static String getEnvironmentCrashlyticsEnabled(Context context) {
        return crashlyticsIsEnable() ? context.getString(R.string.yes) : context.getString(R.string.no);
    }

}
