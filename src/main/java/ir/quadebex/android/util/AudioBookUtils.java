package ir.quadebex.android.util;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.sql.Timestamp;

public class AudioBookUtils {

    /**
     * this method check offline book time have  power for music player play on line time
     *
     * @param audioBook with this we check has this book  subScription expired or no
     * @return if expirationDate is null return false  but if power on line book expired return true
     */
    public static boolean OfflineBookHasExpire(AudioBook audioBook) {
        String currentDate = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
        if (audioBook.getLocalDownloadedState() == KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADED) {
            if (audioBook.getSubscriptionStatus().getExpirationDate() != null) {
                // Replacing "T" gives the "yyyy-mm-dd hh:mm:ss" form Timestamp.valueOf needs, read
                // in the default time zone; other formats throw IllegalArgumentException.
                Timestamp subscriptionDate = Timestamp.valueOf(audioBook.getSubscriptionStatus().getExpirationDate().replace("T", " "));
                if (new Timestamp(System.currentTimeMillis()).getTime() > subscriptionDate.getTime()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With a subscription status, a downloaded book consumed through a subscription plays only
     * while its expiration date exists and lies ahead. Any other book plays if not expired or not
     * subscription-consumed. Without a status, only owners can play.
     */
    public static boolean canPlay(AudioBook audioBook) {
        boolean canPlay = false;

        if (audioBook.getSubscriptionStatus() != null) {
            if (audioBook.getLocalDownloadedState() == KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADED && audioBook.getSubscriptionStatus().getIsSubscriptionConsumption()) {
                // A missing expiration date blocks play here, although OfflineBookHasExpire
                // returns false for it.
                if (!OfflineBookHasExpire(audioBook) && audioBook.getSubscriptionStatus().getExpirationDate() != null)
                    canPlay = true;
                else
                    canPlay = false;
            } else if (!audioBook.getSubscriptionStatus().getIsExpired() || !audioBook.getSubscriptionStatus().getIsSubscriptionConsumption()) {
                canPlay = true;
            }
        } else {
            if (audioBook.isOwner()) {
                canPlay = true;
            }
        }
        return canPlay;
    }
}
