/*
 * Sprinkles and Gson model of a work-shift row, holding entry, end and the interval bounds as
 * text, tied to a local user by userId. Gson fills it from the expediente list, with the server id
 * becoming remoteId. userId has no SerializedName, so it must be set before saving. Static queries
 * read a user's rows, find one by user and remote id, list rows whose remote id is outside a given
 * set, or find one by name, and clone copies server data onto an existing row.
 */
package br.com.belnoza.rmvmobile.models;

import br.com.belnoza.rmvmobile.util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("work_expedient")
public class WorkExpedient extends Model {

    @AutoIncrement
    @Key
    @Column("id")
    @SerializedName("local_id")
    public long id;

    @SerializedName("id")
    @Column("remote_id")
    public long remoteId;

    @SerializedName("nome")
    @Column("name")
    public String name;

    @SerializedName("inicio_intervalo")
    @Column("start_interval")
    public String startInterval;

    @SerializedName("fim_intervalo")
    @Column("end_interval")
    public String endInterval;

    @SerializedName("entrada")
    @Column("entry")
    public String entry;

    @SerializedName("saida")
    @Column("end")
    public String end;

    @Column("user_id")
    public long userId;

    public static List<WorkExpedient> getAll(long userId){
        return Query.many(WorkExpedient.class , " select * from work_expedient where user_id = ? " ,userId ).get().asList();
    }

    /**
     * Returns null when the user has no row with that remote id.
     */
    public static WorkExpedient findBy(long userId , long remoteId) {
        return Query.one(WorkExpedient.class, " select * from work_expedient where user_id = ? and remote_id =? ", userId , remoteId).get();
    }

    /**
     * The id list is spliced into the SQL text by StringUtils.replaceListForSql, and only userId
     * is bound as a parameter.
     */
    public static List<WorkExpedient> getRemoteIdNotIn(long userId, List<Long> workExpedientRemoteIdsAdded) {
        return Query.many( WorkExpedient.class , " select * from work_expedient where user_id = ? and remote_id  not in(" + StringUtils.replaceListForSql(workExpedientRemoteIdsAdded) +")" , userId  ).get().asList();
    }

    /**
     * Not scoped to a user, so when names repeat across users any one match is returned, or null
     * when none matches.
     */
    public static WorkExpedient findByName(String name) {
        return Query.one(WorkExpedient.class, " select * from work_expedient where name = ? ", name).get();
    }


    /**
     * Copies the text fields only; id, remoteId and userId stay, so the row keeps its key and
     * owner when saved.
     */
    public void clone(WorkExpedient workExpedientFromRest) {

        this.name = workExpedientFromRest.name;
        this.startInterval = workExpedientFromRest.startInterval;
        this.endInterval = workExpedientFromRest.endInterval;
        this.entry = workExpedientFromRest.entry;
        this.end = workExpedientFromRest.end;

    }

    @Override
    public String toString() {
        return "WorkExpedient{" +
                "id=" + id +
                ", remoteId=" + remoteId +
                ", name='" + name + '\'' +
                ", startInterval='" + startInterval + '\'' +
                ", endInterval='" + endInterval + '\'' +
                ", entry='" + entry + '\'' +
                ", end='" + end + '\'' +
                ", userId=" + userId +
                '}';
    }
}
