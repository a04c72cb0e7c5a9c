package notification.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;

import androidx.work.Logger;

/** Helper for starting a service in the foreground. */
public abstract class ForegroundCompat {

  /**
   * Starts the service in the foreground; when the system refuses, a warning is logged instead of
   * the exception being thrown.
   */
  public static void startForegroundSafely(
      Service service,
      int notificationId,
      Notification notification,
      int foregroundServiceType) {
    // Both refusals are swallowed: the caller continues with the service not in the foreground and
    // gets no signal of the failure.
    try {
      service.startForeground(notificationId, notification, foregroundServiceType);
    } catch (ForegroundServiceStartNotAllowedException exception) {
      Logger logger = Logger.get();
      String tag = Logger.tagWithPrefix("SystemFgService");
      // The logger warns only when its level is at most Log.WARN.
      logger.warning(tag, "Unable to start foreground service", exception);
    } catch (SecurityException securityException) {
      Logger logger = Logger.get();
      String tag = Logger.tagWithPrefix("SystemFgService");
      logger.warning(tag, "Unable to start foreground service", securityException);
    }
  }
}
