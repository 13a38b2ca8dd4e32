/*
 * Sprinkles model of a call-center phone entry kept in call_center, with static queries that list
 * all rows or only those with a number, look one up by remote_id, or delete every row.
 */
package br.com.belnoza.rmvmobile.models;

import java.util.List;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.ModelList;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("call_center")
public class CallCenter extends Model {

    @AutoIncrement
    @Key
    @Column("id")
    public long id;

    @Column("number")
    public String number;

    @Column("name")
    public String name;

    @Column("remote_id")
    public long remoteId;

    public static List<CallCenter> getAll() {
        return Query.all(CallCenter.class).get().asList();
    }

    /**
     * Drops only rows whose number is NULL, so an empty string still passes.
     */
    public static List<CallCenter> getAllWithPhone() {
        return Query.many(CallCenter.class, "SELECT * FROM call_center WHERE number IS NOT NULL").get().asList();
    }

    /**
     * Loads every row, deletes each one through ModelList, and only then closes the cursor that
     * backs the loaded list.
     */
    public static void deleteAll() {
        CursorList<CallCenter> oldList = Query.many(CallCenter.class, "SELECT * FROM call_center").get();
        ModelList.from(oldList).deleteAll();
        oldList.close();
    }

    /**
     * Returns null when no row matches; when several rows share the remote_id, only one of them is
     * returned.
     */
    public static CallCenter findByRemoteId(long remoteId) {
        return Query.one(CallCenter.class, "SELECT * FROM call_center WHERE remote_id = ?", remoteId).get();
    }

}
