/*
 * Unscoped interface; its only inject method targets DownloaderService.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.services.DownloaderService;

public interface UpdateCachedLibraryBookComponent {

    void inject(DownloaderService downloaderService);
}
