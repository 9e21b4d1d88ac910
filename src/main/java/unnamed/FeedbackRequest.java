/*
 * An immutable request body built in one constructor call. Its fields are public and final, so a
 * change means building a new request. Nothing checks that type is one of the listed codes.
 */
package unnamed;

/** Feedback of a type (1 feedback, 2 book suggestion, 4 contact) with up to four texts. */
public class FeedbackRequest {
    public final String session;
    public final String contact;
    public final int type;
    public final int issue;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    public FeedbackRequest(String session, String contact, int type, int issue, String first, String second, String third, String fourth) {
        this.session = session;
        this.contact = contact;
        this.type = type;
        this.issue = issue;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
