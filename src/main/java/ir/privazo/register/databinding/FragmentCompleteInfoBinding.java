/*
 * Gives screens typed access to the form's button, two edit texts, their input layouts, title and
 * subtitle, each stored once by the constructor and never reassigned. Concrete subclasses supply
 * the views and the base hands the component, root and observed-field count on to ViewDataBinding.
 * Every view but guideline is marked non-null, so only guideline needs a null check.
 */
package ir.privazo.register.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.ButtonWithLoading;
import ir.zennetro.presentation.views.EditText;
import ir.zennetro.presentation.views.TextInputLayout;

/**
 * Binding of fragment_complete_info (the user name and password form of log-in and sign-up),
 * generated style: the views with ids, in alphabetical order; each layout variant has its Impl.
 */
public abstract class FragmentCompleteInfoBinding extends ViewDataBinding {
    @NonNull
    public final ButtonWithLoading buttonPasswordLoading;
    @NonNull
    public final EditText edtPasswordInputLayout;
    @NonNull
    public final EditText edtUsernameInputLayout;
    /** Only the landscape layout has it. */
    @Nullable
    public final Guideline guideline;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextInputLayout txtPasswordInputLayout;
    @NonNull
    public final TextInputLayout txtUsernameInputLayout;

    /**
     * Parameters follow the field order; a subclass for a layout without the guideline passes null
     * there, while every other view must be passed non-null to keep the field annotations true.
     */
    protected FragmentCompleteInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                          ButtonWithLoading buttonPasswordLoading, EditText edtPasswordInputLayout,
                                          EditText edtUsernameInputLayout, Guideline guideline, TextView subtitle, TextView title,
                                          TextInputLayout txtPasswordInputLayout, TextInputLayout txtUsernameInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPasswordLoading = buttonPasswordLoading;
        this.edtPasswordInputLayout = edtPasswordInputLayout;
        this.edtUsernameInputLayout = edtUsernameInputLayout;
        this.guideline = guideline;
        this.subtitle = subtitle;
        this.title = title;
        this.txtPasswordInputLayout = txtPasswordInputLayout;
        this.txtUsernameInputLayout = txtUsernameInputLayout;
    }
}
