// Stand-in for the foundation library's StringUtil, written for this app.
package foundation.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
