/*
 * An iq4 holding a message: q always throws a Gson JsonIOException carrying it. For caseId 1,
 * toString builds its text through TextFormat.appendWithSuffix from "<", the message and '>'; any
 * other caseId uses Object's default.
 */
package unnamed;

import com.google.gson.JsonIOException;

public final class JsonErrorValue implements iq4 {
    public final String message;
    public final int caseId;

    public JsonErrorValue(String str, int i) {
        this.caseId = i;
        this.message = str;
    }

    @Override
    public Object q() {
        throw new JsonIOException(this.message);
    }

    @Override
    public String toString() {
        switch (this.caseId) {
            case 1:
                return TextFormat.appendWithSuffix(new StringBuilder("<"), this.message, '>');
            default:
                return super.toString();
        }
    }
}
