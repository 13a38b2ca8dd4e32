/*
 * Serializable base for replies that carry a mensagem text, which subclasses inherit as message.
 */
package br.com.belnoza.rmvmobile.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseRMVBase implements Serializable{
    @SerializedName("mensagem")
    public String message;
}
