/*
 * Shows a bottom sheet with one checkbox row per shelf, so the user can change which shelves a
 * bulk selection belongs to, and reports the result to a view model shared with the parent
 * fragment. onCreate parses the shelf list from a JSON argument and fills two id sets: the current
 * checks and the checks at opening. Each set comes from saved state or, when there is none, from
 * each shelf's checked flag. Checkbox changes edit only the current set, and the register button
 * is enabled only while the two sets differ. Cancel and create-shelf dismiss the sheet, and
 * create-shelf also posts a fragment result. Register, when the sets differ, dismisses the sheet
 * and calls runBulkAction.
 */
package ir.privazo.library.selection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;

import dagger.hilt.android.AndroidEntryPoint;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.CheckBox;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppTheme;
import unnamed.BulkActionType;
import unnamed.CheckableMenuItem;
import unnamed.MenuItem;
import unnamed.SelectionState;
import unnamed.ShelfCheckListener;
import unnamed.ShelfClickListener;
import unnamed.ShelfPickerCompanion;
import unnamed.ThemeProvider;
import unnamed.UiHelper;

@AndroidEntryPoint
public final class BulkShelfPickerBottomSheet extends Hilt_BulkShelfPickerBottomSheet {

    /**
     * Request key of the empty fragment result posted to the parent fragment manager when the
     * create-shelf view is tapped; a listener there has to register with this same key to receive
     * it.
     */
    public static final String CREATE_SHELF_REQUEST_KEY = "bulk_shelf_picker.create_shelf";

    /**
     * Argument and saved-state keys. onCreate and onSaveInstanceState use string literals with the
     * same text, so renaming one of these means changing those literals too.
     */
    private static final String BUNDLE_SHELVES = "BUNDLE_SHELVES";
    private static final String BUNDLE_CHECKED_SHELF_IDS = "BUNDLE_CHECKED_SHELF_IDS";
    private static final String BUNDLE_INITIAL_CHECKED_SHELF_IDS = "BUNDLE_INITIAL_CHECKED_SHELF_IDS";

    public static final ShelfPickerCompanion Companion = new ShelfPickerCompanion();

    private static final String TAG = "BulkShelfPickerBottomSheet";

    /**
     * Shelves in argument order, replaced once in onCreate. Both the row order in onCreateItems
     * and the order of the add list in onRegisterClick follow this list.
     */
    private List<? extends LibraryUserCategory> shelves = CollectionsKt.emptyList();
    /**
     * Ids checked right now. Insertion order is kept and is the order written to the saved int
     * array, but only membership matters to canSubmitSelection.
     */
    private final Set<Integer> checkedShelfIds = new LinkedHashSet();
    /**
     * Ids checked when the sheet opened. It is only filled in onCreate and never edited
     * afterwards, so it is the baseline the register button compares against.
     */
    private final Set<Integer> initialCheckedShelfIds = new LinkedHashSet();

    private View footerRoot;
    private TextView registerButton;
    /**
     * Text colors captured at inflation, before any disabled color is applied, so that enabling
     * the button later can restore them.
     */
    private ColorStateList registerButtonEnabledTextColors;
    private TextView cancelButton;
    private View dividerTop;
    private View dividerMiddle;
    private View dividerBottom;

    /**
     * Lazy handle to the view model; getViewModel resolves it on first use.
     */
    private final Lazy viewModelDelegate;

    public BulkShelfPickerBottomSheet() {
        // The owner is the parent fragment, so the view model comes from the parent's
        // ViewModelStore and is the same instance the parent sees. First access throws
        // IllegalStateException if the sheet has no parent fragment, and NONE means no locking, so
        // access must stay on one thread.
        Lazy<ViewModelStoreOwner> ownerProducer$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) requireParentFragment());
        // Extras and factory come from the parent when it supplies defaults; otherwise the code
        // falls back to empty extras and this sheet's own default factory.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            JvmClassMappingKt.getKotlinClass(LibrarySelectionViewModel.class),
            () -> ownerProducer$delegate.getValue().getViewModelStore(),
            () -> ownerProducer$delegate.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) ownerProducer$delegate.getValue()).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE,
            () -> ownerProducer$delegate.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) ownerProducer$delegate.getValue()).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory()
        );
    }

    // Entry points used by the shelf listener classes.
    public static void dispatchShelfCheckChanged(BulkShelfPickerBottomSheet sheet, LibraryUserCategory shelf,
            CompoundButton buttonView, boolean isChecked) {
        onShelfCheckChanged(sheet, shelf, buttonView, isChecked);
    }

    public static void dispatchCancelClick(BulkShelfPickerBottomSheet sheet, View view) {
        onCancelClick(sheet, view);
    }

    public static void dispatchCreateShelfClick(BulkShelfPickerBottomSheet sheet, View view) {
        onCreateShelfClick(sheet, view);
    }

    public static void dispatchRegisterClick(BulkShelfPickerBottomSheet sheet, View view) {
        onRegisterClick(sheet, view);
    }

    private LibrarySelectionViewModel getViewModel() {
        return (LibrarySelectionViewModel) this.viewModelDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        String serializedShelves;
        if (arguments != null) {
            serializedShelves = arguments.getString("BUNDLE_SHELVES");
        } else {
            serializedShelves = null;
        }

        List parsedShelves;
        // A missing or empty BUNDLE_SHELVES argument skips parsing and leaves shelves empty.
        if (serializedShelves != null && serializedShelves.length() != 0) {
            Gson gson = new Gson();
            TypeToken listToken = new ShelfListTypeToken();
            TypeToken typeToken = TypeToken.get(listToken.getType());
            // Malformed JSON makes Gson throw. The JSON literal null parses to null, and
            // checkNotNull turns that into a NullPointerException.
            Object fromJsonResult = gson.fromJson(new StringReader(serializedShelves), typeToken);
            Intrinsics.checkNotNull(fromJsonResult);
            parsedShelves = (List) fromJsonResult;
        } else {
            parsedShelves = CollectionsKt.emptyList();
        }

        this.shelves = parsedShelves;
        Set<Integer> checkedIds = this.checkedShelfIds;
        int[] savedState;
        List restoredIds;
        // After recreation the saved ids win over the shelves' checked flags, while the shelf list
        // itself is re-read from the arguments every time.
        if (savedInstanceState != null && (savedState = savedInstanceState.getIntArray("BUNDLE_CHECKED_SHELF_IDS")) != null) {
            restoredIds = ArraysKt.toList(savedState);
        } else {
            ArrayList checkedShelves = new ArrayList<>();
            for (LibraryUserCategory shelf : this.shelves) {
                if (shelf.isChecked()) {
                    checkedShelves.add(shelf);
                }
            }

            // collectionSizeOrDefault returns the list size here, so the capacity equals the
            // number of checked shelves.
            ArrayList shelfIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedShelves, 10));
            for (Object shelf : checkedShelves) {
                shelfIds.add(Integer.valueOf(((LibraryUserCategory) shelf).getId()));
            }
            restoredIds = shelfIds;
        }

        checkedIds.addAll((Collection) restoredIds);
        // Filled by the same rule as the current set, so on a first open both sets are equal and
        // the register button starts disabled. For example, shelves 1 and 3 flagged checked give
        // {1, 3} for both sets.
        Set<Integer> initialIds = this.initialCheckedShelfIds;
        int[] initialSavedState;
        List restoredInitialIds;
        if (savedInstanceState != null && (initialSavedState = savedInstanceState.getIntArray(
            "BUNDLE_INITIAL_CHECKED_SHELF_IDS")) != null) {
            restoredInitialIds = ArraysKt.toList(initialSavedState);
        } else {
            ArrayList checkedShelves = new ArrayList<>();
            for (LibraryUserCategory shelf : this.shelves) {
                if (shelf.isChecked()) {
                    checkedShelves.add(shelf);
                }
            }

            ArrayList shelfIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedShelves, 10));
            for (Object shelf : checkedShelves) {
                shelfIds.add(Integer.valueOf(((LibraryUserCategory) shelf).getId()));
            }
            restoredInitialIds = shelfIds;
        }

        initialIds.addAll((Collection) restoredInitialIds);
    }

    @Override
    public List<MenuItem> onCreateItems() {
        ArrayList<MenuItem> items = new ArrayList<>();
        for (LibraryUserCategory shelf : this.shelves) {
            // Row state is read from the id set rather than from the shelf flag, so checks
            // restored from saved state show up after recreation.
            boolean isChecked = this.checkedShelfIds.contains(shelf.getId());
            // Each row gets its own listener bound to this sheet and to that row's shelf.
            ShelfCheckListener listener = new ShelfCheckListener(this, shelf, 0);
            MenuItem item = new CheckableMenuItem(shelf.getTitle(), isChecked, listener);
            items.add(item);
        }

        return items;
    }

    @Override
    public View onCreateStickyFooterView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.item_sticky_footer_category_manager, container, false);

        this.footerRoot = view;

        // addCategory is used without a null check, so the layout must contain it; the register
        // and cancel views are handled as optional.
        TextView texts = (TextView) view.findViewById(R.id.addCategory);
        this.registerButton = (TextView) view.findViewById(R.id.register);
        // Read before updateRegisterButton runs below, because that call may replace the text
        // color with the disabled one.
        this.registerButtonEnabledTextColors = this.registerButton != null
            ? this.registerButton.getTextColors()
            : null;

        this.cancelButton = (TextView) view.findViewById(R.id.cancel);
        this.dividerTop = view.findViewById(R.id.topDivider);
        this.dividerMiddle = view.findViewById(R.id.midleDivider);
        this.dividerBottom = view.findViewById(R.id.bottomDivider);

        // All three footer views use one listener class, told apart by the integers 0, 1 and 2.
        texts.setOnClickListener(new ShelfClickListener(this, 0));
        if (this.registerButton != null) {
            this.registerButton.setOnClickListener(new ShelfClickListener(this, 1));
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new ShelfClickListener(this, 2));
        }

        AppTheme currentTheme = ThemeProvider.getCurrentTheme();
        // Sets the starting enabled state and color from the two id sets.
        this.updateRegisterButton(currentTheme);

        return view;
    }

    @Override
    public String getHeaderViewTitle() {
        String title = this.getString(R.string.library_selection_edit_shelf);
        return title;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both sets are written as int arrays and read back by onCreate when the sheet is
        // recreated.
        outState.putIntArray(
            "BUNDLE_CHECKED_SHELF_IDS",
            CollectionsKt.toIntArray((Collection) CollectionsKt.toList((Iterable) this.checkedShelfIds))
        );
        outState.putIntArray(
            "BUNDLE_INITIAL_CHECKED_SHELF_IDS",
            CollectionsKt.toIntArray((Collection) CollectionsKt.toList((Iterable) this.initialCheckedShelfIds))
        );
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes the sheet on every start, including after recreation, when the shared view model
        // state reports the selection inactive. dismissAllowingStateLoss avoids the exception a
        // plain dismiss throws once state has been saved.
        boolean isSelected = this.getViewModel().state.getValue().isActive;
        if (!isSelected) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void styleCheckBox(View row, CheckBox checkBox, AppTheme appTheme) {
        UiHelper.Companion.styleCheckBox(checkBox, appTheme);
        UiHelper.Companion.adjustCheckBoxLayout(row, checkBox);
    }

    @Override
    public void syncTheme(AppTheme appTheme) {
        View footerView = this.footerRoot;
        // Does nothing until onCreateStickyFooterView has stored the footer, so a theme sync
        // before inflation is skipped.
        if (footerView == null) {
            return;
        }

        Context context = footerView.getContext();
        footerView.setBackgroundColor(
            (appTheme).backgroundColor(context)
        );

        // Re-applies the enabled state as well, since the disabled color is taken from the theme.
        updateRegisterButton(appTheme);

        TextView cancelButton = this.cancelButton;
        if (cancelButton != null) {
            cancelButton.setTextColor(
                (appTheme).primaryTextColor(context)
            );
        }

        View dividerTop = this.dividerTop;
        if (dividerTop != null) {
            dividerTop.setBackgroundColor(
                (appTheme).dividerColor(context)
            );
        }

        View dividerMiddle = this.dividerMiddle;
        if (dividerMiddle != null) {
            dividerMiddle.setBackgroundColor(
                (appTheme).dividerColor(context)
            );
        }
        View dividerBottom = this.dividerBottom;
        if (dividerBottom != null) {
            dividerBottom.setBackgroundColor(
                (appTheme).dividerColor(context)
            );
        }
    }

    /**
     * When nothing changed, the button is both disabled and made non-clickable and is recolored
     * from the theme. When enabled, it gets the captured colors back, or its current colors if
     * none were captured.
     */
    private void updateRegisterButton(AppTheme appTheme) {
        TextView registerButton = this.registerButton;
        if (registerButton == null) {
            return;
        }

        boolean canSubmit = this.canSubmitSelection();
        registerButton.setEnabled(canSubmit);
        registerButton.setClickable(canSubmit);
        if (canSubmit) {
            ColorStateList enabledTextColors = this.registerButtonEnabledTextColors;
            if (enabledTextColors == null) {
                enabledTextColors = registerButton.getTextColors();
            }
            registerButton.setTextColor(enabledTextColors);
        } else {
            registerButton.setTextColor(
                appTheme.disabledTextColor(registerButton.getContext())
            );
        }
    }

    /**
     * True only when the current and initial id sets differ.
     */
    private boolean canSubmitSelection() {
        // Set equality ignores order. With initial {3, 5}, unchecking 5 gives {3} and enables the
        // button, and checking 5 again gives {3, 5} and disables it.
        return !Intrinsics.areEqual(this.checkedShelfIds, this.initialCheckedShelfIds);
    }

    private static final void onShelfCheckChanged(BulkShelfPickerBottomSheet this$0, LibraryUserCategory shelf, CompoundButton buttonView, boolean isChecked) {
        Set<Integer> set = this$0.checkedShelfIds;
        Integer shelfId = shelf.getId();
        if (isChecked) {
            // Set semantics make checking an id twice, or unchecking an id that is absent, a
            // no-op.
            set.add(shelfId);
        } else {
            set.remove(shelfId);
        }

        AppTheme currentTheme = ThemeProvider.getCurrentTheme();
        // Refreshes the button after every toggle so its state tracks whether anything differs
        // from the opening checks.
        this$0.updateRegisterButton(currentTheme);
    }

    private static void onCancelClick(BulkShelfPickerBottomSheet this$0, View it) {
        this$0.dismissAllowingStateLoss();
    }

    private static void onCreateShelfClick(BulkShelfPickerBottomSheet this$0, View it) {
        this$0.dismissAllowingStateLoss();
        // The result carries an empty bundle, so the key alone is what the parent receives.
        this$0.getParentFragmentManager().setFragmentResult(CREATE_SHELF_REQUEST_KEY, BundleKt.bundleOf());
    }

    private static void onRegisterClick(BulkShelfPickerBottomSheet this$0, View it) {
        // Returns without action when the checks match the opening state.
        if (!this$0.canSubmitSelection()) {
            return;
        }

        // Example: shelves 1, 2 and 3 with initial {1, 2} and checked {2, 3} give an add list of
        // shelves 2 and 3 in shelf order and a remove set {1, 2}. The view model receives the full
        // before and after state, not the difference.
        List<LibraryUserCategory> addList = new ArrayList<>();
        Iterator<? extends LibraryUserCategory> iterator = this$0.shelves.iterator();
        while (iterator.hasNext()) {
            LibraryUserCategory shelf = iterator.next();
            if (this$0.checkedShelfIds.contains(shelf.getId())) {
                addList.add(shelf);
            }
        }

        // toSet makes a new set, so the view model gets its own copy of the initial ids.
        Set<Integer> removeList = CollectionsKt.toSet((Iterable) this$0.initialCheckedShelfIds);

        LibrarySelectionViewModel viewModel = this$0.getViewModel();
        this$0.dismissAllowingStateLoss();
        viewModel.getClass();
        viewModel.runBulkAction(BulkActionType.EDIT_SHELF, removeList, addList);
    }
}
