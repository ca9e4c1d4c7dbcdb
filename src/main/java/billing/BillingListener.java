/*
 * An interface with no members; implementing it adds no methods.
 */
package billing;

public interface BillingListener {
}
