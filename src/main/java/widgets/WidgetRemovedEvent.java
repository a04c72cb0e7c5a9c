package widgets;

/**
 * Posted on the event bus when a grab bag widget has been taken off the home screen (its grid was
 * downloaded again); the grab bag screen showing that widget rebuilds.
 */
public class WidgetRemovedEvent {

    /** The id of the removed widget. */
    public String widgetId;
}
