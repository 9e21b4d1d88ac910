/*
 * Static hooks, one per audio renderer event, each taking an AudioRendererEventListener plus that
 * event's data; no body forwards anything to the listener, so calling any of them has no effect
 * and returns nothing.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

// Default no-op bodies of the audio renderer listener callbacks.
public abstract class AudioRendererEventDispatcher {

    /**
     * The listener argument is not touched, and an exception passed here is neither logged nor
     * rethrown.
     */
    public static void audioCodecError(AudioRendererEventListener listener, Exception audioCodecError) {
    }

    /**
     * Both timing values are discarded along with the decoder class name.
     */
    public static void audioDecoderInitialized(AudioRendererEventListener listener, String decoderClassName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void audioDecoderReleased(AudioRendererEventListener listener, String decoderClassName) {
    }

    /**
     * Decoder counters are neither read nor reset by this hook or by audioDisabled.
     */
    public static void audioEnabled(AudioRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    public static void audioDisabled(AudioRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    public static void audioInputFormatChanged(AudioRendererEventListener listener, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void audioPositionAdvancing(AudioRendererEventListener listener, long playoutStartSystemTimeMs) {
    }

    public static void audioSinkError(AudioRendererEventListener listener, Exception audioSinkError) {
    }

    public static void audioTrackInitialized(AudioRendererEventListener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void audioTrackReleased(AudioRendererEventListener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    /**
     * All three underrun figures are dropped, so nothing downstream learns of the underrun from
     * this call.
     */
    public static void audioUnderrun(AudioRendererEventListener listener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void audioSkipSilenceChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {
    }
}
