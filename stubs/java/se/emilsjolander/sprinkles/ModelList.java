// Stand-in for the Sprinkles ORM's model list (the library is not served).
package se.emilsjolander.sprinkles;

import java.util.ArrayList;

public final class ModelList<T extends Model> extends ArrayList<T> {

    public static <T extends Model> ModelList<T> from(CursorList<T> cursorList) {
        ModelList<T> list = new ModelList<>();
        list.addAll(cursorList.asList());
        return list;
    }

    public void deleteAll() {
        for (T model : this) {
            model.delete();
        }
    }
}
