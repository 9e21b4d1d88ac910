/*
 * Declares the invitation endpoints for Retrofit: a paged read of the history and an activation
 * post. offset is a String, so passing null makes Retrofit leave the query value out entirely.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.BaseResponse;
import unnamed.InvitationPrizesResponse;
import unnamed.ItemRequest;

/** Version 10's invitations. */
public interface InvitationApi {
    /** A page of the invitation history from offset (none: the first page). */
    @GET("api/v10/invitations")
    Single<InvitationPrizesResponse> getInvitations(@Query("offset") String offset);

    /**
     * The ItemRequest body carries what is activated, and the answer is only the common
     * BaseResponse.
     */
    @POST("api/v10/invitations/activate")
    Single<BaseResponse> activateInvitation(@Body ItemRequest request);
}
