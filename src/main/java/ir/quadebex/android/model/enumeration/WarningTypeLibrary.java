/*
 * Four warning kinds: no internet, no server response, no login, empty page.
 */
package ir.quadebex.android.model.enumeration;

public enum WarningTypeLibrary {
    NO_INTERNET,
    NO_SERVER_RESPONSE,
    NO_LOGIN,
    EMPTY_PAGE
}
