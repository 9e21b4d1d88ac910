package unnamed;

/** A session request its caller fills. */
public class UserRequest {
}
