package unnamed;

/** An answer of the session endpoints: its status says whether a session came with it. */
public class SessionStatus extends BaseResponse {
}
