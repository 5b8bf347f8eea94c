/*
 * Wraps the PayResult reported by billing in a final field for the subscriber to read.
 */
package events;

import com.fenralin.fast.core.PayResult;

/**
 * Posted by CoreManager when Play Billing reports a purchase; PricePlanActivity then thanks the
 * user and closes.
 */
public class PayResultEvent {
    public final PayResult result;

    public PayResultEvent(PayResult result) {
        this.result = result;
    }
}
