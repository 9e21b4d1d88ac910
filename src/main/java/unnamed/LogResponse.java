/*
 * Value type for one wait time read from a JSON response. parse scans the top-level object for
 * nextRequestWaitMillis and builds the result from it, and equals, hashCode and toString each work
 * on that one field.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The field may arrive quoted or as a number: "5000" and 5000 both give 5000
                    // ms, and a non-numeric string throws NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return new LogResponse(Long.parseLong(jsonReader.nextString()));
                    }
                    return new LogResponse(jsonReader.nextLong());
                }
                // Fields before the wanted one are skipped whole, nested objects included;
                // returning from inside the loop still closes the reader in the finally block.
                jsonReader.skipValue();
            }
            // Reached when the object ends without the field.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof LogResponse) && this.nextRequestWaitMillis == ((LogResponse) obj).nextRequestWaitMillis;
    }

    @Override
    public final int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the long into an int by XORing its high and low halves, then XORs with 1000003;
        // for a value of 1 this gives 1000002.
        return 1000003 ^ ((int) (value ^ (value >>> 32)));
    }

    @Override
    public final String toString() {
        return CommonHelpers.appendAndBuild(new StringBuilder("LogResponse{nextRequestWaitMillis="), this.nextRequestWaitMillis, "}");
    }
}
