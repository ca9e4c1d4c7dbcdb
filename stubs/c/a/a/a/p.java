// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** The billing results that the client reports. */
public class p {
    public static final g_2 k = r(0, "");
    public static final g_2 c = r(1, "User canceled.");
    public static final g_2 b = r(3, "Billing unavailable: acknowledging is not supported.");
    public static final g_2 f = r(5, "SKU type can't be empty.");
    public static final g_2 i = r(5, "Invalid purchase token.");
    public static final g_2 l = r(-1, "Service disconnected.");
    public static final g_2 g = r(-2, "Extra params for buy intent are not supported.");
    public static final g_2 h = r(-2, "Offer id tokens are not supported.");
    public static final g_2 n = r(-2, "Subscriptions are not supported.");
    public static final g_2 o = r(-2, "Multi-item purchases are not supported.");
    public static final g_2 m = r(-3, "Timeout communicating with service.");

    public static g_2 r(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
