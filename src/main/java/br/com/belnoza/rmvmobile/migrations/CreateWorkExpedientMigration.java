/*
 * Sprinkles migration that creates work_expedient, the table behind WorkExpedient. Entry, end and
 * the interval bounds are TEXT, stored as given, and user_id ties each row to a local user.
 */
package br.com.belnoza.rmvmobile.migrations;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public class CreateWorkExpedientMigration extends Migration {

    @Override
    protected void doMigration(SQLiteDatabase db) {
        db.execSQL (
                " CREATE TABLE work_expedient ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " remote_id INTEGER, " +
                " name TEXT, " +
                "  entry TEXT, " +
                "  end TEXT, " +
                "  start_interval TEXT, " +
                "  end_interval TEXT, " +
                "  user_id INTEGER" +
                ")"
        );
    }
}
