/*
 * Decides whether the current session must end. The triggers are idle time stored in shared
 * preferences, a calendar day that changed since the last login, a device clock set before that
 * login, a blocked user, or a current time outside today's work schedule. One shared instance
 * keeps the ContentResolver used for the automatic-time check. The schedule checks are static and
 * read the logged-in user and today's WorkExpedient record.
 */
package br.com.belnoza.rmvmobile.util;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import br.com.belnoza.rmvmobile.RMVMobileApplication;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.models.WorkExpedient;
import br.com.belnoza.rmvmobile.models.WorkExpedientWeekDay;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class UserExpirationControl {

    private static UserExpirationControl userExpirationControl;


    /**
     * Thirty minutes without a call to updateIdleTime makes isExpiredByIdleTime return true.
     */
    private static long MINUTES_IDLE_TIME = 30;

    private ContentResolver contentResolver;

    private UserExpirationControl(ContentResolver contentResolver) {

        this.contentResolver = contentResolver;
    }

    /**
     * Only the first call's resolver is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static UserExpirationControl getInstance(ContentResolver contentResolver) {

        if (userExpirationControl == null) {

            userExpirationControl = new UserExpirationControl(contentResolver);
        }

        return userExpirationControl;
    }

    private SharedPreferences getSharedPreferences() {
        return RMVMobileApplication.getPreferences();
    }


    /**
     * Stores the current time as the last activity, which is the value isExpiredByIdleTime
     * measures from.
     */
    public void updateIdleTime() {
        long now = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(Constants.PreferencesKeys.IDLE_TIME, now);
        editor.commit();
        editor.apply();
    }

    /**
     * With nothing stored, the time reads as 0, so the difference is huge and the session counts
     * as expired. For example, last activity at 10:00 and now 10:31 gives 31 minutes, which
     * exceeds 30, so the session is expired.
     */
    public boolean isExpiredByIdleTime() {
        boolean resultado = false;
        long now = Calendar.getInstance().getTimeInMillis();
        long idleTime = getSharedPreferences().getLong(Constants.PreferencesKeys.IDLE_TIME, 0);

        long diffMillis = (now - idleTime);
        if (diffMillis > (MINUTES_IDLE_TIME * DateHelper.MINUTE_IN_MILIS)) {
            resultado = true;
        }
        return resultado;
    }

    /**
     * Compares day, month and year in the device time zone, so a login at 23:50 expires at 00:00
     * the next day. With no recorded login (0), this check never expires the session.
     */
    public boolean isExpiredByTurningDay() {
        boolean expired = false;

        long lastLogin = SystemParameter.pull(Constants.PreferencesKeys.LAST_LOGIN, 0L);

        if (lastLogin > 0) {

            Calendar dateLastLogin = Calendar.getInstance();
            dateLastLogin.setTimeInMillis(lastLogin);

            int lastLoginDay = dateLastLogin.get(Calendar.DAY_OF_MONTH);
            int lastLoginMonth = dateLastLogin.get(Calendar.MONTH);
            int lastLoginYear = dateLastLogin.get(Calendar.YEAR);

            Calendar today = Calendar.getInstance();

            if (today.get(Calendar.DAY_OF_MONTH) != lastLoginDay || today.get(Calendar.MONTH) != lastLoginMonth || today.get(Calendar.YEAR) != lastLoginYear) {
                expired = true;
            }
        }

        return expired;
    }

    // The device clock lies before the last login time
    public boolean isCheatAuthentication() {
        long lastLogin = SystemParameter.pull(Constants.PreferencesKeys.LAST_LOGIN, 0L);
        long now = Calendar.getInstance().getTimeInMillis();
        return lastLogin > 0 && now < lastLogin;
    }

    /**
     * Re-reads the current user by id so that a block set after login is seen. As a side effect,
     * it replaces the current user with that fresh copy.
     */
    public boolean userIsBlocked() {
        boolean blocked = false;
        if (User.getCurrent() != null) {
            User user = User.find(User.getCurrent().id);
            if (user != null) {
                User.setCurrent(user);
                if (user.blocked) {
                    blocked = true;
                }
            }
        }
        return blocked;
    }

    public boolean isAutomaticDataHourNetworkEnable() {

        return NetworkUtils.dataHourAutomaticNetworkIsEnable(contentResolver);

    }


    public boolean userIsNotAuthenticated() {

        User user = User.getCurrent();

        return user == null;

    }

    /**
     * Inside today's window from startInterval to end, this returns the milliseconds until end;
     * otherwise it returns the milliseconds until startInterval, which are negative once that time
     * has passed. A result of -1 means there is no schedule for today or a time failed to parse.
     */
    public static long getExpirationTimeMillisLeft() {
        WorkExpedientWeekDay workExpedientWeekDay = DateHelper.getWorkExpedientWeekDayToday();

        WorkExpedient workExpedient = WorkExpedient.findByName(workExpedientWeekDay.name());
        if (workExpedient != null) {
            DateTime entry = DateHelper.parseDateTime(workExpedient.startInterval, "HH:mm:ss");
            DateTime end = DateHelper.parseDateTime(workExpedient.end, "HH:mm:ss");
            if (entry != null && end != null) {
                Period period;
                if (end.isAfterNow() && entry.isBeforeNow()) {
                    period = new Period(DateTime.now(), end, PeriodType.millis());
                } else {
                    period = new Period(DateTime.now(), entry, PeriodType.millis());
                }
                return period.getMillis();
            }
        }
        return -1;
    }

    /**
     * A missing user counts as out of schedule, and a user with allowRestrictionExpedient false is
     * never out. For a restricted user, a missing record or an empty entry or end leaves the
     * result true.
     */
    public static boolean isOutOfWorkExpedient() {
        boolean resultado = true;

        User user = User.getCurrent();
        if (user != null) {
            if (user.allowRestrictionExpedient) {
                WorkExpedientWeekDay workExpedientWeekDay = DateHelper.getWorkExpedientWeekDayToday();

                WorkExpedient workExpedient = WorkExpedient.findByName(workExpedientWeekDay
                        .name());

                if (workExpedient != null && workExpedient.entry != null && !workExpedient.entry.isEmpty()) {
                    if (workExpedient.end != null && !workExpedient.end.isEmpty()) {
                        resultado = DateHelper.isTodayOutOfBetweenHours(workExpedient);
                    }
                }

            } else {
                resultado = false;
            }


        }
        return resultado;
    }

}
