/*
 * Checks and requests the runtime permissions listed in neededPermissions. Callers test whether
 * all of them are granted, ask for all of them or only the missing ones, or send the user to the
 * app's system settings page. Requests are asynchronous: the outcome arrives later in the
 * activity's onRequestPermissionsResult, not as a return value.
 */
package br.com.belnoza.rmvmobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionsManager {

    /**
     * This array is public and mutable, and every check and request here reads it, so editing its
     * entries changes what counts as all permissions granted.
     */
    public static String[] neededPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_SYNC_SETTINGS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.CALL_PHONE
    };

    public static boolean checkIfPermissionIsGranted(Activity activity, String permission) {

        int res = ActivityCompat.checkSelfPermission(activity, permission);
        return res == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Stops at the first permission that is not granted; an empty array yields true because the
     * loop never runs.
     */
    public static boolean checkIfArrayOfPermissionsIsGranted(Activity activity, String[] permissions) {
        boolean resultado = true;
        for (String permission : permissions) {
            int res = ActivityCompat.checkSelfPermission(activity, permission);
            resultado = (res == PackageManager.PERMISSION_GRANTED);
            if (!resultado) {
                break;
            }
        }

        return resultado;
    }

    public static void requestPermission(final Activity activity, final String[] permissions, final int requestCode) {

        ActivityCompat.requestPermissions(activity, permissions, requestCode);

    }

    public static void requestAllPermission(final Activity activity) {

        // REQUEST_PERMISSIONS is the request code the result callback receives.
        // requestPermissionNotAcceptedYet uses the same code, so the two results cannot be told
        // apart by code.
        ActivityCompat.requestPermissions(activity,neededPermissions, Constants.RequestCodes.REQUEST_PERMISSIONS);

    }

    /**
     * Asks only for the permissions still missing; if none are missing, the array passed is empty.
     */
    public static void requestPermissionNotAcceptedYet(final Activity activity) {


        ActivityCompat.requestPermissions(activity, getStringArrayPermissionsNotAcceptedYet(activity), Constants.RequestCodes.REQUEST_PERMISSIONS);

    }

    /**
     * Keeps the order of neededPermissions: if only GET_ACCOUNTS and CALL_PHONE are denied, the
     * result is those two, in that order.
     */
    private static String[] getStringArrayPermissionsNotAcceptedYet(Activity activity) {

        List<String> permissionsNotGrantedYet = new ArrayList<>();

        for (String permission : neededPermissions) {

            int res = ActivityCompat.checkSelfPermission(activity, permission);

            if (res != PackageManager.PERMISSION_GRANTED) {

                permissionsNotGrantedYet.add(permission);

            }
        }

        String[] permissionArray = new String[permissionsNotGrantedYet.size()];
        permissionArray = permissionsNotGrantedYet.toArray(permissionArray);

        return permissionArray;
    }


    /**
     * Shows a short toast and then opens this package's application details screen, where
     * permissions can be changed by hand.
     */
    public static void goToSettings(Activity activity) {
        Toast.makeText(activity, "As permissões são essenciais para o funcionamento do aplicativo.", Toast.LENGTH_SHORT).show();
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(myAppSettings);
    }

    /**
     * Uses the same early exit at the first denied permission as
     * checkIfArrayOfPermissionsIsGranted, but always checks neededPermissions and accepts any
     * Context, so it works outside an Activity.
     */
    public static boolean checkIfAllNeededPermissionsIsGranted(Context context) {
        boolean result = true;
        for (String permission : neededPermissions) {

            int resultToConvert = ActivityCompat.checkSelfPermission(context, permission);

            result = (resultToConvert == PackageManager.PERMISSION_GRANTED);

            if (!result) {
                break;
            }
        }
        return result;
    }

}
