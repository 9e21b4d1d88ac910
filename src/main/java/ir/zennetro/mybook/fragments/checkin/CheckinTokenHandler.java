/*
 * Two callbacks: onSuccess receives the server's response and onFailure a message.
 */
package ir.zennetro.mybook.fragments.checkin;

import unnamed.BaseResponse;

/** Gets the check-in token. */
public interface CheckinTokenHandler {
    void onSuccess(BaseResponse response);

    void onFailure(String message);
}
