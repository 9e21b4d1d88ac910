/*
 * Calls are expected in pairs: beginTransaction before the edits to getItems, and endTransaction
 * after them.
 */
package unnamed;

import java.util.List;

/**
 * The download queue's records. Changes made between beginTransaction and endTransaction are told
 * to the listeners once, at the end.
 */
public interface DownloadTransaction {
    List<BaseDownloadInfo> getItems();

    void beginTransaction();

    void endTransaction();
}
