/*
 * Gson model of a connection test reply, with the rc code kept as text and descricao read into
 * status.
 */
package br.com.belnoza.rmvmobile.api.responses;

import com.google.gson.annotations.SerializedName;

public class ConnectionTestResponse {

    @SerializedName("rc")
    public String rc;

    @SerializedName("descricao")
    public String status;

}
