/*
 * Callback pair for a core-URL request: the response, or a failure message.
 */
package ir.zennetro.mybook.core;

import ir.privazo.dataprovider.data.response.CoreUrlResponse;

/** Gets the app's core URLs. */
public interface CoreListener {
    void onSuccess(CoreUrlResponse response);

    void onFailure(String message);
}
