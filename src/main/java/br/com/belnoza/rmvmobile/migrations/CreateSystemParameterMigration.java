/*
 * Sprinkles migration that creates system_parameter, the key-value table behind SystemParameter.
 * Key is unique, so a second insert of the same key fails and each setting keeps one row.
 */
package br.com.belnoza.rmvmobile.migrations;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public class CreateSystemParameterMigration extends Migration {

    @Override
    protected void doMigration(SQLiteDatabase db) {
        db.execSQL (
                " CREATE TABLE system_parameter( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "key TEXT unique, " +
                "value TEXT " +
                " ) "
        );
    }
}
