// Stand-in for the foundation library's NotificationListener, written for this app.
package foundation.notification;

public interface NotificationListener {

    boolean onNotification(Notification notification);

    class Notification {
        public String key;
    }
}
