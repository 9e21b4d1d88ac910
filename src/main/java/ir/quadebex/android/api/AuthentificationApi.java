/*
 * Declares the Retrofit endpoints for sign-in, registration, phone activation, password recovery
 * and token refresh. Most calls return an RxJava Single or Completable and run only when
 * subscribed. A Completable reports only success or error, so any response body is dropped.
 * refreshToken instead returns a plain Call that the caller must run itself.
 */
package ir.quadebex.android.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import ir.quadebex.android.model.request.ActivatePhoneRequestWrap;
import ir.quadebex.android.model.request.ConfirmCodeRequestWrap;
import ir.quadebex.android.model.request.ExternalActivatePhoneRequestWrap;
import ir.quadebex.android.model.request.ForgotPasswordRequestWrap;
import ir.quadebex.android.model.request.GoogleSignInRequestWrap;
import ir.quadebex.android.model.request.RegisterExternalPhoneRequestWrap;
import ir.quadebex.android.model.request.ResetPasswordRequstWrap;
import ir.quadebex.android.model.request.SignUpRequestWrap;
import ir.quadebex.android.model.response.LoginResponse;
import ir.quadebex.android.model.response.ResponseLogin;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface AuthentificationApi {

    /**
     * Every key/value pair the caller puts in the map is sent as a form field, so the caller
     * chooses the grant type and credentials.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Single<LoginResponse> authentification(@FieldMap HashMap<String, String> params);

    @POST("api/account/register-phone")
    Completable signUp(@Body SignUpRequestWrap request);

    @POST("api/account/activate-phone")
    Completable activatePhone(@Body ActivatePhoneRequestWrap request);

    @POST("api/UserAccount/register")
    Completable getConfirmCode(@Body ConfirmCodeRequestWrap request);

    @PUT("api/UserAccount/sendResetPassword")
    Completable resetPassword(@Body ResetPasswordRequstWrap request);

    @POST("api/account/forgotpassword")
    Completable forgotPassword(@Body ForgotPasswordRequestWrap request);

    @POST("api/account/activate-phone-external-auth")
    Single<ResponseLogin> activateExternalPhone(@Body ExternalActivatePhoneRequestWrap request);

    /**
     * Wrapping the result in Response keeps the HTTP status and headers. With Retrofit's RxJava
     * adapter, a non-2xx status then arrives as a normal value rather than an error, so the caller
     * has to check isSuccessful itself.
     */
    @POST("api/account/validate-external-auth")
    Single<Response<ResponseLogin>> googleSignIn(@Body GoogleSignInRequestWrap request);

    @POST("api/account/register-phone-external-auth")
    Completable registerExternalPhone(@Body RegisterExternalPhoneRequestWrap request);

    /**
     * Posts to the relative path token, not connect/token as authentification does. All four
     * fields are sent form-encoded.
     */
    @FormUrlEncoded
    @POST("token")
    Single<ResponseLogin> login(@Field("grant_type") String grantType,
                                @Field("username") String username,
                                @Field("password") String password,
                                @Field("client_id") String clientId);

    /**
     * The annotation has no path, so url supplies the endpoint; an absolute url replaces the base
     * URL. The plain Call is not scheduled by RxJava, and calling execute() blocks the calling
     * thread until the response arrives.
     */
    @FormUrlEncoded
    @POST
    Call<LoginResponse> refreshToken(@Url String url,
                                     @Field("grant_type") String grantType,
                                     @Field("client_id") String clientId,
                                     @Field("quadebexClientId") String quadebexClientId,
                                     @Field("quadebexVersionCode") String quadebexVersionCode,
                                     @Field("quadebexDeviceId") String quadebexDeviceId,
                                     @Field("client_secret") String clientSecret,
                                     @Field("refresh_token") String refreshToken);

}
