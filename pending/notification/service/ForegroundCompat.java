package notification.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.r_2;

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
      r_2 logger = r_2.d();
      String tag = SystemForegroundService.s;
      // Warns only when the logger level is at most 5, the value of Log.WARN.
      if (logger.a <= 5) {
        Log.w(tag, "Unable to start foreground service", exception);
      }
    } catch (SecurityException securityException) {
      r_2 logger = r_2.d();
      String tag = SystemForegroundService.s;
      if (logger.a <= 5) {
        Log.w(tag, "Unable to start foreground service", securityException);
      }
    }
  }
}
