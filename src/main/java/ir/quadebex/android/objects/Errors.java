/*
 * Same shape as Error, except that errors holds a list of strings instead of one string. The
 * remaining two string fields match Error's and may be null when unset.
 */
package ir.quadebex.android.objects;

import java.util.List;

public class Errors {


    /**
     * May be null rather than empty when no errors were set.
     */
    public List<String> errors;
    public String invalid_grant;
    public String error_description;

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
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
