/*
 * Gson model of a performance reply. To the inherited message it adds electronic and physical
 * counts, reference and insertion dates, and the indicator and no-sale item lists.
 */
package br.com.belnoza.rmvmobile.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class RmvPerformanceResponse extends ResponseRMVBase {

    /**
     * These are primitive longs, so a count absent from the reply stays 0.
     */
    @SerializedName("qtdeTipoEletronico")
    public long amountElectronicType;

    @SerializedName("qtdeTipoFisico")
    public long amountPhysicalType;

    @SerializedName("dataReferencia")
    public Date referenceDate;

    @SerializedName("dataInclusao")
    public Date insertDate;

    @SerializedName("itensIndicador")
    public List<RmvPerformanceIndicatorResponseItem> indicatorItens;

    @SerializedName("itensEstabSemVenda")
    public List<RmvPerformanceNoSaleResponseItem> noSaleItens;

}
