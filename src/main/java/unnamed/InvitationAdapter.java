/*
 * A paging adapter that builds each row in code as a plain right-aligned TextView and binds it
 * from an InvitationItem. A tap on a prize that is not yet used goes to the contract as the item's
 * InvitationType.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** The invitation history's rows: each prize's title and coupon or activation; a tap goes to the contract. */
public final class InvitationAdapter extends PagingDataAdapter<InvitationItem, RecyclerView.ViewHolder> implements EndLessAdapter {
    private final InvitationHistoryContract contract;

    public InvitationAdapter(DiffUtil.ItemCallback<InvitationItem> diffCallback, InvitationHistoryContract contract) {
        super(diffCallback);
        this.contract = contract;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setGravity(Gravity.RIGHT);
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous ViewHolder is enough, because binding casts itemView straight back to
        // TextView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InvitationItem item = getItem(position);
        TextView row = (TextView) holder.itemView;
        // Paging gives null for placeholders that have not loaded yet. The row is blanked and its
        // listener removed, so a recycled row shows no old text and takes no old click.
        if (item == null) {
            row.setText(null);
            row.setOnClickListener(null);
            return;
        }
        // Type 1 shows the coupon and any other type shows the activation title; with no detail
        // only the title shows. For example, title A and coupon X give A with X on the next line.
        String detail = item.type == 1 ? item.coupon : item.activationTitle;
        row.setText(AppUtils.isEmpty(detail) ? item.title : item.title + "\n" + detail);
        // A used prize is dimmed to half opacity and gets no listener.
        row.setAlpha(item.used ? 0.5f : 1f);
        row.setOnClickListener(item.used ? null : v -> contract.onInvitationClicked(InvitationType.of(item)));
    }
}
