/*
 * Builds a checkout URL whose ticket parameter is a JSON body, sent as single-line URL-safe
 * Base64. The body joins a client id and secret picked by a stored login-type flag, the app
 * version code, and the fields of the user key saved in the QuadebexPref preferences.
 */
package ir.quadebex.android.util;

import android.content.SharedPreferences;

import ir.quadebex.android.App;

public class PaymentUrlGenerator {

    public static String generate(String urlPage) {
        SharedPreferences spPreferences = App.d().getSharedPreferences("QuadebexPref", 0);
        // 0 = mode private. only this app can read these preferences.
        String JsonWS = "";
        String indentity_clientid = "";
        String indentity_clientsecret = "";

        // A true flag selects the first credential pair; a missing flag reads as false and selects
        // the second.
        if (spPreferences.getBoolean("key_shared_new_type_login", false)) {
            indentity_clientid = "YOUR_NEW_CLIENT_ID";
            indentity_clientsecret = "YOUR_NEW_CLIENT_SECRET";
        } else {
            indentity_clientid = "YOUR_OLD_CLIENT_ID";
            indentity_clientsecret = "YOUR_OLD_CLIENT_SECRET";
        }

        JsonWS = newJsonGenerate(spPreferences.getString("key_shared_user_raw_key", ""), indentity_clientid, indentity_clientsecret);
        spPreferences.getString("key_shared_user_raw_key", "");

        return "https://www.shop.example/auth-redirect/?clientId=YOUR_CLIENT_ID&url=/app-checkout/" + urlPage + "&ticket=" + SecurityUtils.getBase64encod(JsonWS);

    }

    private static String newJsonGenerate(String keyRaw, String clientId, String clientSecret) {
        // Drops the first character of the stored key and appends the rest, so the key must be a
        // JSON object whose remaining fields and closing brace finish this body; an empty key
        // makes substring throw StringIndexOutOfBoundsException.
        String strngBody = "{ \"identityClientId\":\"" + clientId + "\",\"clientSecret\":\"" + clientSecret + "\",\"navaarVersionCode\":\"" + KeyClass.VERSION_CODE +"\"," + keyRaw.substring(1);
        return strngBody;
    }

}
