// Stand-in for the Sprinkles ORM's query result (the library is not served): the rows of a cursor,
// read into models.
package se.emilsjolander.sprinkles;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class CursorList<T extends Model> {

    private final Class<T> type;
    private final Cursor cursor;

    CursorList(Class<T> type, Cursor cursor) {
        this.type = type;
        this.cursor = cursor;
    }

    /**
     * Reads every row and closes the cursor.
     */
    public List<T> asList() {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(Model.read(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void close() {
        cursor.close();
    }
}
