package unnamed;

/** A check its caller fills. */
public class CheckRequest {
}
