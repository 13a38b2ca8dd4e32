// Stand-in for the Sprinkles ORM's queries (the library is not served): raw SQL whose arguments are
// bound as parameters, read into models.
package se.emilsjolander.sprinkles;

import java.util.List;

public final class Query {

    private Query() {
    }

    public static <T extends Model> OneQuery<T> one(Class<T> type, String sql, Object... args) {
        return new OneQuery<>(new ManyQuery<>(type, sql, args));
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> type, String sql, Object... args) {
        return new ManyQuery<>(type, sql, args);
    }

    public static <T extends Model> ManyQuery<T> all(Class<T> type) {
        return new ManyQuery<>(type, "SELECT * FROM " + Model.tableName(type));
    }

    public static final class ManyQuery<T extends Model> {
        private final Class<T> type;
        private final String sql;
        private final String[] args;

        ManyQuery(Class<T> type, String sql, Object... args) {
            this.type = type;
            this.sql = sql;
            this.args = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                this.args[i] = String.valueOf(args[i]);
            }
        }

        public CursorList<T> get() {
            return new CursorList<>(type, Sprinkles.getDatabase().rawQuery(sql, args));
        }
    }

    public static final class OneQuery<T extends Model> {
        private final ManyQuery<T> query;

        OneQuery(ManyQuery<T> query) {
            this.query = query;
        }

        /**
         * The first row, or null when there is none.
         */
        public T get() {
            List<T> list = query.get().asList();
            return list.isEmpty() ? null : list.get(0);
        }
    }
}
