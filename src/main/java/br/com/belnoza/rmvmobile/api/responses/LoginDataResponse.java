/*
 * Gson model of the login payload, holding either an erro message or the usuario object parsed
 * straight into a User.
 */
package br.com.belnoza.rmvmobile.api.responses;

import br.com.belnoza.rmvmobile.models.User;

import com.google.gson.annotations.SerializedName;

public class LoginDataResponse {

    @SerializedName("erro")
    public String error;

    @SerializedName("usuario")
    public User user;
}
