/*
 * Shows a bottom sheet that lists the user's categories as checkboxes for one book, and sends the
 * checked set to the server only when it differs from the set the sheet started with. createBundle
 * packs the book, the category list as JSON and an editing flag into the arguments. onCreate reads
 * them into the shared view model and then records the starting checked ids, so deserialize has to
 * run before restoreSelectionState. Each checkbox toggle writes back into the view model's list
 * and re-evaluates the register button. The three footer buttons go through FooterClickListener to
 * add a category, submit or cancel.
 */
package ir.privazo.library.dialogfragments.usercategoriesmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.AndroidEntryPoint;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.CheckBox;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.repository.callback.GenericPostServiceResponseCallback;
import ir.privazo.repository.library.datasource.library.DefaultLibraryRemoteDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import unnamed.AppTheme;
import unnamed.CategoryAssignRequest;
import unnamed.CheckableMenuItem;
import unnamed.LibraryHostActivity;
import unnamed.MenuItem;
import unnamed.SessionUtils;
import unnamed.SnackbarUtils;
import unnamed.TaggedHandler;
import unnamed.TaggedDataHolder;
import unnamed.ThemeProvider;
import unnamed.UiHelper;

@AndroidEntryPoint
public class UserCategoriesManagerBottomSheet extends Hilt_UserCategoriesManagerBottomSheet {
    /**
     * Argument key for the JSON-encoded category list that createBundle writes and deserialize
     * reads.
     */
    public static final String BUNDLE = "BUNDLE";

    private static final String BUNDLE_IS_EDITING_SHELVES = "BUNDLE_IS_EDITING_SHELVES";
    private static final String BUNDLE_INITIAL_CHECKED_CATEGORY_IDS = "BUNDLE_INITIAL_CHECKED_CATEGORY_IDS";
    private static final String BUNDLE_CHECKED_CATEGORY_IDS = "BUNDLE_CHECKED_CATEGORY_IDS";

    private BookWrapper bookWrapper;
    private boolean isEditingShelves;
    /**
     * Baseline of checked ids, taken from the arguments on first creation or from saved state
     * after recreation; canSubmitSelection compares the current checks against it.
     */
    private final Set<Integer> initialCheckedCategoryIds = new HashSet<>();
    /**
     * Color the register button had when inflated. It is kept because the disabled state
     * overwrites the text color, and re-enabling needs the original back.
     */
    private int registerButtonEnabledTextColor;
    private TextView registerButton;
    private TextView cancelButton;
    private View footerRoot;
    private View dividerTop;
    private View dividerBottom;
    private View dividerMiddle;

    private UserCategoriesManagerViewModel viewModel;

    public UserCategoriesManagerBottomSheet() {
        super();
    }

    /**
     * These arguments must be set before the fragment is created, because deserialize reads the
     * book, the list and the flag from getArguments in onCreate.
     */
    public void createBundle(BookWrapper bookWrapper, List<LibraryUserCategory> userCategories, boolean isEditingShelves) {
        Bundle bundle = bookWrapper.serialize(new Bundle());
        bundle.putString(BUNDLE, new Gson().toJson(userCategories));
        bundle.putBoolean(BUNDLE_IS_EDITING_SHELVES, isEditingShelves);
        setArguments(bundle);
    }

    @Override
    public String getHeaderViewTitle() {
        return getString(isEditingShelves ? R.string.library_selection_edit_shelf : R.string.add_book_to_userCategory);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model has to exist before deserialize, which stores the parsed list in it.
        // restoreSelectionState runs after deserialize because it reads and rewrites the checked
        // flags of that freshly parsed list.
        viewModel = new ViewModelProvider(this).get(UserCategoriesManagerViewModel.class);
        deserialize();
        restoreSelectionState(savedInstanceState);
    }

    @Override
    public List<MenuItem> onCreateItems() {
        List<MenuItem> items = new ArrayList<>();
        List<LibraryUserCategory> userCategories = viewModel.userCategories;
        if (userCategories == null) return items;
        for (LibraryUserCategory category : userCategories) {
            // Each row captures its position, so its listener changes the checked flag on that
            // element of the shared list rather than on a copy.
            int index = userCategories.indexOf(category);
            items.add(new CheckableMenuItem(category.getTitle(), category.isChecked(), (button, isChecked) -> {
                userCategories.get(index).setChecked(isChecked);
                // Every toggle recomputes whether the current checks differ from the baseline.
                updateRegisterButton(ThemeProvider.getCurrentTheme());
            }));
        }
        return items;
    }

    @Override
    public void syncTheme(AppTheme theme) {

        // footerRoot stays null until onCreateStickyFooterView has run. The buttons and dividers
        // are assigned in that same method, so this single check covers them all.
        if (footerRoot != null) {
            footerRoot.setBackgroundColor(theme.backgroundColor(activity));
            updateRegisterButton(theme);
            cancelButton.setTextColor(theme.secondaryTextColor(activity));
            dividerTop.setBackgroundColor(theme.dividerColor(activity));
            dividerMiddle.setBackgroundColor(theme.dividerColor(activity));
            dividerBottom.setBackgroundColor(theme.dividerColor(activity));
        }
    }

    @Override
    public View onCreateStickyFooterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        footerRoot = inflater.inflate(R.layout.item_sticky_footer_category_manager, container, false);
        TextView addCategory = footerRoot.findViewById(R.id.addCategory);
        registerButton = footerRoot.findViewById(R.id.register);
        // Read before the first updateRegisterButton call, which may replace the color with the
        // disabled one.
        registerButtonEnabledTextColor = registerButton.getCurrentTextColor();
        cancelButton = footerRoot.findViewById(R.id.cancel);
        dividerTop = footerRoot.findViewById(R.id.topDivider);
        dividerBottom = footerRoot.findViewById(R.id.bottomDivider);
        dividerMiddle = footerRoot.findViewById(R.id.midleDivider);

        // Action codes 0, 1 and 2 correspond to the branches in FooterClickListener.onClick.
        addCategory.setOnClickListener(new FooterClickListener(this, 0));
        registerButton.setOnClickListener(new FooterClickListener(this, 1));
        cancelButton.setOnClickListener(new FooterClickListener(this, 2));
        // With nothing toggled yet, the current checks equal the baseline, so the button starts
        // out disabled.
        updateRegisterButton(ThemeProvider.getCurrentTheme());

        return footerRoot;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both the current checks and the baseline are saved. After recreation the button then
        // compares against the same starting point, not against the restored checks.
        outState.putIntegerArrayList(BUNDLE_CHECKED_CATEGORY_IDS, checkedCategoryIds());
        outState.putIntegerArrayList(BUNDLE_INITIAL_CHECKED_CATEGORY_IDS, new ArrayList(initialCheckedCategoryIds));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void styleCheckBox(@NonNull View menuItem, @NonNull CheckBox checkBox, @NonNull AppTheme theme) {
        UiHelper.Companion.styleCheckBox(checkBox, theme);
        UiHelper.Companion.adjustCheckBoxLayout(menuItem, checkBox);
    }

    private void onAddCategoryClicked(View v) {
        // This sheet closes first. Once a category has been created, the host's callback opens a
        // fresh manager sheet for the same book.
        dismissAllowingStateLoss();
        if (activity instanceof LibraryHostActivity)
            ((LibraryHostActivity) activity).showCreateUserCategoryBottomSheet(category -> reopenCategoryManager(category), null);
    }

    private void onSubmitClicked(View v) {
        // Returns without sending a request when the selection is unchanged, whatever state the
        // button is in.
        if (!canSubmitSelection()) return;
        activity.startProgress();

        BookWrapper book = this.bookWrapper;
        TaggedHandler handler = new TaggedHandler(this, 27);
        int bookId = book.getId();
        Iterable<LibraryUserCategory> checkedCategories = viewModel.checkedCategories();
        // collectionSizeOrDefault gives the collection's size as the initial capacity, or 10 if
        // the Iterable is not a Collection.
        ArrayList<Integer> categoryIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedCategories, 10));
        for (LibraryUserCategory category : checkedCategories) {
            categoryIds.add(category.getId());
        }
        CategoryAssignRequest request = new CategoryAssignRequest(bookId, categoryIds);
        // Success and failure of the request are reported through this holder, which gets the view
        // model, the book and the handler that wraps this sheet.
        TaggedDataHolder callback = new TaggedDataHolder(viewModel, book, 29, handler);

        DefaultLibraryRepository repository = (DefaultLibraryRepository) viewModel.libraryRepository;
        boolean networkAvailable = SessionUtils.isNetworkAvailable();
        Context context = repository.context;
        // Without a network, the failure path runs at once with the network_error string and no
        // request is sent.
        if (!networkAvailable) {
            callback.onFailure(context.getResources().getString(R.string.network_error));
        } else {
            DefaultLibraryRemoteDataSource remoteDataSource = repository.remoteDataSource;
            // The request runs on the IO scheduler, and its result is delivered on the main thread
            // where the callback can touch views.
            Single single = remoteDataSource.libraryService.assignBookToCategories(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            single.subscribe(new GenericPostServiceResponseCallback<>(repository.responseErrorHandler, context, callback));
        }
    }

    private void onCancelClicked(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Comparing as sets ignores order. For example, a baseline of {3, 5} against current checks
     * [5, 3] gives false. Unchecking 5 leaves {3}, which gives true.
     */
    private boolean canSubmitSelection() {
        Set<Integer> currentCheckedCategoryIds = new HashSet<>(checkedCategoryIds());
        return !currentCheckedCategoryIds.equals(initialCheckedCategoryIds);
    }

    private ArrayList<Integer> checkedCategoryIds() {
        ArrayList<Integer> checkedCategoryIds = new ArrayList<>();
        List<LibraryUserCategory> userCategories = viewModel.userCategories;
        // With no list loaded this returns an empty list. The baseline is then empty too, so
        // submission stays disabled.
        if (userCategories == null) return checkedCategoryIds;
        for (LibraryUserCategory category : userCategories) {
            if (category.isChecked()) {
                checkedCategoryIds.add(category.getId());
            }
        }
        return checkedCategoryIds;
    }

    private void restoreSelectionState(@Nullable Bundle savedInstanceState) {
        // On first creation, the baseline is whatever the arguments marked as checked.
        if (savedInstanceState == null) {
            initialCheckedCategoryIds.addAll(checkedCategoryIds());
            return;
        }

        ArrayList<Integer> savedInitialCheckedIds =
                savedInstanceState.getIntegerArrayList(BUNDLE_INITIAL_CHECKED_CATEGORY_IDS);
        // If saved state lacks a baseline, the current flags of the freshly parsed list are used
        // instead.
        if (savedInitialCheckedIds == null) {
            initialCheckedCategoryIds.addAll(checkedCategoryIds());
        } else {
            initialCheckedCategoryIds.addAll(savedInitialCheckedIds);
        }

        ArrayList<Integer> savedCheckedIds =
                savedInstanceState.getIntegerArrayList(BUNDLE_CHECKED_CATEGORY_IDS);
        if (savedCheckedIds != null) {
            // deserialize rebuilt the list from the arguments, so the user's saved checks are
            // applied back onto it here.
            setCheckedCategoryIds(savedCheckedIds);
        }
    }

    private void updateRegisterButton(AppTheme theme) {
        // This can be called before the footer is inflated, for example from a checkbox listener,
        // so there may be no button to update yet.
        if (registerButton == null) return;
        boolean canSubmit = canSubmitSelection();
        registerButton.setEnabled(canSubmit);
        // Clickability is set along with enabled, so taps on an unchanged selection are not
        // delivered.
        registerButton.setClickable(canSubmit);
        registerButton.setTextColor(canSubmit ? registerButtonEnabledTextColor
                : theme.disabledTextColor(registerButton.getContext()));
    }

    private void setCheckedCategoryIds(List<Integer> checkedCategoryIds) {
        // Categories whose ids are absent from the list are unchecked. Saved ids that match no
        // category are ignored.
        Set<Integer> checkedIds = new HashSet<>(checkedCategoryIds);
        List<LibraryUserCategory> userCategories = viewModel.userCategories;
        if (userCategories == null) return;
        for (LibraryUserCategory category : userCategories) {
            category.setChecked(checkedIds.contains(category.getId()));
        }
    }

    /**
     * getArguments must not be null here. A missing list string leaves userCategories null, and
     * every reader of that field treats null as empty.
     */
    private void deserialize() {
        Bundle data = getArguments();
        bookWrapper = BookWrapper.deserialize(data);
        isEditingShelves = data.getBoolean(BUNDLE_IS_EDITING_SHELVES, false);
        String text = data.getString(BUNDLE);
        Gson converter = new Gson();
        // The subclass keeps the generic list type at runtime, which a plain class literal would
        // lose, so Gson builds LibraryUserCategory elements.
        TypeToken<ArrayList<LibraryUserCategory>> listType = new LibraryUserCategoryListType();
        viewModel.userCategories = text == null ? null
                : (List<LibraryUserCategory>) converter.fromJson(new StringReader(text),
                        (TypeToken<ArrayList<LibraryUserCategory>>) TypeToken.get(listType.getType()));
    }

    /**
     * A static nested class that holds an explicit reference to the sheet, with an action code
     * that picks the handler.
     */
    private static class FooterClickListener implements View.OnClickListener {
        private final UserCategoriesManagerBottomSheet bottomSheet;
        private final int action;

        FooterClickListener(UserCategoriesManagerBottomSheet bottomSheet, int action) {
            this.bottomSheet = bottomSheet;
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            if (action == 0) {
                bottomSheet.onAddCategoryClicked(view);
            } else if (action == 1) {
                bottomSheet.onSubmitClicked(view);
            } else {
                bottomSheet.onCancelClicked(view);
            }
        }
    }

    /**
     * Opens a new manager sheet for the same book and mode. It is only reached through the
     * callback that onAddCategoryClicked registers after its instanceof check.
     */
    private void reopenCategoryManager(LibraryUserCategory newCategory) {
        ((LibraryHostActivity) activity).showUserCategoryManagerBottomSheet(bookWrapper, isEditingShelves);
    }

    // Entry point for the submit result callback, which lives outside this class.
    public static void toastError(UserCategoriesManagerBottomSheet sheet, String msg) {
        sheet.showToastError(msg);
    }

    private void showToastError(String msg) {
        // The message appears through SnackbarUtils' error display on the host activity.
        SnackbarUtils.INSTANCE.showError(activity, msg);
    }
}
