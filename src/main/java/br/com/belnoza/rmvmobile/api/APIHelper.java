/*
 * Builds the query parameters for the gateway's login and connection-test requests and sends them
 * through APIClient's shared proxy. Along the way it gathers device identifiers, the app version,
 * clock stamps and a persisted sequence number. Each request takes a fresh sequence number,
 * formats local time, date and date-time separately, and packs login credentials as two-digit
 * length prefixes followed by the values. The callback login sends an MD5 hash with MTI_AUTH,
 * while the blocking login re-reads the stored user, encodes its password with getTripleDES and
 * sends MTI. The RMV performance methods delegate to APIClientRMV.
 */
package br.com.belnoza.rmvmobile.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import br.com.belnoza.rmvmobile.RMVMobileApplication;
import br.com.belnoza.rmvmobile.api.request.RequestSearchPerformanceByLoginWeb;
import br.com.belnoza.rmvmobile.api.responses.ConnectionTestResponse;
import br.com.belnoza.rmvmobile.api.responses.LoginResponse;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.util.ApplicationHelper;
import br.com.belnoza.rmvmobile.util.Constants;
import br.com.belnoza.rmvmobile.util.CryptoUtil;
import br.com.belnoza.rmvmobile.util.Logger;
import br.com.belnoza.rmvmobile.util.TelephonyInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;

public class APIHelper {

    /**
     * Sent in the mti parameter: MTI_AUTH by the callback login, MTI by the blocking login and the
     * connection test.
     */
    public static final String MTI = "0300";
    public static final String MTI_AUTH = "0800";
    public static final String SUCCESS_STATUS = "00";

    /**
     * Sent as codigo_processamento to tell the gateway which operation the request carries.
     */
    public static final String LOGIN_PROCESSING_CODE = "110001";
    public static final String CONNECTION_TEST_PROCESSING_CODE = "060012";

    /**
     * SimpleDateFormat patterns for hora_local, data_local and data_hora; a clock reading of hour
     * 14, minute 05, second 09 gives 140509 under LOCAL_TIME_FORMAT.
     */
    public static final String LOCAL_TIME_FORMAT = "HHmmss";
    public static final String LOCAL_DATE_FORMAT = "MMdd";
    public static final String DATE_TIME_FORMAT = "MMddHHmmss";

    /*
     * Sequencial da mobile (Gerado e controlado pela mobile)
     * (Se estourar o valor, volta para 1)
     */
    public static String getSequentialNumber() {

        // The counter stays between 1 and 999999, so it fits the six digits of the %06d output.
        long minNumber = 1;
        long maxNumber = 999999;

        SharedPreferences preferences = RMVMobileApplication.getPreferences();
        long lastSequential = preferences.getLong(Constants.PreferencesKeys.SEQUENTIAL_NUMBER_KEY, 0);//Restaura o último sequencial salvo
        // A missing key reads as 0, so the first call returns 000001; once 999999 has been stored,
        // the next value is 1 again.
        long sequential = lastSequential == maxNumber ? minNumber : (lastSequential + 1L);//Prepara o próximo sequencial
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the new value is saved before it is returned; every call
        // advances the counter, even if the request that uses it fails later.
        editor.putLong(Constants.PreferencesKeys.SEQUENTIAL_NUMBER_KEY, sequential);//Salva o novo sequencial no armazenamento interno
        editor.commit();

        String seq = String.format("%06d", sequential);
        Logger.debug("Sequential: " + seq);
        return  seq;
    }

    /**
     * Counts characters after trimming and returns 0 for null; callers write login.trim(), so the
     * length prefix matches the text that follows it.
     */
    public static int getLength(String text) {
        return (text == null ? 0
                             : text.trim().length());
    }

    /**
     * A null calendar means the current time. Each call reads the clock on its own, so the three
     * stamps of one request come from separate reads.
     */
    public static String formatDate(Calendar calendar, String format) {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat(format);

        return dateFormatter.format(calendar.getTime());
    }

    public static String formatDate(String format) {
        return formatDate(null, format);
    }

    /**
     * Returns without a request, and without calling the callback, when login, password or
     * callback is null.
     */
    public static void login(Context context, String login, String password, Callback<LoginResponse> callback) {

        if ((login == null) || (password == null) || (callback == null)) {
            return;
        }

        // MD5 hex is 32 characters, so the password prefix is 32, or 00 if hashing failed and
        // returned an empty string.
        password = getMd5(password);

        int loginLenght = APIHelper.getLength(login);
        int passwordLenght = APIHelper.getLength(password);

        // For login " ana " and a 32-character hash the input becomes 03ana32 followed by the
        // hash; %02d writes at least two digits, so a length of 100 or more prints three.
        String inputParam = String.format("%02d%s%02d%s", loginLenght, login.trim(), passwordLenght, password);

        String localTime = APIHelper.formatDate(APIHelper.LOCAL_TIME_FORMAT);
        String localDate = APIHelper.formatDate(APIHelper.LOCAL_DATE_FORMAT);
        String dateTime = APIHelper.formatDate(APIHelper.DATE_TIME_FORMAT);

        APIClient.Routes apiClient = APIClient.getClient(context);

        // Java evaluates arguments left to right, so the sequence number is taken and saved before
        // IMEI, ICCID and version are looked up; Retrofit then runs the request off the calling
        // thread and reports to the callback.
        apiClient.login(localTime,
                        inputParam,
                        "",
                        dateTime, 
                        localDate, 
                        APIHelper.LOGIN_PROCESSING_CODE, 
                        APIHelper.getSequentialNumber(), 
                        APIHelper.getImei(context), 
                        0, 
                        APIHelper.MTI_AUTH, 
                        "", 
                        APIHelper.getICCID(context), 
                        APIHelper.getApplicationVersion(context), callback);
    }

    /**
     * Blocks until the gateway answers, so it cannot run on Android's main thread; returns null
     * without a request when there is no current user or its login or password is null.
     */
    public static LoginResponse login(Context context) {

        User user = User.getCurrent();

        if ((user == null) || (user.login == null) || (user.password == null)) {
            return null;
        }

        // Unlike the callback login, the stored password is sent as getTripleDES output rather
        // than as an MD5 hash.
        String password = getTripleDES(user.password);

        int loginLenght = APIHelper.getLength(user.login);
        int passwordLenght = APIHelper.getLength(password);

        String inputParam = String.format("%02d%s%02d%s", loginLenght, user.login.trim(), passwordLenght, password);

        String localTime = APIHelper.formatDate(APIHelper.LOCAL_TIME_FORMAT);
        String localDate = APIHelper.formatDate(APIHelper.LOCAL_DATE_FORMAT);
        String dateTime = APIHelper.formatDate(APIHelper.DATE_TIME_FORMAT);

        APIClient.Routes apiClient = APIClient.getClient(context);

        return apiClient.login(localTime, 
                               inputParam, 
                               "", 
                               dateTime, 
                               localDate, 
                               APIHelper.LOGIN_PROCESSING_CODE, 
                               APIHelper.getSequentialNumber(), 
                               APIHelper.getImei(context), 
                               0, 
                               APIHelper.MTI, 
                               "", 
                               APIHelper.getICCID(context), 
                               APIHelper.getApplicationVersion(context));
    }

    public static void testConnection(Context context, long fileSize, Callback<ConnectionTestResponse> callback) {

        if (callback == null) {
            return;
        }

        // The size goes out as plain decimal text, so 1048576 becomes 1048576, with no length
        // prefix.
        String inputParam = String.valueOf(fileSize);

        String localTime = APIHelper.formatDate(APIHelper.LOCAL_TIME_FORMAT);
        String localDate = APIHelper.formatDate(APIHelper.LOCAL_DATE_FORMAT);
        String dateTime = APIHelper.formatDate(APIHelper.DATE_TIME_FORMAT);

        APIClient.Routes apiClient = APIClient.getClient(context);

        apiClient.connectionTest(localTime, 
                                 inputParam, 
                                 "", 
                                 dateTime, 
                                 localDate, 
                                 APIHelper.CONNECTION_TEST_PROCESSING_CODE, 
                                 APIHelper.getSequentialNumber(), 
                                 APIHelper.getImei(context), 
                                 0, 
                                 APIHelper.MTI, 
                                 "", 
                                 APIHelper.getICCID(context), 
                                 APIHelper.getApplicationVersion(context), callback);
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte and 32 in total; any exception,
     * including a null s, is printed and yields an empty string.
     */
    public static String getMd5(String s) {

        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());

            byte[] messageDigest = m.digest();

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {

                // Masking with 0xFF maps negative bytes to 0..255; a byte of 0x0A gives a, which
                // the next step pads to 0a.
                String hex = Integer.toHexString(0xFF & messageDigest[i]);

                if (hex.length() < 2) {
                    hex = "0" + hex;
                }

                hexString.append(hex);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Prefixes the password with its length in three digits and pads it with '0' to a multiple of
     * 8: abc becomes 003abc, then 003abc00. A null password throws here.
     */
    public static String getTripleDES(String password) {

        String passwordLength = String.format("%03d", password.length());
        StringBuilder passwordFull = new StringBuilder(passwordLength + password);

        while ((passwordFull.length() % 8) != 0) {
            passwordFull.append("0"); // Preencher com zeros para totalizar um divisor de 8
        }

        // CryptoUtil encrypts the padded text with the key literal and returns hex, whose length
        // the caller then prefixes.
        String trpDes = CryptoUtil.getInstance().encryptToHex(passwordFull.toString(), "YOUR_TRIPLE_DES_KEY_HERE");
        return trpDes;
    }

    /**
     * On Android M and later, asks TelephonyManager for the device id of the configured slot;
     * older versions try TelephonyInfo for that slot and fall back to the default device id when
     * it gives null.
     */
    public static String getImei(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imei = telephonyManager.getDeviceId(APIHelper.getImeiSlot());
        } else {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            imei = telephonyInfo.getImsiSIM(APIHelper.getImeiSlot());

            if (imei == null) {
                imei = telephonyManager.getDeviceId();
            }
        }

        Logger.info("IMEI: " + imei);
        return imei;
    }

    /**
     * The slot is stored in SystemParameter under IMEI_SLOT, defaults to 0 and is narrowed from
     * long to int.
     */
    public static int getImeiSlot() {
        return (int) SystemParameter.pull(Constants.PreferencesKeys.IMEI_SLOT, 0L);
    }

    public static void setImeiSlot(long slot) {
        SystemParameter.push(Constants.PreferencesKeys.IMEI_SLOT, slot);
    }

    /**
     * On Android 5.1 and later, reads the ICCID of the first active subscription; older versions
     * use the SIM serial number. Exceptions are printed and swallowed.
     */
    public static String getICCID(Context context) {

        String iccid = null;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                
                if (subscriptionInfoList != null) {
                    iccid = subscriptionInfoList.get(0).getIccId();
                }                 

            } else {

                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE));
                iccid = telephonyManager.getSimSerialNumber();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty ICCID is replaced here, so the chip parameter gets a value even when no
        // SIM can be read.
        if (TextUtils.isEmpty(iccid)) {
            iccid = APIHelper.getEmptyICCID();
        }

        Logger.info("ICCID: " + iccid);
        return iccid;
    }

    /**
     * Built by ApplicationHelper.formatInteger from 0 and 20.
     */
    public static String getEmptyICCID() {
        return ApplicationHelper.formatInteger(0, 20);
    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    public static String getApplicationVersion(Context context) {

        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Logger.info("Versão: " + versionName);
        return versionName;
    }

// region Rmv Peformance

    public static RmvPerformanceResponse getSelectRmvPerformance(Context context) {

        // The request is sent as freshly constructed, with no fields set here.
        RequestSearchPerformanceByLoginWeb request = new RequestSearchPerformanceByLoginWeb();

        APIClientRMV.PostServices apiClient = APIClientRMV.getClient(context);

        return apiClient.getDataByLoginWeb(request);
    }

    /**
     * Posts the caller's request through the cached RMV proxy; the result arrives in the callback.
     */
    public static void refreshRmvPerformance(Context context, RequestSearchPerformanceByLoginWeb request, Callback<RmvPerformanceResponse> callback) {
        APIClientRMV.PostServices apiClient = APIClientRMV.getClient(context);
        apiClient.getDataByLoginWeb(request, callback);
    }

    // endregion
}
