package unnamed;

/** A record its caller fills. */
public class RecordRequest {
}
