/*
 * Web view client for the exhibitor floor map. Once the page finishes, it configures the page
 * script through javascript: URLs for dimensions, colors, fonts and display modes. It then points
 * the page at the local map file and queries the event's booths. Booths go to the fragment's
 * sendBooths when any exist; otherwise the fragment is marked as loaded. Scale changes run
 * whatever task the fragment holds in pendingTask.
 */
package app.exhibitor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.File;

import app.booth.CompanyKeywordProvider;

public final class MapPageClient extends WebViewClient {
    public final ExhibitorMapFragment fragment;
    public final File mapFile;

    public MapPageClient(ExhibitorMapFragment fragment, File mapFile) {
        this.fragment = fragment;
        this.mapFile = mapFile;
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (null != fragment.pendingTask) {
            fragment.pendingTask.run();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Semicolons count as commas, so "800;600" and "800,600" both become
        // setInitialDimensions(800,600). Parts after the second are ignored, and a value with no
        // separator has no second part and throws.
        if (StringUtils.isNotEmpty(fragment.getConference().getConfig().getExMapDim())) {
            String mapWidthAndHeight = BelraRoApplication.getAppConfig().getExMapDim();
            mapWidthAndHeight = mapWidthAndHeight.replace(';', ',');

            String[] dimensions = mapWidthAndHeight.split(",");

            fragment.webView.loadUrl("javascript:setInitialDimensions(" + dimensions[0] + ","
                    + dimensions[1] + ")");
        }

        String color = BelraRoApplication.getAppConfig().getExhibitorColors();
        String stallColor = "#4169E1";
        String stallVisitedColor = "red";
        String unMarkedColor = "green";
        String markedColor = "yellow";

        // Exactly four comma-separated entries replace all four defaults, in the order stall,
        // visited stall, unmarked, marked. Any other count, such as three, keeps every default.
        if (StringUtils.isNotEmpty(color)) {
            String[] assignedColors = color.split(",");
            if (assignedColors.length == 4) {
                stallColor = assignedColors[0];
                stallVisitedColor = assignedColors[1];
                unMarkedColor = assignedColors[2];
                markedColor = assignedColors[3];
            }
        }

        color = BelraRoApplication.getAppConfig().getExFloorTextColor();
        String stallTextColor = "white";
        String stallVisitedTextColor = "white";
        String unMarkedTextColor = "black";
        String markedTextColor = "black";

        // Text colors follow the same rule: four entries or all defaults.
        if (StringUtils.isNotEmpty(color)) {
            String[] assignedColors = color.split(",");
            if (assignedColors.length == 4) {
                stallTextColor = assignedColors[0];
                stallVisitedTextColor = assignedColors[1];
                unMarkedTextColor = assignedColors[2];
                markedTextColor = assignedColors[3];
            }
        }

        // setInitialColors receives eight strings, each fill color followed by its text color.
        fragment.webView.loadUrl("javascript:setInitialColors('" + stallColor + "','"
                + stallTextColor + "','" + stallVisitedColor + "','" + stallVisitedTextColor
                + "','" + unMarkedColor + "','" + unMarkedTextColor + "','" + markedColor + "','"
                + markedTextColor + "');");

        String floorTextSize = BelraRoApplication.getAppConfig().getExFloorFont();
        // The floor font must be an integer string. Integer.parseInt throws NumberFormatException
        // on null, empty or non-numeric text, which stops the rest of this setup.
        int size = Integer.parseInt(floorTextSize);

        fragment.webView.loadUrl("javascript:setInitialFont(" + size + ");");

        // The company text size is optional and is sent only when configured.
        if (StringUtils.isNotEmpty(fragment.getConference().getConfig().getExFloorFontCo())) {
            int compTextSize = Integer.parseInt(fragment.getConference().getConfig().getExFloorFontCo());
            fragment.webView.loadUrl("javascript:setInitialCompanyTextSize(" + compTextSize + ");");
        }

        // floorTextSize is reused to hold the logo and name modes joined as "logo, name". They go
        // into setInitialDisplayMode without quotes.
        floorTextSize = fragment.getConference().getConfig().getExMapLogoMode() + ", "
                + fragment.getConference().getConfig().getExMapNameMode();

        fragment.webView.loadUrl("javascript:setInitialDisplayMode(" + floorTextSize + ");");
        fragment.webView.loadUrl("javascript:setMap(\"file://" + mapFile.getAbsolutePath() + "\")");

        TableSyncBase keywordProvider = new CompanyKeywordProvider(fragment.getContext());
        PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
        // Booths are queried only by event ID and client ID, with no exhibitor or keyword filter.
        searchCriteria.putParam("appEventID",
                fragment.getConference().getEventId());
        searchCriteria.putParam("appClientID",
                fragment.getConference().getClientId());

        // The result stays in pendingBooths whether or not it is sent.
        fragment.pendingBooths = keywordProvider.query(searchCriteria);

        // A null or empty result sends nothing and sets mapLoaded at once; otherwise mapLoaded is
        // left unchanged here.
        if (fragment.pendingBooths != null && !fragment.pendingBooths.isEmpty()) {
            fragment.sendBooths(fragment.pendingBooths);
        } else {
            fragment.mapLoaded = true;
        }
    }
}
