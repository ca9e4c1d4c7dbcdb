// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** Acknowledge listener; the app implements it without taking its answer. */
public interface b_2 {
}
