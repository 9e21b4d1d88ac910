package unnamed;

/** A check-in state its caller fills. */
public class StateRequest {
}
