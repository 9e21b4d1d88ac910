package unnamed;

import java.io.Serializable;

/** A prize the user won by checking in. */
public class CheckInPrize implements Serializable {
}
