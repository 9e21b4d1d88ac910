package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.function.Function;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;

/**
 * The answer to a list screen's request (layout v10_screen_list): its progress shows until the
 * answer comes; then the items go into the list, the empty state shows when there are none, and a
 * failure is told.
 */
public final class ListScreenCallback<T> extends ResponseCallback {
    private final BaseFragment screen;
    private final View progress;
    private final View empty;
    private final ArrayAdapter<T> adapter;
    private final Function<Object, List<T>> items;

    public ListScreenCallback(BaseFragment screen, View view, ArrayAdapter<T> adapter, Function<Object, List<T>> items) {
        this.screen = screen;
        this.progress = view.findViewById(R.id.v10_progress);
        this.empty = view.findViewById(R.id.v10_empty);
        this.adapter = adapter;
        this.items = items;
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object response) {
        progress.setVisibility(View.GONE);
        List<T> list = items.apply(response);
        if (list != null) {
            adapter.addAll(list);
        }
        empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String message) {
        progress.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (screen.isAdded() && message != null && !message.isEmpty()) {
            Toaster.INSTANCE.showFailure(screen.mActivity, message);
        }
    }
}
