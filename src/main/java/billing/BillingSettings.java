/*
 * Declares a member-less interface that places no requirement on implementers.
 */
package billing;

public interface BillingSettings {
}
