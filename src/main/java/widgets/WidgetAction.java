package widgets;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * The tap on one widget, run once its access check has passed.
 */
public final class WidgetAction implements Runnable {
    public final WidgetActionHandler handler;
    public final HomeScreenWidget widget;

    public WidgetAction(WidgetActionHandler handler, HomeScreenWidget widget) {
        this.handler = handler;
        this.widget = widget;
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.handleWidgetClick(widget);
        }
    }
}
