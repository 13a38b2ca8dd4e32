/*
 * Sprinkles migration that creates call_center, the table the CallCenter model reads and writes;
 * number, name and remote_id mirror its fields.
 */
package br.com.belnoza.rmvmobile.migrations;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public class CreateCallCentersMigration extends Migration {

    @Override
    protected void doMigration(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE call_center (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, remote_id INTEGER )");
    }
}
