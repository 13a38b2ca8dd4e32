/*
 * Serializable Gson model of one performance indicator row. Target, realized, necessity and trend
 * stay strings exactly as received, and only tipoIndicador is parsed, as an Integer.
 */
package br.com.belnoza.rmvmobile.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RmvPerformanceIndicatorResponseItem implements Serializable {


    @SerializedName("indicador")
    public String name;

    @SerializedName("meta")
    public String target;

    @SerializedName("realizado")
    public String realized;

    @SerializedName("necessidade")
    public String necessity;

    @SerializedName("tipoIndicador")
    public Integer indicatorType;

    @SerializedName("tendencia")
    public String trend;
}
