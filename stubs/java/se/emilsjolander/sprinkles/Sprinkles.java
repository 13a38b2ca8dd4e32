// Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles), which no registry serves. It keeps the
// members the app calls and does the real work over Android's SQLite: migrations run in the order
// they were added, each once (the database version counts those applied), and registered
// serializers store the field types they were registered for.
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Sprinkles {

    private static final String DATABASE_NAME = "sprinkles.db";

    private static Sprinkles instance;

    private final Context context;
    private final List<Migration> migrations = new ArrayList<>();
    private final Map<Class<?>, TypeSerializer<?>> serializers = new HashMap<>();
    private SQLiteDatabase database;

    private Sprinkles(Context context) {
        this.context = context;
    }

    public static Sprinkles init(Context context) {
        if (instance != null && instance.database != null) {
            instance.database.close();
        }
        instance = new Sprinkles(context.getApplicationContext());
        return instance;
    }

    public <T> void registerType(Class<T> type, TypeSerializer<T> serializer) {
        serializers.put(type, serializer);
    }

    public void addMigration(Migration migration) {
        migrations.add(migration);
    }

    @SuppressWarnings("unchecked")
    static TypeSerializer<Object> getSerializer(Class<?> type) {
        TypeSerializer<Object> serializer = (TypeSerializer<Object>) instance.serializers.get(type);
        if (serializer == null) {
            throw new IllegalStateException("No serializer registered for " + type.getName());
        }
        return serializer;
    }

    /**
     * Opens the database on first use, applying the migrations that its version has not seen yet.
     */
    static SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("Sprinkles.init was not called");
        }
        if (instance.database == null) {
            final List<Migration> migrations = instance.migrations;
            instance.database = new SQLiteOpenHelper(instance.context, DATABASE_NAME, null, Math.max(1, migrations.size())) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    migrate(db, 0, migrations.size());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    migrate(db, oldVersion, newVersion);
                }

                private void migrate(SQLiteDatabase db, int from, int to) {
                    for (int i = from; i < to; i++) {
                        migrations.get(i).doMigration(db);
                    }
                }
            }.getWritableDatabase();
        }
        return instance.database;
    }
}
