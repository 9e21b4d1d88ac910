package ir.quadebex.android.injection.provider;

import io.reactivex.Single;

import ir.quadebex.android.api.LibraryApi;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.pojo.library.StreamingObject;

import javax.inject.Inject;

/**
 * Fetches stream info for a book sample by id.
 */
public class AudioBookSampleStreamerProvider {
    private LibraryApi mLibraryApi;
    private RetrofitServiceProvider mRetrofitServiceProvider;
    private SharedPreferenceProvider mSharedPreferenceProvider;

    @Inject
    public AudioBookSampleStreamerProvider(RetrofitServiceProvider retrofitServiceProvider, SharedPreferenceProvider sharedPreferenceProvider) {
        this.mRetrofitServiceProvider = retrofitServiceProvider;
        this.mLibraryApi = retrofitServiceProvider.getServiceRetrofit(LibraryApi.class);
        this.mSharedPreferenceProvider = sharedPreferenceProvider;
    }

    /**
     * The saved token is read when this method is called, not on subscribe, so a Single built
     * earlier keeps the old token. Errors are wrapped in QuadebexApiException.
     */
    public Single<StreamingObject> getsampleStream(String sampleId) {
        return mLibraryApi.getSampleStreamURL(mSharedPreferenceProvider.getToken(), sampleId).
                onErrorResumeNext(e -> Single.error(new QuadebexApiException(e)))
                ;
    }
}
