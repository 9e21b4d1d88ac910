/*
 * Shows one genre's list of library books in a mode given at creation. newInstance stores the
 * mode, genre identifier and title in the arguments, and onCreate hands them to the injected
 * presenter before any view exists. onCreateView binds the title, a paged list whose scroll end
 * calls presenter.loadMore, and the back and sort buttons. The presenter answers through showBooks
 * and addBooks, which replace or append the adapter's rows and do nothing while no view exists.
 * The sort button posts an event on the default bus instead of opening the sheet itself;
 * onShowSortDialog answers it on the main thread.
 */
package y8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

import adapters.AudioBookAdapter;
import adapters.BaseAdapter;
import databinding.FragmentFullListBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.library.sortdialog.ShowSortDialogFullListEvent;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import l8.BaseLibraryPresenter;
import l8.FullListLibraryPresenter;

/**
 * Every book of one genre of the purchased books, the wish list or the downloaded books, in rows
 * that offer the download of a book not on the device; the server's lists load ten at a time as the
 * list scrolls. The library tab shows it above its tabs.
 */
public class FullListLibraryFragment extends BaseLibraryFragment implements FullListLibraryPresenter.FullListView {

    /**
     * Keys of the arguments bundle; onCreate and onCreateView read back what newInstance wrote
     * under them.
     */
    private static final String ARG_MODE = "mode";
    private static final String ARG_GENRE_IDENTIFIER = "genre_identifier";
    private static final String ARG_GENRE_TITLE = "genre_title";

    @Inject
    FullListLibraryPresenter presenter;
    private FragmentFullListBinding binding;
    private AudioBookAdapter adapter;

    /**
     * mode is one of FullListLibraryPresenter's MODE_*; genreIdentifier may be null.
     */
    public static FullListLibraryFragment newInstance(int mode, String genreIdentifier, String genreTitle) {
        FullListLibraryFragment fragment = new FullListLibraryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_MODE, mode);
        arguments.putString(ARG_GENRE_IDENTIFIER, genreIdentifier);
        arguments.putString(ARG_GENRE_TITLE, genreTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void inject() {
        // Fills the presenter field through the main activity's subcomponent, so the presenter
        // must be set before onCreate uses it.
        App.getAppComponent().plusMainActivityComponent().plusFullListLibraryFragmentComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without newInstance.
        Bundle arguments = requireArguments();
        // Runs once per fragment instance rather than per view; after the fragment is recreated,
        // the same arguments give the presenter the same list again.
        presenter.setList(arguments.getInt(ARG_MODE), arguments.getString(ARG_GENRE_IDENTIFIER),
                arguments.getString(ARG_GENRE_TITLE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFullListBinding.inflate(inflater, container, false);
        // The title comes straight from the arguments, so it shows before the presenter has loaded
        // anything.
        binding.titleText.setText(requireArguments().getString(ARG_GENRE_TITLE));
        // A new adapter per view; onDestroyView drops it, together with the binding.
        adapter = new AudioBookAdapter(this, AudioBookAdapter.PARENT_FULL_LIST);
        // Reaching the end of the list asks the presenter for the next page, which comes back
        // through addBooks.
        setUpPagedList(binding.bookList, binding.loadingMore, () -> presenter.loadMore());
        // The parent manager is the library tab's child manager, so popping returns to the tabs or
        // to the child shown beneath.
        binding.backButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        binding.sortButton.setOnClickListener(v -> EventBus.getDefault().post(new ShowSortDialogFullListEvent()));
        bindCommonViews(binding.loadingView, binding.warningLayout, binding.warningText, binding.warningButton,
                binding.premiumBanner);
        return binding.getRoot();
    }

    @Override
    protected void attachToPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // With these cleared, refresh, showBooks and addBooks become no-ops until a new view
        // exists.
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    protected BaseLibraryPresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected BaseAdapter<?, ?> getAdapter() {
        return adapter;
    }

    @Override
    protected boolean isWishList() {
        // Derived from the presenter's mode rather than from a stored flag.
        return presenter.getMode() == FullListLibraryPresenter.MODE_WISH_LIST;
    }

    public void refresh() {
        // Ignored while there is no view.
        if (binding != null) {
            presenter.refresh();
        }
    }

    @Override
    public void showBooks(List<AudioBook> books) {
        if (adapter != null) {
            adapter.setItems(books);
        }
    }

    @Override
    public void addBooks(List<AudioBook> books) {
        if (adapter != null) {
            adapter.addItems(books);
        }
    }

    /**
     * The list of downloaded books takes in the book that finished downloading.
     */
    @Override
    protected void onDownloadComplete(AudioBook book) {
        // In the downloaded-books list a finished download adds a book, so the whole list loads
        // again; the other lists only update that book's row.
        if (presenter.getMode() == FullListLibraryPresenter.MODE_OFFLINE) {
            reload();
        } else {
            updateBook(book);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSortDialog(ShowSortDialogFullListEvent event) {
        showSortSheet();
    }
}
