package homescreen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.homescreen.ClickListenerFactory;
import app.homescreen.FallbackWidgetBehavior;
import app.homescreen.HomeScreenTile;
import app.homescreen.HomeWidgetBehavior;
import app.homescreen.HomeWidgetView;
import app.homescreen.RotatingAdWidget;
import app.shared.ActionHolder;
import app.util4.ColorUtils;

import com.twitter.sdk.android.tweetui.StringUtils;

/**
 * Lays out the widgets of a home screen grid (the Brickwall, a grab bag) as tiles: the account's
 * role tiles first, then the grid's own widgets, each built by the behaviour of its widget type
 * and packed left to right into table rows of 12 columns (6 on a phone in portrait mode when the
 * grid allows it). A widget that does not fit the rest of a row starts the next one.
 */
public final class TileController {

    public final Activity activity;
    public final HomeScreenGrid grid;
    public final List<HomeScreenWidget> roleTiles;
    public final View scrollView;
    public final ActionHolder tracker;
    public View rootView;
    /** The behaviours of the tiles last built, in layout order. */
    public final List<HomeWidgetBehavior> behaviors = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public TileController(Activity activity, HomeScreenGrid grid, List roleTiles, View scrollView, ActionHolder tracker) {
        this.activity = activity;
        this.grid = grid;
        this.roleTiles = roleTiles != null ? (List<HomeScreenWidget>) roleTiles : new ArrayList<HomeScreenWidget>();
        this.scrollView = scrollView;
        this.tracker = tracker;
    }

    /** A grid without role tiles (grab bags). */
    public TileController(Activity activity, HomeScreenGrid grid, View scrollView, ActionHolder tracker) {
        this(activity, grid, null, scrollView, tracker);
    }

    /** The view behind the tiles; it takes the grid's background colour. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
        if (rootView != null && grid != null && StringUtils.isNotEmpty(grid.getBgRGBA())) {
            rootView.setBackgroundColor(ColorUtils.parseColor(grid.getBgRGBA()));
        }
    }

    /** The grid's columns: 6 on a phone in portrait mode when the grid turns that mode on, else 12. */
    public int columnCount(Context context) {
        boolean large = context.getResources().getBoolean(R.bool.islarge);
        boolean landscape = StringUtils.isLandscape(context);
        return !large && !landscape && grid.isPhonePortModeOn() ? 6 : 12;
    }

    /** The widgets in layout order: the role tiles, then the grid's widgets. */
    public List<HomeScreenWidget> widgets() {
        List<HomeScreenWidget> all = new ArrayList<>(roleTiles);
        Collection<HomeScreenWidget> own = grid.getWidgetsCollection();
        if (own == null) {
            own = grid.getWidgets();
        }
        if (own != null) {
            all.addAll(own);
        }
        return all;
    }

    /**
     * A tile of the given type with the image loader and display options its image views use, as
     * the image tile's own constructor sets them (the typed constructor leaves them to the caller).
     */
    private HomeScreenTile tile(HomeScreenWidget widget, Conference conference, int columns, ClickListenerFactory factory, int type) {
        HomeScreenTile tile = new HomeScreenTile(grid, widget, conference, columns, factory, type);
        HomeScreenTile images = new HomeScreenTile(grid, widget, conference, columns, factory);
        tile.imageLoader2 = images.imageLoader2;
        tile.displayOptions2 = images.displayOptions2;
        return tile;
    }

    /** The tile behaviour for one widget, by its type. */
    public HomeWidgetBehavior behaviorFor(HomeScreenWidget widget, Conference conference, int columns, ClickListenerFactory factory) {
        String type = widget.getType() == null ? "" : widget.getType();
        switch (type) {
            case "iconView":
                return tile(widget, conference, columns, factory, 3);
            case "imageView":
            case "grabBag":
                return tile(widget, conference, columns, factory, 4);
            case "heroImage":
                return tile(widget, conference, columns, factory, 1);
            case "adView":
                return new RotatingAdWidget(grid, widget, conference, columns, factory, tracker);
            case "countDown":
                return new HomeWidgetView(grid, widget, conference, columns, factory, 0);
            case "qrView":
                return tile(widget, conference, columns, factory, 7);
            default:
                boolean hasRows = (widget.getTileRowCollection() != null && !widget.getTileRowCollection().isEmpty())
                        || (widget.getRows() != null && !widget.getRows().isEmpty());
                if (hasRows) {
                    return tile(widget, conference, columns, factory, 0);
                }
                return new FallbackWidgetBehavior(grid, widget, conference, columns, factory);
        }
    }

    /** Builds the tiles into the wall, replacing what it held. */
    public void buildTiles(TableLayout wall, Conference conference, ClickListenerFactory factory) {
        wall.removeAllViews();
        behaviors.clear();
        if (grid == null) {
            return;
        }
        Context context = activity;
        int columns = columnCount(context);
        TableRow row = null;
        float used = 0f;
        for (HomeScreenWidget widget : widgets()) {
            HomeWidgetBehavior behavior = behaviorFor(widget, conference, columns, factory);
            float span = Math.min(Math.max(behavior.getWidgetWidth(context), 0f), columns);
            if (row == null || used + span > columns) {
                row = new TableRow(context);
                row.setWeightSum(columns);
                wall.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                used = 0f;
            }
            // The cell is tagged with its widget type: BrickWallActivity.onStart finds the ad
            // tiles by that tag.
            View cell = behavior.createView(context);
            cell.setTag(widget.getType() == null ? "" : widget.getType());
            row.addView(cell);
            used += span;
            behaviors.add(behavior);
        }
    }
}
