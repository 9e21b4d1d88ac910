/*
 * Turns media-button broadcasts into playback commands sent to AudioPlayerService as intent
 * actions. Play/pause and previous keys map straight to togglepause and rewind, while the headset
 * hook key counts taps within 400 ms and posts a delayed message to a static Handler that acts on
 * the final count. A partial wake lock is held while a tap message is pending and released once
 * the Handler has none queued. All state is static, so it is shared by every receiver instance.
 */
package ir.quadebex.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import ir.quadebex.android.services.AudioPlayerService;

/**
 * Used to control playback with media buttons.
 */
public class HeadSetButtonReceiver extends WakefulBroadcastReceiver {

    /**
     * The only message id the handler acts on; used both to cancel a pending tap timer and to
     * check whether any remain.
     */
    private static final int MSG_HEADSET_DOUBLE_CLICK_TIMEOUT = 2;

    /**
     * Event time of the previous headset-hook tap, in the KeyEvent time base, compared with the
     * next tap to decide whether it continues the same sequence.
     */
    private static long lastClickTime = 0;
    private static int clickCount = 0;

    private static PowerManager.WakeLock wakeLock = null;

    /**
     * Created with no explicit Looper, so messages run on the looper of the thread that
     * initializes this class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_HEADSET_DOUBLE_CLICK_TIMEOUT:
                    String command = null;
                    // arg1 is the tap count: 1 gives togglepause, 3 gives rewind, and 2 leaves
                    // command null so nothing starts.
                    switch (msg.arg1) {
                        case 1:
                            command = "ir.quadebex.android.togglepause";
                            break;

                        case 3:
                            command = "ir.quadebex.android.rewind"; // go back
                            break;
                    }
                    if (command != null) {
                        final Context context = (Context) msg.obj;
                        startPlaybackService(context, command);
                    }
                    break;
            }
            // Runs after every message, so the wake lock is dropped as soon as no tap timer is
            // left in the queue.
            releaseWakeLockIfIdle();
        }
    };

    private static void sendDelayedMessage(final Context context, final Message msg, long delay) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button");
            // Not reference counted, so the acquire made for each tap needs no matching release; a
            // single release frees it.
            wakeLock.setReferenceCounted(false);
        }
        // Each tap renews a 10-second timeout, which caps how long the lock is held if the handler
        // message never runs.
        wakeLock.acquire(10000);

        handler.sendMessageDelayed(msg, delay);
    }

    public static boolean handleMediaButton(final Context context, final Intent intent) {
        // Returns false for any other action and for a media-button intent with no key event.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return false;
            }
            final int keycode = event.getKeyCode();
            final int action = event.getAction();
            final long eventTime = event.getEventTime();

            String command = null;
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "ir.quadebex.android.togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "ir.quadebex.android.rewind";
                    break;
            }
            if (command != null) {
                // Only the first ACTION_DOWN of a press counts; key-up events and auto-repeats
                // fall through to return false.
                if (action == KeyEvent.ACTION_DOWN) {
                    if (event.getRepeatCount() == 0) {
                        if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            // Count quick successive taps; the delayed message acts on the final count
                            if (eventTime - lastClickTime >= 400) {
                                clickCount = 0;
                            }
                            ++clickCount;
                            // Cancels the previous tap's pending message, so only the command for
                            // the latest count ever fires.
                            handler.removeMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT);
                            Message msg = handler.obtainMessage(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT, clickCount, 0, context);
                            // Example: taps at 0, 300 and 600 ms give counts 1, 2 and 3; the first
                            // two messages are cancelled, and the third is sent at once with arg1
                            // 3, so rewind runs and the count resets for the next tap.
                            long delay = clickCount < 3 ? 400 : 0;
                            if (clickCount >= 3) {
                                clickCount = 0;
                            }
                            lastClickTime = eventTime;
                            sendDelayedMessage(context, msg, delay);
                        } else {
                            // Play/pause and previous keys have no tap counting and start the
                            // service immediately.
                            startPlaybackService(context, command);
                        }
                        // Returning true tells onReceive the button was consumed.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void releaseWakeLockIfIdle() {
        if (!handler.hasMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT)) {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    private static void startPlaybackService(Context context, String command) {
        Intent serviceIntent = new Intent(context, AudioPlayerService.class);
        serviceIntent.setAction(command);
        // From Android O the service is started in the foreground; earlier versions use the
        // WakefulBroadcastReceiver helper, which acquires a wake lock tied to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            startWakefulService(context, serviceIntent);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handleMediaButton(context, intent)) {
            // abortBroadcast is allowed only on ordered broadcasts; it stops lower-priority
            // receivers from also acting on a handled button.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }
}
