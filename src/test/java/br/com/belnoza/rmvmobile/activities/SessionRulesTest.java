/*
 * Robolectric tests of the session checks that RmvActivity and PerformanceActivity run when they
 * resume. Each test starts with a logged-in user. The resume helper builds a screen and reports
 * either that it stayed (no next intent, not finishing) or the class of the screen it moved to,
 * after checking that it finished and cleared User.getCurrent. Cases cover idle time, revoked
 * permissions, no user, automatic time off, a changed day or set-back clock, work hours for
 * restricted users, a blocked user, and the end-of-day countdown. Tests that fix the Joda clock
 * rely on releaseClock to give back system time.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.RMVMobileApplication;
import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.models.SystemParameter;
import br.com.belnoza.rmvmobile.models.User;
import br.com.belnoza.rmvmobile.models.WorkExpedient;
import br.com.belnoza.rmvmobile.util.DateHelper;
import br.com.belnoza.rmvmobile.util.RuntimePermissionsManager;

import java.time.Duration;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * BaseActivity's session rules, run on resume of the screens marked UserExpirationControllable.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    /**
     * One minute in milliseconds, used to place idle_time and last_login_time relative to now.
     */
    private static final long MINUTE = 60000;

    private Application context;
    private User user;

    @Before
    public void setUp() {
        context = TestSupport.prepareDevice();
        // The user is kept so tests can change its flags and save them.
        user = TestSupport.loggedInUser("vendedor", "1234");
    }

    @After
    public void releaseClock() {
        // setCurrentMillisFixed changes static state, so without this reset a fixed time would
        // carry into later tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Saves a WorkExpedient for today's weekday, owned by the current user; times are strings such
     * as 08:00:00, and startInterval may be null.
     */
    private static void todayExpedient(String entry, String startInterval, String end) {
        WorkExpedient workExpedient = new WorkExpedient();
        workExpedient.name = DateHelper.getWorkExpedientWeekDayToday().name();
        workExpedient.entry = entry;
        workExpedient.startInterval = startInterval;
        workExpedient.end = end;
        workExpedient.userId = User.getCurrent().id;
        workExpedient.save();
    }

    /** Resumes the dashboard and says which screen the rules sent the user to, if any. */
    private <T extends Activity> Class<?> resume(Class<T> type, Intent intent) throws ClassNotFoundException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Both outcomes are checked in full: staying means not finishing, and leaving means
        // finishing with the session cleared.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            assertFalse(activity.isFinishing());
            return null;
        }
        assertTrue(activity.isFinishing());
        assertNull(User.getCurrent());
        // The component name is turned into a Class so tests can compare it with
        // LoginActivity.class directly.
        return Class.forName(next.getComponent().getClassName());
    }

    private Class<?> resumeDashboard() throws ClassNotFoundException {
        return resume(RmvActivity.class, null);
    }

    @Test
    public void validSessionStaysAndRefreshesIdleTime() throws Exception {
        // Idle for 20 minutes is still valid, and resuming resets idle_time to now, which is
        // checked as less than a minute old.
        RMVMobileApplication.getPreferences().edit().putLong("idle_time", System.currentTimeMillis() - 20 * MINUTE).commit();
        assertNull(resumeDashboard());
        assertTrue(System.currentTimeMillis() - RMVMobileApplication.getPreferences().getLong("idle_time", 0) < MINUTE);

        // PerformanceActivity runs the same rules; a response with only referenceDate set is
        // enough for it to start.
        RmvPerformanceResponse response = new RmvPerformanceResponse();
        response.referenceDate = new Date();
        Intent intent = new Intent(context, PerformanceActivity.class).putExtra("selected_item_performance", response);
        assertNull(resume(PerformanceActivity.class, intent));
    }

    @Test
    public void revokedPermissionNoUserAndAutomaticTimeOffSendToLogin() throws Exception {
        // Revoking index 3 alone sends the user to login with the revoked-permissions toast.
        shadowOf(context).denyPermissions(RuntimePermissionsManager.neededPermissions[3]);
        assertEquals(LoginActivity.class, resumeDashboard());
        assertEquals(context.getString(R.string.in_app_revogated_permissions), ShadowToast.getTextOfLatestToast());

        shadowOf(context).grantPermissions(RuntimePermissionsManager.neededPermissions);
        // With permissions granted again, the previous step left no current user, so resuming
        // still goes to login.
        assertEquals(LoginActivity.class, resumeDashboard());

        // A fresh login with AUTO_TIME set to 0 goes to login with the automatic-time toast.
        TestSupport.loggedInUser("vendedor", "1234");
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        assertEquals(LoginActivity.class, resumeDashboard());
        assertEquals(context.getString(R.string.date_time_automatic_from_network_is_mandatory), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idleTimeTurnedDayAndClockBeforeLoginExpireTheSession() throws Exception {
        String expired = context.getString(R.string.session_exipired_message);
        // Idle for 31 minutes expires the session while 20 minutes did not, so the limit lies
        // between the two.
        RMVMobileApplication.getPreferences().edit().putLong("idle_time", System.currentTimeMillis() - 31 * MINUTE).commit();
        assertEquals(LoginActivity.class, resumeDashboard());
        assertEquals(expired, ShadowToast.getTextOfLatestToast());

        TestSupport.loggedInUser("vendedor", "1234");
        // A last login a full DAY_IN_MILIS earlier also ends the session.
        SystemParameter.push("last_login_time", System.currentTimeMillis() - DateHelper.DAY_IN_MILIS);
        assertEquals(LoginActivity.class, resumeDashboard());
        assertEquals(expired, ShadowToast.getTextOfLatestToast());

        TestSupport.loggedInUser("vendedor", "1234");
        // A last login 5 minutes in the future means the clock is behind it, which also ends the
        // session.
        SystemParameter.push("last_login_time", System.currentTimeMillis() + 5 * MINUTE);
        assertEquals(LoginActivity.class, resumeDashboard());
        assertEquals(expired, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outOfWorkHoursEndsTheSessionOfRestrictedUsers() throws Exception {
        user.allowRestrictionExpedient = true;
        user.save();
        // With allowRestrictionExpedient set, a window from 00:00:00 to 00:00:01 puts the current
        // time out of hours.
        todayExpedient("00:00:00", null, "00:00:01");
        assertEquals(LoginActivity.class, resumeDashboard());
        assertEquals(context.getString(R.string.out_of_work_expendient_message), ShadowToast.getTextOfLatestToast());

        user = TestSupport.loggedInUser("vendedor", "1234");
        user.allowRestrictionExpedient = true;
        user.save();
        // The earlier row is deleted first, so findByName sees only the full-day window, under
        // which the session stays.
        WorkExpedient.findByName(DateHelper.getWorkExpedientWeekDayToday().name()).delete();
        todayExpedient("00:00:00", null, "23:59:59");
        assertNull(resumeDashboard());

        // A time that does not parse counts as out of hours, as a missing one does.
        WorkExpedient.findByName(DateHelper.getWorkExpedientWeekDayToday().name()).delete();
        todayExpedient("8h", null, "23:59:59");
        assertEquals(LoginActivity.class, resumeDashboard());
    }

    @Test
    public void blockedUserGoesToAccountBlocked() throws Exception {
        // A blocked user goes to AccountBlockedActivity instead of login, with the blocked-info
        // toast.
        user.blocked = true;
        user.save();
        assertEquals(AccountBlockedActivity.class, resumeDashboard());
        assertEquals(context.getString(R.string.user_blocked_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownNotifiesAndShowsSubtitleNearTheEndOfTheDay() {
        // The clock is fixed at 12:10:00 and the day ends at 12:20:30, so 10 minutes 30 seconds
        // remain; both texts expect 10.
        DateTime now = DateTime.now().withTime(12, 10, 0, 0);
        DateTimeUtils.setCurrentMillisFixed(now.getMillis());
        todayExpedient("08:00:00", "12:00:00", "12:20:30");

        ActivityController<RmvActivity> controller = Robolectric.buildActivity(RmvActivity.class).setup();
        RmvActivity activity = controller.get();
        // Idling lets the posted work run, so the notification and the subtitle are set.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 carries the minutes left.
        assertEquals(context.getString(R.string.expiration_time_notification, 10),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString());
        assertEquals(context.getString(R.string.expiration_time_subtitle, 10), activity.getActionBar().getSubtitle().toString());

        // A finished screen's countdown stops and its notification goes.
        controller.pause().stop().destroy();
        // After the screen is destroyed, running 15 seconds of looper time must leave notification
        // 0 gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(notifications).getNotification(0));
    }
}
