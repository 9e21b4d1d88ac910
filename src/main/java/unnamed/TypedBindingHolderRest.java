// The kind-4 binding of the R8-merged TypedBindingHolder: a layout with a circular image, whose view class
// (com.mikhaellopez.circularimageview.CircularImageView, a library not yet in the build) is absent; nothing
// inflates it. Left out of the build until that layout's screen and the library come in.
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * One holder whose two fields change meaning with kind. Each method casts primary and secondary to
 * the types its kind expects, so calling a method built for another kind throws
 * ClassCastException.
 */
public class TypedBindingHolder implements 
        ViewBinding, ResultListener, SubscriptionListener, PurchaseProcess {

    /**
     * Inflate passes 4 here, and this value decides which types the other interface methods expect
     * in primary and secondary.
     */
    public final int kind;

    public Object primary;

    public Object secondary;

    public static TypedBindingHolder inflate(LayoutInflater layoutInflater) {
        // A null parent with attachToRoot false gives a root with no layout params from any
        // parent, and the root is not added to a hierarchy.
        View inflate = layoutInflater.inflate(2131558796, (ViewGroup) null, false);
        int i2 = 2131362361;
        // A null result means the inflated layout has no view with this ID, which the throw below
        // reports.
        CircularImageView circularImageView = (CircularImageView) ViewBindings.findChildViewById(inflate, 2131362361);
        if (circularImageView != null) {
            // The root is cast to ConstraintLayout, so a layout with any other root type throws
            // ClassCastException here.
            return new TypedBindingHolder(4, (ConstraintLayout) inflate, false, circularImageView);
        }
        // i2 holds the same ID searched above, so the message names the missing view by its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

}
