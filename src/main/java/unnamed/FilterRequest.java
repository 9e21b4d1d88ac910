/*
 * An immutable query description. The constructor stores the four values in field order, and
 * nothing checks sortId or typeCode against known values.
 */
package unnamed;

/** Which of the user's lists, sorted how, and which of them. */
public class FilterRequest {
    public final int sortId;
    public final int typeCode;
    public final boolean ordered;
    public final boolean age;

    public FilterRequest(int sortId, int typeCode, boolean ordered, boolean age) {
        this.sortId = sortId;
        this.typeCode = typeCode;
        this.ordered = ordered;
        this.age = age;
    }
}
