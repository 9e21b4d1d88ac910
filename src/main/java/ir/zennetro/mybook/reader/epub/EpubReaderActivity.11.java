package ir.zennetro.mybook.reader.epub;
import android.annotation.SuppressLint;

import dagger.hilt.android.AndroidEntryPoint;

import io.realm.Realm;
import io.realm.RealmQuery;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import java.util.List;

import javax.inject.Inject;
import unnamed.AccountUtils;
import unnamed.EpubController;
import unnamed.EpubControllerImpl;
import unnamed.HighlightStyle;
import unnamed.HighlightView;
import unnamed.NoteDialogListener;
import unnamed.PageAnimator;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPageView;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderTheme;
import unnamed.TextRange;

@AndroidEntryPoint
@SuppressLint("NonConstantResourceId")
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements
        ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener
{

    @Inject
    PrivazoAppRepository repository;
    private EpubController epubController;
    private PageAnimator animator;
    private int bookId;
    private ReaderTheme theme = null;
    boolean itemIsSelected = false;

    private void applyHighlights(ReaderPageView v, TextRange sel, boolean post) {
        long rangeStart = sel.start.atomId;
        long rangeEnd = sel.end.atomId;
        DbRepository dbRepository = (DbRepository) repository.dbRepository;
        BookHighlight[] highlights;
        // Realm reads here are serialized with any other code that locks the same dbRepository.
        synchronized (dbRepository) {
            if (AccountUtils.hasAccount()) {
                int accountId = dbRepository.accountProvider.getAccountId();
                try (Realm realm = ((DefaultRealmDB) dbRepository.realmDb).getRealm()) {
                    RealmQuery<BookHighlight> query = realm.where(BookHighlight.class)
                            .equalTo("bookId", bookId)
                            .equalTo("accountId", accountId)
                            .equalTo("chapterIndex", sel.chapterIndex)
                            .equalTo("state", 0).beginGroup();
                    // Highlights starting or ending inside the range, or covering it entirely
                    List<BookHighlight> list = realm.copyFromRealm(query.between("startAtomId", rangeStart, rangeEnd).or()
                            .between("endAtomId", rangeStart, rangeEnd).or().beginGroup().beginGroup().not()
                            .greaterThan("startAtomId", rangeStart).endGroup().greaterThan("endAtomId", rangeEnd)
                            .endGroup().endGroup().findAll());
                    // copyFromRealm detached the results, so they stay readable after the try
                    // block closes the Realm.
                    highlights = new BookHighlight[list.size()];
                    list.toArray(highlights);
                }
            } else {
                // Without an account, nothing is drawn.
                highlights = new BookHighlight[0];
            }
        }
        for (BookHighlight highlight : highlights) {
            // The query matches by atom id only, so this drops highlights that merely touch the
            // boundary: ending at or before the start offset in the first atom, or starting at or
            // after the end offset in the last atom.
            if ((highlight.getEndAtomId() == sel.start.atomId && highlight.getEndOffset() <= sel.start.offset)
                    || (highlight.getStartAtomId() == sel.end.atomId && highlight.getStartOffset() >= sel.end.offset)) {
                continue;
            }
            HighlightView highlight_view = new HighlightView(v, null);
            // theme must be set before this runs, and colorIndex must lie within its highlight
            // color array.
            HighlightStyle shape = new HighlightStyle(theme.getHighlightColors()[highlight.getColorIndex()]);
            shape.id = highlight.getId();


            highlight_view.place(
                    sel,
                    highlight.getStartAtomId(), highlight.getStartOffset(),
                    highlight.getEndAtomId(), highlight.getEndOffset(),
                    shape);

            // When post is true, notes are attached later on the page view's message queue instead
            // of right away.
            if (post) {
                v.post(() -> applyNote(v, highlight_view, highlight));
            } else {
                applyNote(v, highlight_view, highlight);
            }
        }
    }

    @Override
    public void contentDialogItemSelected(BookHighlight highlight) {
        // The current page is saved before the jump.
        saveCurrentPage();
        if (((EpubControllerImpl) epubController).isActive) ((EpubControllerImpl) epubController).deactivate();
        setBrowsingHighlights(true);
        syncCurrentHighlightIndexById(highlight.getId());
        // The range is collapsed to the highlight's start, so the animator lands where the
        // highlight begins.
        TextRange range = new TextRange(
                highlight.getStartAtomId(), highlight.getStartAtomId(),
                highlight.getChapterIndex(),
                highlight.getStartOffset(), highlight.getStartOffset());
        animator.moveTo(range);
        itemIsSelected = true;
    }
}
