/*
 * Response fields for a payment: a URL, its parameters and two flags, with iabEnable true unless
 * set otherwise.
 */
package unnamed;

import java.util.ArrayList;

public class PaymentRequest extends BaseResponse {

    public boolean iabEnable = true;
    public String paymentUrl;
    public ArrayList<PaymentParameter> parameters;
    public boolean askForSubscription;
}
