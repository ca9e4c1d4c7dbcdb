/*
 * Declares access to a billing connector and its settings, plus listener registration.
 */
package billing;

public interface BillingHost extends Cloneable {
    BillingConnector getBillingClient();

    BillingSettings getSettings();

    void setListener(BillingListener listener);
}
