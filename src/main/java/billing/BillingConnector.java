/*
 * Declares an interface with no members, so it asks nothing of implementers.
 */
package billing;

public interface BillingConnector {
}
