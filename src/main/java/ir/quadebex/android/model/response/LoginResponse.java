/*
 * Gson fills these private fields by reflection from the snake_case keys; there are no setters,
 * and a missing key leaves its field null.
 */
package ir.quadebex.android.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The identity server's token response (connect/token).
 */
public class LoginResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private Integer expiresIn;
    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }
}
