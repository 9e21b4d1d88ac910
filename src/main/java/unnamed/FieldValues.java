/*
 * An immutable bundle of form values passed as one object. The constructor takes the five values
 * in field order, with no check on format or null.
 */
package unnamed;

/** The form fields a text request fills. */
public class FieldValues {
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String phone;
    public final String extra;

    public FieldValues(String firstName, String lastName, String email, String phone, String extra) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.extra = extra;
    }
}
