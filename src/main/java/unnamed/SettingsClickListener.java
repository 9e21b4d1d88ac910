/*
 * One click listener class for every settings row, chosen by kind; each branch acts through the
 * holder's activity, cast to IMainActivity for the host-only actions. Several kinds share a
 * target: 0 and 2 open registration, 3, 5 and 7 all open ContactUsFragment, and any kind not
 * listed, 10 included, starts the subscription.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.fragments.AboutUsFragment;
import ir.zennetro.mybook.fragments.ContactUsFragment;
import ir.zennetro.mybook.fragments.SendBookSuggestionFragment;

/**
 * The settings page's taps, by kind: 0 the header and 2 its button log in; 1 the book suggestion
 * (after a log-in); 3 the messages with the support and 7 contact us; 4 about us; 5 the support's
 * message form; 6 the currency; 8 the app's help page; 9 the connected devices; 10 the
 * subscription.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsPageHolder holder;
    public final int kind;

    public SettingsClickListener(SettingsPageHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The cast runs for every kind, so an activity that is not an IMainActivity throws
        // ClassCastException even for kinds that never use host.
        IMainActivity host = (IMainActivity) holder.activity;
        switch (kind) {
            case 0:
            case 2:
                host.startRegisterActivity(false);
                return;
            case 1:
                if (!SessionUtils.isLoggedIn()) {
                    // A signed-out user is sent to the register sheet first, and the suggestion
                    // page opens from its callback.
                    host.startRegisterBottomSheetActivity(() -> holder.activity.startFragment(new SendBookSuggestionFragment()));
                } else {
                    holder.activity.startFragment(new SendBookSuggestionFragment());
                }
                return;
            case 3:
            case 5:
            case 7:
                holder.activity.startFragment(new ContactUsFragment());
                return;
            case 4:
                holder.activity.startFragment(new AboutUsFragment());
                return;
            case 6:
                host.showChangeCurrencyDialog();
                return;
            case 8:
                holder.activity.eventFlowBus.post(new OpenUrlEvent(holder.commonService.getCoreUrls().helpUrl));
                return;
            case 9:
                // Device management needs the network, so offline the tap only shows the warning.
                if (!SessionUtils.isNetworkAvailable()) {
                    holder.activity.showNoConnectionWarningToast();
                    return;
                }
                host.showDeviceManagementFragment();
                return;
            default:
                host.startSubscription(false, null);
        }
    }
}
