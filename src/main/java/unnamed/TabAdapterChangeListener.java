/*
 * Adapter-change listener that passes a ViewPager's new adapter, along with the autoRefresh flag,
 * to the TabLayout. It acts only when that pager is the one held in the layout's J field.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabAdapterChangeListener implements ViewPager.OnAdapterChangeListener {
    public final TabLayout tabLayout;
    public boolean autoRefresh;

    public TabAdapterChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapterNew) {
        TabLayout tabLayout = this.tabLayout;
        // Changes from any other pager are ignored.
        if (tabLayout.J == viewPager) {
            tabLayout.l(pagerAdapterNew, this.autoRefresh);
        }
    }
}
