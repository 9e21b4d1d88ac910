/*
 * Holds the fields the server's answer is read into, with getters and a setter for the message.
 */
package unnamed;

/**
 * What every answer of the version-10 API carries besides its payload: a status, 0 when the
 * request was done, and a message for the user.
 */
public class BaseResponse {
    public int status;
    public String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only status 0 counts as success; any other value, such as 1 or -1, gives false.
     */
    public boolean isSuccessful() {
        return status == 0;
    }
}
