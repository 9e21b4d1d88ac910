package unnamed;

/** A look-up its caller fills. */
public class LookupRequest {
}
