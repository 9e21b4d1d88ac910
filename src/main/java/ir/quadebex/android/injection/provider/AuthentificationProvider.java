/*
 * Handles sign-in, confirm-code requests, password reset and logout through the identity API, and
 * keeps the session in the local users table and shared preferences. authentification chooses the
 * request by whether authData holds a Google ID token. It decodes the JWT payload of the returned
 * access token into a User row and stores the bearer token, refresh token and expiry in
 * preferences. logout marks the active user inactive and clears preferences, and it clears them
 * too when no user is found. Errors from authentification, getConfirmCode and resetPassword are
 * wrapped in QuadebexApiException.
 */
package ir.quadebex.android.injection.provider;

import androidx.room.EmptyResultSetException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import ir.quadebex.android.api.AuthentificationApi;
import ir.quadebex.android.dao.UsersDao;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.pojo.TokenDecode;
import ir.quadebex.android.model.pojo.user.User;
import ir.quadebex.android.model.request.ConfirmCodeRequestWrap;
import ir.quadebex.android.model.request.GoogleSignInRequestWrap;
import ir.quadebex.android.model.request.ResetPasswordRequstWrap;
import ir.quadebex.android.model.response.LoginResponse;
import ir.quadebex.android.util.JWTUtils;
import ir.quadebex.android.util.KeyClass;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.HttpException;

public class AuthentificationProvider {
    private final RetrofitServiceIdentityProvider mRetrofitServiceProvider;
    private final AuthentificationApi mAuthentificationApi;
    private final UsersDao mUsersDao;
    private final SharedPreferenceProvider mSharedPreferenceProvider;

    @Inject
    public AuthentificationProvider(RetrofitServiceIdentityProvider retrofitServiceProvider, SharedPreferenceProvider sharedPreferenceProvider) {
        this.mRetrofitServiceProvider = retrofitServiceProvider;
        this.mAuthentificationApi = retrofitServiceProvider.getServiceRetrofit(AuthentificationApi.class);
        this.mSharedPreferenceProvider = sharedPreferenceProvider;
        this.mUsersDao = AppDatabase.getInstance().usersDao();
    }

    /**
     * Resolves to true on success. Any failure, including decoding or saving, becomes a
     * QuadebexApiException.
     */
    public Single<Boolean> authentification(HashMap<String, String> authData) {
        return requestTokens(authData).flatMap(loginResponse -> {
            // decode jwt for access token
            Gson gson = new Gson();
            // The payload of the access token is decoded to a JSON string and mapped onto
            // TokenDecode, from which the User row is built.
            String decoded= JWTUtils.decoded(loginResponse.getAccessToken());
            TokenDecode tokenDecode = gson.fromJson(decoded, TokenDecode.class);

            // store user into db
            User user = new User(tokenDecode);
            // The user is saved before any preference is written, so a failing save leaves the
            // earlier tokens in place.
            mUsersDao.saveUser(user);


            // The stored token carries the "Bearer " prefix, so the other providers pass
            // getToken() unchanged to their API calls.
            mSharedPreferenceProvider.setToken("Bearer " + loginResponse.getAccessToken());
            mSharedPreferenceProvider.setRefreshToken(loginResponse.getRefreshToken());
            // The expiry is stored as the decimal string of getExpiresIn(); for example, 3600
            // becomes "3600".
            mSharedPreferenceProvider.setExpires(String.valueOf(loginResponse.getExpiresIn()));
            mSharedPreferenceProvider.setNewTypeLogin(true);

            // for crash-analysis
            mSharedPreferenceProvider.putPrefsByKey("CRASH_USER_ID", user.getUserId());
            mSharedPreferenceProvider.putPrefsByKey("CRASH_USERNAME", user.getUserName());

            return Single.just(true);
        }).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });
    }

    /**
     * authData holding KeyClass.GOOGLE_AUTH (a Google ID token) goes to the external-login
     * endpoint; any other authData is the connect/token form. A non-2xx answer becomes an
     * HttpException, as Retrofit raises for connect/token.
     */
    private Single<? extends LoginResponse> requestTokens(HashMap<String, String> authData) {
        if (!authData.containsKey(KeyClass.GOOGLE_AUTH)) {
            return mAuthentificationApi.authentification(authData);
        }
        // The request starts from GoogleSignInAccount.createDefault(), and only the external
        // access token is set from authData.
        GoogleSignInRequestWrap request = new GoogleSignInRequestWrap(GoogleSignInAccount.createDefault());
        request.setExternalAccessToken(authData.get(KeyClass.GOOGLE_AUTH));
        // A 2xx answer with no body also fails; for example, status 204 with a null body becomes
        // an HttpException.
        return mAuthentificationApi.googleSignIn(request).flatMap(response -> response.isSuccessful() && response.body() != null
                ? Single.<LoginResponse>just(response.body()) : Single.<LoginResponse>error(new HttpException(response)));
    }

    public User getActiveUser() {
        return mUsersDao.getActiveUser();
    }

    /**
     * The request body is built when this method is called, but the network call runs on
     * subscribe.
     */
    public Completable getConfirmCode(String mobileNo) {
        ConfirmCodeRequestWrap confirmCodeRequestWrap = new ConfirmCodeRequestWrap();
        confirmCodeRequestWrap.setMobileNo(mobileNo);

        return mAuthentificationApi.getConfirmCode(confirmCodeRequestWrap).onErrorResumeNext(
                e -> Completable.error(new QuadebexApiException(e))
        );
    }

    /**
     * Returns the DAO's active-user Single directly, without wrapping its errors.
     */
    public Single<User> getGAUser() {
        try {
            return mUsersDao.getActiveUserSingle();
        } catch (EmptyResultSetException ex) {
            return null;
        }
    }

    /**
     * The refresh token is cleared explicitly before clear() on both paths, and the result is
     * whatever clear() emits.
     */
    public Single<Boolean> logout() {
        return mUsersDao.getActiveUserSingle().flatMap(user -> {
            // The user row is kept but marked inactive (0), so it stays in the users table after
            // logout.
            user.setActive(0);
            mSharedPreferenceProvider.clearRefreshToken();
            mUsersDao.updateUser(user);
            return mSharedPreferenceProvider.clear();
        }).onErrorResumeNext(e -> {
            // Only an empty users result falls back to clearing preferences. Any other error, for
            // example one from updateUser, is passed on unwrapped without calling clear().
            if (e instanceof EmptyResultSetException) { // no user in db! no activeUser!
                mSharedPreferenceProvider.clearRefreshToken();
                return mSharedPreferenceProvider.clear();
            }
            return Single.error(e);
        });
    }

    public Completable resetPassword(String mobileno) {
        ResetPasswordRequstWrap resetPasswordRequstWrap = new ResetPasswordRequstWrap();
        // The mobile number is sent in the request's email field.
        resetPasswordRequstWrap.setEmail(mobileno);

        return mAuthentificationApi.resetPassword(resetPasswordRequstWrap).onErrorResumeNext(
                e -> Completable.error(new QuadebexApiException(e))
        );
    }
}
