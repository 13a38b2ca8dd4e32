/*
 * Serializable Gson model of an establishment without sales, whose apply() shortens names longer
 * than 27 characters.
 */
package br.com.belnoza.rmvmobile.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RmvPerformanceNoSaleResponseItem implements Serializable {

    private static final Integer CUSTOMER_NAME_MAX_LENGTH = 27;

    @SerializedName("nomeFantasia")
    public String customerName;

    @SerializedName("tipoCliente")
    public String customerType;

    /**
     * customerName must be non-null. A 30-character name becomes its first 24 characters plus
     * "...", 27 in all, and names of 27 or fewer are left unchanged.
     */
    public void apply() {
        if (customerName.length() > CUSTOMER_NAME_MAX_LENGTH) {
            StringBuilder sb = new StringBuilder();
            sb.append(customerName.substring(0, (CUSTOMER_NAME_MAX_LENGTH - 3)));
            sb.append("...");
            customerName = sb.toString();
        }
    }
}
