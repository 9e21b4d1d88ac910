/*
 * Converts a SubscriptionStatus to JSON text with Gson and back, making a new Gson on each call.
 */
package ir.quadebex.android.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.quadebex.android.model.pojo.library.base.SubscriptionStatus;

import java.lang.reflect.Type;

public class Converters {
    public static SubscriptionStatus fromSubscriptionStatus(String value) {
        // A null value gives back null, and toJson(null) gives the text null, so a null status
        // survives the round trip.
        Type listType = new TypeToken<SubscriptionStatus>() {}.getType();
        return new Gson().fromJson(value, listType);

    }
    public static String toSubscriptionStatus(SubscriptionStatus subscriptionStatus) {
        return new Gson().toJson(subscriptionStatus);
    }

}
