/*
 * A plain server answer whose two fields RestrictedConfigCallback reads directly.
 */
package unnamed;

/** Whether the user is in restricted (foreign-currency) mode, and that currency's title. */
public class RestrictedConfigResponse extends BaseResponse {
    public boolean restricted;
    public String currencyTitle;
}
