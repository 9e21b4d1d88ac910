/*
 * Wires the account page's views to an AccountActions handler through the data binding runtime.
 * The constructor asks mapBindings to sort the inflated views into a 97-slot array using the id
 * table, passes slots 1 to 96 to the superclass in order, and keeps slot 0 as the root. setHandler
 * and invalidateAll set bits in mDirtyFlags and request a rebind. The runtime later calls
 * executeBindings, which clears the flags and sets every click listener from the handler it read.
 * Nothing is observed, so only those two calls start a new pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.quadebex.android.R;
import ir.zennetro.mybook.fragments.AccountActions;
import ir.zennetro.mybook.fragments.LogoutClickListener;

/**
 * Binding of fragment_account (generated style). A pass hands the page's buttons to the handler:
 * the report, the phone, e-mail and name rows, the wallet charge (by payment and by gift code), the
 * update check, the debug panel and the social links; the settings button asks to log out
 * (LogoutClickListener runs the confirmed log-out).
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings looks only at views that have ids.
        sIncludes = null;
        // Maps each view id in the layout to its slot in the bindings array. The slots run from 1
        // to 96 without gaps, because slot 0 is the root and the constructor reads each slot by
        // number. For example, R.id.appBar goes to slot 1, which the constructor casts to
        // AppBarLayout and passes as the first view argument. A new view needs a new slot here, a
        // larger count in mapBindings and an argument in the matching place.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.backgroundColorButton, 2);
        sViewsWithIds.put(R.id.backgroundImageButton, 3);
        sViewsWithIds.put(R.id.chargeButton, 4);
        sViewsWithIds.put(R.id.creditValue, 5);
        sViewsWithIds.put(R.id.debugAction, 6);
        sViewsWithIds.put(R.id.debugDivider, 7);
        sViewsWithIds.put(R.id.debugIcon, 8);
        sViewsWithIds.put(R.id.debugRow, 9);
        sViewsWithIds.put(R.id.debugTitle, 10);
        sViewsWithIds.put(R.id.detailRow, 11);
        sViewsWithIds.put(R.id.detailRowAction, 12);
        sViewsWithIds.put(R.id.detailRowIcon, 13);
        sViewsWithIds.put(R.id.detailRowSubtitle, 14);
        sViewsWithIds.put(R.id.detailRowTitle, 15);
        sViewsWithIds.put(R.id.deviceManagementAction, 16);
        sViewsWithIds.put(R.id.deviceManagementDivider, 17);
        sViewsWithIds.put(R.id.deviceManagementIcon, 18);
        sViewsWithIds.put(R.id.deviceManagementRow, 19);
        sViewsWithIds.put(R.id.deviceManagementTitle, 20);
        sViewsWithIds.put(R.id.emailAction, 21);
        sViewsWithIds.put(R.id.emailIcon, 22);
        sViewsWithIds.put(R.id.emailRow, 23);
        sViewsWithIds.put(R.id.emailTitle, 24);
        sViewsWithIds.put(R.id.emailValue, 25);
        sViewsWithIds.put(R.id.fifthDivider, 26);
        sViewsWithIds.put(R.id.firstDivider, 27);
        sViewsWithIds.put(R.id.firstLinkAction, 28);
        sViewsWithIds.put(R.id.firstLinkIcon, 29);
        sViewsWithIds.put(R.id.firstLinkRow, 30);
        sViewsWithIds.put(R.id.firstLinkTitle, 31);
        sViewsWithIds.put(R.id.firstSectionSpacer, 32);
        sViewsWithIds.put(R.id.fourthDivider, 33);
        sViewsWithIds.put(R.id.fourthSectionSpacer, 34);
        sViewsWithIds.put(R.id.giftButton, 35);
        sViewsWithIds.put(R.id.giftProgress, 36);
        sViewsWithIds.put(R.id.header, 37);
        sViewsWithIds.put(R.id.headerImage, 38);
        sViewsWithIds.put(R.id.headerNickname, 39);
        sViewsWithIds.put(R.id.headerOverlay, 40);
        sViewsWithIds.put(R.id.inkReaderIcon, 41);
        sViewsWithIds.put(R.id.inkReaderRow, 42);
        sViewsWithIds.put(R.id.inkReaderSwitch, 43);
        sViewsWithIds.put(R.id.inkReaderTitle, 44);
        sViewsWithIds.put(R.id.loginContainer, 45);
        sViewsWithIds.put(R.id.messagesBadge, 46);
        sViewsWithIds.put(R.id.nicknameAction, 47);
        sViewsWithIds.put(R.id.nicknameIcon, 48);
        sViewsWithIds.put(R.id.nicknameRow, 49);
        sViewsWithIds.put(R.id.nicknameTitle, 50);
        sViewsWithIds.put(R.id.nicknameValue, 51);
        sViewsWithIds.put(R.id.passwordAction, 52);
        sViewsWithIds.put(R.id.passwordIcon, 53);
        sViewsWithIds.put(R.id.passwordRow, 54);
        sViewsWithIds.put(R.id.passwordTitle, 55);
        sViewsWithIds.put(R.id.phoneAction, 56);
        sViewsWithIds.put(R.id.phoneIcon, 57);
        sViewsWithIds.put(R.id.phoneRow, 58);
        sViewsWithIds.put(R.id.phoneTitle, 59);
        sViewsWithIds.put(R.id.phoneValue, 60);
        sViewsWithIds.put(R.id.profileImage, 61);
        sViewsWithIds.put(R.id.restrictedAction, 62);
        sViewsWithIds.put(R.id.restrictedDivider, 63);
        sViewsWithIds.put(R.id.restrictedIcon, 64);
        sViewsWithIds.put(R.id.restrictedRow, 65);
        sViewsWithIds.put(R.id.restrictedTitle, 66);
        sViewsWithIds.put(R.id.restrictedValue, 67);
        sViewsWithIds.put(R.id.scrollView, 68);
        sViewsWithIds.put(R.id.secondDivider, 69);
        sViewsWithIds.put(R.id.secondLinkAction, 70);
        sViewsWithIds.put(R.id.secondLinkIcon, 71);
        sViewsWithIds.put(R.id.secondLinkRow, 72);
        sViewsWithIds.put(R.id.secondLinkTitle, 73);
        sViewsWithIds.put(R.id.secondSectionSpacer, 74);
        sViewsWithIds.put(R.id.settingsButton, 75);
        sViewsWithIds.put(R.id.seventhDivider, 76);
        sViewsWithIds.put(R.id.sixthDivider, 77);
        sViewsWithIds.put(R.id.studyBarIcon, 78);
        sViewsWithIds.put(R.id.studyBarRow, 79);
        sViewsWithIds.put(R.id.studyBarSwitch, 80);
        sViewsWithIds.put(R.id.studyBarTitle, 81);
        sViewsWithIds.put(R.id.themeButton, 82);
        sViewsWithIds.put(R.id.themeDivider, 83);
        sViewsWithIds.put(R.id.themeLayout, 84);
        sViewsWithIds.put(R.id.themeRow, 85);
        sViewsWithIds.put(R.id.thirdDivider, 86);
        sViewsWithIds.put(R.id.thirdLinkAction, 87);
        sViewsWithIds.put(R.id.thirdLinkIcon, 88);
        sViewsWithIds.put(R.id.thirdLinkRow, 89);
        sViewsWithIds.put(R.id.thirdLinkTitle, 90);
        sViewsWithIds.put(R.id.thirdSectionSpacer, 91);
        sViewsWithIds.put(R.id.versionAction, 92);
        sViewsWithIds.put(R.id.versionIcon, 93);
        sViewsWithIds.put(R.id.versionRow, 94);
        sViewsWithIds.put(R.id.versionTitle, 95);
        sViewsWithIds.put(R.id.versionValue, 96);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 97 entries: slot 0 for the root view and
        // one slot per id in the table. The count must stay one more than the highest slot, or the
        // table's last views fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 97, sIncludes, sViewsWithIds));
    }

    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the binding watches; none are watched, which
        // matches onFieldChange always answering false. Each cast must match the real view class
        // at that id, since a mismatch throws ClassCastException when the page is inflated.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (ir.zennetro.presentation.views.ButtonWithLoading) bindings[4]
            , (ir.zennetro.presentation.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (ir.zennetro.presentation.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (ir.zennetro.presentation.TextView) bindings[14]
            , (ir.zennetro.presentation.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (ir.zennetro.presentation.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (ir.zennetro.presentation.TextView) bindings[24]
            , (ir.zennetro.presentation.TextView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (ir.zennetro.presentation.TextView) bindings[31]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (ir.zennetro.presentation.TextView) bindings[35]
            , (android.widget.ProgressBar) bindings[36]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (ir.zennetro.presentation.TextView) bindings[39]
            , (android.view.View) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[42]
            , (ir.zennetro.presentation.SwitchButton) bindings[43]
            , (ir.zennetro.presentation.TextView) bindings[44]
            , (android.widget.FrameLayout) bindings[45]
            , (android.view.View) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (ir.zennetro.presentation.TextView) bindings[50]
            , (ir.zennetro.presentation.TextView) bindings[51]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.LinearLayout) bindings[54]
            , (ir.zennetro.presentation.TextView) bindings[55]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.LinearLayout) bindings[58]
            , (ir.zennetro.presentation.TextView) bindings[59]
            , (ir.zennetro.presentation.TextView) bindings[60]
            , (ir.zennetro.presentation.views.ProfileImageView) bindings[61]
            , (android.widget.ImageView) bindings[62]
            , (android.view.View) bindings[63]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.LinearLayout) bindings[65]
            , (ir.zennetro.presentation.TextView) bindings[66]
            , (ir.zennetro.presentation.TextView) bindings[67]
            , (androidx.core.widget.NestedScrollView) bindings[68]
            , (android.view.View) bindings[69]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.LinearLayout) bindings[72]
            , (ir.zennetro.presentation.TextView) bindings[73]
            , (android.view.View) bindings[74]
            , (android.widget.ImageView) bindings[75]
            , (android.view.View) bindings[76]
            , (android.view.View) bindings[77]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.LinearLayout) bindings[79]
            , (ir.zennetro.presentation.SwitchButton) bindings[80]
            , (ir.zennetro.presentation.TextView) bindings[81]
            , (android.widget.ImageView) bindings[82]
            , (android.view.View) bindings[83]
            , (ir.zennetro.presentation.components.ThemeLayout) bindings[84]
            , (android.widget.FrameLayout) bindings[85]
            , (android.view.View) bindings[86]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.LinearLayout) bindings[89]
            , (ir.zennetro.presentation.TextView) bindings[90]
            , (android.view.View) bindings[91]
            , (android.widget.ImageView) bindings[92]
            , (android.widget.ImageView) bindings[93]
            , (android.widget.LinearLayout) bindings[94]
            , (ir.zennetro.presentation.TextView) bindings[95]
            , (ir.zennetro.presentation.TextView) bindings[96]
            );
        // Slot 0 is the root view itself, which the layout must make a CoordinatorLayout.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tag the data binding layout puts on its root, so the view's tag is
        // free for other use.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so the runtime can find the binding from the view later.
        setRootTag(root);
        // Schedules the first pass; until a handler is set, that pass leaves the views untouched.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is the binding itself, the same one executeBindings takes, so a pass never sees
        // the flags half updated.
        synchronized (this) {
            // Bit 0x2 stands for a full rebind, and bit 0x1, set in setHandler, for a new handler.
            // Writing 0x2 instead of OR-ing replaces any earlier bits, which loses nothing because
            // executeBindings treats every bit alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from the constructor until the first pass, and again after each setHandler
            // until the runtime runs executeBindings.
            return mDirtyFlags != 0;
        }
    }

    /** The handler is set through setHandler; no variable is known by id here. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setHandler(@Nullable AccountActions handler) {
        // The new handler takes effect only at the next executeBindings pass, which requestRebind
        // schedules; until then the buttons keep calling the previous one.
        this.mHandler = handler;
        synchronized (this) {
            // Bit 0x1 marks the handler as changed; the OR keeps any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never trigger a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        AccountActions handler;
        // Clearing the flags and copying mHandler under one lock gives this pass a single handler.
        // A setHandler arriving after this sets the flag again and brings another pass.
        synchronized (this) {
            mDirtyFlags = 0;
            handler = mHandler;
        }
        // With no handler, the pass stops before touching any view, and listeners set by an
        // earlier pass stay attached.
        if (handler == null) {
            return;
        }
        // Each lambda captures this pass's handler, so a click reaches the handler that was
        // current when the listeners were last set; the next pass replaces every listener.
        detailRow.setOnClickListener(v -> handler.openReport());
        phoneRow.setOnClickListener(v -> handler.addPhone());
        emailRow.setOnClickListener(v -> handler.addEmail());
        // The name row reaches past the handler to its fragment's activity, which must be an
        // IMainActivity or the click throws ClassCastException.
        nicknameRow.setOnClickListener(v -> ((IMainActivity) handler.fragment.mActivity).showChangeUserNameDialog());
        chargeButton.setOnClickListener(v -> handler.chargeByCash());
        giftButton.setOnClickListener(v -> handler.chargeByCode());
        versionRow.setOnClickListener(v -> handler.checkForUpdate());
        debugRow.setOnClickListener(v -> handler.openDebugPanel());
        firstLinkRow.setOnClickListener(v -> handler.openInstagram());
        secondLinkRow.setOnClickListener(v -> handler.openTelegram());
        thirdLinkRow.setOnClickListener(v -> handler.openTwitter());
        // The strings are read from the clicked view's resources at click time, so they follow the
        // current locale and configuration; the LogoutClickListener wraps this pass's handler.
        settingsButton.setOnClickListener(v -> handler.fragment.mActivity.showConfirmDialog(null,
                v.getResources().getString(R.string.logout_confirm), v.getResources().getString(R.string.confirm),
                v.getResources().getString(R.string.cancel), true, new LogoutClickListener(handler), null));
    }

    /**
     * The all-ones start is replaced by 0x2 in the constructor's invalidateAll, which runs after
     * the field initializers, so a new binding always reports pending bindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
