/*
 * Downloads one file named by the incoming intent's URI into the app's external files directory,
 * then opens the system package installer on it. Each intent runs on the IntentService worker
 * thread, one at a time. A foreground progress notification is posted first. The OkHttp response
 * body is wrapped by a network interceptor, so every read reports progress back to that
 * notification, and the body is streamed to disk. Success posts ApkDownloadedEvent and hands the
 * file to notifyResult; any exception ends in an error notification and ErrorDownloadingApkEvent.
 * notificationManager is assigned at the start of onHandleIntent, and both helpers need it.
 */
package ir.quadebex.android.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import ir.quadebex.android.R;
import ir.quadebex.android.event.downloading.apk.ApkDownloadedEvent;
import ir.quadebex.android.event.downloading.apk.ErrorDownloadingApkEvent;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

public class ApkDownloader extends IntentService {

    /**
     * The progress and error notifications use different ids, so an error is a separate entry from
     * the foreground progress notification.
     */
    private static int PROGRESS_NOTIFICATION_ID = 1338;
    private static int ERROR_NOTIFICATION_ID = 1337;
    String channelId = "quadebex_app_downloader";
    int channelImportance = NotificationManager.IMPORTANCE_LOW;
    private NotificationManager notificationManager;

    public ApkDownloader() {
        super("Downloader");
    }

    /**
     * Builds the ongoing progress notification but does not post it; onHandleIntent posts it
     * through startForeground, and the progress listener re-posts it. On Android O and later a
     * notification shows only on an existing channel, so the channel is created here first;
     * creating it again with the same id does not add a second channel.
     */
    private NotificationCompat.Builder buildDownloadingNotification(String notificationText) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "sample_app_downloader", channelImportance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder
                    .setContentTitle(getString(R.string.downloading))
                    .setContentText(notificationText)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setTicker(getString(R.string.downloading))
                    .setCategory("service")
                    .setPriority(1)
                    .setSound(null)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setChannelId(channelId);
        } else {
            builder
                    .setContentTitle(getString(R.string.downloading))
                    .setContentText(notificationText)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setTicker(getString(R.string.downloading))
                    .setOngoing(true);
        }
        return builder;
    }

    /**
     * Callers pass either an exception or a file, never both. With an exception, it posts an error
     * notification whose text is the exception message, and mimetype and file are ignored, so null
     * for both is fine. Otherwise it starts the installer activity on the downloaded file.
     */
    private void notifyResult(String mimetype, File file, Exception e) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent intent;
        builder.setAutoCancel(true).setDefaults(-1).setWhen(System.currentTimeMillis());
        if (e != null) {
            builder
                    .setContentTitle(getString(R.string.exception))
                    .setContentText(e.getMessage())
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setTicker(getString(R.string.exception));
            notificationManager.notify(ERROR_NOTIFICATION_ID, builder.build());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "sample_app_downloader", channelImportance);
                notificationManager.createNotificationChannel(notificationChannel);
                builder
                        .setCategory("service")
                        .setPriority(1)
                        .setSound(null)
                        .setOngoing(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setChannelId(channelId);
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimetype );

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri apkUri = FileProvider.getUriForFile(this, "ir.quadebex.android.provider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // NEW_TASK is required because a service, not an activity, starts the installer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onHandleIntent(Intent i) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        try {
            // The last path segment is both the notification text and the file name; a URI ending
            // in /files/app.apk gives "app.apk". An intent with no data throws
            // NullPointerException here, which the generic catch turns into an error notification.
            String notificationText = i.getData().getLastPathSegment();
            NotificationCompat.Builder builder = buildDownloadingNotification(notificationText);
            // The service goes foreground before any network or disk work. Every exit path calls
            // stopForeground(true), which removes this notification.
            startForeground(PROGRESS_NOTIFICATION_ID, builder.build());

            // getExternalFilesDir returns null when shared storage is unavailable; the
            // NullPointerException at mkdirs then ends in the generic catch.
            File download = getExternalFilesDir(null);

            String mimetype;

            download.mkdirs();
            File output = new File(download, notificationText);
            // The trailing separator stops a sibling directory whose name only begins with the
            // same text from passing. A name such as ".." resolves to the parent directory, fails
            // the prefix test and throws before any request is made.
            String basePath = download.getCanonicalPath() + File.separator;
            if (!output.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + notificationText);
            }

            if (output.exists()) {
                output.delete();
            }

            // Throttled updates: lastUpdateTime starts at 0, so a first call at uptime 5000 ms
            // posts. A call at 5600 is skipped, and the next call after 6000 posts again. The
            // bar's maximum is the total size and its position is the bytes read.
            final ProgressResponseBody.ProgressListener progressListener = new ProgressResponseBody.ProgressListener() {

                long lastUpdateTime = 0L;

                @Override
                public void onProgressChange(long bytesRead, long totalSize, boolean done) {
                    long currentSecond = SystemClock.uptimeMillis();
                    // update the progress notification at most once a second
                    if (currentSecond - lastUpdateTime > 1000) {
                        builder.setProgress((int) totalSize, (int) bytesRead, false);
                        notificationManager.notify(PROGRESS_NOTIFICATION_ID, builder.build());
                        lastUpdateTime = currentSecond;
                    }
                }
            };

            // Wrapping each network response body in ProgressResponseBody means that reading the
            // body in writeAll drives progressListener.
            final Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    final Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener)).build();
                }
            };

            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();
            Request request = new Request.Builder().url(i.getData().toString()).build();
            Response response = client.newCall(request).execute();
            // Any non-2xx code closes the response and fails with the code in the message, which
            // becomes the error notification text.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected response code: " + response.code());
            }
            mimetype = response.header("Content-type");
            BufferedSink sink = Okio.buffer(Okio.sink(new File(output.getPath())));
            sink.writeAll(response.body().source());
            sink.close();

            ApkDownloadedEvent apkDownloadedEvent = new ApkDownloadedEvent();
            EventBus.getDefault().post(apkDownloadedEvent);

            notifyResult(mimetype, output, null);

            stopForeground(true);
            stopSelf();

        } catch (IOException e){

            // The foreground notification is removed before the error notification is posted, and
            // subscribers hear of the failure through ErrorDownloadingApkEvent. The generic catch
            // below does the same for runtime failures.
            stopForeground(true);
            notifyResult(null, null, e);
            ErrorDownloadingApkEvent errorDownloadingApkEvent = new ErrorDownloadingApkEvent();
            EventBus.getDefault().post(errorDownloadingApkEvent);

        } catch (Exception e){
            stopForeground(true);
            notifyResult(null, null, e);
            ErrorDownloadingApkEvent errorDownloadingApkEvent = new ErrorDownloadingApkEvent();
            EventBus.getDefault().post(errorDownloadingApkEvent);
        }
    }
}
