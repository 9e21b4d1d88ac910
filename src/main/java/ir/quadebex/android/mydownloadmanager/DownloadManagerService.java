/*
 * Runs chapter downloads for audiobooks as a started Android service, driven by intents that carry
 * a chapter file URL. Each command finds the chapter's ChapterStatus record. It then pauses or
 * starts that URL in the shared AppState.downloadQueue, keeping AppState.downloadingUrls, the
 * libraryBooks flags and the "LibraryFragment" broadcasts in step. Downloads added here get a
 * listener that reports progress, checks the file's MD5 when it finishes, marks the chapter
 * downloaded, and chains the next chapter by sending a new command to this service. On errors the
 * listener retries the book's first unfinished chapter or shows a dialog. All state lives in
 * static AppState fields, so the queue must exist before any command runs; onCreate sets it up.
 */
package ir.quadebex.android.mydownloadmanager;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import ir.quadebex.android.R;
import ir.quadebex.android.activity.MainActivity;
import ir.quadebex.android.app.AppState;
import ir.quadebex.android.app.ChapterStatusCodes;
import ir.quadebex.android.app.DownloadState;
import ir.quadebex.android.core.download.DownloadItem;
import ir.quadebex.android.core.download.DownloadListener;
import ir.quadebex.android.core.download.DownloadQueue;
import ir.quadebex.android.core.exception.NoMemoryException;
import ir.quadebex.android.core.exception.ResourceNotFoundException;
import ir.quadebex.android.core.exception.ServerException;
import ir.quadebex.android.core.util.NetworkUtils;
import ir.quadebex.android.core.util.StoragePaths;
import ir.quadebex.android.dao.ChapterStatus;
import ir.quadebex.android.dao.ChapterStatusDao;
import ir.quadebex.android.fragment.BookListFragment;
import ir.quadebex.android.ir.navar.view.Txt;
import ir.quadebex.android.tracking.TrackingEvent;
import ir.quadebex.android.util.AppLog;
import ir.quadebex.android.util.IntentBroadcaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * Uses AppState.context for every dialog and for later startService calls. The listener code
 * therefore expects that context to be set, and the book-list navigation casts it to MainActivity.
 */
public class DownloadManagerService extends Service {

    /**
     * Built once per service instance and handed back by onBind, so every bind to this instance
     * gets the same binder object.
     */
    private final IBinder mBinder = new LocalBinder(this, this);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding does not start or change any download; downloads are driven only through
        // onStartCommand.
        return mBinder;

    }

    @Override
    public void onCreate() {
        // Android calls onCreate before the first onStartCommand, so the queue below exists before
        // any command reaches its unguarded AppState.downloadQueue calls.
        super.onCreate();

        // The queue is static and created only when absent, so a recreated service in the same
        // process reuses the existing queue and its items.
        if (AppState.downloadQueue == null)
            AppState.downloadQueue = new DownloadQueue(this);

    }

    @Override
    public void onDestroy() {
        // Leaves AppState.downloadQueue and the shared lists as they are, so queued or paused
        // items outlive the service object.
        super.onDestroy();
    }

    /**
     * Lookup table for md5Hex: index 0 to 15 gives the lowercase hex character for one 4-bit
     * nibble.
     */
    private static char[] hexDigits = "0123456789abcdef".toCharArray();

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent skips all work and falls through to the final START_NOT_STICKY.
        if (intent != null) {
            final String url = intent.getStringExtra("url");
            final String retry = intent.getStringExtra("retry");
            // Only the exact string "yes" selects the pause-then-restart path; a missing extra or
            // "no" gives the toggle path below.
            boolean retryChunk = false;
            if (retry != null && retry.equals("yes"))
                retryChunk = true;
            // The chapter ID is derived from the URL, and only the first matching record is used
            // later. With no match the service queues nothing and goes to the dialog branch at the
            // end.
            final List<ChapterStatus> chapterStatusList =
                    AppState.chapterStatusDao.queryBuilder()
                            .where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(AppState.chapterIdFromUrl(url)))
                            .list();
            if (chapterStatusList.size() > 0) {
                final ChapterStatus chapterStatus = chapterStatusList.get(0);
                // Starts the queue before any pause, prepare, resume or add call below, so those
                // calls act on a running queue.
                if (!AppState.downloadQueue.isRunning())
                    AppState.downloadQueue.start();
                // download becomes true when the URL is already listed as downloading. In that
                // case a plain command acts as a pause toggle rather than a start. The loop keeps
                // scanning after a match, so duplicate entries give the same result.
                boolean download = false;
                for (int count = 0; count < AppState.downloadingUrls.size(); count++) {
                    if (AppState.downloadingUrls.get(count).equals(url)) {
                        download = true;
                    }
                }
                // Retry path, sent by onError with retry "yes". It performs the full
                // pause-then-start sequence on the main looper 50 ms later, so a stalled item is
                // paused and prepared again instead of only being toggled once.
                if (retryChunk) {
                    // An empty or null URL posts nothing, so a retry command without a URL is
                    // silently dropped.
                    if (!TextUtils.isEmpty(url)) {
                        for (int i = 0; i < 1; i++) {
                            // pause the download, then restart it shortly after
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // One intent object serves both broadcasts: the type 11
                                    // broadcast goes out first, then type is overwritten to 12 and
                                    // sent again.
                                    Intent intentAdapter = new Intent("LibraryFragment");

                                    intentAdapter.putExtra("type", 11);
                                    intentAdapter.putExtra("audiobookID", chapterStatus.getBookId());
                                    intentAdapter.putExtra("url", url);
                                    IntentBroadcaster.send(intentAdapter);

                                    // The pause happens before the URL is removed from
                                    // downloadingUrls, matching the order used by the plain pause
                                    // branch further down.
                                    AppState.downloadQueue.pause(url, chapterStatus, null);
                                    AppState.isNowDownloading = false;
                                    Log.d("pausedPausedPausedPausedPaused", url);
                                    // Only the first matching entry is removed. The add at the
                                    // restart step below then puts exactly one entry back.
                                    for (int count = 0; count < AppState.downloadingUrls.size(); count++) {
                                        if (AppState.downloadingUrls.get(count).equals(url)) {
                                            AppState.downloadingUrls.remove(count);
                                            break;
                                        }
                                    }
                                    // Every library book with this book ID is flagged as not
                                    // downloading here, then flagged as downloading again a few
                                    // lines later.
                                    for (int j = 0; j < AppState.libraryBooks.size(); j++)
                                        if (AppState.libraryBooks.get(j).getAudioBookId().equals(chapterStatus.getBookId()))
                                            AppState.libraryBooks.get(j).setIsNowDownloading(false);

                                    // From here on the steps mirror the plain start branch, except
                                    // for the step taken when the queue has no item for the URL.
                                    AppState.isNowDownloading = true;
                                    Log.d("cointinuing", "this download is started" + url);
                                    intentAdapter.putExtra("type", 12);
                                    intentAdapter.putExtra("audiobookID", chapterStatus.getBookId());
                                    intentAdapter.putExtra("url", url);
                                    IntentBroadcaster.send(intentAdapter);

                                    AppState.downloadingUrls.add(url);
                                    for (int j = 0; j < AppState.libraryBooks.size(); j++)
                                        if (AppState.libraryBooks.get(j).getAudioBookId().equals(chapterStatus.getBookId()))
                                            AppState.libraryBooks.get(j).setIsNowDownloading(true);

                                    // This path prepares the item with a null listener. A URL that
                                    // is not in the queue is handed to the toggle path, which adds
                                    // it with its DownloadListener.
                                    AppState.downloadQueue.prepare(chapterStatus, null);
                                    // Three outcomes: an unpaused URL already held in the queue is
                                    // resumed; an unpaused URL that is absent goes to the restart
                                    // intent below; a paused URL is resumed by the last branch.
                                    if (!TextUtils.isEmpty(url) && !AppState.downloadQueue.isPaused(url)) {
                                        boolean cancel = false;
                                        // cancel only records whether any queue item has this URL;
                                        // the loop does not stop at the first match.
                                        for (int j = 0; j < AppState.downloadQueue.getItems().size(); j++)
                                            if (AppState.downloadQueue.getItems().get(j).getUrl().equals(url))
                                                cancel = true;

                                        if (cancel) {
                                            AppState.downloadQueue.resume(url);

                                        } else {
                                            // Removing the URL first makes the new command see
                                            // download == false, so it takes the add branch and
                                            // attaches the DownloadListener. If the URL stayed
                                            // listed, the new command would pause it instead.
                                            AppState.downloadingUrls.remove(url);
                                            // The restart carries only the URL and no retry extra,
                                            // so it is handled as a plain start request.
                                            Intent restartIntent = new Intent(DownloadManagerService.this, DownloadManagerService.class);
                                            restartIntent.putExtra("url", url);
                                            DownloadManagerService.this.startService(restartIntent);

                                        }
                                    } else if (!TextUtils.isEmpty(url) && AppState.downloadQueue.isPaused(url)) {
                                        AppState.downloadQueue.resume(url);
                                    }

                                }
                            }, 50);
                        }
                    }
                } else {
                    // Pause toggle: broadcast type 11, pause in the queue, clear the global
                    // downloading flag, drop the URL from downloadingUrls and clear the book's
                    // flag.
                    if (download) {
                        Intent intentAdapter = new Intent("LibraryFragment");

                        intentAdapter.putExtra("type", 11);
                        intentAdapter.putExtra("audiobookID", chapterStatus.getBookId());
                        intentAdapter.putExtra("url", url);
                        IntentBroadcaster.send(intentAdapter);
                        AppState.downloadQueue.pause(url, chapterStatus, null);
                        AppState.isNowDownloading = false;
                        Log.d("pausedPausedPausedPausedPaused", url);
                        for (int count = 0; count < AppState.downloadingUrls.size(); count++) {
                            if (AppState.downloadingUrls.get(count).equals(url)) {
                                AppState.downloadingUrls.remove(count);
                                break;
                            }
                        }
                        for (int j = 0; j < AppState.libraryBooks.size(); j++)
                            if (AppState.libraryBooks.get(j).getAudioBookId().equals(chapterStatus.getBookId()))
                                AppState.libraryBooks.get(j).setIsNowDownloading(false);

                    } else {
                        // Start toggle: set the global flag, broadcast type 12, record the URL,
                        // flag the book, then prepare and either resume or add the item.
                        AppState.isNowDownloading = true;
                        Log.d("cointinuing", "this download is started" + url);
                        Intent intentAdapter = new Intent("LibraryFragment");

                        intentAdapter.putExtra("type", 12);
                        intentAdapter.putExtra("audiobookID", chapterStatus.getBookId());
                        intentAdapter.putExtra("url", url);
                        IntentBroadcaster.send(intentAdapter);
                        AppState.downloadingUrls.add(url);
                        for (int j = 0; j < AppState.libraryBooks.size(); j++)
                            if (AppState.libraryBooks.get(j).getAudioBookId().equals(chapterStatus.getBookId()))
                                AppState.libraryBooks.get(j).setIsNowDownloading(true);

                        // prepare runs before isPaused is checked, the same order used in the
                        // retry path.
                        AppState.downloadQueue.prepare(chapterStatus, null);
                        if (!TextUtils.isEmpty(url) && !AppState.downloadQueue.isPaused(url)) {
                            boolean cancel = false;
                            // If the queue already holds an item for this URL, it is resumed
                            // rather than added a second time with another listener.
                            for (int i = 0; i < AppState.downloadQueue.getItems().size(); i++)
                                if (AppState.downloadQueue.getItems().get(i).getUrl().equals(url))
                                    cancel = true;

                            if (cancel) {
                                AppState.downloadQueue.resume(url);

                            } else {
                                // Only here is a DownloadListener attached. Items prepared with a
                                // null listener get these callbacks only after a restart sends
                                // them back through this branch.
                                AppState.downloadQueue.add(url, chapterStatus, new DownloadListener() {
                                    @Override
                                    public void onProgress(DownloadItem item) {
                                        // Progress is broadcast only while AppState.currentState
                                        // is LIBRARY and a context is set. Otherwise the update is
                                        // dropped and not queued.
                                        if (AppState.currentState == DownloadState.LIBRARY) {
                                            Intent intent = new Intent("LibraryFragment");
                                            Log.d("processing ", item.getDownloadedBytes() + item.getStartOffset() + " downloaded");
                                            intent.putExtra("type", 0);
                                            intent.putExtra("audiobookID", chapterStatus.getBookId());
                                            // The reported size adds the resume offset to bytes
                                            // fetched in this run. For example, a start offset of
                                            // 4000 plus 1000 new bytes reports 5000.
                                            intent.putExtra("downloadedSize", item.getDownloadedBytes() + item.getStartOffset());
                                            intent.putExtra("url", item.getUrl());
                                            intent.putExtra("downloadSpeed", item.getCurrentSpeed());
                                            if (AppState.context != null) {
                                                Log.d("sendBroadcast ", item.getDownloadedBytes() + item.getStartOffset() + " downloaded");
                                                IntentBroadcaster.send(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onStarted(DownloadItem item) {
                                    }

                                    @Override
                                    public void onFinished(final DownloadItem item) {
                                        // The chapter ID is taken from the item's URL, so the
                                        // queue item does not have to be kept after the remove
                                        // below.
                                        final String downloadedChapterDtoId = AppState.chapterIdFromUrl(item.getUrl());

                                        // The item leaves the queue before the checksum check, so
                                        // a failed file is not resumed by later queue calls.
                                        AppState.downloadQueue.remove(item);
                                        reportDownloadSpeed(item);
                                        // Success needs the file on disk, a matching record and an
                                        // exact lowercase MD5 match. Anything else goes to the
                                        // failure branch.
                                        if (verifyChecksum(downloadedChapterDtoId)) {
                                            Log.d("checksum checking done", "accepted");

                                            // Re-reads the record by chapter ID. get(0) assumes
                                            // the record still exists.
                                            ChapterStatus chapterStatusDto = AppState.chapterStatusDao.queryBuilder().where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(downloadedChapterDtoId)).list().get(0);
                                            List<ChapterStatus> chapterStatuses = AppState.chapterStatusDao.queryBuilder()
                                                    .where(ChapterStatusDao.Properties.audiobookIdProperty.eq(chapterStatusDto.getBookId()))
                                                    .list();
                                            ChapterStatus chapterStatusNextStatus = null;
                                            // Only the first chapter (index 0) sends the extra
                                            // type 10 broadcast when it finishes.
                                            if (chapterStatusDto.getChapterIndex() == 0) {
                                                Intent intent = new Intent("LibraryFragment");

                                                intent.putExtra("type", 10);
                                                intent.putExtra("audiobookID", chapterStatusDto.getBookId());
                                                intent.putExtra("url", item.getUrl());
                                                if (AppState.context != null) {
                                                    IntentBroadcaster.send(intent);
                                                }
                                            }
                                            // The next chapter is the one whose index is one
                                            // higher. If several share that index, the last one in
                                            // query order is kept.
                                            for (int i = 0; i < chapterStatuses.size(); i++) {
                                                if (chapterStatuses.get(i).getChapterIndex() == chapterStatusDto.getChapterIndex() + 1) {
                                                    chapterStatusNextStatus = chapterStatuses.get(i);
                                                }
                                            }
                                            if (chapterStatusDto != null) {
                                                // The status is saved as DOWNLOADED before the
                                                // remaining-chapter query below, so the chapter just
                                                // finished is not counted as unfinished.
                                                chapterStatusDto.setStatus(ChapterStatusCodes.DOWNLOADED);
                                                AppState.chapterStatusDao.update(chapterStatusDto);
                                            }
                                            // With no next chapter, or with every chapter of the
                                            // book already downloaded, only showMissingChapter's
                                            // type 1 broadcast is sent. For example, if index 2
                                            // finishes and index 3 exists but is not downloaded,
                                            // the else branch requests index 3.
                                            if (chapterStatusNextStatus == null ||
                                                    AppState.chapterStatusDao.queryBuilder()
                                                            .where(ChapterStatusDao.Properties.audiobookIdProperty.eq(chapterStatusDto.getBookId()),
                                                                    ChapterStatusDao.Properties.chapterStatusProperty.notEq(ChapterStatusCodes.DOWNLOADED))
                                                            .list().size() == 0) {
                                                if (chapterStatusNextStatus == null ||
                                                        AppState.chapterStatusDao.queryBuilder()
                                                                .where(ChapterStatusDao.Properties.audiobookIdProperty.eq(chapterStatusDto.getBookId()),
                                                                        ChapterStatusDao.Properties.chapterStatusProperty.notEq(ChapterStatusCodes.DOWNLOADED))
                                                                .list().size() == 0) {
                                                    showMissingChapter(item.getUrl());
                                                }
                                            } else if (AppState.context != null) {
                                                // Chapter URLs are built as the quadebex_url
                                                // resource, then "/api/ChapterFiles/", then the
                                                // chapter DTO ID. AppState.chapterIdFromUrl is
                                                // expected to reverse this.
                                                String downloadUrl = AppState.context.getString(R.string.quadebex_url) + "/api/ChapterFiles/" + chapterStatusNextStatus.getChapterDtoId();

                                                // This intent has no retry extra, so the next
                                                // chapter goes through the toggle path of
                                                // onStartCommand. Whether it starts or pauses
                                                // depends on whether its URL is already in
                                                // downloadingUrls.
                                                Intent DMintent = new Intent(AppState.context, DownloadManagerService.class);
                                                DMintent.putExtra("url", downloadUrl);
                                                DMintent.putExtra("type", "add");
                                                AppState.context.startService(DMintent);
                                            }
                                        } else {
                                            // A checksum failure is acted on only while the global
                                            // downloading flag is set. Clearing it here means a
                                            // second failure arriving before the next start shows
                                            // no further dialog.
                                            if (AppState.isNowDownloading) {

                                                AppLog.log("downalodmanagerService-onstartcommand-finishdownload-checksumFailed-AudiobookId = " + AppState.currentAudiobook.getAudioBookId() + "-chapterId = " + downloadedChapterDtoId);
                                                AppState.isNowDownloading = false;
                                                final Dialog dialog = new Dialog(AppState.context);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                                dialog.setContentView(R.layout.lay_dialog_checksumfailed);
                                                Txt buttonRegister = (Txt) dialog.findViewById(R.id.lay_dialog_checksumfailed_choose_btn);
                                                Txt buttonCancel = (Txt) dialog.findViewById(R.id.lay_dialog_checksumfailed_cancle_btn);
                                                Txt textView = (Txt) dialog.findViewById(R.id.lay_dialog_checksumfailed_message_txtvu);
                                                textView.setText(AppState.context.getString(R.string.checksum_failed));
                                                Txt titleTextView = (Txt) dialog.findViewById(R.id.lay_dialog_checksumfailed_title_txtvu);
                                                titleTextView.setText(AppState.context.getString(R.string.checksum_failed_title));
                                                //لغو کن
                                                buttonCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        dialog.dismiss();

                                                    }
                                                });
                                                // The retry button rebuilds the URL from the chapter
                                                // record and sends retry "no", which sends the
                                                // chapter through the toggle path of onStartCommand.
                                                buttonRegister.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //retry download the failed chapter again
                                                        ChapterStatus chapter = AppState.chapterStatusDao.queryBuilder()
                                                                .where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(AppState.chapterIdFromUrl(item.getUrl())))
                                                                .list().get(0);
                                                        String cBUrl = AppState.context.getString(R.string.quadebex_url) + "/api/ChapterFiles/" + chapter.getChapterDtoId();
                                                        Intent DMintent = new Intent(AppState.context, DownloadManagerService.class);
                                                        DMintent.putExtra("url", cBUrl);
                                                        DMintent.putExtra("retry", "no");
                                                        DMintent.putExtra("bookId", chapter.getBookId());
                                                        DMintent.putExtra("checksum", chapter.getChecksum());
                                                        AppState.context.startService(DMintent);
                                                        AppState.context.startService(DMintent);

                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                                // After the dialog is shown, the chapter is marked
                                                // FAILED and both the final file and its ".download"
                                                // partial file are deleted, so the next attempt
                                                // starts from nothing.
                                                ChapterStatus  chapterStatus = AppState.chapterStatusDao.queryBuilder().where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(downloadedChapterDtoId)).list().get(0);

                                                chapterStatus.setStatus(ChapterStatusCodes.FAILED);
                                                AppState.chapterStatusDao.update(chapterStatus);
                                                File downloadingFile = new File(StoragePaths.DOWNLOAD_DIR + "/" + chapterStatus.getChapterDtoId());
                                                if (downloadingFile.exists()) {
                                                    downloadingFile.delete();
                                                }
                                                downloadingFile = new File(StoragePaths.DOWNLOAD_DIR + "/" + chapterStatus.getChapterDtoId() + ".download");
                                                if (downloadingFile.exists()) {
                                                    downloadingFile.delete();
                                                }
                                                // The type 11 broadcast for the failed chapter's
                                                // book follows the file cleanup.
                                                Intent intent = new Intent("LibraryFragment");

                                                intent.putExtra("type", 11);
                                                intent.putExtra("audiobookID",
                                                        AppState.chapterStatusDao.queryBuilder().where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(AppState.chapterIdFromUrl(item.getUrl())))
                                                                .list().get(0).getBookId());
                                                intent.putExtra("url", item.getUrl());
                                                IntentBroadcaster.send(intent);
                                            }
                                        }



                                    }

                                    @Override
                                    public void onError(DownloadItem item, Throwable error) {
                                        // These two flags decide whether the error is sent to
                                        // AppState.exceptionLogger at the end; they are set only
                                        // on paths that call showDownloadError.
                                        boolean AppLogException = false;
                                        boolean logException = false;
                                        if (error != null) {
                                            Log.d("this is a downloading error", error.getClass().toString() + " " + error.getMessage());
                                        } else
                                            Log.d("this is a downloading error", "error is null");

                                        // If every chapter of the current audiobook is already
                                        // downloaded, the type 1 broadcast is sent before the
                                        // error is classified. Classification still continues
                                        // afterwards.
                                        if (AppState.chapterStatusDao.queryBuilder()
                                                .where(ChapterStatusDao.Properties.audiobookIdProperty.eq(AppState.currentAudiobook.getAudioBookId()),
                                                        ChapterStatusDao.Properties.chapterStatusProperty.notEq(ChapterStatusCodes.DOWNLOADED))
                                                .list().size() == 0) {
                                            showMissingChapter(item.getUrl());
                                        }
                                        // IO and server errors are retried only while a network is
                                        // available. Without a network they fall to the generic
                                        // branch below and show an error at once.
                                        if (AppState.context != null && NetworkUtils.isNetworkAvailable(AppState.context) && error != null && (error instanceof IOException || error instanceof ServerException)) {
                                            // retryCount is static and is only incremented in this
                                            // file. The first three such errors retry, and the
                                            // fourth one (count reaching 4) shows the failure
                                            // dialog.
                                            AppState.retryCount++;
                                            if (AppState.retryCount >= 4) {
                                                AppLogException = true;
                                                showDownloadError(item, getString(R.string.downloadfailed));
                                            } else {
                                                Log.d("retrying to download ", AppState.retryCount + "");
                                                List<ChapterStatus> chapterStatuss =
                                                        AppState.chapterStatusDao.queryBuilder().where(ChapterStatusDao.Properties.audiobookIdProperty.eq(AppState.currentAudiobook.getAudioBookId())).list();

                                                // Walks the book's records in query order and picks
                                                // the first one not DOWNLOADED. It sets that record
                                                // to PENDING, saves it and stops. allEmpty stays
                                                // true only when every record is downloaded.
                                                boolean allEmpty = true;
                                                ChapterStatus chapterStatusFailed = null;
                                                int indx = 0;
                                                // mark the first chapter that is not downloaded yet and restart it
                                                while (indx < chapterStatuss.size()) {
                                                    if (chapterStatuss.get(indx).getStatus() == ChapterStatusCodes.DOWNLOADED) {
                                                        indx++;
                                                        continue;
                                                    }
                                                    chapterStatusFailed = chapterStatuss.get(indx);
                                                    chapterStatuss.get(indx).setStatus(ChapterStatusCodes.PENDING);
                                                    AppState.chapterStatusDao.update(chapterStatuss.get(indx));
                                                    allEmpty = false;
                                                    break;
                                                }
                                                if (allEmpty) {
                                                    showMissingChapter(item.getUrl());
                                                } else if (chapterStatusFailed != null) {

                                                    String downloadUrl = AppState.context.getString(R.string.quadebex_url) + "/api/ChapterFiles/" + chapterStatusFailed.getChapterDtoId();

                                                    // retry "yes" sends this chapter through the delayed
                                                    // pause-then-restart path rather than the toggle, so
                                                    // it is restarted even if its URL is still listed as
                                                    // downloading.
                                                    Intent intent = new Intent(AppState.context, DownloadManagerService.class);
                                                    intent.putExtra("url", downloadUrl);
                                                    intent.putExtra("retry", "yes");
                                                    intent.putExtra("bookId", AppState.currentAudiobook.getAudioBookId());
                                                    intent.putExtra("checksum", chapterStatusFailed.getChecksum());

                                                    AppState.context.startService(intent);

                                                } else {
                                                    if (AppState.chapterStatusDao.queryBuilder()
                                                            .where(ChapterStatusDao.Properties.audiobookIdProperty.eq(AppState.currentAudiobook.getAudioBookId()),
                                                                    ChapterStatusDao.Properties.chapterStatusProperty.notEq(ChapterStatusCodes.DOWNLOADED))
                                                            .list().size() != 0) {
                                                        logException = true;
                                                        showDownloadError(item, getString(R.string.downloadfailed));
                                                    }
                                                }
                                            }

                                        } else if (AppState.context != null && error != null && error instanceof ResourceNotFoundException) {
                                            if (NetworkUtils.isNetworkAvailable(AppState.context)) {
                                                if (AppState.currentState == DownloadState.LIBRARY) {
                                                    final Dialog dialog = new Dialog(AppState.context);
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                                    dialog.setContentView(R.layout.lay_dialog_resource_not_found);
                                                    Txt buttonRegister = (Txt) dialog.findViewById(R.id.lay_dialog_resource_notfound_choose_btn);
                                                    Txt buttonCancel = (Txt) dialog.findViewById(R.id.lay_dialog_resource_notfound_cancle_btn);


                                                    //لغو کن
                                                    buttonCancel.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            dialog.dismiss();

                                                        }
                                                    });
                                                    buttonRegister.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Returning to the book list clears the downloading
                                                            // flag and replaces the library container.
                                                            // commitAllowingStateLoss lets the transaction run
                                                            // even after the activity's state has been saved.
                                                            AppState.isNowDownloading = false;
                                                            AppState.currentState = DownloadState.LIBRARY;
                                                            BookListFragment bookListFragment = new BookListFragment();
                                                            bookListFragment.setBackEnabled(false);
                                                            bookListFragment.setToolbarTitle("کتابخانه");
                                                            ((MainActivity) AppState.context).getSupportFragmentManager().beginTransaction().replace(R.id.library_fragment,
                                                                    bookListFragment, "library_fragment").addToBackStack("library_fragment").commitAllowingStateLoss();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();

                                                }
                                            }

                                        } else if (error != null) {
                                            if (error instanceof NetworkErrorException) {
                                                logException = true;
                                                showDownloadError(item, getString(R.string.downloadfailed));
                                            } else if (error instanceof NoMemoryException) {
                                                logException = true;
                                                showDownloadError(item, getString(R.string.downloadfailed_no_memory));
                                            } else {
                                                logException = true;
                                                showDownloadError(item, getString(R.string.downloadfailed));
                                            }
                                        }
                                        // A null error is swapped for a placeholder exception so
                                        // the logger always receives a cause. If logging throws,
                                        // the failure is wrapped and passed to the same logger
                                        // once more.
                                        if (AppLogException || logException) {
                                            if (error == null)
                                                error = new Exception("DownloadmanagerService-errordownload-error:error was null");
                                            Throwable finalError = error;
                                            try {
                                                Exception e = new Exception("DownloadmanagerService-errordownload", finalError);
                                                AppState.exceptionLogger.log(e);
                                            } catch (Exception e) {
                                                Exception ex = new Exception("onlogException ", e);
                                                AppState.exceptionLogger.log(ex);
                                            }

                                        }

                                    }

                                    @Override
                                    public void onCancelled(DownloadItem item) {
                                        // A time of -1 makes reportDownloadSpeed's time > 0 check
                                        // fail, so cancelled downloads send no speed event.
                                        item.setDownloadTime(-1L);
                                        reportDownloadSpeed(item);
                                    }
                                });

                            }
                        } else if (!TextUtils.isEmpty(url) && AppState.downloadQueue.isPaused(url)) {
                            AppState.downloadQueue.resume(url);
                        }
                    }
                }

                return START_NOT_STICKY;
            } else {
                // No chapter record matches the URL, so nothing is queued. A dialog is built with
                // the please_try_again message and a dismiss-only button.
                final Dialog dialog = new Dialog(AppState.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.lay_dialog_registerdone);
                Txt buttonRegister = (Txt) dialog.findViewById(R.id.lay_dialog_registerdone_choose_btn);
                Txt textView = (Txt) dialog.findViewById(R.id.lay_dialog_registerdone_message_txtvu);
                textView.setText(AppState.context.getString(R.string.please_try_again));
                Txt titleTextView = (Txt) dialog.findViewById(R.id.lay_dialog_registerdone_title_txtvu);
                titleTextView.setText(getString(R.string.problem_in_download));
                //لغو کن

                buttonRegister.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
            }
        }

        // Reached only for a null intent. The system is told not to recreate the service after it
        // is killed unless start requests are still pending.
        return START_NOT_STICKY;
    }

    /**
     * Tracks a speed event only when the item has a positive download time and a chapter record
     * exists for its URL. The label joins audiobook identifier, chapter index, file size, average
     * speed and time with hyphens, for example "id-3-1048576-200-5000".
     */
    final void reportDownloadSpeed(DownloadItem item) {
        if (item.getDownloadTime() > 0 && AppState.chapterStatusDao.queryBuilder()
                .where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(AppState.chapterIdFromUrl(item.getUrl())))
                .list().size() != 0) {
            final ChapterStatus chapterStatus
                    = AppState.chapterStatusDao.queryBuilder()
                    .where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(AppState.chapterIdFromUrl(item.getUrl())))
                    .list().get(0);
            AppState.tracker.track(TrackingEvent.DOWNLOAD_SPEED, AppState.currentAudiobook.identifier + "-" + chapterStatus.getChapterIndex() + "-" + item.getFileSize() + "-" + item.getAverageSpeed() + "-" + item.getDownloadTime());
        }
    }

    /**
     * Needs a non-null AppState.context for the dialog and an existing chapter record for the
     * item's URL, because get(0) is called on the lookup result.
     */
    final void showDownloadError(DownloadItem item, String errorMessage) {
        final Dialog dialog = new Dialog(AppState.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.lay_dialog_registerdone);
        Txt buttonRegister = (Txt) dialog.findViewById(R.id.lay_dialog_registerdone_choose_btn);

        Txt textView = (Txt) dialog.findViewById(R.id.lay_dialog_registerdone_message_txtvu);
        textView.setText(errorMessage);
        Txt titleTextView = (Txt) dialog.findViewById(R.id.lay_dialog_registerdone_title_txtvu);
        titleTextView.setText(getString(R.string.downloadfailed_title));
        //لغو کن

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        // The dialog is shown first, then broadcast type 11 with the book ID and broadcast type 9
        // with the URL go out, in that order.
        dialog.show();

        Intent intent = new Intent("LibraryFragment");
        intent.putExtra("type", 11);
        intent.putExtra("audiobookID", AppState.chapterStatusDao.queryBuilder().where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(AppState.chapterIdFromUrl(item.getUrl()))).list().get(0).getBookId());
        intent.putExtra("url", item.getUrl());
        IntentBroadcaster.send(intent);
        intent = new Intent("LibraryFragment");
        intent.putExtra("type", 9);
        intent.putExtra("url", item.getUrl());
        IntentBroadcaster.send(intent);
    }

    /**
     * Sends only the type 1 broadcast with the URL and shows no dialog. It is reached when there
     * is no next chapter or when the book has no unfinished chapter.
     */
    final void showMissingChapter(String downloadUrl) {
        Log.d("next chapter was null", "error");
        Intent intent = new Intent("LibraryFragment");
        intent.putExtra("type", 1);
        intent.putExtra("url", downloadUrl);
        IntentBroadcaster.send(intent);
    }

    /**
     * Returns true only when the file exists, a record with this chapter ID exists, and its stored
     * checksum equals the lowercase hex MD5 of the file. IO failures are printed and give false.
     */
    final boolean verifyChecksum(final String downloadedChapterDtoId) {
        // The path is DOWNLOAD_DIR followed directly by the ID with no separator added, unlike the
        // deletion code in onFinished, which inserts "/".
        File chapter = new File(StoragePaths.DOWNLOAD_DIR + downloadedChapterDtoId);
        if (chapter.exists()) {
            try {
                FileInputStream fis = new FileInputStream(chapter);
                String checksum = md5Hex(fis);
                fis.close();
                List<ChapterStatus> chapterStatusList =
                        AppState.chapterStatusDao.queryBuilder()
                                .where(ChapterStatusDao.Properties.chapterDtoIdProperty.eq(downloadedChapterDtoId))
                                .list();

                if (chapterStatusList.size() > 0 ) {
                    if (checksum.equals(chapterStatusList.get(0).getChecksum()))
                        return true;
                } else {
                    // With no record and an empty chapter ID, the screen goes back to the book
                    // list, and the method still returns false.
                    if (downloadedChapterDtoId.length() == 0) {
                        AppState.currentState = DownloadState.LIBRARY;
                        BookListFragment bookListFragment = new BookListFragment();
                        bookListFragment.setBackEnabled(false);
                        bookListFragment.setToolbarTitle("کتابخانه");
                        ((MainActivity) AppState.context).getSupportFragmentManager().beginTransaction().replace(R.id.library_fragment,
                                bookListFragment, "library_fragment").addToBackStack("library_fragment").commitAllowingStateLoss();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads the stream in 64 KiB chunks until read returns -1 and does not close it;
     * verifyChecksum closes it. Any exception, including a missing MD5 provider, is printed and
     * md5str is returned unchanged.
     */
    public static String md5Hex(final InputStream is) {
        final byte[] buf = new byte[65536];
        String md5str = "";
        try {
            int bytesReadCount;
            final MessageDigest md = MessageDigest.getInstance("MD5");
            while ((bytesReadCount = is.read(buf)) != -1)
                md.update(buf, 0, bytesReadCount);
            final byte[] digest = md.digest();
            // An MD5 digest is 16 bytes, and each byte becomes two hex characters, so the builder
            // needs 32.
            final StringBuilder sb = new StringBuilder(32);
            for (final byte b : digest) {
                // The & 0xf removes sign extension from the signed byte. For 0xAB (-85), -85 >> 4
                // is -6, and -6 & 0xf is 10, giving 'a'; the low nibble 0xB gives 'b'.
                sb.append(hexDigits[(b >> 4) & 0xf]);
                sb.append(hexDigits[b & 0xf]);
            }
            return sb.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return md5str;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the user removes the app's task from recents.
        final NotificationManager mNotificationManager = (NotificationManager) DownloadManagerService.this.getSystemService(NOTIFICATION_SERVICE);
        // close the download notification and stop the service
        mNotificationManager.cancel(548853);
        // Only this service stops. The static queue and lists in AppState are left untouched.
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}
