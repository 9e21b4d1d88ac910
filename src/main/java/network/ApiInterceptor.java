/*
 * intercept rewrites the request url through redirect and sends the request down the chain. When a
 * token-endpoint call succeeds, it hands the response to SharedPreferenceProvider to be stored.
 * redirect is static and reads the system property on every call, so a change to the property
 * applies from the next request onward.
 */
package network;

import java.io.IOException;

import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last interceptor of the app's API clients. Where the system property quadebex.server names a
 * server (e.g. http://127.0.0.1:8080, the stand-in backend of stubs/backend), every request is
 * sent there instead, with its path and query unchanged; without it requests go where the app
 * addressed them. The identity server's answer to connect/token (log-in and refresh) is kept as the
 * raw token.
 */
public class ApiInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "quadebex.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Every request passes through redirect, including the token calls checked below.
        HttpUrl url = redirect(request.url());
        Response response = chain.proceed(request.newBuilder().url(url).build());
        // The path checked is the redirected one, which redirect never changes. Unsuccessful
        // responses are never stored.
        if (response.isSuccessful() && url.encodedPath().endsWith("/connect/token")) {
            new SharedPreferenceProvider().setRawToken(response);
        }
        return response;
    }

    /** The url as the app's clients send it: to the server the property names, when set. */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A property that is set but cannot be parsed makes HttpUrl.parse return null, so requests
        // then keep their own address.
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        // Only the scheme, host and port are replaced. A request for /x?y=1 keeps that path and
        // query, and any path written in the property itself is dropped.
        return target == null ? url : url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
