/*
 * Wraps the library pager's measuring so that if measuring throws, the app starts its main page
 * over instead of failing. On any exception it replaces the shared main page container with a new
 * one, clears the activity's fragments and opens a new AudioBookFragment under the tag
 * "main_page".
 */
package ir.quadebex.android.ir.navar.view;

import android.content.Context;
import android.util.AttributeSet;

import ir.quadebex.android.activity.MainActivity;
import ir.quadebex.android.f.AudioBookFragment;
import ir.quadebex.android.h.AppState;
import ir.quadebex.android.h.DownloadState;
import ir.quadebex.android.objects.MainPageContainer;

public class MultiViewPager extends com.pixplicity.multiviewpager.MultiViewPager {

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch(Exception e) {
            // The casts below need AppState.context to be a MainActivity; otherwise the recovery
            // itself throws a ClassCastException.
            AppState.setMainPageContainer(new MainPageContainer());
            ((MainActivity) AppState.context).clearFragments();
            ((MainActivity) AppState.context).navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.DEFAULT_MODE, false);
        }
    }
}
