/*
 * Drives the profile tab's invitations row under Robolectric, against a backend started for each
 * test. setUp posts one activation prize for the demo user. openHistory taps the row, keeps the
 * history fragment and waits until its list holds the expected number of prizes. activateFirst
 * clicks the first row and confirms its dialog. firstPrize reads the fragment that openHistory
 * stored, so it only works after openHistory has run.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ir.privazo.apiprovider.ApiProviderImpl;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.invitation.history.InvitationHistoryFragment;
import ir.zennetro.mybook.invitation.main.InvitationFragment;
import unnamed.InvitationAdapter;
import unnamed.InvitationItem;
import unnamed.ItemRequest;
import unnamed.ProfileRowId;

/** The profile's invitations row opens the invitation history, whose activation prizes are taken. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // Type 2 with an activationTitle is the prize that activateFirst expects at position 0. It
        // is the only invitation the tests start with, and the third test addresses it by id 1.
        TestSupport.admin(server, "_admin/v10/invitations", "{\"user\":\"" + TestSupport.DEMO_EMAIL
                + "\",\"type\":2,\"title\":\"A free month\",\"activationTitle\":\"Take the month?\"}");
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    private InvitationHistoryFragment history;

    private RecyclerView openHistory(MainActivity main) {
        return openHistory(main, 1);
    }

    /**
     * prizes is the item count to wait for: 1 by default, 2 when a test posts a second invitation.
     * The list is returned only after it has been laid out.
     */
    private RecyclerView openHistory(MainActivity main, int prizes) {
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.INVITATION);
        InvitationFragment page = (InvitationFragment) V10Start.shown(main);
        // The invitation page hosts the history as its first child fragment; it is kept in history
        // for firstPrize.
        history = (InvitationHistoryFragment) page.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = findList(history.requireView());
        // Waits until the adapter is attached and holds exactly prizes items, so the rows exist
        // before layout.
        V10Start.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == prizes);
        // Measuring and laying out the list in a 1080 by 1920 frame binds its view holders.
        // Without this step findViewHolderForAdapterPosition returns null and the row lookups
        // fail.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Depth-first search for the first RecyclerView under view; returns null when there is none.
     */
    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private InvitationItem firstPrize() {
        // Reads the prize from the adapter's snapshot rather than from the row, so used reflects
        // the data after activation.
        return ((InvitationAdapter) history.endLessAdapter).snapshot().getItems().get(0);
    }

    private static void activateFirst(RecyclerView list) {
        // Each row's item view is itself a TextView. The title check makes sure position 0 is the
        // activation prize before it is clicked.
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.getText().toString().startsWith("A free month"));
        row.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the prompt sends the activation. Idling lets the result reach the adapter
        // before the caller asserts.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        V10Start.idle();
    }

    @Test
    public void anActivationPrizeIsTakenFromTheInvitationHistory() {
        MainActivity main = V10Start.startMainLoggedIn();
        RecyclerView list = openHistory(main);
        activateFirst(list);
        assertTrue(firstPrize().used);
    }

    @Test
    public void anUpdatePrizeChecksForAnUpdateAndEndsItsProgress() throws Exception {
        TestSupport.admin(server, "_admin/v10/invitations", "{\"user\":\"" + TestSupport.DEMO_EMAIL
                + "\",\"type\":3,\"title\":\"Update the app\"}");
        RecyclerView list = openHistory(V10Start.startMainLoggedIn(), 2);
        // The two prizes' order is not relied on: both rows are checked and only the one titled
        // Update the app is clicked.
        for (int i = 0; i < 2; i++) {
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().startsWith("Update the app")) row.performClick();
        }
        V10Start.idle();
        // The latest dialog is the update check's progress, and it must be closed once the check
        // ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPrizeTakenAlreadyIsRefusedAndStaysOnOffer() {
        MainActivity main = V10Start.startMainLoggedIn();
        RecyclerView list = openHistory(main);
        // taken meanwhile on another device
        ((ApiProviderImpl) main.apiProvider).invitationApi.get().activateInvitation(new ItemRequest(1)).blockingGet();
        activateFirst(list);
        // The server refuses the second activation, so the local item keeps used false.
        assertFalse(firstPrize().used);
    }
}
