// Library half of the R8-merged ObjectDispatcher: Media3 extractor factories, DRM and listener callbacks, Firebase
// version extractors, AppMetrica and paging functions, Carbon view holders. Left out of the build; the real libraries
// do this work.
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.media3.common.Label;
import androidx.media3.common.Player;
import androidx.media3.common.StreamKey;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.paging.PagingSource;
import carbon.widget.DropDown;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.H2;
import io.appmetrica.analytics.impl.Hn;
import java.util.Map;

/* Shared implementation of several callbacks; kind selects the behaviour. */
public final class ObjectDispatcherLib implements DrmSessionManager.DrmSessionReference, Releasable, OnApplyWindowInsetsListener, ObjectTransformer, ListenerSet.Event, ExtractorsFactory, LibraryVersionComponent.VersionExtractor, ObjectAction, FunctionWithThrowable, Id3Decoder.FramePredicate, ActivityResultCallback, EventHandler, StringFilter {
    /**
     * kind picks the behaviour only in apply, createViewHolder, createExtractors() and extract.
     * The other methods shown act the same whatever the kind.
     */
    public final int kind;

    /**
     * Nothing ties kind to the interface a caller goes through. For example, kind 6 used through
     * apply falls to the default branch and casts its input to StreamKey.
     */
    public ObjectDispatcherLib(int i) {
        this.kind = i;
    }

    /**
     * passthrough returns value unchanged for every kind.
     */
    @Override
    public String passthrough(String value) {
        int i = DropDown.C0;
        return value;
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 15 and 16 are inverses: 15 builds a Label from a Bundle and 16 turns a Label back
        // into a Bundle. Any kind not listed treats its input as a StreamKey.
        switch (this.kind) {
            case 4:
                return new DefaultAnalyticsCollector((Clock) obj);
            case 15:
                return Label.fromBundle((Bundle) obj);
            case 16:
                return ((Label) obj).toBundle();
            case 18:
                return H2.b((ActivityManager) obj);
            case 19:
                return Hn.b((Activity) obj);
            case 24:
                // Kind 24 wraps a thrown error in a paging LoadResult.Error, so the failure is
                // returned as a result, not rethrown. A null input is rejected by
                // checkNotNullParameter under the name "it".
                Throwable throwable = (Throwable) obj;
                KotlinIntrinsics.checkNotNullParameter(throwable, "it");
                return new PagingSource.LoadResult.Error(throwable);
            case 28:
                return MediaExtractorCompat.a((Extractor) obj);
            default:
                return ((StreamKey) obj).toBundle();
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // Kind 12 inflates the left floating-menu layout with 2. Every other kind inflates the
        // right layout with 3.
        switch (this.kind) {
            case 12:
                return new ImageViewHolder(parent, ir.quadebex.android.R.layout.carbon_floatingactionmenu_left, 2);
            default:
                return new ImageViewHolder(parent, ir.quadebex.android.R.layout.carbon_floatingactionmenu_right, 3);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Kind 6 returns the default extractor set, 11 FLAC, 14 FLV and 17 fragmented MP4. Every
        // other kind gets Matroska.
        switch (this.kind) {
            case 6:
                return ExtractorFactories.defaultExtractors();
            case 11:
                return FlacExtractor.a();
            case 14:
                return FlvExtractor.a();
            case 17:
                return FragmentedMp4Extractor.b();
            default:
                return MatroskaExtractor.b();
        }
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Every frame is judged by Id3Decoder.a, with the five values passed on unchanged and in
        // order, whatever the kind.
        return Id3Decoder.a(i, i2, i3, i4, i5);
    }

    /**
     * The returned factory is built from this object, so this object's kind still decides which
     * extractors it yields.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        int kind = this.kind;
        return ExtractorFactories.withTextTrackTranscoding(this, enabled);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        // obj is cast to Context before the switch, so a non-Context input fails for every kind.
        // Kinds 7, 8 and 9 map to c, b and d, and all others to a.
        Context context = (Context) obj;
        switch (this.kind) {
            case 7:
                return FirebaseCommonRegistrar.c(context);
            case 8:
                return FirebaseCommonRegistrar.b(context);
            case 9:
                return FirebaseCommonRegistrar.d(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    /**
     * Every listener passed in is told that the first frame was rendered, whatever the kind.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    /**
     * release makes the static call SessionReleaser.releaseAll. It passes neither this object nor
     * its kind.
     */
    @Override
    public void release() {
        SessionReleaser.releaseAll();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int kind = this.kind;
        return ExtractorFactories.withSubtitleParserFactory(this, factory);
    }

    /**
     * The URI-aware overload goes through ExtractorFactories.extractorsFor with this object and
     * hands the URI and the response map on unchanged.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        int kind = this.kind;
        return ExtractorFactories.extractorsFor(this, uri, map);
    }
}
