package unnamed;

/** A copy of the local database its caller fills. */
public class DumpRequest {
}
