/*
 * The singleton component implements this interface. Hilt_InvitationHistoryFragment casts its
 * component to it and calls injectInvitationHistoryFragment to fill the fragment's fields.
 */
package ir.zennetro.mybook.invitation.history;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InvitationHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface InvitationHistoryFragment_GeneratedInjector {
  void injectInvitationHistoryFragment(InvitationHistoryFragment invitationHistoryFragment);
}
