/*
 * Receives the fetched lists on success, or a message saying why fetching failed.
 */
package unnamed;

import java.util.List;

/** Gets the lists the server offers. */
public interface ListCallback {
    void onSuccess(List<ListEntry> response);

    void onFailure(String message);
}
