/*
 * Sprinkles and Gson model of an app user. The same class parses the usuario object of the login
 * reply and persists it in users; fields without @Column, such as customerName, workExpedients and
 * callCenters, are only parsed. A static currentUser caches the logged-in user, whose local id is
 * kept in SystemParameter under CURRENT_USER_ID. login saves the row, or updates the existing one
 * matched by remoteId, and then makes it current, while logout clears both the stored id and the
 * cache.
 */
package br.com.belnoza.rmvmobile.models;

import br.com.belnoza.rmvmobile.util.Constants;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("users")
public class User extends Model {

    @AutoIncrement
    @Key
    @Column("id")
    @SerializedName("local_id")
    public long id;

    /**
     * The server's id maps to remote_id, while the local id is the row key, and login matches rows
     * by remoteId.
     */
    @SerializedName("id")
    @Column("remote_id")
    public long remoteId;

    @SerializedName("nome")
    @Column("name")
    public String name;

    @Column("blocked")
    @SerializedName("bloqueado")
    public boolean blocked;

    @SerializedName("empresa_id")
    @Column("company_remote_id")
    public long companyRemoteId;

    @SerializedName("atualizacao_obrigatoria")
    @Column("required_update")
    public boolean requiredUpdate;

    @SerializedName("estabelecimento_id")
    @Column("customer_remote_id")
    public long customerRemoteId;

    @SerializedName("estabelecimento_nome")
    public String customerName;

    @SerializedName("empresa_nome")
    @Column("company_name")
    public String companyName;

    @SerializedName("versao_atual")
    @Column("current_version")
    public String currentVersion;

    @SerializedName("tipo_usuario")
    @Column("user_type")
    public long userType;

    @SerializedName("cpf")
    @Column("cpf")
    public String cpf;

    @SerializedName("expediente")
    public List<WorkExpedient> workExpedients;

    @SerializedName("restricao_horario")
    @Column("allow_restriction_expedient")
    public boolean allowRestrictionExpedient;

    @Column("token")
    public String token;

    @Column("login")
    public String login;

    @Column("password")
    public String password;

    @SerializedName("telefone_central")
    public List<CallCenter> callCenters;

    /**
     * Cache shared by all callers; being public, assigning it directly bypasses the stored id.
     */
    public static User currentUser;

    /**
     * On the first call, or after logout, this reloads the user from the stored id. A stored 0, a
     * missing key, or an id whose row no longer exists all yield null.
     */
    public static User getCurrent() {
        if (currentUser == null) {
            long id = SystemParameter.pull(Constants.PreferencesKeys.CURRENT_USER_ID, 0L);
            if (id == 0) return null;
            currentUser = find(id);
        }
        return currentUser;

    }

    /**
     * Stores user.id, so the user must already be saved: an unsaved user has id 0, which
     * getCurrent reads as no user.
     */
    public static User setCurrent(User user) {
        SystemParameter.push(Constants.PreferencesKeys.CURRENT_USER_ID, user.id);
        currentUser = user;
        return currentUser;
    }

    public void login() {
        User.login(this);
    }

    /**
     * Upsert by remoteId: a new remote user is saved as given, while a known one has its row
     * updated in place and keeps its local id.
     */
    public static void login(User user) {
        if (user == null) return;
        User u = findByRemoteId(user.remoteId);

        if (u == null) {
            u = user;
        } else {

            // customerName and the list fields are not copied, so when an existing row is reused
            // the current user has them null.
            u.name = user.name;
            u.token = user.token;
            u.blocked = user.blocked;
            u.password = user.password;
            u.login = user.login;
            u.companyRemoteId = user.companyRemoteId;
            u.requiredUpdate = user.requiredUpdate;
            u.customerRemoteId = user.customerRemoteId;
            u.companyName = user.companyName;
            u.currentVersion = user.currentVersion;
            u.userType = user.userType;
            u.cpf = user.cpf;
            u.allowRestrictionExpedient = user.allowRestrictionExpedient;
        }

        // The user becomes current only if save succeeds; otherwise the previous current user
        // stays.
        if (u.save()) {
            setCurrent(u);
        }

    }

    /**
     * Stores 0 rather than removing the key, which getCurrent treats as logged out; the users row
     * itself is kept.
     */
    public static void logout() {
        SystemParameter.push(Constants.PreferencesKeys.CURRENT_USER_ID, 0L);
        currentUser = null;
    }

    public static User find(Long id) {
        return Query.one(User.class, "select * from users where id = ?", id).get();
    }


    public static User findByRemoteId(Long id) {
        return Query.one(User.class, "select * from users where remote_id = ?", id).get();
    }


    public static User findByName(String name) {
        return Query.one(User.class, "select * from users where name = ?", name).get();
    }


    /**
     * Compares stored text exactly, so password must be in the same form that login saved.
     */
    public static User findByLoginAndPassword(String username, String password) {
        return Query.one(User.class, "select * from users where login = ? and password = ?", username, password).get();
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", login='" + login + '\'' +
                '}';
    }
}
