package network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last interceptor of the app's API clients. Where the system property quadebex.server names a
 * server (e.g. http://127.0.0.1:8080, the stand-in backend of stubs/backend), every request is
 * sent there instead, with its path and query unchanged; without it requests go where the app
 * addressed them.
 */
public class ApiInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "quadebex.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
