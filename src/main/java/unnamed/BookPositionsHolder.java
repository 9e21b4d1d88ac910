/*
 * Carries a list of reading positions on top of BaseHolder.
 */
package unnamed;

import java.util.ArrayList;

public final class BookPositionsHolder extends BaseHolder {
    public ArrayList<ReadingPosition> lastPositions;
}
