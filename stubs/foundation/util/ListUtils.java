// Stand-in for the foundation library's ListUtils, written for this app.
package foundation.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
