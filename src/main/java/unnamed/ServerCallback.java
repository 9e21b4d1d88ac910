/*
 * ServerResultConsumer and ServerErrorConsumer are the shown callers of both methods.
 */
package unnamed;

/** Gets a session request's answer (isInner as the caller asked), or the text of its failure. */
public interface ServerCallback {
    void onSuccess(BaseResponse response, boolean isInner);

    void onError(String message);
}
