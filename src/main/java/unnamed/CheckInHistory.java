package unnamed;

import java.io.Serializable;

/** The user's past daily check-ins, as the check-in list shows them. */
public class CheckInHistory implements Serializable {
}
