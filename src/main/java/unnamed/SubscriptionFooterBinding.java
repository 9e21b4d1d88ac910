/*
 * Holds the footer's root and its buy button, found once by id. inflate creates the view from the
 * layout and hands it to bind, which checks that the button is present before building the
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.quadebex.android.R;

/** View binding of subscription_footer (generated style): the buy-subscription button's footer. */
public final class SubscriptionFooterBinding implements ViewBinding {
    @NonNull public final View footerView;
    @NonNull public final ExtendedFloatingActionButton fabBuySubscription;

    /**
     * Private, so instances come only from bind, which makes sure the button is non-null.
     */
    private SubscriptionFooterBinding(@NonNull View footerView, @NonNull ExtendedFloatingActionButton fabBuySubscription) {
        this.footerView = footerView;
        this.fabBuySubscription = fabBuySubscription;
    }

    @Override
    @NonNull
    public View getRoot() {
        return footerView;
    }

    /** Inflated with the parent's layout parameters, not attached to it. */
    @NonNull
    public static SubscriptionFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return bind(inflater.inflate(R.layout.subscription_footer, parent, false));
    }

    @NonNull
    public static SubscriptionFooterBinding bind(@NonNull View root) {
        // A layout without the button fails here at once with the button's resource name, rather
        // than later at first use.
        ExtendedFloatingActionButton fab = root.findViewById(R.id.fabBuySubscription);
        if (fab == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.fabBuySubscription));
        }
        return new SubscriptionFooterBinding(root, fab);
    }
}
