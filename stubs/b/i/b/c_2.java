// Stand-in for the obfuscated ActivityCompat's callback interfaces.
package b.i.b;

public class c_2 {
    /** Receives the result of a permission request. */
    public interface a_2 {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Checks a permission request's code before the request is made. */
    public interface b_2 {
        void b(int requestCode);
    }
}
