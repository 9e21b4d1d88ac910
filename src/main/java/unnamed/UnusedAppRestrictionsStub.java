/*
 * Binder stub for the unused-app-restrictions backport interface: each request wraps the caller's
 * callback and hands it to the held service, which replies through that callback.
 */
package unnamed;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;
import androidx.core.content.UnusedAppRestrictionsBackportCallback;
import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends IUnusedAppRestrictionsBackportService.Stub {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
        this.service = unusedAppRestrictionsBackportService;
    }

    @Override // androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService
    public final void isPermissionRevocationEnabledForApp(IUnusedAppRestrictionsBackportCallback callback) {
        // A null callback ends the request quietly; the service is not asked and nothing is sent
        // back.
        if (callback == null) {
            return;
        }
        // Adapts the IPC callback to the type the service method accepts.
        UnusedAppRestrictionsBackportCallback backportCallback = new UnusedAppRestrictionsBackportCallback(callback);
        this.service.isPermissionRevocationEnabled(backportCallback);
    }
}
