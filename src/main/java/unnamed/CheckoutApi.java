/*
 * Declares checkout endpoints for Retrofit. Each call returns an RxJava Single that emits one
 * parsed answer or an error.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Version 10's checkout service: purchases and checkouts. */
public interface CheckoutApi {
    @GET("api/v10/checkout/{id}/details")
    Single<BaseResponse> fetchDetails(@Path("id") int id);

    @POST("api/v10/checkout")
    Single<BaseResponse> submitCheckout(@Body CheckoutRequest request);

    @GET("api/v10/checkout/{id}")
    Single<BaseResponse> fetchCheckout(@Path("id") int id);

    /**
     * Shares its path and body with requestBookDownloadInfo; the two differ only in the type the
     * answer is parsed into.
     */
    @POST("api/v10/purchase")
    Single<PurchaseResponse> requestPurchase(@Body PurchaseRequest request);

    /** The same purchase, for a book to open: its download information when the user may have it. */
    @POST("api/v10/purchase")
    Single<BookDownloadInfo> requestBookDownloadInfo(@Body PurchaseRequest request);
}
