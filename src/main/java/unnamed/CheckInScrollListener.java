/*
 * When a check-in list stops scrolling, takes the entry at the first visible position, converts
 * its center to a map coordinate through the holder, and reports it to AppHelper. The holder and
 * item list come from the constructor and are read again on every scroll-state change.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import ir.zennetro.mybook.checkInBox.CheckInBoxHolder;

import java.util.List;

public final class CheckInScrollListener extends RecyclerView.OnScrollListener {
    public final CheckInBoxHolder holder;
    public final List items;

    public CheckInScrollListener(CheckInBoxHolder checkInBoxHolder, List list) {
        this.holder = checkInBoxHolder;
        this.items = list;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // The cast assumes the RecyclerView uses a LinearLayoutManager; -1 means no item is
        // visible.
        int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition != -1) {
            List list = this.items;
            // State 0 is RecyclerView's idle state. It is tested last, so the entry is read on
            // every state change but reported only once scrolling has stopped.
            if (list == null || list.size() == 0 || list.get(findFirstVisibleItemPosition) == null || ((CheckInItem) list.get(findFirstVisibleItemPosition)).center == null || i != 0) {
                return;
            }
            AppHelper appHelper = AppHelper.getInstance();
            LatLngCenter latLngCenter = ((CheckInItem) list.get(findFirstVisibleItemPosition)).center;
            LatLng latLng = CheckInBoxHolder.toLatLng(this.holder, latLngCenter);
            AppHelper.onCheckInBoxScroll(latLng);
        }
    }
}
