/*
 * Sets up the Sprinkles database layer when the process starts and keeps a static handle to the
 * application, so code without a Context can reach it. onCreate initializes Sprinkles, registers
 * serializers for Date and Bitmap fields, queues the schema migrations, and only then stores the
 * context. Until that last step, getPreferences and getSharedContext return null.
 */
package br.com.belnoza.rmvmobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import br.com.belnoza.rmvmobile.migrations.CreateAdministrativeOptionsMigration;
import br.com.belnoza.rmvmobile.migrations.CreateCallCentersMigration;
import br.com.belnoza.rmvmobile.migrations.CreateSystemParameterMigration;
import br.com.belnoza.rmvmobile.migrations.CreateUsersMigration;
import br.com.belnoza.rmvmobile.migrations.CreateWorkExpedientMigration;
import br.com.belnoza.rmvmobile.migrations.UpdateUserMigration;
import br.com.belnoza.rmvmobile.util.BitmapSerializerSprinkles;
import br.com.belnoza.rmvmobile.util.DateSerializerSprinkles;

import java.util.Date;

import se.emilsjolander.sprinkles.Sprinkles;

public class RMVMobileApplication extends Application {
    public static String APP_TAG = "RMVMOBILE";

    private static Context sharedContext;

    private static final String PREFERENCES = "session_preferences";

    @Override
    public void onCreate() {
        super.onCreate();

        Sprinkles sprinkles = Sprinkles.init(getApplicationContext());
        // The serializers are registered before the migrations are queued. Models with Date or
        // Bitmap fields depend on them to be read or saved.
        sprinkles.registerType(Date.class, new DateSerializerSprinkles());
        sprinkles.registerType(Bitmap.class, new BitmapSerializerSprinkles());

        runMigrations(sprinkles);

        sharedContext = this;
    }

    /**
     * Migrations are added in the order of these calls, so new ones belong after the last line
     * rather than between existing ones.
     */
    public void runMigrations(Sprinkles sprinkles) {
        sprinkles.addMigration(new CreateUsersMigration());
        sprinkles.addMigration(new CreateCallCentersMigration());
        sprinkles.addMigration(new CreateAdministrativeOptionsMigration());
        sprinkles.addMigration(new CreateSystemParameterMigration());
        sprinkles.addMigration(new UpdateUserMigration());
        sprinkles.addMigration(new CreateWorkExpedientMigration());
    }

    public static SharedPreferences getPreferences() {
        // Null until onCreate has run, so callers must handle a null result.
        return sharedContext == null ? null : sharedContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static Context getSharedContext() {
        return sharedContext;
    }
}
