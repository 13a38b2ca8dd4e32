/*
 * Offers the same two RMV performance calls as APIHelper, both through APIClientRMV's cached
 * proxy: a blocking one that posts a newly built request, and a callback one that posts the
 * caller's request.
 */
package br.com.belnoza.rmvmobile.api;

import android.content.Context;

import br.com.belnoza.rmvmobile.api.request.RequestSearchPerformanceByLoginWeb;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;

import retrofit.Callback;

public class APIHelperRMV {

    // region Rmv Peformance
    public static RmvPerformanceResponse getSelectRmvPerformance(Context context) {

        // Blocks the calling thread until the response is parsed.
        RequestSearchPerformanceByLoginWeb request = new RequestSearchPerformanceByLoginWeb();

        APIClientRMV.PostServices apiClient = APIClientRMV.getClient(context);

        return apiClient.getDataByLoginWeb(request);
    }

    // endregion

    public static void refreshRmvPerformance(Context context, RequestSearchPerformanceByLoginWeb request, Callback<RmvPerformanceResponse> callback) {
        APIClientRMV.PostServices apiClient = APIClientRMV.getClient(context);
        apiClient.getDataByLoginWeb(request, callback);
    }
}
