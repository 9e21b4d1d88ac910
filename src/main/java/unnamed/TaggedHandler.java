/*
 * Handler that serves several unrelated callers: type picks the role, and target holds the object
 * that role casts to. For types 5 and 19, onError and onSuccess update an invitation-history view
 * model or a send-quote fragment, applyTheme styles an icon-row binding, and getRoot returns
 * target as a layout. The page methods run a two-view page turn on a ReaderAnimator: advancePage
 * or reflowPage puts a page into state.nextPage and renders it into the behind view, then
 * swapReaderViews brings that view forward, so the swap must follow the compute call.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ConstraintLayout;

import ir.zennetro.mybook.invitation.history.InvitationHistoryViewModel;
import ir.zennetro.mybook.reader.epub.PageRenderer;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.quadebex.android.R;
import ir.privazo.native_libs.UIntPair;
import ir.privazo.native_libs.ePUB;
import ir.privazo.native_libs.epub_engine.Epub;
import ir.privazo.native_libs.native_libsJNI;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.privazo_epub.view.EpubReaderView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class TaggedHandler implements ThemeApplier, ResultCallback, PageNavigator, ViewBinding {
    public final int type;
    public final Object target;

    /**
     * The target's class must match what the methods used with this type cast to, or they throw
     * ClassCastException.
     */
    public TaggedHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public TaggedHandler(IconRowBinding binding, ThemeOptions state) {
        this.type = 17;
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.target = binding;
    }

    @Override
    public final void applyTheme(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        IconRowBinding binding = (IconRowBinding) this.target;
        // 8 is View.GONE, so the icon takes no layout space.
        binding.icon.setVisibility(8);
        binding.icon.setColorFilter(ThemeProvider.getCurrentTheme().iconTintColor(context));
        ViewGroup.LayoutParams layoutParams = binding.text.getLayoutParams();
        // Only margin-aware params can carry a right margin, and with any other params the text
        // view is left as it is.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.new_large_padding);
            binding.text.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public final View getRoot() {
        return (ConstraintLayout) this.target;
    }

    @Override
    public final void onError(String message) {
        // Types other than 5 and 19 ignore the error.
        switch (this.type) {
            case 5:
                InvitationHistoryViewModel viewModel = (InvitationHistoryViewModel) this.target;
                // Loading is always cleared, and an error state follows only for a non-null,
                // non-empty message.
                viewModel.uiState.setValue(new LoadingState(false));
                if (message != null && !message.isEmpty() && message != null) {
                    viewModel.uiState.setValue(new ErrorState(message));
                    break;
                }
                break;
            case 19:
                SendQuoteFragment sendQuoteFragment = (SendQuoteFragment) this.target;
                // A detached fragment gets neither a snackbar nor a progress change.
                if (sendQuoteFragment.isAdded()) {
                    if (!AppUtils.isEmpty(message)) {
                        ArrayList queue = SnackbarQueue.queue;
                        FragmentActivity activity = sendQuoteFragment.getActivity();
                        FrameLayout rootView = SendQuoteFragment.bindingOf(sendQuoteFragment).root;
                        Intrinsics.checkNotNullParameter(activity, "rootActivity");
                        Intrinsics.checkNotNullParameter(rootView, "fragmentRootView");
                        Intrinsics.checkNotNullParameter(message, "message");
                        SnackbarRequest request = new SnackbarRequest(activity, rootView);
                        ToastStyles style = ToastStyles.ERROR;
                        request.message = message;
                        request.style = style;
                        SnackbarQueue.show(request, 3000, null, null, true, null);
                    }
                    // Progress ends even when the message is empty, so the fragment does not stay
                    // in its loading state.
                    sendQuoteFragment.finishProgress();
                    break;
                }
                break;
        }
    }

    /**
     * Returns false without touching nextPage when the current page is already the last; otherwise
     * it sets nextPage, starting from the current page's end and last chunk, and returns true.
     */
    public final boolean advancePage() {
        ReaderAnimator state = (ReaderAnimator) this.target;
        if (state.controller.isLastPage(state.currentPage)) {
            return false;
        }
        PageLocation page = state.currentPage;
        PageView contentView = state.behindView.getEpubReaderView();
        EpubController paginator = state.controller;
        // With a closed controller nothing is built, and nextPage becomes the current page itself.
        if (!paginator.isClosed()) {
            PageCalculator builder = paginator.pageCalculator;
            builder.getClass();
            TextBlock chunk = page.lastChunk();
            page = builder.buildPage(page.end, chunk, false);
            PageRenderer renderer = paginator.renderer;
            // Rendering goes to the behind view, so the visible page stays the same until
            // swapReaderViews.
            renderer.prepare(contentView);
            contentView.setContent(page.content);
            renderer.applyPage(contentView, page);
        }
        state.nextPage = page;
        return true;
    }

    /**
     * Returns false at the first page. After a jump, the remembered returnPage is recomputed
     * directly; otherwise the previous page is laid out backwards so that it ends where the
     * current page starts.
     */
    public final boolean reflowPage() {
        ReaderAnimator state = (ReaderAnimator) this.target;
        if (state.controller.isFirstPage(state.currentPage)) {
            return false;
        }
        PageLocation returnPage = state.returnPage;
        if (returnPage != null) {
            PageView contentView = state.behindView.getEpubReaderView();
            state.nextPage = state.controller.computePage(contentView, returnPage);
        } else {
            PageLocation page = state.currentPage;
            PageView contentView = state.behindView.getEpubReaderView();
            EpubController paginator = state.controller;
            if (!paginator.isClosed()) {
                PageCalculator builder = paginator.pageCalculator;
                builder.getClass();
                TextBlock chunk = page.block();
                TextPosition position = page.start;
                int startOffset = position.offset;
                ChapterProvider loader = builder.chapterProvider;
                // A page starting at offset 0 ends at the end of the previous chunk, so its end
                // position becomes that chunk's chapter, id and text length.
                if (startOffset == 0) {
                    loader.getClass();
                    // previousBlock steps into the previous chapter's last paragraph when the chunk is its
                    // chapter's first (previousId() -1).
                    chunk = loader.previousBlock(chunk);
                    int sectionIndex = chunk.element.chapterIndex;
                    int length = chunk.text.length();
                    long chunkId = chunk.atomId;
                    position = new TextPosition(sectionIndex, chunkId, length);
                }
                int section = position.chapterIndex;
                page = new PageLocation(section);
                StaticLayout layout = chunk.layout;
                int lineForOffset = layout.getLineForOffset(position.offset);
                int endOffset = position.offset;
                boolean atomic = chunk.element.isSingleUnit();
                int lineBottom;
                int topInset;
                // Sets the part of the end chunk on the page (lineBottom), the page end
                // (endOffset) and the space kept above a cut first line (topInset).
                if (atomic) {
                    topInset = builder.lineSpacing / 2;
                    lineBottom = layout.getLineBottom(0);
                } else if (layout.getLineForOffset(endOffset - 1) != lineForOffset && endOffset != chunk.text.length()) {
                    lineBottom = layout.getLineTop(lineForOffset);
                    topInset = builder.lineSpacing;
                } else {
                    // The end falls inside a line or at the chunk's end, so it moves to that
                    // line's end and the whole line counts.
                    lineBottom = layout.getLineBottom(lineForOffset);
                    endOffset = layout.getLineEnd(lineForOffset);
                    topInset = 0;
                }
                PageContent content = new PageContent();
                int pageHeight = builder.pageHeight;
                int sliceEnd = endOffset;
                boolean addGap = false;
                int usedHeight = 0;
                boolean needsBreak = false;
                ArrayList chunks;
                int sliceStart;
                // Fill the page backwards from its old start, one chunk at a time
                do {
                    // Adds a line-spacing gap after a non-empty slice of a chunk that is not a
                    // single unit.
                    if (addGap) {
                        usedHeight += builder.lineSpacing;
                    }
                    int available = pageHeight - usedHeight;
                    TextBlock.Element info = chunk.element;
                    StaticLayout chunkLayout = chunk.layout;
                    // When the rest does not fit, usedHeight += available later brings usedHeight
                    // exactly to pageHeight, so this is the last step of the loop.
                    if (lineBottom > available) {
                        if (!info.isSingleUnit()) {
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
                            // Even the line at sliceEnd would be cut, so this chunk adds no text.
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
                        if (info.isSingleUnit()) {
                            available = lineBottom;
                        } else {
                            available = chunkLayout.getLineBottom(chunkLayout.getLineForOffset(sliceEnd - 1));
                        }
                        sliceStart = 0;
                    }
                    ArrayList extraLengths = page.extraLengths;
                    int extra;
                    if (sliceStart != sliceEnd) {
                        // needsBreak is only set after the first step, so index 0 exists and holds
                        // the chunk placed just before; its extra count grows by one.
                        if (needsBreak) {
                            extraLengths.set(0, ((Integer) extraLengths.get(0)).intValue() + 1);
                        }
                        CharSequence slice = builder.sliceText(chunk, sliceStart, sliceEnd);
                        // Extra counts the characters sliceText adds beyond the raw range, e.g. a
                        // 40-character range returned as 42 characters gives 2.
                        extra = slice.length() - (sliceEnd - sliceStart);
                        content.prepend(chunk.atomId, chunk.text, sliceStart, sliceEnd);
                        addGap = !info.isSingleUnit();
                    } else {
                        addGap = false;
                        extra = 0;
                    }
                    usedHeight += available;
                    chunks = page.chunks;
                    // Every chunk is inserted at the front, even one that adds no text, so chunks
                    // and extraLengths stay aligned in reading order.
                    chunks.add(0, chunk);
                    extraLengths.add(0, Integer.valueOf(extra));
                    chunk = loader.previousBlock(chunk);
                    if (chunk != null) {
                        TextBlock.Element previousInfo = chunk.element;
                        boolean previousAtomic = previousInfo.isSingleUnit();
                        Layout previousLayout = chunk.layout;
                        lineBottom = previousAtomic ? previousLayout.getLineBottom(0) : previousLayout.getHeight();
                        sliceEnd = chunk.text.length();
                        needsBreak = !previousInfo.isSingleUnit();
                    }
                } while (usedHeight < pageHeight && chunk != null);
                // No earlier chunk was left before the page filled, so the page is rebuilt forward
                // from offset 0 of its first chunk.
                if (usedHeight < pageHeight) {
                    long firstChunkId = page.block().atomId;
                    page = builder.buildPage(new TextPosition(section, firstChunkId, 0), page.block(), true);
                } else {
                    // The page is full but holds no text, meaning a single chunk did not fit at
                    // all. At least its last line, or the whole atomic chunk, is forced in so the
                    // page is never empty.
                    if (chunks.size() == 1 && content.text.length() == 0) {
                        if (page.block().element.isSingleUnit()) {
                            content.append(page.block().atomId, page.block().text, 0, page.block().text.length());
                            sliceStart = 0;
                        } else {
                            StaticLayout firstLayout = page.block().layout;
                            sliceStart = firstLayout.getLineStart(firstLayout.getLineForOffset(endOffset - 1));
                            content.append(page.block().atomId, page.block().text, sliceStart, endOffset);
                        }
                    }
                    page.content = content;
                    long firstChunkId = page.block().atomId;
                    TextPosition start = page.start;
                    start.atomId = firstChunkId;
                    start.offset = sliceStart;
                    long endChunkId = position.atomId;
                    TextPosition end = page.end;
                    end.atomId = endChunkId;
                    end.offset = endOffset;
                    page.height = usedHeight;
                }
                PageRenderer renderer = paginator.renderer;
                renderer.prepare(contentView);
                contentView.setContent(page.content);
                renderer.applyPage(contentView, page);
            }
            state.nextPage = page;
        }
        return true;
    }

    /**
     * With jumping true, the old current page is kept as returnPage so the next reflowPage
     * recomputes it; any other turn clears it.
     */
    public final void swapReaderViews(boolean jumping) {
        ReaderAnimator state = (ReaderAnimator) this.target;
        EpubReaderView epubReaderView = state.frontView;
        EpubReaderView epubReaderView2 = state.behindView;
        state.frontView = epubReaderView2;
        state.behindView = epubReaderView;
        epubReaderView2.bringToFront();
        if (jumping) {
            state.returnPage = state.currentPage;
        } else {
            state.returnPage = null;
        }
        state.currentPage = state.nextPage;
    }

    @Override
    public final void onSuccess(String id) {
        switch (this.type) {
            case 5:
                ((InvitationHistoryViewModel) this.target).uiState.setValue(new LoadingState(false));
                break;
            case 19:
                SendQuoteFragment sendQuoteFragment = (SendQuoteFragment) this.target;
                if (sendQuoteFragment.isAdded()) {
                    // The id is stored on the quote before shareQuote runs.
                    SendQuoteFragment.quoteOf(sendQuoteFragment).id = id;
                    sendQuoteFragment.finishProgress();
                    SendQuoteFragment.shareQuote(sendQuoteFragment);
                    break;
                }
                break;
        }
    }
}
