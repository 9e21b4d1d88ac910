/*
 * Kotlin one-argument lambda whose kind picks the behaviour for its owner, so the owner's type
 * must match the kind. Kind 0 casts its argument to Throwable, ignores it and calls startStore on
 * the SplashActivity owner. Kind 13 updates a TransactionFragment's views from paging load states.
 * Every path returns Unit, unlisted kinds included.
 */
package unnamed;

import android.view.View;

import androidx.paging.CombinedLoadStates;

import com.google.android.material.appbar.AppBarLayout;

import ir.zennetro.mybook.splash.SplashActivity;
import ir.zennetro.mybook.transaction.TransactionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwitchFunctionCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public SwitchFunctionCallback(Object owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                Throwable exc = (Throwable) p;
                ((SplashActivity) owner).startStore();
                return Unit.INSTANCE;
            case 13:
                CombinedLoadStates loadState = (CombinedLoadStates) p;
                Intrinsics.checkNotNullParameter(loadState, "loadState");
                // Visibility changes only once appending has reached the end of pagination, so the
                // empty-list view, app bar and scroll view keep their state while pages are still
                // loading.
                if (loadState.getAppend().getEndOfPaginationReached()) {
                    TransactionFragment transactionFragment = (TransactionFragment) owner;
                    View srlEmptyList = transactionFragment.getBinding().srlEmptyList;
                    Intrinsics.checkNotNullExpressionValue(srlEmptyList, "srlEmptyList");
                    // 0 is VISIBLE and 8 is GONE: with zero items the empty view shows and the app
                    // bar and scroll view are hidden; with one or more items it is the reverse.
                    boolean empty = transactionFragment.transactionAdapter.getItemCount() < 1;
                    srlEmptyList.setVisibility(empty ? 0 : 8);
                    AppBarLayout appbar = transactionFragment.getBinding().appbar;
                    Intrinsics.checkNotNullExpressionValue(appbar, "appbar");
                    appbar.setVisibility(transactionFragment.transactionAdapter.getItemCount() > 0 ? 0 : 8);
                    View nsvTransaction = transactionFragment.getBinding().nsvTransaction;
                    Intrinsics.checkNotNullExpressionValue(nsvTransaction, "nsvTransaction");
                    nsvTransaction.setVisibility(transactionFragment.transactionAdapter.getItemCount() <= 0 ? 8 : 0);
                }
                return Unit.INSTANCE;
        }
        // Kinds of the library half are not handled here.
        return Unit.INSTANCE;
    }
}
