/*
 * A checked exception that also keeps its message in a public final field, so callers can read it
 * without calling getMessage.
 */
package ir.privazo.core.utils;

/**
 * The app's storage (external files) can't be used now; errorMessage says so to the user.
 */
public class StorageNotFoundException extends Exception {
    public final String errorMessage;

    public StorageNotFoundException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }
}
