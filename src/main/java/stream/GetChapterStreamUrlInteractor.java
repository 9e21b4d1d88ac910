/*
 * A SingleInteractor that takes a chapter id string and returns
 * AudioBookStreamingProvider.getChapterStream for it; the schedulers go to SingleInteractor.
 */
package stream;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AudioBookStreamingProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.StreamingObject;

/**
 * Fetches the stream and download URLs of one chapter, by chapter id.
 */
public class GetChapterStreamUrlInteractor extends SingleInteractor<StreamingObject, String> {

    private final AudioBookStreamingProvider audioBookStreamingProvider;

    public GetChapterStreamUrlInteractor(Scheduler subscribeOn, Scheduler observeOn, AudioBookStreamingProvider audioBookStreamingProvider) {
        super(subscribeOn, observeOn);
        this.audioBookStreamingProvider = audioBookStreamingProvider;
    }

    /**
     * The chapter id goes to the provider without checks, and a new Single is requested on every
     * build.
     */
    @Override
    protected Single<StreamingObject> build(String chapterId) {
        return audioBookStreamingProvider.getChapterStream(chapterId);
    }
}
