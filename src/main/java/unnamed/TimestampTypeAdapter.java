/*
 * Reads and writes java.sql.Timestamp values as JSON by delegating to a Date adapter.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampTypeAdapter extends JsonTypeAdapter {
  public static final TimestampAdapterFactory FACTORY =
      new TimestampAdapterFactory();

  public final JsonTypeAdapter dateAdapter;

  public TimestampTypeAdapter(JsonTypeAdapter dateTypeAdapter) {
    this.dateAdapter = dateTypeAdapter;
  }

  @Override
  public Timestamp read(JsonInput in) {
    Date date = (Date) dateAdapter.read(in);
    // A null date stays null; otherwise only millisecond precision carries over.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(JsonOutput out, Object value) {
    Timestamp timestamp = (Timestamp) value;
    // Timestamp extends Date, so the value passes to the Date adapter unchanged.
    dateAdapter.write(out, timestamp);
  }
}
