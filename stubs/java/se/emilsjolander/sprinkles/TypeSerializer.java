// Stand-in for the Sprinkles ORM's serializer type (the library is not served): stores a field type
// that Sprinkles has no column mapping for.
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;

public interface TypeSerializer<T> {

    T unpack(Cursor cursor, String columnName);

    void pack(T object, ContentValues values, String columnName);
}
