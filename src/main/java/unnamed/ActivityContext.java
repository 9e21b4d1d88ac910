/*
 * Lets library covers start playback and reach the download queue without depending on the main
 * screen's class.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

/** The main screen as the library's audio covers use it: it plays audio books and holds the download queue. */
public interface ActivityContext {
    void startAudioPlayer(BookWrapper book);

    DownloadHandler getDownloadHandler();
}
