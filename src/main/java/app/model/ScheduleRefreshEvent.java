package app.model;

/**
 * Posted on the event bus when the schedule of an event is being refreshed; the base activity
 * shows the refresh progress dialog.
 */
public final class ScheduleRefreshEvent {
   public final String eventId;

   public ScheduleRefreshEvent(String eventId) {
      this.eventId = eventId;
   }
}
