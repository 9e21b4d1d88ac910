// Library half of the R8-merged TaggedHandler: Glide stream rewinder, Gson/Retrofit response converter, protobuf
// rope balancing, Material corner sizes, a Carbon radio group, a connectivity supplier and small library holders.
// Left out of the build; the real libraries do this work.
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.RopeByteString;
import androidx.viewbinding.ViewBinding;
import carbon.widget.RadioButton;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.gson.JsonIOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds one target object chosen by whichever constructor ran, plus an int type tag, and answers
 * many single-method interfaces on top of it. Most methods cast target to the class they expect,
 * so each works only on an instance built by the matching constructor or by the generic (Object,
 * int) one. The type tag is read back only by toString. An instance built with an int other than
 * 24 holds an empty ArrayDeque that pushRope fills. Instances built from a RectF, a Context, a
 * value adapter or an input stream serve the corner, connectivity, JSON and stream-rewind methods.
 */
public final class TaggedHandlerLib implements StreamRewinder, ItemTransformer, CornerSizeOperator, ResponseConverter, ThemeApplier, SpeedDialogListener, ValueProvider, ResultCallback, PageNavigator, CheckedChangeListener, RopeBalancer, TextSource, ViewBinding {
    public final int type;
    public final Object target;

    public TaggedHandlerLib(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public TaggedHandlerLib(View view) {
        this.type = 28;
        // The View itself is not kept, only its overlay, under type 28.
        this.target = view.getOverlay();
    }

    public TaggedHandlerLib(OptionsBuilder options) {
        this.type = 18;
        PrimaryDefault primary = PrimaryDefault.INSTANCE;
        SecondaryDefault secondary = SecondaryDefault.INSTANCE;
        this.target = null;
    }

    public TaggedHandlerLib(JsonMapper dataSource, ValueAdapter readerMode) {
        this.type = 1;
        this.target = readerMode;
    }

    public TaggedHandlerLib(InputStream inputStream, ByteArrayPool parser) {
        this.type = 3;
        // Marking right after wrapping places the mark at the stream start, which resetAndGet
        // later returns to.
        RecyclableBufferedInputStream bufferedStream = new RecyclableBufferedInputStream(inputStream, parser);
        this.target = bufferedStream;
        bufferedStream.mark(5242880);
    }

    public TaggedHandlerLib(EntryBuilder request) {
        this.type = 0;
        // The entries are copied into a new HashMap first, so later changes to request.entries do
        // not show through this read-only view.
        this.target = Collections.unmodifiableMap(new HashMap(request.entries));
    }

    public TaggedHandlerLib(int i) {
        this.type = i;
        switch (i) {
            case 24:
                // Type 24 gets a StringBuilder that toString returns as text, and any other type
                // gets the empty stack used by pushRope.
                this.target = new StringBuilder();
                break;
            default:
                this.target = new ArrayDeque();
                break;
        }
    }

    @Override
    public final Object resetAndGet() {
        // Rewinds to the mark set in the constructor and hands back the same stream object, so a
        // caller can read it again from the start.
        RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) this.target;
        bufferedStream.reset();
        return bufferedStream;
    }

    @Override
    public final Object apply(Object obj) {
        SourceItem item = (SourceItem) obj;
        return new TransformedItem(this, item);
    }

    @Override
    public final void releaseBitmap() {
        ((RecyclableBufferedInputStream) this.target).release();
    }

    @Override
    public final CornerSize withAspectRatio(CornerSize attribute) {
        // An absolute size becomes a fraction of the target rectangle's height, for example 12 on
        // a height of 48 gives 0.25. A size that is already relative is returned unchanged.
        return !(attribute instanceof RelativeCornerSize) ? new RelativeCornerSize(attribute.getCornerSize((RectF) this.target) / ((RectF) this.target).height()) : attribute;
    }

    @Override
    public final Object convert(Object obj) {
        HttpResponseBody body = (HttpResponseBody) obj;
        // The reader is cached on the body, so a second conversion reuses it instead of building
        // another.
        CharsetAwareReader reader = body.reader;
        if (reader == null) {
            MediaTypeInfo mediaType;
            Charset charset;
            // UTF-8 is used both when there is no content type and when the content type yields no
            // charset.
            reader = new CharsetAwareReader(body.source(), (charset = (mediaType = body.contentType()) == null ? null : mediaType.charset(DefaultCharsets.UTF_8)) == null ? DefaultCharsets.UTF_8 : charset);
            body.reader = reader;
        }
        JsonStreamReader jsonReader = new JsonStreamReader(reader);
        // Strict mode makes malformed JSON fail instead of being read loosely.
        jsonReader.lenient = false;
        try {
            Object read = ((ValueAdapter) this.target).read(jsonReader);
            // 10 is the end-of-document token
            if (jsonReader.peekToken() == 10) {
                return read;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on every path, including when reading fails or trailing data
            // triggers the exception.
            body.close();
        }
    }

    /**
     * The stack holds balanced pieces with the rightmost on top, and each popped piece becomes the
     * left side of a new rope so byte order is kept.
     */
    public final void pushRope(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] minLengths = RopeByteString.minLengthByTreeDepth;
            // binarySearch returns -(insertion point)-1 on a miss, and the fix-up gives the index
            // of the largest table entry not above size. With a table of 1, 2, 3, 5, 8 and size 4,
            // the call returns -4, depthBin becomes 2 (entry 3) and binEnd is 5.
            int depthBin = Arrays.binarySearch(minLengths, size);
            if (depthBin < 0) {
                depthBin = (-(depthBin + 1)) - 1;
            }
            int binEnd = minLengths[depthBin + 1];
            ArrayDeque stack = (ArrayDeque) this.target;
            // Merge the smaller trees on the stack so the rope stays balanced
            if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binEnd) {
                int binStart = minLengths[depthBin];
                ByteString newTree = (ByteString) stack.pop();
                // Pieces below this bin's lower bound are joined onto the left of the popped tree
                // before the new piece is attached.
                while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binStart) {
                    ByteString left = (ByteString) stack.pop();
                    newTree = new RopeByteString(left, newTree);
                }
                RopeByteString rope = new RopeByteString(newTree, byteString);
                // The combined rope keeps absorbing the next piece down while that piece is
                // smaller than the upper bound of the rope's own length bin.
                while (!stack.isEmpty()) {
                    int[] ropeMinLengths = RopeByteString.minLengthByTreeDepth;
                    int ropeBin = Arrays.binarySearch(ropeMinLengths, rope.totalLength);
                    if (ropeBin < 0) {
                        ropeBin = (-(ropeBin + 1)) - 1;
                    }
                    int ropeBinEnd = ropeMinLengths[ropeBin + 1];
                    if (((ByteString) stack.peek()).size() >= ropeBinEnd) {
                        break;
                    }
                    ByteString left = (ByteString) stack.pop();
                    rope = new RopeByteString(left, rope);
                }
                stack.push(rope);
                return;
            }
            stack.push(byteString);
            return;
        }
        // An unbalanced piece must be a rope, and it is split into its left and then right halves
        // so leaves are pushed in byte order.
        if (!(byteString instanceof RopeByteString)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + byteString.getClass());
        }
        RopeByteString rope = (RopeByteString) byteString;
        pushRope(rope.left);
        pushRope(rope.right);
    }

    @Override
    public final Object get() {
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name.
        return (ConnectivityManager) ((Context) this.target).getSystemService("connectivity");
    }

    public final void onRadioChecked(RadioButton radioButton) {
        carbon.widget.h group = (carbon.widget.h) this.target;
        // S is set while the old button is unchecked, so a nested call made in that window returns
        // at once.
        if (group.S) {
            return;
        }
        group.S = true;
        int i = group.Q;
        // A Q of -1 means there is no previous button to uncheck, and the previous id is skipped
        // if it no longer finds a RadioButton.
        if (i != -1) {
            View findViewById = group.findViewById(i);
            if (findViewById != null && (findViewById instanceof RadioButton)) {
                ((RadioButton) findViewById).setChecked(false);
            }
        }
        group.S = false;
        carbon.widget.h.n(group, radioButton.getId());
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 24:
                return ((StringBuilder) this.target).toString();
            default:
                return super.toString();
        }
    }
}
