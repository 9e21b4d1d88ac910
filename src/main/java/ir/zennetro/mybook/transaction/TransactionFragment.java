/*
 * Wires a Paging pipeline. A Pager with pages of 20 makes a new TransactionPageSource for each
 * load, and its LiveData is observed with the view's lifecycle and submitted to the adapter. The
 * adapter shows each transaction as a two-line row of title and date. Pulling the swipe layout
 * refreshes the adapter, and the Pager then builds a fresh source. The binding and adapter are
 * made again with each view.
 */
package ir.zennetro.mybook.transaction;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingDataAdapter;
import androidx.paging.PagingLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Objects;

import ir.privazo.generics.base.BaseFragment;
import ir.zennetro.mybook.databinding.FragmentTransactionBinding;
import unnamed.SwitchFunctionCallback;
import unnamed.TransactionResponse.Transaction;

/**
 * The user's transactions (the books bought), from the server, each with its date; else the empty state, which can
 * be pulled to load them again. Once the list is loaded, SwitchFunctionCallback kind 13 shows the one or the other.
 */
public class TransactionFragment extends BaseFragment {
    private FragmentTransactionBinding binding;
    public PagingDataAdapter<Transaction, RecyclerView.ViewHolder> transactionAdapter;

    public FragmentTransactionBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransactionBinding.inflate(inflater, container);
        transactionAdapter = new PagingDataAdapter<Transaction, RecyclerView.ViewHolder>(new DiffUtil.ItemCallback<Transaction>() {
            @Override
            public boolean areItemsTheSame(@NonNull Transaction oldItem, @NonNull Transaction newItem) {
                // Two rows count as the same transaction when both book id and date match, so
                // buying the same book twice gives two rows.
                return oldItem.bookId == newItem.bookId && oldItem.date == newItem.date;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Transaction oldItem, @NonNull Transaction newItem) {
                // Only the title counts as content: a matched row is rebound only when its title
                // changed.
                return Objects.equals(oldItem.title, newItem.title);
            }
        }) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The platform's two-line list item supplies text1 for the title and text2 for the
                // date.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The date is read as milliseconds since the epoch and formatted in the device's
                // date format.
                Transaction transaction = getItem(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(transaction.title);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(DateFormat.getDateFormat(requireContext()).format(new Date(transaction.date)));
            }
        };
        transactionAdapter.addLoadStateListener(new SwitchFunctionCallback(this, 13));
        binding.rvTransaction.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvTransaction.setAdapter(transactionAdapter);
        binding.srlEmptyList.setOnRefreshListener(() -> {
            // The spinner is cleared at once, so the new load does not show on it.
            binding.srlEmptyList.setRefreshing(false);
            // refresh invalidates the current source, and the Pager's factory makes a new
            // TransactionPageSource.
            transactionAdapter.refresh();
        });
        // Page size 20 is only a hint here, since the source returns everything in one page.
        // submitData is tied to the view's lifecycle, so it stops when the view is destroyed.
        PagingLiveData.getLiveData(new Pager<>(new PagingConfig(20), () -> new TransactionPageSource(this)))
                .observe(getViewLifecycleOwner(), page -> transactionAdapter.submitData(getViewLifecycleOwner().getLifecycle(), page));
        return binding.getRoot();
    }
}
