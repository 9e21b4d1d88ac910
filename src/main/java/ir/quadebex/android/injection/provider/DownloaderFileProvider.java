/*
 * Downloads an audiobook's chapters to device storage, keeping one instance per book identifier in
 * a static map that create fills and unregister empties. startDownloadingBook or continueDownload
 * sets the book's local state and queues one background pass. The pass walks the chapters in
 * order: it fetches each over an authenticated HTTP client, appends to any partial file, verifies
 * an MD5 checksum, and saves the book and posts bus events as it goes. A network interceptor feeds
 * byte counts to a progress listener that updates speed, the notification and the storage check.
 * Pauses and errors drop the instance from the map, the pass stops when it sees that, and a
 * finished pass reports the book offline to the server.
 */
package ir.quadebex.android.injection.provider;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import library.DeleteAudioBookInteractor;
import library.UpdateCachedLibraryBookInteractor;

import io.appmetrica.analytics.AppMetrica;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.api.AuthentificationApi;
import ir.quadebex.android.event.downloading.book.ContinueDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.DownloadCompleteBookEvent;
import ir.quadebex.android.event.downloading.book.ErrorMessage;
import ir.quadebex.android.event.downloading.book.LimitStorageDownloadBookEvent;
import ir.quadebex.android.event.downloading.book.PauseDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.ResetDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.StartDownloadingBookEvent;
import ir.quadebex.android.event.downloading.chapter.DownloadedChapterEvent;
import ir.quadebex.android.event.downloading.chapter.DownloadingChapterEvent;
import ir.quadebex.android.event.downloading.chapter.StartDownloadingChapterEvent;
import ir.quadebex.android.event.system.ExitFromAppErrorEvent;
import ir.quadebex.android.event.system.ExitFromAppEvent;
import ir.quadebex.android.event.system.SendTokenToFront;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.enumeration.StorageMode;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;
import ir.quadebex.android.model.response.LoginResponse;
import ir.quadebex.android.services.DownloaderService;
import ir.quadebex.android.services.ProgressResponseBody;
import ir.quadebex.android.util.KeyClass;
import ir.quadebex.android.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.TlsVersion;

import org.greenrobot.eventbus.EventBus;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import notification.BookDownloadNotification;
import notification.DownloadingNotification;

import analytics.AnalyticsTracker;

import offline.CanMakeAudioBookOfflineInteractor;
import offline.MarkAudioBookOfflineInteractor;

import settings.GetAppSettingsFromCacheInteractor;

public final class DownloaderFileProvider {

    /**
     * Registry of live providers keyed by book identifier, guarded by the class lock. A provider
     * counts as active only while it is the mapped value for its own identifier.
     */
    private static final HashMap<Integer, DownloaderFileProvider> flyweightData = new HashMap<>();
    /**
     * Static sampler shared by all providers; the constructor starts it and removeBookInBd stops
     * it once the registry is empty.
     */
    private static DeviceBandwidthSampler mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
    private static ConnectionClassManager mConnectionClassManager = ConnectionClassManager.getInstance();
    private DownloadingNotification downloadingNotification;
    private MarkAudioBookOfflineInteractor interactorAudioBookMarkOffline;


    private NotificationManager mNotificationManager = null;
    private OkHttpClient mOkHttpClient = null;
    /**
     * Call of the current chapter's first request, kept so cancelOkHttpClient can abort the
     * blocking read from another thread.
     */
    private Call mCurrentCall = null;
    private int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Value of allBytes at the last throttled progress tick, used as the baseline for the speed
     * figure; 0 means no baseline yet.
     */
    private long mLastDownload = 0;
    /**
     * A fixed pool sized to the core count, with an unbounded queue. startDownload queues a full
     * pass over the book only while no pass of this provider is queued or running (passing).
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(
            NUMBER_OF_CORES, NUMBER_OF_CORES,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());
    private final AtomicBoolean passing = new AtomicBoolean();
    private String fcmToken = null;
    private String deviceId = null;
    /**
     * One-shot retry flag for a copy failure mid-chapter. startDownloadProcess clears it when it
     * retries, and a verified chapter or a fresh start re-arms it.
     */
    private boolean isNetworkTemporaryError = true;
    /**
     * Exception messages that startDownloadProcess matches to choose how to pause. The checksum
     * message begins with the chapter error text, so its startsWith test catches both.
     */
    private String TEMP_NETWORK_ERROR_MAYBE = "while error";
    private String CHAPTER_DOWNLOAD_ERROR = "chapter download error";
    private String CHAPTER_DOWNLOAD_ERROR_CHECKSUM = "chapter download error-checksum";
    private String TAG = "DownloadFileProvider";


    private UpdateCachedLibraryBookInteractor mInteractorUpdateCachedLibraryBook;
    private DeleteAudioBookInteractor mInteractorDeleteAudioBook;
    private GetAppSettingsFromCacheInteractor mInteractorGetAppSettingsFromCache;
    private SharedPreferenceProvider mSharedPreferenceProvider;
    private RetrofitServiceProvider mRetrofitServiceProvider;
    private AppSettingsCacheProvider appSettingsCacheProvider;
    private CanMakeAudioBookOfflineInteractor interactorAudioBookCanMakeOffline;
    private AudioBook mAudioBook;
    private DownloaderService mDownloaderService;


    /**
     * Wires the collaborators and reads the push token and device id, either of which may stay
     * null and is then left out of request headers. Only a non-null book gets an HTTP client and a
     * notification.
     */
    public DownloaderFileProvider(AudioBook audioBook,
                                  NotificationManager mNotificationManager,
                                  UpdateCachedLibraryBookInteractor mInteractorUpdateCachedLibraryBook,
                                  DeleteAudioBookInteractor mInteractorDeleteAudioBook,
                                  DownloaderService downloaderService,
                                  GetAppSettingsFromCacheInteractor mInteractorGetAppSettingsFromCache, SharedPreferenceProvider mSharedPreferenceProvider, RetrofitServiceProvider retrofitServiceProvider,
                                  AppSettingsCacheProvider appSettingsCacheProvider,
                                  MarkAudioBookOfflineInteractor markAudioBookOfflineInteractor,
                                  CanMakeAudioBookOfflineInteractor canMakeAudioBookOfflineInteractor) {
        this.mAudioBook = audioBook;
        this.mNotificationManager = mNotificationManager;
        this.mInteractorUpdateCachedLibraryBook = mInteractorUpdateCachedLibraryBook;
        this.mInteractorDeleteAudioBook = mInteractorDeleteAudioBook;
        this.mInteractorGetAppSettingsFromCache = mInteractorGetAppSettingsFromCache;
        this.mSharedPreferenceProvider = mSharedPreferenceProvider;
        this.mRetrofitServiceProvider = retrofitServiceProvider;
        this.appSettingsCacheProvider = appSettingsCacheProvider;
        this.mDownloaderService = downloaderService;
        this.interactorAudioBookMarkOffline = markAudioBookOfflineInteractor;
        this.interactorAudioBookCanMakeOffline = canMakeAudioBookOfflineInteractor;
        try {
            fcmToken = AnalyticsTracker.getInstance().getPushToken();
            deviceId = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (NullPointerException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        if (this.mAudioBook != null) {
            final ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .supportsTlsExtensions(true)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0, TlsVersion.TLS_1_3)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                    .build();
            // ApiInterceptor runs at application level, while nightTrain sits at network level so
            // it wraps the body actually read from the socket.
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new network.ApiInterceptor())
                    .addNetworkInterceptor(nightTrain)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .authenticator(new Authenticator() {
                        @Nullable
                        @Override
                        public Request authenticate(Route route, Response response) {
                            try {

                                retrofit2.Response<LoginResponse> retrofitResponse = retrofitServiceProvider.getServiceRetrofit(AuthentificationApi.class).refreshToken("https://auth.audiobooks.example/connect/token",
                                        "refresh_token",
                                        mSharedPreferenceProvider.getNewTypeLogin() ? "CLIENT_ID_PLACEHOLDER" : "LEGACY_CLIENT_ID_PLACEHOLDER",
                                        "5",
                                        KeyClass.VERSION_CODE,
                                        Settings.Secure.getString(App.getInstance().getContentResolver(),
                                                Settings.Secure.ANDROID_ID),
                                        mSharedPreferenceProvider.getNewTypeLogin() ? "CLIENT_SECRET_PLACEHOLDER" : "LEGACY_CLIENT_SECRET_PLACEHOLDER",
                                        mSharedPreferenceProvider.getRefreshToken()).execute();

                                // On success the new bearer token is stored, other components are
                                // told via the bus, and the original request is repeated with the
                                // fresh Authorization header.
                                if (retrofitResponse.isSuccessful()) {
                                    String token = "Bearer " + retrofitResponse.body().getAccessToken();
                                    mSharedPreferenceProvider.setToken(token);
                                    EventBus.getDefault().post(new SendTokenToFront());

                                    return response.request().newBuilder()
                                            .header("Authorization",
                                                    mSharedPreferenceProvider.getToken())
                                            .build();

                                } else if (retrofitResponse.code() != 400 && response.code() != 401 && response.code() != 403) {
                                    AppMetrica.reportError(" Refresh Token Error : 401 ", response.request().url().toString());
                                    EventBus.getDefault().post(new ExitFromAppErrorEvent());
                                    return null;
                                } else {
                                    EventBus.getDefault().post(new ExitFromAppEvent());
                                    AppMetrica.reportError(" Refresh Token Error : 401 ", response.request().url().toString());
                                }
                            } catch (IOException e) {
                                return null;
                            }
                            return null;
                        }
                    }).connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                    .build();
            if (!mDeviceBandwidthSampler.isSampling()) {
                mDeviceBandwidthSampler.startSampling();
            }
            initNotification(audioBook, this.mNotificationManager);
        }

    }


    /**
     * Pauses every registered provider and then clears the map in one step; pauseDownloadInQuee
     * does not unregister, so the iteration never changes the map it walks. Foreground is stopped
     * through the service of the last provider visited.
     */
    public static synchronized void cancelAllDownloadsWithRemove() {
        if (!flyweightData.isEmpty()) {
            Iterator it = flyweightData.entrySet().iterator();
            DownloaderFileProvider provider = null;
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                provider = (DownloaderFileProvider) pair.getValue();
                provider.pauseDownloadInQuee();
            }
            flyweightData.clear();
            provider.mDownloaderService.stopForeground(true);
        }
    }

    /**
     * Zeroing mLastDownload makes the next progress tick set a fresh speed baseline rather than
     * measure across a pause. Cancelling makes the blocked execute or body read on the pass thread
     * throw.
     */
    private void cancelOkHttpClient() {
        mLastDownload = 0;
        if (mCurrentCall != null) {
            if (!mCurrentCall.isCanceled()) {
                mCurrentCall.cancel();
            }
        }
    }

    /**
     * Streams the file in 4096-byte blocks through MD5 and compares lowercase hex with the stored
     * checksum. The comparison is case-sensitive, "n/a" in any case skips the check, and any
     * exception counts as a mismatch.
     */
    private boolean checkChapter(File file, String CHECKSUM) {

        if (CHECKSUM.equalsIgnoreCase("n/a")) {
            return true;
        }
        final char[] hexArray = "0123456789abcdef".toCharArray();
        String calculatedDigest;
        try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
            byte[] buffer = new byte[4096];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int numRead;

            do {
                numRead = fis.read(buffer);
                if (numRead > 0)
                    complete.update(buffer, 0, numRead);
            } while (numRead != -1);

            byte[] b = complete.digest();

            StringBuilder sb = new StringBuilder(2 * b.length);
            // Each signed byte is masked to 0..255 and split into two hex digits; for example byte
            // -1 gives v = 255, so "f" then "f", and byte 10 gives "0a".
            for (int i : b) {
                int v = i & 0xFF;
                sb.append(hexArray[v >>> 4]).append(hexArray[v & 0x0F]);
            }
            calculatedDigest = sb.toString();

            return (calculatedDigest.equals(CHECKSUM));
        } catch (Exception localException) {
            AppMetrica.reportError(TAG, "checkChapter : " + localException.getLocalizedMessage(), localException);
            localException.printStackTrace();
            return false;
        }
    }


    /**
     * Needed space is the total size minus completed and in-flight bytes; for example 500 MB
     * total, 300 MB done and 50 MB in flight needs 150 MB. With too little room,
     * pauseLimitStorageDownload unregisters and cancels, and that ends the pass.
     */
    private void checkStorageLimit() {
        long need = mAudioBook.getTotalFileSize() - (mAudioBook.getBytesDownloaded() + mAudioBook.getBytesNotCompleted());
        if (!ir.quadebex.android.util.StorageUtils.remainingStorage(need, mDownloaderService.storageMode)) {
            pauseLimitStorageDownload();
        }
    }

    private void closeSampling() {
        if (mDeviceBandwidthSampler.isSampling()) {
            mDeviceBandwidthSampler.stopSampling();
        }
    }

    /**
     * Returns the existing provider for the identifier when one is registered, ignoring the new
     * arguments. Otherwise it builds and registers a new one, under the same class lock that
     * isRegistered and unregister use.
     */
    public static synchronized DownloaderFileProvider create(AudioBook audioBook,
                                                NotificationManager mNotificationManager,
                                                UpdateCachedLibraryBookInteractor mInteractorUpdateCachedLibraryBook,
                                                DeleteAudioBookInteractor mInteractorDeleteAudioBook,
                                                DownloaderService downloaderService,
                                                GetAppSettingsFromCacheInteractor mInteractorGetAppSettingsFromCache,
                                                SharedPreferenceProvider mSharedPreferenceProvider,
                                                RetrofitServiceProvider retrofitServiceProvider, AppSettingsCacheProvider appSettingsCacheProvider, MarkAudioBookOfflineInteractor markAudioBookOfflineInteractor, CanMakeAudioBookOfflineInteractor canMakeAudioBookOfflineInteractor) {
        if (!flyweightData.containsKey(audioBook.getIdentifier())) {
            DownloaderFileProvider downloadFileProvider = new DownloaderFileProvider(audioBook, mNotificationManager,
                    mInteractorUpdateCachedLibraryBook,
                    mInteractorDeleteAudioBook,
                    downloaderService,
                    mInteractorGetAppSettingsFromCache,
                    mSharedPreferenceProvider,
                    retrofitServiceProvider, appSettingsCacheProvider, markAudioBookOfflineInteractor, canMakeAudioBookOfflineInteractor);
            flyweightData.put(audioBook.getIdentifier(), downloadFileProvider);
        }

        return flyweightData.get(audioBook.getIdentifier());
    }

    /**
     * Called from the pass thread as the response body is read. It keeps the in-flight byte count
     * current on every call but does the heavier work at most every 2000 ms, or when done.
     */
    final ProgressResponseBody.ProgressListener progressListener = new ProgressResponseBody.ProgressListener() {
        long lastUpdateTime = 0;

        @Override
        public void onProgressChange(long allBytes, long bytesDownloaded, boolean done) {
            long currentTime = SystemClock.uptimeMillis();
            mAudioBook.setBytesNotCompleted(allBytes);
            long timeDiff = currentTime - lastUpdateTime;
            if (timeDiff > 2000 || done) {

                if (mLastDownload == 0) {
                    mLastDownload = allBytes;
                } else {
                    // Speed is the byte gain since the last tick halved, as integer division, then
                    // times 0.001 and rounded half down; for example going from 1,000,000 to
                    // 3,000,000 bytes gives 2,000,000 / 2 × 0.001 = 1000.
                    mAudioBook.setSpeedDownload(new BigDecimal(0.001 * ((allBytes - mLastDownload) / 2)).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue());
                    mLastDownload = allBytes;
                }
                long currentSize = (allBytes + mAudioBook.getBytesDownloaded());
                // Percent counts completed chapters plus the current chapter's bytes; for example
                // 40 MB done plus 10 MB of a 100 MB book gives 50. Only values from 1 to 100 reach
                // the notification.
                int percent = (int) (currentSize * 100 / mAudioBook.getTotalFileSize());
                if (percent > 0 && percent <= 100) {
                    downloadingNotification.updateProgress(percent);
                }
                // At the end of a body the chapter's bytes move from the in-flight count into the
                // book's completed total, and the speed baseline resets for the next chapter.
                if (done) {
                    mAudioBook.setBytesDownloaded((int) (bytesDownloaded + mAudioBook.getBytesDownloaded()));
                    mLastDownload = 0;
                    mAudioBook.setBytesNotCompleted(0);
                } else {
                    mAudioBook.setBytesNotCompleted(allBytes);
                }

                saveBookInBd();
                sendEvent(new DownloadingChapterEvent(mAudioBook));
                lastUpdateTime = currentTime;
                // Checked on each tick, so a device that fills up mid-chapter stops the download
                // within about two seconds.
                checkStorageLimit();
            }
        }
    };

    /**
     * Replaces each network response body with a ProgressResponseBody, so reading the stream in
     * downloadChapter drives progressListener.
     */
    Interceptor nightTrain = chain -> {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse
                .newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                .build();
    };


    /**
     * Builds the chapter GET with the stored token and client headers; device-id and push-token
     * are added only when the constructor obtained them.
     */
    private Request createRequest(int position, File file) {
        Request.Builder request = new Request.Builder()
                .url("https://www.audiobooks.example/api/" + App.getInstance().getString(R.string.chapter_files) + mAudioBook.getChapters().get(position).getChapterId())
                .addHeader(App.getInstance().getString(R.string.header_authorization), mSharedPreferenceProvider.getToken())
                .addHeader("version-code", Integer.toString(137))
                .addHeader("client-id", "5")
                .addHeader("api-level", "1");
        if (deviceId != null) {
            request.addHeader("device-id", deviceId);
        }
        if (fcmToken != null) {
            request.addHeader("push-token", fcmToken);
        }
        // When a partial file exists, a header carrying its current length is added, which matches
        // downloadChapter opening that file in append mode.
        if (file.exists()) {
            request.addHeader(App.getInstance().getString(R.string.range), App.getInstance().getString(R.string.byte_even) + file.length() + App.getInstance().getString(R.string.minus));
        }
        return request.build();
    }


    /**
     * The storage mode is chosen once per service and reused: a settings storage of 1 gives
     * EXTERNAL, any other non-zero value gives sdCard, and null settings, a null value or 0 give
     * INTERNAL.
     */
    private void downloadAudioBook() throws IOException {
        AppSettings appSettings2 = appSettingsCacheProvider.getAppSettings2();
        if (mDownloaderService.storageMode == null) {
            if (appSettings2 != null && appSettings2.getStorage() != null && appSettings2.getStorage() != 0) {
                if (appSettings2.getStorage() == 1) {
                    mDownloaderService.storageMode = StorageMode.EXTERNAL;
                } else {
                    mDownloaderService.storageMode = StorageMode.sdCard;
                }
            } else {
                mDownloaderService.storageMode = StorageMode.INTERNAL;
            }
        }
        // Chapters already marked downloaded are skipped, so a resumed pass continues at the first
        // unfinished one. Any exception stops the loop before downloadComplete, and so does a pause
        // (of the user's, or for want of room) that took the book out of the registry meanwhile.
        for (int i = 0; i < mAudioBook.getChapters().size(); i++) {
            if (mAudioBook.getChapters().get(i).getDownloded() == false) {
                downloadChapter(i);
                if (!isRegistered()) {
                    return;
                }
            }
        }

        // Reached only when every chapter loop ran to the end while the provider stayed
        // registered.
        downloadComplete();

    }


    /**
     * Fetches one chapter into a folder named by the book id under the storage root, with the file
     * named by chapter id. Each failure becomes an IOException whose message steers
     * startDownloadProcess, and success marks the chapter as downloaded.
     */
    private File downloadChapter(int chapterNumber) throws IOException {


        File outputMediaFilePath1 = new File(
                StorageUtils.getStorageRoot(mDownloaderService.storageMode)
                , mAudioBook.getAudioBookId());
        if (!outputMediaFilePath1.exists()) {
            outputMediaFilePath1.mkdirs();
        }

        File outputMediaFile = new File(outputMediaFilePath1,
                mAudioBook.getChapters().get(chapterNumber).getChapterId()
        );

        Request request = createRequest(chapterNumber, outputMediaFile);

        mCurrentCall = mOkHttpClient.newCall(request);
        Response response;
        try {
            response = mCurrentCall.execute();
        } catch (IOException | IllegalStateException e) {
            Throwable throwable = e;
            AppMetrica.reportError(TAG, "downloadChapter --> " + throwable.getLocalizedMessage(), throwable);
            throw new IOException("mCurrentCall.execute()");
        }

        int j = 0;
        if (isRegistered()) {
            try {
                // While registered, an unsuccessful response is retried with a freshly built
                // request up to three more times, so at most four requests are made; for example
                // 500, 500, 200 stops after the third.
                while (!response.isSuccessful() && j < 3) {
                    j++;
                    if (j > 0) request = createRequest(chapterNumber, outputMediaFile);
                    response = mOkHttpClient.newCall(request).clone().execute();
                }
            } catch (IOException | IllegalStateException e) {
                throw new IOException("mOkHttpClient.newCall(request).clone().execute()");
            }
        }

        if (!response.isSuccessful()) {
            throw new IOException(CHAPTER_DOWNLOAD_ERROR);
        } else {
            // Marked as in progress and saved only once a successful response is in hand, so
            // listeners never see a chapter in progress for a request that failed.
            mAudioBook.getChapters().get(chapterNumber).setDownloadingNow(true);
            saveBookInBd();
            sendEvent(new StartDownloadingChapterEvent(mAudioBook, mAudioBook.getChapters().get(chapterNumber)));
        }
        FileOutputStream fileOutputStream;
        try {
            int existLenght = (int) (outputMediaFile.length());
            // An empty or missing file is written from the start; a non-empty one is appended to,
            // continuing the ranged request from createRequest.
            if (existLenght == 0) {
                fileOutputStream = new FileOutputStream(outputMediaFile.getPath());
            } else {
                fileOutputStream = new FileOutputStream(outputMediaFile.getPath(), true);
            }
        } catch (FileNotFoundException e) {
            AppMetrica.reportError(TAG, e.getLocalizedMessage(), e);
            throw new IOException("FileOutputStream error");
        }

        BufferedInputStream input = new BufferedInputStream(response.body().byteStream());
        BufferedOutputStream output = new BufferedOutputStream(fileOutputStream, 1024);
        byte data[] = new byte[1024];
        try {
            int count;
            // read returns -1 at the end of the body. A cancel from a pause makes read throw,
            // which arrives here as the temporary network message.
            while ((count = input.read(data, 0, 1024)) >= 0) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            throw new IOException(TEMP_NETWORK_ERROR_MAYBE);
        } finally {
            input.close();
            output.close();
            fileOutputStream.close();
        }

        if (checkChapter(outputMediaFile, mAudioBook.getChapters().get(chapterNumber).getChecksum())) {
            mAudioBook.getChapters().get(chapterNumber).setDownloadingNow(false);
            mAudioBook.getChapters().get(chapterNumber).setDownloded(true);
            mAudioBook.getChapters().get(chapterNumber).setTotalBytesChapter(outputMediaFile.length());
            mAudioBook.setLoadedChaptersNumbers(mAudioBook.getLoadedChaptersNumbers() + 1);
            sendEvent(new DownloadedChapterEvent(mAudioBook, mAudioBook.getChapters().get(chapterNumber)));
            saveBookInBd();
            // A verified chapter re-arms the one retry, so each chapter gets its own retry budget.
            isNetworkTemporaryError = true;
        } else {
            // On a checksum mismatch the chapter's bytes are taken back out of the book total and
            // the file is deleted, so the next attempt starts from byte zero. The thrown message
            // begins with the chapter error text, so startDownloadProcess resets and pauses the
            // book.
            mAudioBook.getChapters().get(chapterNumber).setDownloadingNow(false);
            mAudioBook.getChapters().get(chapterNumber).setDownloded(false);
            mAudioBook.getChapters().get(chapterNumber).setTotalBytesChapter(0);
            mAudioBook.setLoadedChaptersNumbers(mAudioBook.getLoadedChaptersNumbers());
            mAudioBook.setBytesDownloaded(mAudioBook.getBytesDownloaded() - outputMediaFile.length());
            mAudioBook.setBytesNotCompleted(0);
            outputMediaFile.delete();
            throw new IOException(CHAPTER_DOWNLOAD_ERROR_CHECKSUM + "_index_" + chapterNumber);
        }

        return outputMediaFile;
    }

    private void downloadComplete() {
        markOfflineInServer();
    }

    private void downloadCompleteError() {
        removeBookInBd();
    }

    /**
     * Counts registered providers; stopNotification and removeBookInBd stop the foreground service
     * when this reaches zero.
     */
    public static synchronized int getCountCurrentDownloading() {
        return flyweightData.size();
    }

    /**
     * Returns whichever entry the HashMap iterates first, which does not follow registration
     * order, or null when the map is empty.
     */
    public static synchronized DownloaderFileProvider getFirstExistDownloadingBook() {
        DownloaderFileProvider downloadItemModel = null;
        if (!flyweightData.isEmpty()) {
            Iterator it = flyweightData.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                downloadItemModel = (DownloaderFileProvider) pair.getValue();
            }
        }
        return downloadItemModel;
    }

    private void initNotification(AudioBook audioBook, NotificationManager mNotificationManager) {
        downloadingNotification = new BookDownloadNotification();
        downloadingNotification.init(mDownloaderService, mNotificationManager, audioBook);
    }

    /**
     * Both outcomes finish the book locally with local state 2, unregister it and drop its
     * notification. The server flag becomes 1 when the request succeeds and 2 when it fails, and
     * only success records a creation time in epoch seconds.
     */
    private void markOfflineInServer() {
        ArrayList<String> list = new ArrayList<>();
        list.add(mAudioBook.getAudioBookId());
        AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap = new AudioBookIsOfflineRequstWrap();
        audioBookIsOfflineRequstWrap.setAudioBooksId(list);
        interactorAudioBookMarkOffline.execute(audioBookIsOfflineRequstWrap, new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                mAudioBook.setMarkAudioBookInServer(1);
                mAudioBook.setCreatedDate(System.currentTimeMillis() / 1000);
                mAudioBook.setLocalDownloadedState(2);
                saveBookInBd();
                sendEvent(new DownloadCompleteBookEvent(mAudioBook));
                unregister();
                stopNotification();
            }

            @Override
            public void onError(Throwable e) {
                mAudioBook.setMarkAudioBookInServer(2);
                mAudioBook.setLocalDownloadedState(2);
                saveBookInBd();
                sendEvent(new DownloadCompleteBookEvent(mAudioBook));
                unregister();
                stopNotification();
            }
        });
    }

    /**
     * Sets local state 1 and saves before queuing the pass, so the stored book reads as
     * downloading by the time the pass starts.
     */
    private void onSetBookDownload() {
        isNetworkTemporaryError = true;
        mAudioBook.setLocalDownloadedState(1);
        saveBookInBd();
        startDownload();
        sendEvent(new StartDownloadingBookEvent(mAudioBook));
    }

    /**
     * Same bookkeeping as pauseDownload but without unregistering, because
     * cancelAllDownloadsWithRemove clears the whole map after visiting every provider.
     */
    private void pauseDownloadInQuee() {
        mAudioBook.setLocalDownloadedState(3);
        cancelOkHttpClient();
        mAudioBook.setBytesDownloaded(mAudioBook.getBytesDownloaded() + mAudioBook.getBytesNotCompleted());
        mAudioBook.setBytesNotCompleted(0);
        mAudioBook.setSpeedDownload(0);
        // The loaded-chapter count is used as the index of the chapter in progress, which holds
        // because chapters complete in order; the bound check skips this once all are loaded.
        if (mAudioBook.getLoadedChaptersNumbers() < mAudioBook.getChapters().size()) {
            mAudioBook.getChapters().get(mAudioBook.getLoadedChaptersNumbers()).setDownloadingNow(false);
        }
        sendEvent(new PauseDownloadingBookEvent(mAudioBook));
        saveBookInBd();
        stopNotification();
    }

    /**
     * The book reference is taken before teardown. The provider leaves the registry and its call
     * is cancelled, so the running pass stops, and then the delete interactor removes the book,
     * posting a reset event on success.
     */
    private void removeBookInBd() {
        AudioBook audioBookSave = mAudioBook;
        unregister();
        cancelOkHttpClient();
        downloadingNotification.remove();
        if (getCountCurrentDownloading() == 0) {
            closeSampling();
            mDownloaderService.stopForeground(true);
        }

        mInteractorDeleteAudioBook.execute(audioBookSave, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(@NonNull AudioBook audioBook) {
                sendEvent(new ResetDownloadingBookEvent(audioBook));

            }

            @Override
            public void onError(@NonNull Throwable e) {
                AppMetrica.reportError(TAG, "mInteractorDeleteAudioBook --->" + e.getLocalizedMessage(), e);
            }
        });
    }

    /**
     * Asynchronous save that does not wait; its result and any error are ignored, so callers keep
     * going whether or not the write succeeds.
     */
    private void saveBookInBd() {
        mInteractorUpdateCachedLibraryBook.execute(new Pair<>(true, mAudioBook), new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void sendEvent(Object ev) {
        EventBus.getDefault().post(ev);
    }

    /**
     * compareAndSet lets only one pass per provider be queued or running. A call made during a
     * pass is dropped rather than queued, and the finally block opens the gate again even when the
     * pass throws.
     */
    private void startDownload() {
        if (passing.compareAndSet(false, true)) {
            executor.execute(() -> {
                try {
                    startDownloadProcess();
                } finally {
                    passing.set(false);
                }
            });
        }
    }


    /**
     * Runs one pass and turns any IOException into a pause, a reset or a single retry, based on
     * connectivity and the exception message.
     */
    private void startDownloadProcess() {
        try {
            downloadAudioBook();

        } catch (IOException e) {
            e.getMessage();
            // Connectivity is checked before the message, so any IOException while offline pauses
            // as a network error, whatever its cause. Messages that neither later branch matches,
            // such as those thrown when execute fails while online, pause the book as a network
            // error while it is still registered.
            if (!isOnline()) {
                AppMetrica.reportError(TAG, "NO INTERNET CONECTION!", e);
                pauseErrorInternetDownload();
            } else if (e.getMessage().startsWith(CHAPTER_DOWNLOAD_ERROR)) {
                sendEvent(new ResetDownloadingBookEvent(null));
                pauseDownload();
                AppMetrica.reportError(TAG, "CHAPTER_DOWNLOAD_ERROR --> " + e.getLocalizedMessage(), e);
                Log.e(TAG, e.getMessage());
            } else if (e.getMessage().equals(TEMP_NETWORK_ERROR_MAYBE) && mAudioBook.getLocalDownloadedState() != 3 && isRegistered()) {
                // retry once on a possibly temporary network error
                if (isNetworkTemporaryError) {
                    isNetworkTemporaryError = false;
                    startDownloadProcess();
                } else {
                    AppMetrica.reportError(TAG, "NO INTERNET CONECTION ---> " + e.getMessage(), e);
                    pauseErrorInternetDownload();
                }
            } else if (isRegistered()) {
                pauseErrorInternetDownload();
            }
        }
    }

    private void stopNotification() {
        downloadingNotification.remove();
        if (getCountCurrentDownloading() == 0) {
            mDownloaderService.stopForeground(true);
        }
    }

    /**
     * Identity comparison, so a provider whose identifier was unregistered and then registered
     * again by create sees false and stops its pass.
     */
    private boolean isRegistered() {
        synchronized (DownloaderFileProvider.class) {
            return flyweightData.get(mAudioBook.getIdentifier()) == this;
        }
    }

    private void unregister() {
        synchronized (DownloaderFileProvider.class) {
            flyweightData.remove(mAudioBook.getIdentifier());
        }
    }




    /**
     * Stops the download and deletes the book through removeBookInBd.
     */
    public void cancelDownload() {
        removeBookInBd();

    }

    /**
     * Uses the same space calculation as checkStorageLimit. With too little room it calls the
     * ordinary pauseDownload, so listeners receive a pause event rather than the storage-limit
     * event.
     */
    public void continueDownload() {
        long need = mAudioBook.getTotalFileSize() - (mAudioBook.getBytesDownloaded() + mAudioBook.getBytesNotCompleted());
        if (StorageUtils.remainingStorage(need, mDownloaderService.storageMode)) {
            mAudioBook.setLocalDownloadedState(1);
            saveBookInBd();
            startDownload();
            sendEvent(new ContinueDownloadingBookEvent(mAudioBook));
        } else {
            pauseDownload();
        }
    }




    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Unregisters first, so the running pass sees it is no longer registered and stops. Bytes in
     * flight are folded into the completed total, and local state 3 keeps startDownloadProcess
     * from retrying the read failure caused by the cancel.
     */
    public void pauseDownload() {
        unregister();
        mAudioBook.setLocalDownloadedState(3);
        cancelOkHttpClient();
        mAudioBook.setBytesDownloaded(mAudioBook.getBytesDownloaded() + mAudioBook.getBytesNotCompleted());
        mAudioBook.setBytesNotCompleted(0);
        mAudioBook.setSpeedDownload(0);
        if (mAudioBook.getLoadedChaptersNumbers() < mAudioBook.getChapters().size()) {
            mAudioBook.getChapters().get(mAudioBook.getLoadedChaptersNumbers()).setDownloadingNow(false);
        }
        saveBookInBd();
        stopNotification();
        sendEvent(new PauseDownloadingBookEvent(mAudioBook));
    }

    /**
     * Swaps in the given book object before marking it paused. Unlike the other pauses it leaves
     * the byte counts alone and posts a reset event rather than a pause event.
     */
    public void pauseDownloadAndRemove(AudioBook audioBook) {
        unregister();
        mAudioBook = audioBook;
        mAudioBook.setLocalDownloadedState(3);
        cancelOkHttpClient();
        if (mAudioBook.getLoadedChaptersNumbers() < audioBook.getChapters().size()) {
            audioBook.getChapters().get(mAudioBook.getLoadedChaptersNumbers()).setDownloadingNow(false);
        }
        sendEvent(new ResetDownloadingBookEvent(audioBook));
        saveBookInBd();
        stopNotification();
    }

    /**
     * Runs from the pass after a failure, so it neither cancels the call nor changes the local
     * state; it unregisters, folds bytes in flight into the completed total, saves and notifies.
     */
    public void pauseErrorInternetDownload() {
        unregister();
        mAudioBook.setBytesDownloaded(mAudioBook.getBytesDownloaded() + mAudioBook.getBytesNotCompleted());
        mAudioBook.setBytesNotCompleted(0);
        mAudioBook.setSpeedDownload(0);
        if (mAudioBook.getLoadedChaptersNumbers() < mAudioBook.getChapters().size()) {
            mAudioBook.getChapters().get(mAudioBook.getLoadedChaptersNumbers()).setDownloadingNow(false);
        }
        sendEvent(new PauseDownloadingBookEvent(mAudioBook));
        saveBookInBd();
        stopNotification();
    }

    /**
     * Usually invoked from progressListener on the pass thread. The cancel makes the ongoing read
     * throw; the book is then unregistered with state 3, so startDownloadProcess neither retries
     * nor pauses a second time.
     */
    public void pauseLimitStorageDownload() {
        unregister();
        cancelOkHttpClient();
        mAudioBook.setBytesDownloaded(mAudioBook.getBytesDownloaded() + mAudioBook.getBytesNotCompleted());
        mAudioBook.setBytesNotCompleted(0);
        mAudioBook.setSpeedDownload(0);
        mAudioBook.setLocalDownloadedState(3);
        if (mAudioBook.getLoadedChaptersNumbers() < mAudioBook.getChapters().size()) {
            mAudioBook.getChapters().get(mAudioBook.getLoadedChaptersNumbers()).setDownloadingNow(false);
        }
        sendEvent(new LimitStorageDownloadBookEvent(mAudioBook));
        saveBookInBd();
        stopNotification();
        AppMetrica.reportError(TAG, "pauseLimitStorageDownload --- > LimitStorageDownload");
    }

    /**
     * Books with subscription consumption need server permission first, and on success the
     * download starts only if a notification manager was supplied; any other book, including a
     * null one, goes straight to onSetBookDownload.
     */
    public void startDownloadingBook() {
        if (mAudioBook != null && mAudioBook.getSubscriptionStatus() != null && mAudioBook.getSubscriptionStatus().getIsSubscriptionConsumption()) {

            interactorAudioBookCanMakeOffline.execute(null,
                    new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            if (mNotificationManager != null) {
                                onSetBookDownload();
                            }
                            String s = TAG;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Refused: the book leaves the registry and its notification goes.
                            // The error is expected to be a QuadebexApiException; its message is
                            // sent on the event bus and logged.
                            unregister();
                            stopNotification();
                            QuadebexApiException errorMessage = ((QuadebexApiException) e);
                            sendEvent(new ErrorMessage(errorMessage.getErrorMessage()));
                            Log.e(TAG, errorMessage.getErrorMessage());
                            AppMetrica.reportError(TAG, "interactorAudioBookCanMakeOffline", e);
                        }
                    }
            );
        } else {
            onSetBookDownload();
        }
    }

}
