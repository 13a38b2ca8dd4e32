/*
 * Sprinkles migration that creates users, the table behind the User model, with booleans such as
 * blocked and required_update stored as INTEGER.
 */
package br.com.belnoza.rmvmobile.migrations;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public class CreateUsersMigration extends Migration {

    @Override protected void doMigration(SQLiteDatabase db) {
        // allow_restriction_expedient is not created here; UpdateUserMigration adds it later.
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "blocked INTEGER, " +
                "remote_id INTEGER, " +
                "token TEXT, " +
                "company_remote_id INTEGER, "+
                "required_update INTEGER, "+
                "customer_remote_id INTEGER, "+
                "company_name TEXT, "+
                "current_version TEXT, "+
                "allow_individual_order INTEGER, "+
                "cpf TEXT, "+
                "user_type INTEGER, " +
                "login TEXT, " +
                "password TEXT" +
                ")");
    }

}
