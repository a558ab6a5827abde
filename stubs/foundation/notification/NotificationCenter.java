// Stand-in for the foundation library's NotificationCenter, written for this app: keeps listeners per key (the app only adds and removes them).
package foundation.notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationCenter {

    public static final NotificationCenter defaultCenter = new NotificationCenter();

    private final Map<String, List<NotificationListener>> listeners = new HashMap<>();

    public synchronized void addListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(key);
            }
        }
    }
}
