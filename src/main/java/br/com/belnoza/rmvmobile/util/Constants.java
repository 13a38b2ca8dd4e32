/*
 * Holds shared constant values, grouped into nested holder classes by use: request codes,
 * environment names, the success status text, notification ids, intent extras, broadcast actions,
 * indicator value types and preference keys.
 */
package br.com.belnoza.rmvmobile.util;

public final class Constants {

    public static final String TAG = "RMV_MOBILE";

    public final class RequestCodes {
        /**
         * REQUEST_PERMISSIONS and CONFIG_ENVIRONMENT are distinct ints, so a result callback can
         * tell them apart; SELECTED_ITEM_PERFORMANCE is a string key kept in the same group.
         */
        public static final int REQUEST_PERMISSIONS = 50;
        public static final int CONFIG_ENVIRONMENT = 10;
        public static final String SELECTED_ITEM_PERFORMANCE = "selected_item_performance";
    }

    public final class Environment {
        public static final String DEV = "DEV";
        public static final String INT = "INT";
        public static final String SIT = "SIT";
        public static final String UAT = "UAT";
        public static final String PROD = "PROD";
    }

    public final class RMV_RESPONSE_STATUS {
        /**
         * The value is the literal text "SUCESSO", so a comparison against SUCCESS matches that
         * exact string, not the English word.
         */
        public static final String SUCCESS = "SUCESSO";
    }

    public final class Expiration {
        /**
         * Notifications posted with one fixed id replace one another instead of stacking.
         */
        public static final int NOTIFICATION_ID = 0;
    }

    public final class Extras {
        public static final String START_TEST = "start_test";
        public static final String MESSAGE_FINISH = "message_finish";
    }

    public final class BroadcastReceiverActions {
        /**
         * Sender and receiver must use identical strings. This action carries the package prefix,
         * while the other actions are bare names.
         */
        public static final String RMV_ADAPTER_EVENT = "br.com.belnoza.rmvmobile.RMV_ADAPTER_EVENT";
        public static final String PERFORMANCE = "performance";
        public static final String SELECTED_ITEM = "select_item";
        public static final String UPDATE_GRID_LIST_PERFORMANCE = "update_grid_list_performance";
        public static final String RMV_ACTIVITY_EVENT = "rmv_activity_event";
        public static final String SELECT_ITEM_INDICATORS = "select_item_indicators";
    }

    public final class PerformanceIndicatorType {
        /**
         * These are three distinct codes, 0 to 2, for how an indicator's value is typed; a new
         * type needs an unused number.
         */
        public static final int REAL_VALUE = 0;
        public static final int PERCENTUAL_VALUE = 1;
        public static final int MONETARY_VALUE = 2;
    }

    public final class PreferencesKeys {
        /**
         * These keys name stored preference entries, so renaming a key string leaves the value
         * saved under the old key unreachable.
         */
        public static final String REMEMBER_LOGIN_USERNAME = "remember_login_username";
        public static final String REMEMBER_LOGIN_IS_CHECKED = "remember_login_is_checked";
        public static final String CURRENT_USER_ID = "current_user_id";
        public static final String LAST_LOGIN = "last_login_time";
        public static final String SEQUENTIAL_NUMBER_KEY = "sequential_number";
        public static final String ENVIRONMENT_DEBUG_ENABLE = "environment_debug_enable";
        public static final String ENVIRONMENT_CRASHLYTICS_ENABLE = "environment_crashlytics_enable";
        public static final String ENVIRONMENT_CONFIGURATION = "environment_configuration";
        public static final String IMEI_SLOT = "imei_slot";
        public static final String IDLE_TIME = "idle_time";
    }

}
