/*
 * Builds its whole layout in code: a search field, a status line, a page image that fills the
 * remaining height, and back and forward buttons. It keeps one PDF document for the activity's
 * life. onCreate loads the book record, opens the file and shows the saved page. showPage is the
 * one path that changes currentPage and redraws; the buttons and openHighlight both use it.
 * onPause writes currentPage back to the stored book, and onDestroy closes the document.
 */
package ir.zennetro.mybook.reader.pdf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.radaee.pdf.Document;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.quadebex.android.R;
import unnamed.BookFileType;
import unnamed.BookOpenedEvent;

/**
 * The PDF reader. It is started with the int extra "id", the id of the book's PDF file, and opens the
 * file where the download kept it, at the page last read. As the EPUB reader does, it tells the app that the book
 * was opened (which pulls the book's highlights), blocks screen captures of a book that asks so, and keeps the page
 * it shows. The page is drawn by the PDF engine's stand-in, as large as the screen allows for the page's size.
 */
@AndroidEntryPoint
public class NewPDFReaderActivity extends Hilt_NewPDFReaderActivity {
    @Inject
    public PrivazoAppRepository repository;
    @Inject
    public EventFlowBus eventFlowBus;

    private final Document document = new Document();
    private BookWrapper book;
    private int currentPage;
    private TextView status;
    private ImageView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without "id" asks for -1. A missing record gives a null file and so a null
        // book, which leads to the unavailable message further down.
        BookFile file = repository.dbRepository.getBookFile(getIntent().getIntExtra("id", -1));
        book = file == null ? null : file.getBook();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchField = new EditText(this);
        searchField.setHint(R.string.v10_search_hint);
        root.addView(searchField);
        status = new TextView(this);
        status.setPadding(32, 32, 32, 32);
        root.addView(status);
        pageView = new ImageView(this);
        // Height 0 with weight 1 lets the page image take all the height the other rows leave.
        root.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout turns = new LinearLayout(this);
        // Both buttons are made in one loop: -1 goes back a page and 1 goes forward. showPage
        // ignores a step past either end.
        for (int step : new int[]{-1, 1}) {
            Button button = new Button(this);
            button.setText(step < 0 ? R.string.backward : R.string.forward);
            button.setOnClickListener(v -> showPage(currentPage + step));
            turns.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(turns);
        setContentView(root);
        // FLAG_SECURE is added before any page is drawn, so no frame of the book is shown without
        // it.
        if (book != null && book.isCaptureBlocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // A return value other than 0 from open, or a null book, stops here. The open event is
        // then never posted and the document stays unopened, which onPause checks.
        if (book == null || document.open(file.getStoragePath()) != 0) {
            status.setText(R.string.v10_pdf_unavailable);
            return;
        }
        // Posted only after the file opened.
        eventFlowBus.post(new BookOpenedEvent(book.getId(), book.isSample(), BookFileType.TYPE_PDF));
        // The page is kept the way the EPUB reader keeps an old-style position: its number.
        showPage(book.isOldEpubPortion() ? Integer.parseInt(book.getEpubLastReadPage()) : 0);
    }

    /** Shows the page (from 0), when the document has it: its number of the count, and the page drawn. */
    private void showPage(int page) {
        // A page out of range is dropped and currentPage is kept. This also covers a document with
        // no pages.
        if (page < 0 || page >= document.getPageCount()) {
            return;
        }
        currentPage = page;
        status.setText(getString(R.string.v10_pdf_page, page + 1, document.getPageCount()));
        android.util.DisplayMetrics screen = getResources().getDisplayMetrics();
        // The smaller of the two screen-to-page ratios lets the whole page fit. A 360 by 960 page
        // on a 1080 by 1920 screen gives ratios 3 and 2, so the scale is 2 and the bitmap is 720
        // by 1920.
        float scale = Math.min(screen.widthPixels / document.getPageWidth(page), screen.heightPixels / document.getPageHeight(page));
        // Math.max(1, ...) keeps each side at least one pixel, because Bitmap.createBitmap throws
        // on a zero width or height. Each call draws into a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (document.getPageWidth(page) * scale)),
                Math.max(1, (int) (document.getPageHeight(page) * scale)), Bitmap.Config.ARGB_8888);
        document.renderPage(page, bitmap);
        pageView.setImageBitmap(bitmap);
    }

    /** A highlight from the list was chosen: the reader goes to its page. */
    public static void openHighlight(NewPDFReaderActivity activity, PdfHighlight highlight) {
        if (activity.document.isOpened()) {
            // The highlight's page is clamped into the document: with 10 pages, page 12 shows page
            // 9 and page -3 shows page 0. With no pages this gives 0, which showPage then ignores.
            activity.showPage(Math.max(0, Math.min(highlight.getPage(), activity.document.getPageCount() - 1)));
        }
    }

    /** The clear button of the search field. */
    public static void onSearchClearClick(NewPDFReaderActivity activity, EditText field, View view) {
        field.setText("");
    }

    @Override
    protected void onPause() {
        // Only an opened document has a book and a position worth saving. The book is read again
        // from the database, so the update starts from the stored record, not the copy loaded in
        // onCreate.
        if (document.isOpened()) {
            BookWrapper kept = repository.dbRepository.getBook(book.getId());
            // The page is stored both as text and as an int.
            kept.updateLastReadPage(String.valueOf(currentPage), currentPage);
            kept.setLastOpenedDate();
            repository.dbRepository.saveBook(kept);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs after onPause in the lifecycle, so the page is already saved when the document is
        // released.
        document.close();
        super.onDestroy();
    }
}
