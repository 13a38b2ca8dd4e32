/*
 * Gson model of the login reply, where rc becomes the status text and descricao nests a
 * LoginDataResponse.
 */
package br.com.belnoza.rmvmobile.api.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("rc")
    public String status;

    @SerializedName("descricao")
    public LoginDataResponse data;

}
