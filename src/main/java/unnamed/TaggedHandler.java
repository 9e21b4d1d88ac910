package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.RopeByteString;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ConstraintLayout;
import carbon.widget.RadioButton;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.gson.JsonIOException;

import ir.zennetro.mybook.invitation.history.InvitationHistoryViewModel;
import ir.zennetro.mybook.reader.epub.PageRenderer;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.quadebex.android.R;
import ir.privazo.native_libs.UIntPair;
import ir.privazo.native_libs.ePUB;
import ir.privazo.native_libs.epub_engine.Epub;
import ir.privazo.native_libs.native_libsJNI;
import ir.privazo.player.ui.dialogs.PlaybackSpeedDialogFragment;
import ir.privazo.player.ui.fragments.control.PlayerControlFragment;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.privazo_epub.view.EpubReaderView;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * One class serves many unrelated callback roles. `type` records which constructor ran and
 * `target` holds that role's object. Each method casts `target` to the class its role expects, so
 * calling a method meant for another role throws ClassCastException.
 */
public final class TaggedHandler implements StreamRewinder, ItemTransformer, CornerSizeOperator, ResponseConverter, ThemeApplier, SpeedDialogListener, ValueProvider, ResultCallback, PageNavigator, CheckedChangeListener, RopeBalancer, TextSource, ViewBinding {
    public final int type;
    public final Object target;

    public TaggedHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public TaggedHandler(View view) {
        this.type = 28;
        this.target = view.getOverlay();
    }

    public TaggedHandler(OptionsBuilder options) {
        this.type = 18;
        PrimaryDefault primary = PrimaryDefault.INSTANCE;
        SecondaryDefault secondary = SecondaryDefault.INSTANCE;
        this.target = null;
    }

    public TaggedHandler(IconRowBinding binding, ThemeOptions state) {
        this.type = 17;
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.target = binding;
    }

    public TaggedHandler(JsonMapper dataSource, ValueAdapter readerMode) {
        this.type = 1;
        this.target = readerMode;
    }

    public TaggedHandler(InputStream inputStream, ByteArrayPool parser) {
        this.type = 3;
        RecyclableBufferedInputStream bufferedStream = new RecyclableBufferedInputStream(inputStream, parser);
        this.target = bufferedStream;
        // Rewinding only works within this read-ahead. resetAndGet can return to the start only
        // while at most 5,242,880 bytes (5 MiB) have been read since this mark; past that the
        // reset fails.
        bufferedStream.mark(5242880);
    }

    public TaggedHandler(EntryBuilder request) {
        this.type = 0;
        // Copies the entries before wrapping them, so later changes to request.entries do not show
        // through this map.
        this.target = Collections.unmodifiableMap(new HashMap(request.entries));
    }

    /**
     * Type 24 gets a StringBuilder, which toString reads back. Every other value gets an
     * ArrayDeque, which pushRope uses as its stack.
     */
    public TaggedHandler(int i) {
        this.type = i;
        switch (i) {
            case 24:
                this.target = new StringBuilder();
                break;
            default:
                this.target = new ArrayDeque();
                break;
        }
    }

    @Override
    public final Object resetAndGet() {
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
        // Turns an absolute corner size into a fraction of the rect's height. For example, 8 on a
        // rect 32 high becomes 0.25. A size that is already relative is returned unchanged. The
        // division is in float, so a zero-height rect yields Infinity or NaN rather than throwing.
        return !(attribute instanceof RelativeCornerSize) ? new RelativeCornerSize(attribute.getCornerSize((RectF) this.target) / ((RectF) this.target).height()) : attribute;
    }

    @Override
    public final Object convert(Object obj) {
        HttpResponseBody body = (HttpResponseBody) obj;
        CharsetAwareReader reader = body.reader;
        // The reader is cached on the body, so later conversions reuse it. Its charset comes from
        // the content type and falls back to UTF-8 when there is no content type or it names no
        // charset.
        if (reader == null) {
            MediaTypeInfo mediaType;
            Charset charset;
            reader = new CharsetAwareReader(body.source(), (charset = (mediaType = body.contentType()) == null ? null : mediaType.charset(DefaultCharsets.UTF_8)) == null ? DefaultCharsets.UTF_8 : charset);
            body.reader = reader;
        }
        JsonStreamReader jsonReader = new JsonStreamReader(reader);
        // Strict parsing: malformed JSON is rejected instead of being tolerated.
        jsonReader.lenient = false;
        try {
            Object read = ((ValueAdapter) this.target).read(jsonReader);
            // 10 is the end-of-document token
            if (jsonReader.peekToken() == 10) {
                return read;
            }
            // Anything left after the first value counts as an error and is not ignored.
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on every path, including a parse failure or trailing data.
            body.close();
        }
    }

    /**
     * Rebalances a rope. Balanced pieces go onto the stack, merged with smaller neighbours.
     * Unbalanced ropes are split and their halves pushed in turn. Requires `target` to be the
     * ArrayDeque, so type must not be 24.
     */
    public final void pushRope(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] minLengths = RopeByteString.minLengthByTreeDepth;
            int depthBin = Arrays.binarySearch(minLengths, size);
            if (depthBin < 0) {
                // binarySearch returns -(insertionPoint) - 1 when the size is absent. This turns
                // that into the index of the largest entry not above the size. For entries ... 3,
                // 5, 8 ..., a size of 6 lands on the 5 entry.
                depthBin = (-(depthBin + 1)) - 1;
            }
            // Reads the entry one above the bin, which is where the next depth starts.
            int binEnd = minLengths[depthBin + 1];
            ArrayDeque stack = (ArrayDeque) this.target;
            // Merge the smaller trees on the stack so the rope stays balanced
            if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binEnd) {
                int binStart = minLengths[depthBin];
                ByteString newTree = (ByteString) stack.pop();
                // Popped trees hold earlier bytes, so each goes on the left to keep byte order.
                while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binStart) {
                    ByteString left = (ByteString) stack.pop();
                    newTree = new RopeByteString(left, newTree);
                }
                RopeByteString rope = new RopeByteString(newTree, byteString);
                // Keeps absorbing stack tops that are smaller than the next boundary above the
                // growing rope's length. It stops at the first top that is large enough.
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
            // The stack is empty, or its top is already at least the next bin boundary, so the
            // piece goes on unmerged.
            stack.push(byteString);
            return;
        }
        // Only ropes can be unbalanced here. Any other subclass is rejected.
        if (!(byteString instanceof RopeByteString)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + byteString.getClass());
        }
        RopeByteString rope = (RopeByteString) byteString;
        // Left before right keeps the bytes in order.
        pushRope(rope.left);
        pushRope(rope.right);
    }

    @Override
    public final void applyTheme(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        IconRowBinding binding = (IconRowBinding) this.target;
        // 8 is View.GONE. The tint is still set, so the icon is styled correctly if it is shown
        // later.
        binding.icon.setVisibility(8);
        binding.icon.setColorFilter(UiUtils.themeManager().iconTintColor(context));
        ViewGroup.LayoutParams layoutParams = binding.text.getLayoutParams();
        // The margin is only changed when the params support margins. Otherwise the layout is left
        // as it is.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.new_large_padding);
            binding.text.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public final void onSpeedDismiss(PlaybackSpeedDialogFragment dialog, View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Allowing state loss keeps the dismiss from throwing if the fragment's state has already
        // been saved.
        dialog.dismissAllowingStateLoss();
        PlayerControlFragment playerControlFragment = (PlayerControlFragment) this.target;
        if (playerControlFragment.isEndSectionAlarmSet()) {
            playerControlFragment.updateCDTimerText();
        }
    }

    @Override
    public final Object get() {
        // "connectivity" is Context.CONNECTIVITY_SERVICE. The service is looked up on every call.
        return (ConnectivityManager) ((Context) this.target).getSystemService("connectivity");
    }

    @Override
    public final View getRoot() {
        return (ConstraintLayout) this.target;
    }

    @Override
    public final void dispatchMessage(String message) {
        switch (this.type) {
            case 5:
                InvitationHistoryViewModel viewModel = (InvitationHistoryViewModel) this.target;
                // Loading is cleared even for a null or empty message. The error state is set only
                // when there is text.
                viewModel.uiState.setValue(new LoadingState(false));
                if (message != null && !message.isEmpty() && message != null) {
                    viewModel.uiState.setValue(new ErrorState(message));
                    break;
                }
                break;
            case 19:
                SendQuoteFragment sendQuoteFragment = (SendQuoteFragment) this.target;
                // Does nothing once the fragment is detached, because its activity and binding are
                // no longer available.
                if (sendQuoteFragment.isAdded()) {
                    if (!UiUtils.isNullOrEmpty(message)) {
                        ArrayList queue = SnackbarQueue.queue;
                        FragmentActivity activity = sendQuoteFragment.getActivity();
                        FrameLayout rootView = SendQuoteFragment.bindingOf(sendQuoteFragment).root;
                        Intrinsics.checkNotNullParameter(activity, "rootActivity");
                        Intrinsics.checkNotNullParameter(rootView, "fragmentRootView");
                        Intrinsics.checkNotNullParameter(message, "message");
                        SnackbarRequest request = new SnackbarRequest(activity, rootView);
                        SnackbarStyle style = SnackbarStyle.ERROR;
                        request.message = message;
                        request.style = style;
                        // The error snackbar stays for 3000 ms.
                        SnackbarQueue.show(request, 3000, null, null, true, null);
                    }
                    // Progress ends whether or not a message was shown.
                    sendQuoteFragment.finishProgress();
                    break;
                }
                break;
            default:
                // Every type other than 5 and 19 treats `target` as a SyncPresenter. The host must
                // be an AppCompatActivity for the message cast below.
                SyncPresenter presenter = (SyncPresenter) this.target;
                presenter.host.stopProgress();
                if (!UiUtils.isNullOrEmpty(message)) {
                    SnackbarUtils.INSTANCE.showMessage((AppCompatActivity) presenter.host, message);
                }
                break;
        }
    }

    /**
     * Returns false on the last page and leaves the state untouched. Otherwise it lays out the
     * page after the current one into the back view and stores it as nextPage. If the paginator is
     * closed, nextPage is the current page.
     */
    public final boolean advancePage() {
        PageFlipState state = (PageFlipState) this.target;
        if (((EpubPaginator) state.paginator).isLastPage(state.currentPage)) {
            return false;
        }
        Page page = state.currentPage;
        ReaderContentView contentView = state.backView.getEpubReaderView();
        EpubPaginator paginator = (EpubPaginator) state.paginator;
        if (!paginator.isClosed()) {
            PageBuilder builder = paginator.pageBuilder;
            builder.getClass();
            TextChunk chunk = page.lastChunk();
            page = builder.build(page.end, chunk, false);
            PageRenderer renderer = (PageRenderer) paginator.renderer;
            renderer.clear(contentView);
            contentView.setContent(page.content);
            renderer.render(contentView, page);
        }
        state.nextPage = page;
        return true;
    }

    /**
     * Builds the page that ends where the current page starts and renders it into the back view.
     * Returns false only on the first page.
     */
    public final boolean reflowPage() {
        PageFlipState state = (PageFlipState) this.target;
        if (((EpubPaginator) state.paginator).isFirstPage(state.currentPage)) {
            return false;
        }
        // After a jump, the saved page is restored rather than recomputed.
        Page returnPage = state.returnPage;
        if (returnPage != null) {
            ReaderContentView contentView = state.backView.getEpubReaderView();
            state.nextPage = ((EpubPaginator) state.paginator).restorePage(contentView, returnPage);
        } else {
            Page page = state.currentPage;
            ReaderContentView contentView = state.backView.getEpubReaderView();
            EpubPaginator paginator = (EpubPaginator) state.paginator;
            if (!paginator.isClosed()) {
                PageBuilder builder = paginator.pageBuilder;
                builder.getClass();
                TextChunk chunk = page.firstChunk();
                TextPosition position = page.start;
                int startOffset = position.offset;
                ChunkLoader loader = builder.loader;
                // The page starts at the very start of a chunk, so the previous page ends in an
                // earlier chunk. With no previous chunk id (-1), that chunk is read from the
                // previous section; otherwise it is the previous chunk in this section. Either
                // way, the position moves to that chunk's end.
                if (startOffset == 0) {
                    loader.getClass();
                    if (chunk.info.previousChunkId() == -1L) {
                        int previousSection = position.section - 1;
                        BookSource book = (BookSource) loader.book;
                        String path = loader.sectionPath(previousSection);
                        ePUB epub = (Epub) book.epub;
                        epub.getClass();
                        long pairPointer = native_libsJNI.F327b7b5327c3f1a2186869189d62c38b(epub.cPtr, epub, path);
                        UIntPair pair = new UIntPair(pairPointer);
                        chunk = loader.createChunk(book.readSection(native_libsJNI.Fe08f088290ed9fa474c7d4b9c475d62b(pair.cPtr, pair), previousSection, path), (TextStyle) loader.style);
                        int length = chunk.text.length();
                        long chunkId = chunk.id;
                        position = new TextPosition(previousSection, chunkId, length);
                    } else {
                        chunk = loader.previous(chunk);
                        int sectionIndex = chunk.info.sectionIndex;
                        int length = chunk.text.length();
                        long chunkId = chunk.id;
                        position = new TextPosition(sectionIndex, chunkId, length);
                    }
                }
                int section = position.section;
                page = new Page(section);
                StaticLayout layout = chunk.layout;
                int lineForOffset = layout.getLineForOffset(position.offset);
                int endOffset = position.offset;
                boolean atomic = chunk.info.isAtomic();
                PageMetrics metrics = builder.metrics;
                int lineBottom;
                int topInset;
                // Sets the bottom edge and the end offset of the new page. An atomic chunk keeps
                // its whole first line with half a paragraph gap. An offset at the start of a line
                // ends the page at that line's top with a full gap. Otherwise the line containing
                // the offset is kept whole and the end moves to the line's end.
                if (atomic) {
                    topInset = metrics.paragraphGap / 2;
                    lineBottom = layout.getLineBottom(0);
                } else if (layout.getLineForOffset(endOffset - 1) != lineForOffset && endOffset != chunk.text.length()) {
                    lineBottom = layout.getLineTop(lineForOffset);
                    topInset = metrics.paragraphGap;
                } else {
                    lineBottom = layout.getLineBottom(lineForOffset);
                    endOffset = layout.getLineEnd(lineForOffset);
                    topInset = 0;
                }
                SpannableStringBuilder content = new SpannableStringBuilder();
                int pageHeight = metrics.pageHeight;
                int sliceEnd = endOffset;
                boolean addGap = false;
                int usedHeight = 0;
                boolean needsBreak = false;
                ArrayList chunks;
                int sliceStart;
                // Fill the page backwards from its old start, one chunk at a time
                do {
                    // The gap goes before a chunk only when the chunk placed after it was a
                    // non-atomic, non-empty slice.
                    if (addGap) {
                        usedHeight += metrics.paragraphGap;
                    }
                    int available = pageHeight - usedHeight;
                    ChunkInfo info = chunk.info;
                    StaticLayout chunkLayout = chunk.layout;
                    // The chunk does not fit. A non-atomic chunk is cut at a line boundary. An
                    // atomic chunk is either taken whole or dropped.
                    if (lineBottom > available) {
                        if (!info.isAtomic()) {
                            int lastLine = chunkLayout.getLineForOffset(sliceEnd);
                            int line;
                            for (line = lastLine; line >= 0; line--) {
                                if (chunkLayout.getLineTop(line) + topInset < lineBottom - available) {
                                    line++;
                                    break;
                                }
                            }
                            if (line < 0) {
                                line = 0;
                            }
                            // Not even the last line fits, so the slice is empty.
                            if (line > lastLine) {
                                sliceStart = sliceEnd;
                            } else {
                                sliceStart = chunkLayout.getLineStart(line);
                            }
                        } else if (chunkLayout.getLineBottom(0) > available + topInset) {
                            sliceStart = chunk.text.length();
                        } else {
                            sliceStart = 0;
                        }
                    } else {
                        if (info.isAtomic()) {
                            // The chunk fits, so only its real height is counted.
                            available = lineBottom;
                        } else {
                            available = chunkLayout.getLineBottom(chunkLayout.getLineForOffset(sliceEnd - 1));
                        }
                        sliceStart = 0;
                    }
                    ArrayList extraLengths = page.extraLengths;
                    int extra;
                    // An empty slice adds no text and no gap, but its chunk is still recorded
                    // below.
                    if (sliceStart != sliceEnd) {
                        // The newline separates this paragraph from the one after it. Its
                        // character is counted in the extra length of the chunk placed just
                        // before.
                        if (needsBreak) {
                            content.insert(0, "\n");
                            extraLengths.set(0, ((Integer) extraLengths.get(0)).intValue() + 1);
                        }
                        CharSequence slice = builder.sliceText(chunk, sliceStart, sliceEnd);
                        // The number of characters sliceText added beyond the source range. For
                        // example, 10 source characters rendered as 12 give 2.
                        extra = slice.length() - (sliceEnd - sliceStart);
                        content.insert(0, slice);
                        addGap = !info.isAtomic();
                    } else {
                        addGap = false;
                        extra = 0;
                    }
                    // After a cut, `available` is all the remaining height, so usedHeight reaches
                    // pageHeight and the loop ends.
                    usedHeight += available;
                    chunks = page.chunks;
                    chunks.add(0, chunk);
                    extraLengths.add(0, Integer.valueOf(extra));
                    chunk = loader.previous(chunk);
                    if (chunk != null) {
                        ChunkInfo previousInfo = chunk.info;
                        boolean previousAtomic = previousInfo.isAtomic();
                        Layout previousLayout = chunk.layout;
                        // The next chunk is measured by its first line if atomic, otherwise by its
                        // full height, with the slice ending at its text end.
                        lineBottom = previousAtomic ? previousLayout.getLineBottom(0) : previousLayout.getHeight();
                        sliceEnd = chunk.text.length();
                        needsBreak = !previousInfo.isAtomic();
                    }
                } while (usedHeight < pageHeight && chunk != null);
                // The chunks ran out before the page filled, so the text's beginning was reached.
                // The page is rebuilt forward from offset 0 of its first chunk.
                if (usedHeight < pageHeight) {
                    long firstChunkId = page.firstChunk().id;
                    page = builder.build(new TextPosition(section, firstChunkId, 0), page.firstChunk(), true);
                } else {
                    // The page is full but holds no text, meaning a single chunk did not fit at
                    // all. At least its first line, or the whole atomic chunk, is forced in so the
                    // page is never empty.
                    if (chunks.size() == 1 && content.length() == 0) {
                        if (page.firstChunk().info.isAtomic()) {
                            content.append(page.firstChunk().text);
                            sliceStart = 0;
                        } else {
                            int lineEnd = page.firstChunk().layout.getLineEnd(0);
                            content.append(page.firstChunk().text.subSequence(sliceStart, lineEnd));
                        }
                    }
                    page.content = content;
                    long firstChunkId = page.firstChunk().id;
                    TextPosition start = page.start;
                    // The new page's start is its first chunk at sliceStart. Its end is where the
                    // current page began.
                    start.chunkId = firstChunkId;
                    start.offset = sliceStart;
                    long endChunkId = position.chunkId;
                    TextPosition end = page.end;
                    end.chunkId = endChunkId;
                    end.offset = endOffset;
                    page.height = usedHeight;
                }
                PageRenderer renderer = (PageRenderer) paginator.renderer;
                renderer.clear(contentView);
                contentView.setContent(page.content);
                renderer.render(contentView, page);
            }
            state.nextPage = page;
        }
        return true;
    }

    public final void onRadioChecked(RadioButton radioButton) {
        carbon.widget.h group = (carbon.widget.h) this.target;
        if (group.S) {
            return;
        }
        group.S = true;
        int i = group.Q;
        if (i != -1) {
            View findViewById = group.findViewById(i);
            if (findViewById != null && (findViewById instanceof RadioButton)) {
                ((RadioButton) findViewById).setChecked(false);
            }
        }
        group.S = false;
        carbon.widget.h.n(group, radioButton.getId());
    }

    /**
     * The back view, already holding the rendered nextPage, comes to the front. nextPage must have
     * been set by advancePage or reflowPage first. A jump keeps the old page so reflowPage can
     * restore it.
     */
    public final void swapReaderViews(boolean jumping) {
        PageFlipState state = (PageFlipState) this.target;
        EpubReaderView epubReaderView = state.frontView;
        EpubReaderView epubReaderView2 = state.backView;
        state.frontView = epubReaderView2;
        state.backView = epubReaderView;
        epubReaderView2.bringToFront();
        if (jumping) {
            state.returnPage = state.currentPage;
        } else {
            state.returnPage = null;
        }
        state.currentPage = state.nextPage;
    }

    @Override
    public final void onSpeedConfirm(PlaybackSpeedDialogFragment dialog, View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        PlayerControlFragment playerControlFragment = (PlayerControlFragment) this.target;
        // The speed label updates before the dismiss, and the remaining time is recomputed
        // afterwards for the new speed.
        playerControlFragment.updatePlaybackSpeedText();
        dialog.dismissAllowingStateLoss();
        playerControlFragment.updateRemainingTimeText();
        if (playerControlFragment.isEndSectionAlarmSet()) {
            playerControlFragment.updateCDTimerText();
        }
    }

    @Override
    public final void onIdUpdate(String id) {
        // Type 5 only clears loading and ignores the id. Type 19 stores the id on the quote and
        // then shares it, but only while the fragment is added.
        switch (this.type) {
            case 5:
                ((InvitationHistoryViewModel) this.target).uiState.setValue(new LoadingState(false));
                break;
            case 19:
                SendQuoteFragment sendQuoteFragment = (SendQuoteFragment) this.target;
                if (sendQuoteFragment.isAdded()) {
                    SendQuoteFragment.quoteOf(sendQuoteFragment).id = id;
                    sendQuoteFragment.finishProgress();
                    SendQuoteFragment.shareQuote(sendQuoteFragment);
                    break;
                }
                break;
            default:
                SyncPresenter presenter = (SyncPresenter) this.target;
                presenter.host.stopProgress();
                LocalRepository repository = presenter.dataComponent.repository;
                ((DbRepository) repository).loadItem(presenter.item.getId(), new TaggedCallback(this, 9));
                break;
        }
    }

    @Override
    public final String toString() {
        // Type 24 returns the text collected in its StringBuilder.
        switch (this.type) {
            case 24:
                return ((StringBuilder) this.target).toString();
            default:
                return super.toString();
        }
    }
}
