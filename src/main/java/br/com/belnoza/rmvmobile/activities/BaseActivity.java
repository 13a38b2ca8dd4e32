/*
 * Base activity that checks on every resume whether the session may go on, for subclasses that
 * implement UserExpirationControllable. When a check fails, it sends the user to the login screen
 * or the blocked-account screen. While under thirty minutes remain, a CountDownTimer keeps an
 * ongoing notification and an action-bar subtitle showing the minutes left, then reruns the checks
 * when it ends. It also starts crash reporting, reports start and stop to Google Analytics, and
 * offers shared alert and Retrofit error dialogs.
 */
package br.com.belnoza.rmvmobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.util.AnalyticsTracker;
import br.com.belnoza.rmvmobile.util.Constants;
import br.com.belnoza.rmvmobile.util.CrashlyticsUtil;
import br.com.belnoza.rmvmobile.util.Logger;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;
import br.com.belnoza.rmvmobile.util.UserExpirationControl;
import br.com.belnoza.rmvmobile.util.UserExpirationControllable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import retrofit.RetrofitError;

public class BaseActivity extends Activity {
    /**
     * Milliseconds in one minute, used to turn the remaining time into whole minutes and to set
     * the thirty-minute window.
     */
    public static final long ONE_MINUTE = 60000;

    /**
     * Null means no countdown is running. That lets handleExpirationNotificationAndSubtitle start
     * at most one per activity instance.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Set in onCreate from AnalyticsTracker for subclasses to use.
     */
    public Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashlyticsUtil.start();
        mTracker = AnalyticsTracker.getTracker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checa expiração para todas activities controláveis!!
        if (this instanceof UserExpirationControllable) {
            // Runs before the countdown step, so that step reads the session state these checks
            // leave behind.
            runUserExpirationControl();
            handleExpirationNotificationAndSubtitle();
        }
    }

    /**
     * Branches are tested in order and only the first match acts: revoked permissions, no
     * signed-in user, automatic network time turned off, idle timeout or day change or the cheat
     * check, time outside the work schedule, then a blocked account. Only when all of them pass is
     * the idle time refreshed, so each resume counts as activity.
     */
    private void runUserExpirationControl() {
        UserExpirationControl userExpirationControl = UserExpirationControl.getInstance(getContentResolver());

        if (!RuntimePermissionsManager.checkIfArrayOfPermissionsIsGranted(this, RuntimePermissionsManager.neededPermissions)) {
            Toast.makeText(this, R.string.in_app_revogated_permissions, Toast.LENGTH_LONG).show();
            forceExpireUserAndRedirectToLogin();
        } else if (userExpirationControl.userIsNotAuthenticated()) {
            forceExpireUserAndRedirectToLogin();
        } else if (!userExpirationControl.isAutomaticDataHourNetworkEnable()) {
            forceExpireUserAndRedirectToLogin();
            Toast.makeText(this, R.string.date_time_automatic_from_network_is_mandatory, Toast.LENGTH_LONG).show();
        } else if (userExpirationControl.isExpiredByIdleTime() || userExpirationControl.isExpiredByTurningDay() || userExpirationControl.isCheatAuthentication()) {
            forceExpireUserAndRedirectToLogin();
            Toast.makeText(this, R.string.session_exipired_message, Toast.LENGTH_LONG).show();
        } else if (UserExpirationControl.isOutOfWorkExpedient()) {
            forceExpireUserAndRedirectToLogin();
            Toast.makeText(this, R.string.out_of_work_expendient_message, Toast.LENGTH_LONG).show();
        } else if (userExpirationControl.userIsBlocked()) {
            forceExpireUserAndRedirectToAccountBlocked();
        } else {
            userExpirationControl.updateIdleTime();
        }
    }

    private void handleExpirationNotificationAndSubtitle() {
        // Zero or negative means no time is left, which starts no timer below.
        final long expirationMillisLeft = UserExpirationControl.getExpirationTimeMillisLeft();

        if (User.getCurrent() != null) {
            // Outside the work schedule the display is cleared and the checks run again, so the
            // session is ended there.
            if (UserExpirationControl.isOutOfWorkExpedient()) {
                hideNotificationAndSubtitle();
                runUserExpirationControl();
            } else if (countDownTimer == null && expirationMillisLeft < 30 * ONE_MINUTE && expirationMillisLeft > 0) {
                // Ticks every 15 seconds. With 90,000 ms left, 90,000 / 60,000 rounds down to 1
                // minute, and with 45,000 ms the under-a-minute branch also shows 1.
                countDownTimer = new CountDownTimer(expirationMillisLeft, 15000) {
                    @Override
                    public void onTick(long millis) {
                        // Minutos sendo mostrado sem segundos, por isso mostrando 1 quando faltam menos de 60 segundos pra expirar
                        showNotification(getString(R.string.expiration_time_notification, (millis < ONE_MINUTE) ? 1 : millis / ONE_MINUTE));
                        getActionBar().setSubtitle(getString(R.string.expiration_time_subtitle, (millis >= ONE_MINUTE) ? millis / ONE_MINUTE : 1));
                    }

                    @Override
                    public void onFinish() {
                        // At the end of the countdown the display is cleared and the checks rerun
                        // against the now-expired time.
                        hideNotificationAndSubtitle();
                        runUserExpirationControl();
                    }
                }.start();
            }
        }
    }

    private void showNotification(String message) {
        // NOTIFICATION_ID is shared with hideNotificationAndSubtitle. Each tick replaces the same
        // ongoing notification, and cancel removes it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseActivity.this)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // The notification is rebuilt with fresh text on every tick. Because it is ongoing, the
        // user cannot swipe it away.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(Constants.Expiration.NOTIFICATION_ID, builder.build());
    }

    private void hideNotificationAndSubtitle() {

        // Assumes the activity has an action bar, as the countdown's onTick also does.
        getActionBar().setSubtitle(null);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Constants.Expiration.NOTIFICATION_ID);
    }

    /**
     * Logs out, shows the blocked message, and moves to AccountBlockedActivity. CLEAR_TOP drops
     * activities above an existing instance of that screen in the task, and finish removes this
     * one.
     */
    private void forceExpireUserAndRedirectToAccountBlocked() {
        User.logout();

        Toast.makeText(this, getString(R.string.user_blocked_info), Toast.LENGTH_LONG).show();

        Intent i = new Intent(this, AccountBlockedActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        finish();
    }

    /**
     * Same path as the blocked case but to LoginActivity and with no message. Callers that need
     * one show their toast after this returns.
     */
    private void forceExpireUserAndRedirectToLogin() {
        User.logout();

        Intent i = new Intent(this, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen's countdown must not go on notifying and rerunning the checks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            hideNotificationAndSubtitle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees when each screen becomes
        // visible and hidden.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    // ERROS

    public void showRetrofitError(RetrofitError error) {
        // A null error or any non-network error gets the generic message; only network errors get
        // the network message.
        if (error != null) {
            error.printStackTrace();
            Logger.error("Error: " + error.getMessage());

            if (error.isNetworkError()) {
                showAlert(getString(R.string.network_error_title), getString(R.string.network_error_message));
            } else {
                showAlert(getString(R.string.default_error_title), getString(R.string.default_error_message));
            }
        } else {
            showAlert(getString(R.string.default_error_title), getString(R.string.default_error_message));
        }
    }


    // ALERT

    public void showAlert(String title, String body, String button) {
        showAlert(title, body, button, null);
    }

    public void showAlert(String title, String body) {
        // The button text defaults to the platform's OK string.
        showAlert(title, body, getString(android.R.string.ok), null);
    }

    public void showAlert(int title, int body) {
        showAlert(getString(title), getString(body), getString(android.R.string.ok), null);
    }

    public void showAlert(String title, String body, DialogInterface.OnClickListener onClickListener) {
        showAlert(title, body, getString(android.R.string.ok), onClickListener);
    }

    /**
     * Every overload ends here. A null listener leaves the button doing nothing but closing the
     * dialog.
     */
    public void showAlert(String title, String body, String button, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(body);
        builder.setNeutralButton(button, onClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
