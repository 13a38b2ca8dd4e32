/*
 * Checks, under Robolectric, the app's model layer over the Sprinkles database: that a second
 * migration run keeps existing tables and rows and ends at schema version 6, that SystemParameter
 * stores typed values with defaults, that User login and logout track one user by remote id, and
 * that the call-center and work-expedient synchronizers replace, update and remove rows. The
 * private builders at the bottom fill only the fields these checks read.
 */
package br.com.belnoza.rmvmobile.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.belnoza.rmvmobile.RMVMobileApplication;
import br.com.belnoza.rmvmobile.sync.CallCenterSynchronizer;
import br.com.belnoza.rmvmobile.sync.WorkExpedientSynchronizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.sprinkles.Sprinkles;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * User.currentUser is static, so a user set by one test would otherwise still be current in
     * the next and break the null checks.
     */
    @Before
    public void forgetCurrentUser() {
        User.currentUser = null;
    }

    @Test
    public void migrationsMakeTheirTablesOnce() {
        // Storing a value first gives the database a row that the second migration run must keep.
        SystemParameter.push("k", "v");
        // A second start applies no migration again: the tables already exist and keep their rows.
        RMVMobileApplication application = (RMVMobileApplication) RuntimeEnvironment.getApplication();
        // Sprinkles.init closes the open database and starts a fresh instance, so the pull below
        // reopens the file; its version already equals the number of migrations, so no migration
        // runs again.
        application.runMigrations(Sprinkles.init(application));
        assertEquals("v", SystemParameter.pull("k", "default"));

        // Opened read-only from the file Sprinkles writes, so the schema is checked as stored
        // rather than through the models.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application.getDatabasePath("sprinkles.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        // containsAll lets other tables, such as those SQLite or Android add, pass the check.
        assertTrue(tables.containsAll(Arrays.asList("users", "call_center", "administrative_options", "system_parameter", "work_expedient")));
        // rawQuery compiles the statement and throws when the column is missing, so running it is
        // enough to show that users has allow_restriction_expedient; no row is read.
        cursor = db.rawQuery("SELECT allow_restriction_expedient FROM users", null);
        cursor.close();
        // The version counts the migrations applied, so 6 means six steps ran in all and the
        // second run added none.
        assertEquals(6, db.getVersion());
        db.close();
    }

    @Test
    public void systemParameterPushesAndPullsEachTypeWithDefaults() {
        // Nothing is stored yet, so each pull returns the default it was given.
        assertEquals(7L, SystemParameter.pull("number", 7L));
        assertEquals("none", SystemParameter.pull("text", "none"));
        assertTrue(SystemParameter.pull("flag", true));

        SystemParameter.push("number", 42L);
        // A second push to the same key overwrites the first: 43 is read back.
        SystemParameter.push("number", 43L);
        SystemParameter.push("text", "PROD");
        SystemParameter.push("flag", false);
        assertEquals(43L, SystemParameter.pull("number", 0L));
        assertEquals("PROD", SystemParameter.pull("text", "none"));
        assertFalse(SystemParameter.pull("flag", true));
        // One row per key, and a value that is no number gives the default.
        assertEquals(3, SystemParameter.getAll().size());
        assertEquals(5L, SystemParameter.pull("text", 5L));
    }

    @Test
    public void userLoginUpdatesByRemoteIdAndLogoutForgetsIt() {
        assertNull(User.getCurrent());

        // An id above 0 shows that a local database id was assigned, separate from remote id 10.
        User.login(user(10, "vendedor", "1234"));
        User current = User.getCurrent();
        assertEquals("vendedor", current.login);
        assertTrue(current.id > 0);

        // Same remote id 10 with a new password and blocked set: login must update the stored row
        // rather than add another.
        User again = user(10, "vendedor", "nova");
        again.blocked = true;
        again.login();
        // Clearing the cache means getCurrent cannot just return the object held in memory.
        User.currentUser = null;
        User stored = User.getCurrent();
        // The unchanged id shows an update; the old password no longer matches.
        assertEquals(current.id, stored.id);
        assertTrue(stored.blocked);
        assertEquals(stored.id, User.findByLoginAndPassword("vendedor", "nova").id);
        assertNull(User.findByLoginAndPassword("vendedor", "1234"));

        User.logout();
        assertNull(User.getCurrent());
    }

    @Test
    public void callCentersAreReplacedOnSyncAndListedWithPhone() {
        // Remote id 1 is absent from the list synced below, so this row must be gone afterwards.
        CallCenter old = callCenter(1, "Antiga", "0800");
        old.save();
        // The null number on remote id 3 is what getAllWithPhone must leave out.
        new CallCenterSynchronizer(Arrays.asList(callCenter(2, "Central", "0800 123"), callCenter(3, "Sem telefone", null))).sync();

        assertEquals(2, CallCenter.getAll().size());
        assertNull(CallCenter.findByRemoteId(1));
        List<CallCenter> withPhone = CallCenter.getAllWithPhone();
        assertEquals(1, withPhone.size());
        assertEquals("Central", withPhone.get(0).name);
    }

    @Test
    public void workExpedientsAreCreatedUpdatedAndRemovedOnSync() {
        User.login(user(10, "vendedor", "1234"));
        long userId = User.getCurrent().id;
        // The first sync holds remote ids 1 and 2; the second holds only 1 with a later entry, so
        // 1 is updated and 2 (TERCA) is removed.
        new WorkExpedientSynchronizer(Arrays.asList(expedient(1, "SEGUNDA", "08:00:00"), expedient(2, "TERCA", "08:00:00"))).sync();
        new WorkExpedientSynchronizer(Arrays.asList(expedient(1, "SEGUNDA", "09:00:00"))).sync();

        List<WorkExpedient> all = WorkExpedient.getAll(userId);
        assertEquals(1, all.size());
        assertEquals("09:00:00", WorkExpedient.findBy(userId, 1).entry);
        assertEquals(userId, WorkExpedient.findByName("SEGUNDA").userId);
        assertNull(WorkExpedient.findByName("TERCA"));

        // Re-issued under a new remote id with the same name: the new row replaces the old one.
        new WorkExpedientSynchronizer(Arrays.asList(expedient(3, "SEGUNDA", "10:00:00"))).sync();
        assertEquals("10:00:00", WorkExpedient.findByName("SEGUNDA").entry);
        assertEquals(1, WorkExpedient.getAll(userId).size());
    }

    /**
     * Only the fields these checks read are set; the others keep their defaults.
     */
    private static User user(long remoteId, String login, String password) {
        User user = new User();
        user.remoteId = remoteId;
        user.name = "Vendedor";
        user.login = login;
        user.password = password;
        return user;
    }

    private static CallCenter callCenter(long remoteId, String name, String number) {
        CallCenter callCenter = new CallCenter();
        callCenter.remoteId = remoteId;
        callCenter.name = name;
        callCenter.number = number;
        return callCenter;
    }

    private static WorkExpedient expedient(long remoteId, String name, String entry) {
        WorkExpedient workExpedient = new WorkExpedient();
        workExpedient.remoteId = remoteId;
        workExpedient.name = name;
        workExpedient.entry = entry;
        // The end time is the same for every expedient because no check reads it.
        workExpedient.end = "18:00:00";
        return workExpedient;
    }
}
