/*
 * Maps the log-in layout's views into an array once, then redraws them whenever one of the three
 * flags changes. Setters store a value and call invalidateAll, which sets the dirty flag and
 * schedules a rebind. executeBindings clears the flag and reads the flags as one snapshot under
 * the lock, then sets texts, the hint, the input type and visibility from them. The view model is
 * stored but never read during a pass.
 */
package ir.privazo.register.databinding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.privazo.register.login.LoginViewModel;
import ir.quadebex.android.R;

/**
 * Binding of register_login, the log-in form (generated style). A pass shows the form for sign-up
 * or log-in (signUp), asks for a phone number or an e-mail (isPhone), and offers going on without
 * an account only when the form was opened from the splash screen (splash).
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is kept for the
        // root, so the ids take slots 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnLogin, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.edtLoginInputLayout, 3);
        sViewsWithIds.put(R.id.imgGoogle, 4);
        sViewsWithIds.put(R.id.linearGoogle, 5);
        sViewsWithIds.put(R.id.linearOtherMethod, 6);
        sViewsWithIds.put(R.id.noUserName, 7);
        sViewsWithIds.put(R.id.or, 8);
        sViewsWithIds.put(R.id.rules, 9);
        sViewsWithIds.put(R.id.subtitle, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.topGuideLine, 12);
        sViewsWithIds.put(R.id.txtGoogle, 13);
        sViewsWithIds.put(R.id.txtLogin, 14);
        sViewsWithIds.put(R.id.txtLoginInputLayout, 15);
        sViewsWithIds.put(R.id.txtOtherMethod1, 16);
        sViewsWithIds.put(R.id.txtOtherMethod2, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are the root plus the 17 ids above; sIncludes is null because no other layout
        // is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order; the nulls are views this layout variant
        // does not have (two guidelines, a View and a ScrollView), and the 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) null
            , (ir.zennetro.presentation.views.ButtonWithLoading) bindings[1]
            , (android.view.View) bindings[2]
            , (ir.zennetro.presentation.views.EditText) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) null
            , (android.widget.LinearLayout) bindings[7]
            , (ir.zennetro.presentation.TextView) bindings[8]
            , (ir.zennetro.presentation.TextView) bindings[9]
            , (android.widget.ScrollView) null
            , (ir.zennetro.presentation.TextView) bindings[10]
            , (ir.zennetro.presentation.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (ir.zennetro.presentation.TextView) bindings[13]
            , (ir.zennetro.presentation.TextView) bindings[14]
            , (ir.zennetro.presentation.views.TextInputLayout) bindings[15]
            , (ir.zennetro.presentation.TextView) bindings[16]
            , (ir.zennetro.presentation.TextView) bindings[17]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding as the root's tag lets DataBindingUtil find this binding from the
        // root view later.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used: every setter sets it and executeBindings clears it, so several
            // setters in a row lead to a single pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** The variables are set through their setters; none is known by id here. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLoginViewModel(@Nullable LoginViewModel loginViewModel) {
        // No invalidateAll here: executeBindings reads nothing from the view model, so a new one
        // needs no pass.
        mLoginViewModel = loginViewModel;
    }

    @Override
    public void setIsPhone(@Nullable Boolean isPhone) {
        mIsPhone = isPhone;
        invalidateAll();
    }

    @Override
    public void setSignUp(@Nullable Boolean isSignUP) {
        mSignUp = isSignUP;
        invalidateAll();
    }

    @Override
    public void setSplash(@Nullable Boolean isSplash) {
        mSplash = isSplash;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the field count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean signUp;
        boolean phone;
        boolean splash;
        synchronized (this) {
            // The flag is cleared and the three values copied under the lock, so a setter running
            // during this pass schedules a new pass instead of being lost; a null Boolean reads as
            // false.
            mDirtyFlags = 0;
            signUp = Boolean.TRUE.equals(mSignUp);
            phone = Boolean.TRUE.equals(mIsPhone);
            splash = Boolean.TRUE.equals(mSplash);
        }
        android.content.res.Resources resources = getRoot().getResources();
        // Example: signUp true, isPhone null and splash false give the sign-up title and button,
        // the identifier hint with e-mail input, the have-account prompt with a log-in link, and
        // noUserName hidden.
        title.setText(resources.getString(signUp ? R.string.register_title_sign_up : R.string.register_title_login));
        btnLogin.setText(resources.getString(signUp ? R.string.register_sign_up : R.string.register_login));
        txtLoginInputLayout.setHint(resources.getString(phone ? R.string.register_hint_phone : R.string.register_hint_identifier));
        edtLoginInputLayout.setInputType(phone ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        txtOtherMethod1.setText(resources.getString(signUp ? R.string.register_have_account : R.string.register_no_account));
        txtOtherMethod2.setText(resources.getString(signUp ? R.string.register_login : R.string.register_sign_up));
        noUserName.setVisibility(splash ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts with every bit set; the constructor then lowers it to one through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
