// Stand-in for the Sprinkles ORM's model type (the library is not served). A model's @Column fields
// are its row in the table named by @Table; the @Key field identifies the row, and an
// @AutoIncrement key left at 0 is given the id that SQLite assigns on insert.
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

public abstract class Model {

    /**
     * Saves with no validation or callbacks, unlike Sprinkles, whose save returns false when
     * isValid() fails and which calls beforeCreate() for a new row and beforeSave() before
     * writing.
     */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field key = null;
            for (Field field : columns(getClass())) {
                write(values, field, field.get(this));
                if (field.isAnnotationPresent(Key.class)) {
                    key = field;
                }
            }

            String table = tableName(getClass());
            String keyColumn = key.getAnnotation(Column.class).value();
            String keyValue = String.valueOf(key.get(this));
            boolean newRow = key.isAnnotationPresent(AutoIncrement.class) && "0".equals(keyValue);

            if (!newRow && Sprinkles.getDatabase().update(table, values, keyColumn + " = ?", new String[]{keyValue}) > 0) {
                return true;
            }
            if (newRow) {
                values.remove(keyColumn);
            }
            long rowId = Sprinkles.getDatabase().insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            if (newRow) {
                key.setLong(this, rowId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deletes without calling afterDelete(), unlike Sprinkles, which calls it once the row is
     * removed.
     */
    public void delete() {
        try {
            for (Field field : columns(getClass())) {
                if (field.isAnnotationPresent(Key.class)) {
                    Sprinkles.getDatabase().delete(tableName(getClass()),
                            field.getAnnotation(Column.class).value() + " = ?",
                            new String[]{String.valueOf(field.get(this))});
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).value();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void write(ContentValues values, Field field, Object value) {
        String name = field.getAnnotation(Column.class).value();
        Class<?> type = field.getType();

        if (value == null) {
            values.putNull(name);
        } else if (type == String.class) {
            values.put(name, (String) value);
        } else if (type == boolean.class || type == Boolean.class) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            Sprinkles.getSerializer(type).pack(value, values, name);
        }
    }

    /**
     * Fills a new instance of type from the cursor's current row. Columns the row lacks or holds
     * as NULL keep the field's default.
     */
    static <T extends Model> T read(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Field field : columns(type)) {
                String name = field.getAnnotation(Column.class).value();
                int index = cursor.getColumnIndex(name);
                if (index == -1 || cursor.isNull(index)) {
                    continue;
                }

                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (fieldType == double.class || fieldType == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (fieldType == float.class || fieldType == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else {
                    field.set(model, Sprinkles.getSerializer(fieldType).unpack(cursor, name));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
