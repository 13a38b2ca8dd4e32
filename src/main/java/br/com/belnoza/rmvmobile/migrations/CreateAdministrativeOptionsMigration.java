/*
 * Sprinkles migration that creates administrative_options with an autoincrement id plus parent_id,
 * user_id, sale_flow_controller_id, name and remote_id.
 */
package br.com.belnoza.rmvmobile.migrations;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public class CreateAdministrativeOptionsMigration extends Migration {

    @Override protected void doMigration(SQLiteDatabase db) {
        // The id columns are plain integers with no foreign keys, so links between rows are not
        // enforced.
        db.execSQL("CREATE TABLE administrative_options(id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "parent_id INTEGER, "+
                "user_id INTEGER, " +
                "sale_flow_controller_id INTEGER, " +
                "name TEXT, " +
                "remote_id INTEGER " +
                ")");
    }

}
