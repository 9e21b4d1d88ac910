/*
 * Asks the library API for a chapter's streaming object, sending the saved auth token and wrapping
 * any failure in QuadebexApiException. The API client is made once in the constructor from the
 * injected Retrofit service provider. Shared preferences are read again on every request, so a
 * token changed after sign-in is picked up by the next call.
 */
package ir.quadebex.android.injection.provider;

import io.reactivex.Single;

import ir.quadebex.android.api.LibraryApi;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.pojo.library.StreamingObject;

import javax.inject.Inject;

public class AudioBookStreamingProvider {
    private LibraryApi mLibraryApi;
    private RetrofitServiceProvider mRetrofitServiceProvider;
    private SharedPreferenceProvider mSharedPreferenceProvider;

    @Inject
    public AudioBookStreamingProvider(RetrofitServiceProvider retrofitServiceProvider, SharedPreferenceProvider sharedPreferenceProvider) {
        this.mRetrofitServiceProvider = retrofitServiceProvider;
        // The LibraryApi client is built once here and reused for every chapter request.
        mLibraryApi = retrofitServiceProvider.getServiceRetrofit(LibraryApi.class);
        this.mSharedPreferenceProvider = sharedPreferenceProvider;
    }

    /**
     * The saved token is read when this method is called, not on subscribe. Errors are wrapped in
     * QuadebexApiException.
     */
    public Single<StreamingObject> getChapterStream(String chapterId) {
        return mLibraryApi.getChapterStreamUrl(mSharedPreferenceProvider.getToken(), chapterId).
                onErrorResumeNext(e -> Single.error(new QuadebexApiException(e)))
                ;
    }
}
