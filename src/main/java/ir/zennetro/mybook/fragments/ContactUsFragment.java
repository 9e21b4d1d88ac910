/*
 * Contact page with three entries: message history, a message to support, and suggesting a book.
 * Each entry is handed to a ContactUsActions made with this fragment. commonServiceProxy and
 * eventFlowBus are copied from the host activity in onAttach, so they are null until the fragment
 * is attached.
 */
package ir.zennetro.mybook.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.generics.base.BaseFragment;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.quadebex.android.R;

/**
 * Contact us: the user's messages to the support and their answers, a new message, and suggesting
 * a book (ContactUsActions).
 */
public class ContactUsFragment extends BaseFragment {
    public CommonServiceProxy commonServiceProxy;
    public EventFlowBus eventFlowBus;
    /**
     * Built together with the fragment, before onAttach, so any action that reads the proxy or the
     * bus needs the fragment attached first.
     */
    private final ContactUsActions actions = new ContactUsActions(this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        commonServiceProxy = mActivity.repository.proxy;
        eventFlowBus = mActivity.eventFlowBus;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        view.findViewById(R.id.contactMessageHistory).setOnClickListener(v -> actions.openMessageHistory());
        view.findViewById(R.id.contactMessageSupport).setOnClickListener(v -> actions.onMessageSupportClicked());
        // Unlike the other two entries, this action receives the clicked view.
        view.findViewById(R.id.contactSuggestBook).setOnClickListener(actions::onSuggestBookClicked);
        return view;
    }
}
