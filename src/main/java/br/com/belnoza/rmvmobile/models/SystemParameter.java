/*
 * Sprinkles model of a setting stored as text in system_parameter, with typed push and pull pairs
 * for long, String and Boolean. Each push looks the row up by key, creates it if missing, converts
 * the value to text and saves it, so a key keeps one row. Each pull reads that text back and falls
 * back to the given default when the key is missing.
 */
package br.com.belnoza.rmvmobile.models;

import java.util.List;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("system_parameter")
public class SystemParameter extends Model {


    @AutoIncrement
    @Key
    @Column("id")
    public long id;


    @Column("key")
    public String key;


    @Column("value")
    public String value;


    public static List<SystemParameter> getAll() {
        return Query.all(SystemParameter.class).get().asList();
    }


    public static SystemParameter getByKey(String key) {
        return Query.one(SystemParameter.class, "select * from system_parameter where key = ? ", key).get();
    }

    /**
     * Saving a row that exists updates it, while a new row gets its id on save.
     */
    public static void push(String key, long value) {

        SystemParameter systemParameter = getByKey(key);

        if (systemParameter == null) {
            systemParameter = new SystemParameter();
            systemParameter.key = key;
        }

        systemParameter.value = String.valueOf(value);
        systemParameter.save();
    }

    /**
     * A stored "42" gives 42, while a missing key or text such as "abc" or "true" gives
     * defaultValue.
     */
    public static long pull(String key, long defaultValue) {

        SystemParameter systemParameter = getByKey(key);

        if (systemParameter != null)
            try {
                return Long.valueOf(systemParameter.value);
            } catch (NumberFormatException ignored) {
            }

        return defaultValue;

    }

    public static void push(String key, String value) {

        SystemParameter systemParameter = getByKey(key);

        if (systemParameter == null) {
            systemParameter = new SystemParameter();
            systemParameter.key = key;
        }

        systemParameter.value = value;
        systemParameter.save();
    }

    /**
     * A key stored with a null value returns null, not defaultValue.
     */
    public static String pull(String key, String defaultValue) {

        SystemParameter systemParameter = getByKey(key);

        if (systemParameter != null)
            return systemParameter.value;

        return defaultValue;

    }

    /**
     * A null value throws on toString before anything is saved.
     */
    public static void push(String key, Boolean value) {

        SystemParameter systemParameter = getByKey(key);

        if (systemParameter == null) {
            systemParameter = new SystemParameter();
            systemParameter.key = key;
        }

        systemParameter.value = value.toString();
        systemParameter.save();
    }

    /**
     * Boolean.valueOf ignores case, so "TRUE" gives true, while any other stored text, "1"
     * included, gives false rather than the default.
     */
    public static Boolean pull(String key, Boolean defaultValue) {

        SystemParameter systemParameter = getByKey(key);

        if (systemParameter != null)
            return Boolean.valueOf(systemParameter.value);

        return defaultValue;

    }


}
