package unnamed;

/** The answer to a database copy. */
public class DumpResponse extends BaseResponse {
}
