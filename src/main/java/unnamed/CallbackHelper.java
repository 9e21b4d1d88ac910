/*
 * The class holds no state, so the injected instance and the one describe builds give the same
 * text. errorMessage and serverMessage decide the wording, and showMessage only displays text that
 * is already chosen.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import ir.quadebex.android.R;
import ir.zennetro.mybook.core.MyBookApplication;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.HttpException;

/** Turns the outcome of an API call into the text the user sees, and shows it. */
public class CallbackHelper {

    @Inject
    public CallbackHelper() {
    }

    /**
     * The server's "message" from an HTTP error body, network_error when the request never got
     * an answer, server_error otherwise.
     */
    public String errorMessage(Context context, Throwable error) {
        // An HTTP error whose body has no usable message falls through to server_error, not
        // network_error, because the server did answer.
        if (error instanceof HttpException) {
            String message = serverMessage((HttpException) error);
            if (message != null) {
                return message;
            }
        } else if (error instanceof IOException) {
            // IOException covers failures that got no answer at all, such as a lost connection or
            // a timeout.
            return context.getString(R.string.network_error);
        }
        return context.getString(R.string.server_error);
    }

    /** errorMessage in the running application's words, for observers that hold no context. */
    public static String describe(Throwable error) {
        return new CallbackHelper().errorMessage(MyBookApplication.getInstance(), error);
    }

    public void showMessage(Context context, String message) {
        // A message that AppUtils.isEmpty accepts shows no toast.
        if (!AppUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The message of an HTTP error body, or null when it has none. */
    public static String serverMessage(HttpException error) {
        try {
            okhttp3.ResponseBody body = error.response() == null ? null : error.response().errorBody();
            // body.string() consumes the body, so the message can be read from it only once.
            JsonElement json = body == null ? null : JsonParser.parseString(body.string());
            JsonElement message = json != null && json.isJsonObject() ? json.getAsJsonObject().get("message") : null;
            return message == null || message.isJsonNull() ? null : message.getAsString();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
