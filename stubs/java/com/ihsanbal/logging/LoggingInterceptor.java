// Stand-in for the LoggingInterceptor library (served only from JitPack, which this build can't
// reach): the members the app calls. It adds the headers given to the builder to every request
// and logs each request and response line.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private final Map<String, String> headers;

    private LoggingInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Request sent = request.build();
        // Only method and URL, then status and URL, are logged under a fixed tag, with no headers
        // or bodies.
        Log.d("LoggingI", sent.method() + " " + sent.url());
        Response response = chain.proceed(sent);
        Log.d("LoggingI", response.code() + " " + sent.url());
        return response;
    }

    public static class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(headers);
        }
    }
}
