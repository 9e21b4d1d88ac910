/*
 * Declares the check-in endpoints and the order submission for Retrofit. Unlike most other
 * services here, none of these calls takes a session value or a token header.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import unnamed.BaseResponse;
import unnamed.CheckInIntroData;
import unnamed.OrderRequest;
import unnamed.StateRequest;

/** Version 10's check-in service, and book orders. */
public interface CheckinApi {
    @GET("api/v10/checkin/intro")
    Single<CheckInIntroData> fetchStatus();

    @GET("api/v10/checkin/token")
    Single<BaseResponse> getToken();

    /**
     * Uses the same path as getState, told apart by HTTP method: POST sends a StateRequest body
     * and GET reads the state.
     */
    @POST("api/v10/checkin/state")
    Single<BaseResponse> updateState(@Body StateRequest request);

    @GET("api/v10/checkin/state")
    Single<BaseResponse> getState();

    @POST("api/v10/orders")
    Single<BaseResponse> submitOrder(@Body OrderRequest request);
}
