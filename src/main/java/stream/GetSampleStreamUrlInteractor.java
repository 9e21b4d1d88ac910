/*
 * A SingleInteractor that takes a sample id string and returns
 * AudioBookSampleStreamerProvider.getsampleStream for it; the schedulers go to SingleInteractor.
 */
package stream;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.AudioBookSampleStreamerProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.StreamingObject;

/**
 * Fetches the stream and download URLs of a book's sample, by the sample's id.
 */
public class GetSampleStreamUrlInteractor extends SingleInteractor<StreamingObject, String> {

    private final AudioBookSampleStreamerProvider audioBookSampleStreamerProvider;

    public GetSampleStreamUrlInteractor(Scheduler subscribeOn, Scheduler observeOn, AudioBookSampleStreamerProvider audioBookSampleStreamerProvider) {
        super(subscribeOn, observeOn);
        this.audioBookSampleStreamerProvider = audioBookSampleStreamerProvider;
    }

    /**
     * The sample id goes to the provider without checks, and a new Single is requested on every
     * build.
     */
    @Override
    protected Single<StreamingObject> build(String sampleId) {
        return audioBookSampleStreamerProvider.getsampleStream(sampleId);
    }
}
