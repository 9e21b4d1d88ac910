/*
 * Bound, sticky service that runs audiobook downloads through DownloaderFileProvider. Each request
 * (start, continue, pause, cancel, pause and remove) builds a new provider for that book from the
 * injected interactors and providers and keeps it in currentDownloader. Downloads also resume
 * without a caller: every connectivity change queries the books in downloading status and
 * continues them when online. EventBus events restart or stop a book, or record a new storage
 * mode. Unbinding stops the service once no book is downloading, and destroying it cancels every
 * download and disposes the interactors.
 */
package ir.quadebex.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import library.DeleteAudioBookInteractor;
import e8.GetBooksWithStatusDownloadingInteractor;
import library.UpdateCachedLibraryBookInteractor;

import offline.CanMakeAudioBookOfflineInteractor;
import offline.MarkAudioBookOfflineInteractor;

import a8.ControlStateInternetConnectionInteractor;

import settings.GetAppSettingsFromCacheInteractor;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subscribers.ResourceSubscriber;

import ir.quadebex.android.App;
import ir.quadebex.android.event.downloading.book.RestartDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.StopDownloadingBookEvent;
import ir.quadebex.android.event.transfering.ChangeStorageDownloadingBookEvent;
import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.injection.provider.DownloaderFileProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.enumeration.StorageMode;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloaderService extends Service {

    private boolean bound;
    /**
     * One binder is shared by all clients; it only hands back this service.
     */
    private IBinder binder = new DownloaderBinder();
    /**
     * Only stored for callers through the setter and getter, and reset to false in onDestroy.
     */
    private boolean foregroundRequested = false;
    /**
     * Null until a ChangeStorageDownloadingBookEvent arrives; written on the main thread by that
     * subscriber.
     */
    public StorageMode storageMode = null;
    private String logTag = "DownloadService";
    UpdateCachedLibraryBookInteractor updateCachedLibraryBookInteractor;

    GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor;
    RetrofitServiceProvider retrofitServiceProvider;
    AppSettingsCacheProvider appSettingsCacheProvider;
    ControlStateInternetConnectionInteractor observeConnectivityInteractor;
    GetBooksWithStatusDownloadingInteractor getFirstExistDownloadingBookInteractor;
    DeleteAudioBookInteractor deleteAudioBookInteractor;
    SharedPreferenceProvider sharedPreferenceProvider;
    MarkAudioBookOfflineInteractor markAudioBookOfflineInteractor;
    CanMakeAudioBookOfflineInteractor canMakeAudioBookOfflineInteractor;
    private NotificationManager notificationManager;

    /**
     * The provider from the latest request. Each new request replaces it, and onDestroy clears it.
     */
    private DownloaderFileProvider currentDownloader;

    /**
     * Subscribed in onCreate and disposed in onDestroy, so it lasts as long as the service. Every
     * emission, a loss of connection included, triggers a query. Errors and completion are
     * ignored, so resuming ends if the stream fails.
     */
    private void observeConnectivity() {
        observeConnectivityInteractor.execute(null, new ResourceSubscriber<Connectivity>() {

            @Override
            public void onNext(Connectivity connectivity) {
                resumeDownloadingIfConnected(connectivity.available());
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Example: coming online emits available() = true, and every non-null book the interactor
     * emits is continued. Going offline emits false; the query still runs, but nothing is
     * continued.
     */
    private void resumeDownloadingIfConnected(final boolean connected) {

        getFirstExistDownloadingBookInteractor.execute(null, new DisposableObserver<AudioBook>() {

            @Override
            public void onNext(AudioBook audioBook) {

                if (audioBook != null && connected) {

                    continueDownload(audioBook);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Used when the system times the service out: every download is removed before the foreground
     * state ends and the service stops.
     */
    private void cancelAllAndStop() {
        DownloaderFileProvider.cancelAllDownloadsWithRemove();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Runs for StopDownloadingBookEvent; the same book goes both to create and to
     * pauseDownloadAndRemove.
     */
    private void pauseAndRemoveDownload(AudioBook audioBook) {
        currentDownloader = DownloaderFileProvider.create(
                audioBook,
                notificationManager,
                updateCachedLibraryBookInteractor,
                deleteAudioBookInteractor,
                DownloaderService.this,
                getAppSettingsFromCacheInteractor,
                sharedPreferenceProvider,
                retrofitServiceProvider,
                appSettingsCacheProvider,
                markAudioBookOfflineInteractor,
                canMakeAudioBookOfflineInteractor
        );

        currentDownloader.pauseDownloadAndRemove(audioBook);
    }

    public void cancelAllDownloads() {
        DownloaderFileProvider.cancelAllDownloadsWithRemove();
    }

    public void cancelDownload(AudioBook audioBook) {
        currentDownloader = DownloaderFileProvider.create(
                audioBook,
                notificationManager,
                updateCachedLibraryBookInteractor,
                deleteAudioBookInteractor,
                DownloaderService.this,
                getAppSettingsFromCacheInteractor,
                sharedPreferenceProvider,
                retrofitServiceProvider,
                appSettingsCacheProvider,
                markAudioBookOfflineInteractor,
                canMakeAudioBookOfflineInteractor
        );

        currentDownloader.cancelDownload();
    }

    public void stopService() {
        stopSelf();
    }

    public void continueDownload(AudioBook audioBook) {
        currentDownloader = DownloaderFileProvider.create(
                audioBook,
                notificationManager,
                updateCachedLibraryBookInteractor,
                deleteAudioBookInteractor,
                DownloaderService.this,
                getAppSettingsFromCacheInteractor,
                sharedPreferenceProvider,
                retrofitServiceProvider,
                appSettingsCacheProvider,
                markAudioBookOfflineInteractor,
                canMakeAudioBookOfflineInteractor
        );

        currentDownloader.continueDownload();
    }

    public boolean isForegroundRequested() {
        return foregroundRequested;
    }

    /**
     * Entry point for new downloads, used by bound clients and by RestartDownloadingBookEvent.
     */
    public void startDownloadingBook(AudioBook audioBook) {
        currentDownloader = DownloaderFileProvider.create(
                audioBook,
                notificationManager,
                updateCachedLibraryBookInteractor,
                deleteAudioBookInteractor,
                DownloaderService.this,
                getAppSettingsFromCacheInteractor,
                sharedPreferenceProvider,
                retrofitServiceProvider,
                appSettingsCacheProvider,
                markAudioBookOfflineInteractor,
                canMakeAudioBookOfflineInteractor
        );

        currentDownloader.startDownloadingBook();
    }

    public void pauseDownload(AudioBook audiobook) {

        currentDownloader = DownloaderFileProvider.create(
                audiobook,
                notificationManager,
                updateCachedLibraryBookInteractor,
                deleteAudioBookInteractor,
                DownloaderService.this,
                getAppSettingsFromCacheInteractor,
                sharedPreferenceProvider,
                retrofitServiceProvider,
                appSettingsCacheProvider,
                markAudioBookOfflineInteractor,
                canMakeAudioBookOfflineInteractor);

        currentDownloader.pauseDownload();
    }

    /**
     * @param foregroundRequested the foregroundRequested to set
     */
    public void setForegroundRequested(boolean foregroundRequested) {
        this.foregroundRequested = foregroundRequested;
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return binder;
    }

    /**
     * MAIN thread mode means storageMode is only written on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeStorageDownloadingBook(ChangeStorageDownloadingBookEvent changeStorageDownloadingBookEvent) {
        storageMode = changeStorageDownloadingBookEvent.getStorageMode();
    }

    @Override
    public void onCreate() {
        // Called before getAppComponent so injection has a component. Injection fills every
        // interactor and provider that the other methods use.
        App.ensureAppComponent();
        App.getAppComponent().plusUpdateCachedLibraryBookComponent().inject(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        observeConnectivity();
        // Registration requires the @Subscribe methods below; onDestroy unregisters so the bus
        // drops its reference to the destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {

        // Downloads are cancelled before the interactors they may rely on are disposed.
        DownloaderFileProvider.cancelAllDownloadsWithRemove();
        updateCachedLibraryBookInteractor.dispose();
        observeConnectivityInteractor.dispose();
        deleteAudioBookInteractor.dispose();
        getAppSettingsFromCacheInteractor.dispose();
        getFirstExistDownloadingBookInteractor.dispose();
        markAudioBookOfflineInteractor.dispose();
        canMakeAudioBookOfflineInteractor.dispose();
        currentDownloader = null;
        foregroundRequested = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {

        bound = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartDownloading(RestartDownloadingBookEvent restartDownloadingBookEvent) {

        startDownloadingBook(restartDownloadingBookEvent.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDownloading(StopDownloadingBookEvent stopDownloadingBookEvent) {
        pauseAndRemoveDownload(stopDownloadingBookEvent.getAudioBook());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // not read.
        return START_STICKY;
    }

    /**
     * The system calls this when a foreground service of a time-limited type reaches its limit;
     * all downloads are removed and the service stops.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        Log.e(logTag, "DownloaderService timeout occurred for type: " + fgsType);
        cancelAllAndStop();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        bound = false;

        // The service keeps running while a book is still downloading, so the download can finish
        // with no client bound; otherwise it stops.
        if (DownloaderFileProvider.getFirstExistDownloadingBook() == null) {
            stopService();
        }
        return super.onUnbind(intent);
    }

    /**
     * Gives bound clients direct access to the service's public methods.
     */
    public class DownloaderBinder extends Binder {
        public DownloaderService getService() {
            return DownloaderService.this;
        }
    }

}
