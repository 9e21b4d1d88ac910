/*
 * Carries an error reply as three snake_case string fields, exposed both as public fields and
 * through getters and setters. Any field may be null when it is not set.
 */
package ir.quadebex.android.objects;

public class Error {


    public String error;
    public String invalid_grant;
    public String error_description;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getInvalid_grant() {
        return invalid_grant;
    }

    public void setInvalid_grant(String invalid_grant) {
        this.invalid_grant = invalid_grant;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
