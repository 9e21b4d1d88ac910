package ir.zennetro.mybook.reader.pdf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.radaee.pdf.Document;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.repository.model.db.DbRepository;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.quadebex.android.R;

/**
 * The PDF reader. It is started with the int extra "id", the id of the book's PDF file, and opens the
 * file where the download kept it. The PDF engine is a stand-in that can't draw pages, so the reader opens the file,
 * shows how many pages it has and which page a highlight leads to, and says that pages can't be
 * shown here.
 */
public class NewPDFReaderActivity extends AppCompatActivity {
    private final Document document = new Document();
    private String path;
    private int currentPage;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DbRepository db = new DbRepository(new DefaultRealmDB(getApplicationContext()), MyBookApplication.getInstance().commonServiceProxy);
        BookFile file = db.getBookFile(getIntent().getIntExtra("id", -1));
        path = file == null ? null : file.getStoragePath();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchField = new EditText(this);
        searchField.setHint(R.string.v10_search_hint);
        root.addView(searchField);
        status = new TextView(this);
        status.setPadding(32, 32, 32, 32);
        root.addView(status);
        setContentView(root);
        if (path == null || document.open(path) != 0) {
            status.setText(R.string.v10_pdf_unavailable);
            return;
        }
        showPage();
    }

    private void showPage() {
        status.setText(getString(R.string.v10_pdf_page, currentPage + 1, document.getPageCount())
            + "\n" + getString(R.string.v10_pdf_unavailable));
    }

    /** A highlight from the list was chosen: the reader goes to its page. */
    public static void openHighlight(NewPDFReaderActivity activity, PdfHighlight highlight) {
        if (activity.document.isOpened()) {
            activity.currentPage = Math.max(0, Math.min(highlight.getPage(), activity.document.getPageCount() - 1));
            activity.showPage();
        }
    }

    /** The clear button of the search field. */
    public static void onSearchClearClick(NewPDFReaderActivity activity, EditText field, View view) {
        field.setText("");
    }

    @Override
    protected void onDestroy() {
        document.close();
        super.onDestroy();
    }
}
