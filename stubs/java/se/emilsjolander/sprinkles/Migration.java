// Stand-in for the Sprinkles ORM's migration type (the library is not served): one schema step,
// applied once by Sprinkles in the order it was added.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {

    protected abstract void doMigration(SQLiteDatabase db);
}
