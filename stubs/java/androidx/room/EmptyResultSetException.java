// Stand-in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2, which the registry here does not serve.
package androidx.room;

/**
 * Thrown by a Single query of one row when the query finds no row. The message is "Query returned
 * empty result set: " followed by the SQL of the query.
 */
public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
