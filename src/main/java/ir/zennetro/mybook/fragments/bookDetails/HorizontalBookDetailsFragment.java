/*
 * Shows a list of books as swipeable full-screen pages in a ViewPager2, starting at a given index.
 * setBundleArguments puts the list, the index and an optional data provider into fields, so it
 * must be called before the view is created. The page callback tracks the index and, on the last
 * page, asks the provider for more books and appends the ones it gained. BookPagesAdapter binds
 * each page from the shared list and routes share, gift, open and download clicks to the activity.
 */
package ir.zennetro.mybook.fragments.bookDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.BookDetailsHost;
import unnamed.BookListDataProvider;
import unnamed.BookListItem;
import unnamed.BookOpenController;
import unnamed.Destination;

/**
 * The details of a book, one page per book of the list it was opened from: swiping moves to the
 * next or previous book, and with the list's data provider the next page of the list is fetched
 * when the last book is reached. A page shares and gives its book through the main screen; a book
 * the user has opens (reads or plays) as its library cover does, and an audio one downloads whole.
 */
public class HorizontalBookDetailsFragment extends BaseFragment {
    private final ArrayList<BookWrapper> books = new ArrayList<>();
    private int currentIndex;
    private BookListDataProvider dataProvider;
    private Destination axis;

    public void setBundleArguments(ArrayList<BookWrapper> books, int currentIndex, BookListDataProvider dataProvider) {
        this.books.clear();
        this.books.addAll(books);
        // A negative index becomes 0. An index that is too large is clamped against the list size
        // later, in onCreateView.
        this.currentIndex = Math.max(currentIndex, 0);
        this.dataProvider = dataProvider;
    }

    public void setBundleArguments(ArrayList<BookWrapper> books, int currentIndex, Destination axis) {
        // The cast picks the provider overload. With no provider the list never grows past what
        // was passed in.
        setBundleArguments(books, currentIndex, (BookListDataProvider) null);
        this.axis = axis;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager2 pager = new ViewPager2(inflater.getContext());
        BookPagesAdapter adapter = new BookPagesAdapter();
        pager.setAdapter(adapter);
        // For example, index 5 with 3 books shows page 2, and an empty list gives 0. Passing false
        // skips the scroll animation.
        pager.setCurrentItem(Math.min(currentIndex, Math.max(books.size() - 1, 0)), false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // This runs each time the last page is selected, so coming back to it asks for yet
                // another page. With an empty list the last index is -1, which never matches a
                // position.
                if (dataProvider != null && position == books.size() - 1) {
                    // The error passed in is not checked. The provider's items are scanned either
                    // way, and if nothing new arrived the inserted range is empty.
                    dataProvider.loadNextPage(error -> {
                        int before = books.size();
                        int seen = 0;
                        for (int i = 0; i < dataProvider.items.size(); i++) {
                            BookListItem item = dataProvider.items.get(i);
                            // Relies on the provider's items holding this list's books first, in
                            // the same order. Items without a book are skipped, and seen++ runs
                            // only when a book exists, so the first `before` books are passed
                            // over. For example, 3 books here and 5 book items there add the 4th
                            // and 5th (seen 3 and 4), followed by an insert notice at 3 with count
                            // 2.
                            if (item.book != null && seen++ >= before) {
                                books.add(item.book);
                            }
                        }
                        adapter.notifyItemRangeInserted(before, books.size() - before);
                    });
                }
            }
        });
        return pager;
    }

    private final class BookPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.v10_book_details_page, parent, false);
            // ViewPager2 throws unless every page fills the pager, so the inflated root is set to
            // MATCH_PARENT in both directions.
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookWrapper book = books.get(position);
            View page = holder.itemView;
            ((TextView) page.findViewById(R.id.v10_title)).setText(book.getTitle());
            ((TextView) page.findViewById(R.id.v10_authors)).setText(book.getBookDetailsAuthorsStatement());
            ((TextView) page.findViewById(R.id.v10_publisher)).setText(book.getPublisher());
            ((RatingBar) page.findViewById(R.id.v10_rating)).setRating(book.getRating());
            ImageView cover = page.findViewById(R.id.v10_cover);
            if (book.getCoverUri() != null) {
                Glide.with(cover).load(book.getCoverUri()).into(cover);
            }
            BookDetailsHost host = (BookDetailsHost) mActivity;
            page.findViewById(R.id.v10_share).setOnClickListener(v -> host.shareBook(book));
            page.findViewById(R.id.v10_gift).setOnClickListener(v -> host.giftBook(book));
            Button open = page.findViewById(R.id.v10_open);
            // Open appears only for a book with an owner. Its label says listen for an audio book
            // and read otherwise.
            open.setVisibility(book.hasOwner() ? View.VISIBLE : View.GONE);
            open.setText(book.isAudioBook() ? R.string.v10_listen : R.string.v10_read);
            open.setOnClickListener(v -> BookOpenController.open(mActivity, owned(book), false));
            View downloadAll = page.findViewById(R.id.v10_download_all);
            downloadAll.setVisibility(book.hasOwner() && book.isAudioBook() ? View.VISIBLE : View.GONE);
            // The player downloads its book: the book goes into it (its chapters shown) first.
            downloadAll.setOnClickListener(v -> {
                mActivity.showAudioBookTOC(owned(book));
                host.startDownloadAll();
            });
        }

        /** The copy of the book the device keeps (its files and downloads), else the server's. */
        private BookWrapper owned(BookWrapper book) {
            // The local copy is looked up at click time, not bind time, so a book saved after the
            // page was bound is still found.
            BookWrapper kept = mActivity.repository.dbRepository.getBook(book.getId());
            return kept != null ? kept : book;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
