/*
 * Plain response payload; its one map is filled by whatever deserializes the server's answer.
 */
package unnamed;

import java.util.Map;

/** The server's answer to a keep-update push: the id it gave each item it took, by the device's id. */
public class PushResponse extends BaseResponse {
    public Map<Integer, Integer> serverIds;
}
