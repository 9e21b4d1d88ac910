package ir.quadebex.android.model.response;

/**
 * The token response as the account endpoints name it; the same body as LoginResponse.
 */
public class ResponseLogin extends LoginResponse {
}
