/*
 * Adapts a single object to several callback interfaces at once. Each callback casts target to the
 * type it needs, so an instance must be built with a target matching the callback it is registered
 * for. onSuccess and onError switch on kind: 10 drives an invitation-history view model, 22 a
 * settings page, and any other value a quote-sending fragment. onResult, applyTheme, the
 * speed-dialog callbacks and onUrlResolved ignore kind entirely.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.ExternalUrlFragment;
import ir.zennetro.mybook.fragments.SendGiftFragment;
import ir.zennetro.mybook.invitation.history.InvitationHistoryViewModel;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.player.ui.dialogs.PlaybackSpeedDialogFragment;
import ir.privazo.player.ui.fragments.control.PlayerControlSampleFragment;

import java.util.ArrayList;

public final class WrapperAdapter implements BundleResultListener, ThemeApplier, ResultCallback, SpeedDialogListener, UrlCallback
{
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * The runtime type must match what the invoked method casts to.
     */
    public final Object target;

    public WrapperAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object object) {
        // A null result Bundle is ignored, so no gift dialog is shown.
        Bundle bundle = (Bundle) object;
        if (bundle != null) {
            CallbackArgs args = (CallbackArgs) this.target;
            // The target must be a CallbackArgs whose book is a BookWrapper and whose activity is
            // a MainActivity; the serialized bundle becomes the gift fragment's argument.
            SendGiftFragment.newInstance(((BookWrapper) args.book).serialize(bundle)).show(((MainActivity) args.activity).getSupportFragmentManager(), null);
        }
    }

    @Override
    public final void onSuccess(String string) {
        // On success each branch only ends the progress state; the quote branch also records the
        // returned string as the quote id.
        switch (this.kind) {
            case 10: {
                ((InvitationHistoryViewModel) this.target).state.setValue(new LoadingState(false));
                break;
            }
            case 22: {
                ((SettingsPageHolder) this.target).activity.stopProgress();
                break;
            }
            default: {
                SendQuoteFragment sendQuoteFragment = (SendQuoteFragment) this.target;
                // A detached fragment is skipped, since its progress view and quote must not be
                // touched after removal.
                if (!sendQuoteFragment.isAdded()) break;
                // The id is stored before onQuoteSent runs, so that step can see the
                // server-assigned id.
                SendQuoteFragment.getQuote(sendQuoteFragment).id = string;
                sendQuoteFragment.finishProgress();
                SendQuoteFragment.onQuoteSent(sendQuoteFragment);
                break;
            }
        }
    }

    @Override
    public final void applyTheme(Context context) {
        ItemBinding binding = (ItemBinding) this.target;
        // 8 is View.GONE, so the icon is hidden, yet it still gets the current theme tint below.
        binding.iconView.setVisibility(8);
        int tintColor = ThemeProvider.getCurrentTheme().getTintColor(context);
        binding.iconView.setColorFilter(tintColor);
        ViewGroup.LayoutParams layoutParams = binding.contentView.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // Only margin-capable layout params can take a right margin; other kinds leave the content
        // view unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            params.rightMargin = (int) context.getResources().getDimension(2131166627);
            // Reassigning the params makes the view request a new layout so the margin takes
            // effect.
            binding.contentView.setLayoutParams(params);
        }
    }

    @Override
    public final void onError(String passedItem) {
        Object target = this.target;
        switch (this.kind) {
            case 10: {
                InvitationHistoryViewModel model = (InvitationHistoryViewModel) target;
                // Loading is cleared first, so an empty or null message still leaves the model out
                // of the loading state.
                model.state.setValue(new LoadingState(false));
                if (passedItem != null && !passedItem.isEmpty() && passedItem != null) {
                    model.state.setValue(new ErrorState(passedItem));
                }
                return;
            }
            case 22: {
                SettingsPageHolder holder = (SettingsPageHolder) target;
                holder.activity.stopProgress();
                // A failure toast appears only when AppUtils.isEmpty reports the message as
                // non-empty; progress is stopped either way.
                if (!AppUtils.isEmpty(passedItem)) {
                    Toaster.INSTANCE.showFailure(holder.activity, passedItem);
                }
                return;
            }
            default: {
                SendQuoteFragment fragment = (SendQuoteFragment) target;
                // As on success, a detached fragment gets neither the error bar nor a progress
                // change.
                if (fragment.isAdded()) {
                    if (!AppUtils.isEmpty(passedItem)) {
                        ArrayList queue = MessageBars.queue;
                        FragmentActivity activity = fragment.getActivity();
                        FrameLayout rootView = SendQuoteFragment.getBinding(fragment).root;
                        // The error bar is attached to the fragment's root FrameLayout and uses
                        // the ERROR style.
                        MessageBar toast = new MessageBar(activity, rootView);
                        MessageStyle style = MessageStyle.ERROR;
                        toast.message = passedItem;
                        toast.style = style;
                        MessageBars.show(toast, 3000, null, null, true, null);
                    }
                    // Progress ends after the message is queued, whether or not a message was
                    // shown.
                    fragment.finishProgress();
                }
                return;
            }
        }
    }

    @Override
    public final void onSpeedDismiss(PlaybackSpeedDialogFragment playbackSpeedDialogFragment, View view) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises once the host's
        // state has been saved.
        playbackSpeedDialogFragment.dismissAllowingStateLoss();
        if (((PlayerControlSampleFragment)this.target).isEndSectionAlarmSet()) {
            ((PlayerControlSampleFragment)this.target).updateCDTimerText();
        }
    }

    @Override
    public final void onSpeedConfirm(PlaybackSpeedDialogFragment playbackSpeedDialogFragment, View view) {
        ((PlayerControlSampleFragment)this.target).updatePlaybackSpeedText();
        playbackSpeedDialogFragment.dismissAllowingStateLoss();
        ((PlayerControlSampleFragment)this.target).updateRemainingTimeText();
        // The countdown text is refreshed only while an end-of-section alarm is set.
        if (((PlayerControlSampleFragment)this.target).isEndSectionAlarmSet()) {
            ((PlayerControlSampleFragment)this.target).updateCDTimerText();
        }
    }

    public void onUrlResolved(String s) {
        final ExternalUrlFragment externalUrlFragment = (ExternalUrlFragment)this.target;
        // The URL is stored even when the fragment is detached, so it stays available later; it is
        // opened only while attached.
        ExternalUrlFragment.setUrl(externalUrlFragment, s);
        if (externalUrlFragment.isAdded()) {
            ExternalUrlFragment.openUrl(externalUrlFragment);
        }
    }

    /**
     * The styler argument is not stored; kind 25 marks this instance for the theme callback, which
     * reads target as the binding.
     */
    public WrapperAdapter(ItemBinding binding, ItemStyler styler) {
        this.kind = 25;
        this.target = binding;
    }
}
