package widgets;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * Opens what a tapped home-screen widget points at (app.homescreen.WidgetClickHandler).
 */
public interface WidgetActionHandler {
    void handleWidgetClick(HomeScreenWidget widget);
}
