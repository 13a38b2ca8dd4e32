/*
 * Sprinkles migration that adds allow_restriction_expedient to users. It must run after
 * CreateUsersMigration, since ALTER TABLE needs the table to exist.
 */
package br.com.belnoza.rmvmobile.migrations;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public class UpdateUserMigration extends Migration {

    @Override
    protected void doMigration(SQLiteDatabase db) {
        db.execSQL (" alter table users add column allow_restriction_expedient INTEGER ");
    }
}
