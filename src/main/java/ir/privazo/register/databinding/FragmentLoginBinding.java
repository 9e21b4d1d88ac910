package ir.privazo.register.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.ButtonWithLoading;
import ir.zennetro.presentation.views.EditText;
import ir.zennetro.presentation.views.TextInputLayout;
import ir.quadebex.android.R;
import ir.privazo.register.login.LoginViewModel;

/**
 * This class holds all View Bindings as members
 * A variable or an id will be assigned for each View that have one
 * They will be accessible it from the subclasses
 */
abstract public class FragmentLoginBinding extends ViewDataBinding {
    // ViewBindings
    @Nullable
    public final Guideline bottomGuideLine;
    @NonNull
    public final ButtonWithLoading btnLogin;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText edtLoginInputLayout;
    @Nullable
    public final Guideline guideline;
    @NonNull
    public final ImageView imgGoogle;
    @NonNull
    public final LinearLayout linearGoogle;
    @NonNull
    public final LinearLayout linearOtherMethod;
    @Nullable
    public final View middleView;
    @NonNull
    public final LinearLayout noUserName;
    @NonNull
    public final TextView or;
    @NonNull
    public final TextView rules;
    @Nullable
    public final ScrollView scrollView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topGuideLine;
    @NonNull
    public final TextView txtGoogle;
    @NonNull
    public final TextView txtLogin;
    @NonNull
    public final TextInputLayout txtLoginInputLayout;
    @NonNull
    public final TextView txtOtherMethod1;
    @NonNull
    public final TextView txtOtherMethod2;
    // Variables
    @Bindable
    protected LoginViewModel mLoginViewModel;
    /**
     * This is a boxed Boolean that stays null until setIsPhone is called. Unboxing it directly
     * would throw a NullPointerException, and the same holds for mSignUp and mSplash.
     */
    @Bindable
    protected Boolean mIsPhone;
    @Bindable
    protected Boolean mSignUp;
    @Bindable
    protected Boolean mSplash;

    /**
     * Views come in alphabetical field order. Subclasses must pass them in exactly this order,
     * because many share a type (TextView, LinearLayout, View) and a swap would still compile.
     */
    public FragmentLoginBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            @Nullable Guideline bottomGuideLine,
            @NonNull ButtonWithLoading btnLogin,
            @NonNull View divider,
            @NonNull EditText edtLoginInputLayout,
            @Nullable Guideline guideline,
            @NonNull ImageView imgGoogle,
            @NonNull LinearLayout linearGoogle,
            @NonNull LinearLayout linearOtherMethod,
            @Nullable View middleView,
            @NonNull LinearLayout noUserName,
            @NonNull TextView or,
            @NonNull TextView rules,
            @Nullable ScrollView scrollView,
            @NonNull TextView subtitle,
            @NonNull TextView title,
            @NonNull View topGuideLine,
            @NonNull TextView txtGoogle,
            @NonNull TextView txtLogin,
            @NonNull TextInputLayout txtLoginInputLayout,
            @NonNull TextView txtOtherMethod1,
            @NonNull TextView txtOtherMethod2
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideLine = bottomGuideLine;
        this.btnLogin = btnLogin;
        this.divider = divider;
        this.edtLoginInputLayout = edtLoginInputLayout;
        this.guideline = guideline;
        this.imgGoogle = imgGoogle;
        this.linearGoogle = linearGoogle;
        this.linearOtherMethod = linearOtherMethod;
        this.middleView = middleView;
        this.noUserName = noUserName;
        this.or = or;
        this.rules = rules;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
        this.title = title;
        this.topGuideLine = topGuideLine;
        this.txtGoogle = txtGoogle;
        this.txtLogin = txtLogin;
        this.txtLoginInputLayout = txtLoginInputLayout;
        this.txtOtherMethod1 = txtOtherMethod1;
        this.txtOtherMethod2 = txtOtherMethod2;
    }

    /**
     * The setters are abstract so each layout variant handles its own binding. The getters below
     * only return the stored fields.
     */
    public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

    public abstract void setIsPhone(@Nullable Boolean isPhone);

    public abstract void setSignUp(@Nullable Boolean isSignUP);

    public abstract void setSplash(@Nullable Boolean isSplash);

    /**
     * Returns null until setLoginViewModel has been called.
     */
    @Nullable
    public LoginViewModel getLoginViewModel() {
        return mLoginViewModel;
    }

    @Nullable
    public Boolean getIsPhone() {
        return mIsPhone;
    }

    @Nullable
    public Boolean getSignUp() {
        return mSignUp;
    }

    @Nullable
    public Boolean getSplash() {
        return mSplash;
    }

    /**
     * Inflates the view and returns FragmentLoginBinding.
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @return The FragmentLoginBinding for the inflated view.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil returns null here when no default component has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view and returns FragmentLoginBinding.
     *
     * @param inflater  LayoutInflater used to inflate the view.
     * @param component The DataBindingComponent to use
     * @return The FragmentLoginBinding for the inflated view.
     */
    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view to a hierarchy.
        return (FragmentLoginBinding) ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
    }

    /**
     * Inflates the view and returns FragmentLoginBinding.
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @param parent   The parent to which the view should be attached.
     * @return The FragmentLoginBinding for the inflated view.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets the root's layout params be resolved even when attachToParent is
        // false.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view and returns FragmentLoginBinding.
     *
     * @param inflater       LayoutInflater used to inflate the view.
     * @param parent         The parent to which the view should be attached.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @param component      The DataBindingComponent to use.
     * @return The FragmentLoginBinding for the inflated view.
     */
    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (FragmentLoginBinding) ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, parent, attachToParent, component);
    }

    /**
     * Binds the given View, which should be the root View of the layout.
     * <p>
     * The View must have an associated DataBinding.
     * </p>
     *
     * @param view The View to bind to.
     * @return A Binding for the given View and the default
     * {@link androidx.databinding.DataBindingComponent}.
     */
    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given View, which should be the root View of the layout.
     * <p>
     * The View must have an associated DataBinding.
     * </p>
     *
     * @param view      The View to bind to.
     * @param component The DataBindingComponent to use.
     * @return A Binding for the given View.
     */
    @Deprecated
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for the view.
        return (FragmentLoginBinding) ViewDataBinding.<FragmentLoginBinding>bind(component, view, R.layout.fragment_login);
    }
}
