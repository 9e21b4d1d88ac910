/*
 * Inflates the transaction list layout and keeps its root LinearLayout together with the app bar,
 * nested scroll view, recycler view and swipe-refresh layout found in it by id. inflate is the
 * only way to build one, and getRoot hands back that same root for the caller to show.
 */
package ir.zennetro.mybook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ir.quadebex.android.R;

/** View binding of fragment_transaction (generated style). */
public final class FragmentTransactionBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final AppBarLayout appbar;
    @NonNull public final NestedScrollView nsvTransaction;
    @NonNull public final RecyclerView rvTransaction;
    @NonNull public final SwipeRefreshLayout srlEmptyList;

    private FragmentTransactionBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appbar, @NonNull NestedScrollView nsvTransaction,
                                       @NonNull RecyclerView rvTransaction, @NonNull SwipeRefreshLayout srlEmptyList) {
        this.root = root;
        this.appbar = appbar;
        this.nsvTransaction = nsvTransaction;
        this.rvTransaction = rvTransaction;
        this.srlEmptyList = srlEmptyList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToParent is false: parent only supplies layout parameters, and the caller adds the
        // root itself, for example by returning it from a fragment's onCreateView.
        View view = inflater.inflate(R.layout.fragment_transaction, parent, false);
        // The layout's root must be a LinearLayout for this cast. The four children are looked up
        // once here and kept in final fields.
        return new FragmentTransactionBinding((LinearLayout) view, view.findViewById(R.id.appbar), view.findViewById(R.id.nsvTransaction),
                view.findViewById(R.id.rvTransaction), view.findViewById(R.id.srlEmptyList));
    }
}
