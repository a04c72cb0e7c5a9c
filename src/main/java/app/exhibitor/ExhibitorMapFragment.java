package app.exhibitor;

import android.view.Gravity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.dialog.DialogButtonListener;
import app.handlers.TimeoutHandler;
import imagecache.FileCache;
import app.velrivik.MultiTargetHandler;
import app.measurement.DelayedRunnable;
import app.pelmeto.LoadingDialog;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorMapFragment extends BaseConferenceFragment {
    public WebView webView = null;
    public List pendingBooths = null;
    public volatile boolean mapLoaded = false;
    public boolean boothsSent = false;
    public TimeoutHandler pendingTask = null;
    public final TimeoutHandler timeoutHandler = new TimeoutHandler(this, 3);

    public ExhibitorMapFragment() {
        this.setRetainInstance(true);
    }

    public final void cancelPendingTask() {
        if (null != this.pendingTask) {
            this.pendingTask.cancel();
        }
    }

    @Override
    public final String getScreenTitle() {
        return FragmentType.EXHIBITOR_MAP.getName();
    }

    public final void sendCoords(String coords, boolean invalidate) {
        this.webView.loadUrl("javascript:loadCoords(" + jsString(coords) + ")");
        if (invalidate) {
            this.webView.loadUrl("javascript:setCoords()");
            Message msg = new Message();
            timeoutHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    // Booths with map coordinates are sent to the map in batches of 40.
    public final void sendBooths(List boothList) {
        int i = 0;
        JSONArray jsArray = new JSONArray();
        Iterator it2 = boothList.iterator();
        while (it2.hasNext()) {
            BoothData b = (BoothData) it2.next();
            if (b.getMapCoords() != null) {
                String[] coordVals = b.getMapCoords().replace(';', ',').split(",");
                if (coordVals.length >= 4) {
                    try {
                        JSONObject boothData = new JSONObject();
                        boothData.put("topLeftX", coordVals[0]);
                        boothData.put("topLeftY", coordVals[1]);
                        boothData.put("bottomRightX", coordVals[2]);
                        boothData.put("bottomRightY", coordVals[3]);
                        boothData.put("boothId", b.getBoothID());
                        boothData.put("boothNum", b.getCompanyBoothNumber());
                        boothData.put("isFav", b.getBookmarked());
                        boothData.put("visited", b.getVisited());
                        // the "|" separators survive the sanitizing as a marker and become spaces (CSS class names)
                        boothData.put("catName", "booths " + b.getCompanyKeywords().replace("|", "aaabbbaaa").replaceAll("[^A-Za-z0-9]", "").replace(' ', '\u0000').replace("aaabbbaaa", " "));
                        boothData.put("compName", b.getCompanyDisplayName(false).replaceAll("\n", "").replaceAll("'", "").replaceAll("\"", ""));
                        if (StringUtils.isNotEmpty(b.getBoothColor())) {
                            boothData.put("boothColor", b.getBoothColor());
                        }
                        if (b.hasLogo()) {
                            File f = FileCache.getCachedFile(b.getBitmapURL());
                            if (f != null) {
                                boothData.put("logo", f.getAbsolutePath());
                            }
                        }
                        jsArray.put(boothData);
                    } catch (JSONException e2) {
                    }
                }
                if (++i >= 40) {
                    sendCoords(jsArray.toString(), false);
                    jsArray = new JSONArray();
                    i = 0;
                }
            }
        }
        sendCoords(jsArray.toString(), true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.exhibitor_map_frag;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.boothsSent = false;
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.webView = (WebView) v.findViewById(R.id.map);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new MapJsInterface(), "ExhibitorMapFunction");
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setTextZoom(50);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.clearCache(true);
        this.webView.setInitialScale(1);
        this.webView.setBackgroundColor(0);
        this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        this.webView.setLayerType(2, null);
        if (StringUtils.isEmpty(getConference().getConfig().getExMapImage())) {
            v.findViewById(R.id.loading).setVisibility(View.GONE);
            return v;
        }
        v.findViewById(R.id.loading).setVisibility(View.GONE);
        String messageText = getString(R.string.refresh_schedule_message);
        if (!(this.tracker == null || !this.tracker.isShowing())) {
            this.tracker.dismiss();
        }
        this.tracker = new LoadingDialog(getContext(), messageText);
        this.tracker.show();
        File cachedMapImage = FileCache.getCachedFile(getConference().getConfig().getExMapImage());
        if (cachedMapImage == null) {
            String str = getConference().getConfig().getExMapImage();
            MultiTargetHandler listener = new MultiTargetHandler(this, 8);
            dataSource.loader.loadImage(str, dataSource.displayOptions, listener);
            return v;
        }
        this.webView.clearCache(true);
        this.webView.loadUrl("file:///android_asset/exhibitor_map.html");
        this.webView.setWebViewClient(new MapPageClient(this, cachedMapImage));
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (null != this.pendingTask) {
            this.pendingTask.webView = null;
            this.pendingTask = null;
        }
    }

    @Override
    public final void setupViews() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolder event) {
        if (this.tracker != null && this.tracker.isShowing()) {
            this.tracker.dismiss();
        }
        TimeoutHandler handler = new TimeoutHandler(4);
        handler.webView = this.webView;
        this.pendingTask = handler;
        this.webView.setVisibility(View.VISIBLE);
        cancelPendingTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothListEvent event) {
        if (!boothsSent) {
            boothsSent = true;
            if (mapLoaded) {
                sendBooths(event.booths);
            } else {
                pendingBooths = event.booths;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothIdEvent event) {
        this.webView.loadUrl("javascript:unselectCategory();");
        cancelPendingTask();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExhibitorSearchEvent event) {
        this.webView.loadUrl("javascript:categorySelected('." + event.text.replaceAll("[^A-Za-z0-9]", "") + "');");

        cancelPendingTask();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        String body = "'" + event.text + "' is now selected on map.";
        if (body != null) {
            dialogBuilder.setMessage(body);
        }
        dialogBuilder.setPositiveButton(getString(R.string.button_ok), new DialogButtonListener(17));
        ((TextView) dialogBuilder.show().findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothVisitedEvent event) {
        this.webView.loadUrl("javascript:toggleVisitedBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getVisited()) + ", " + jsString(event.booth.getBookmarked()) + ");");

        cancelPendingTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothBookmarkEvent event) {
        this.webView.loadUrl("javascript:toggleFavBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getBookmarked()) + ", " + jsString(event.booth.getVisited()) + ");");

        cancelPendingTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VisitedChangedEvent event) {
        this.webView.loadUrl("javascript:toggleVisitedBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getVisited()) + ", " + jsString(event.booth.getBookmarked()) + ");");

        cancelPendingTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkChangedEvent event) {
        this.webView.loadUrl("javascript:toggleFavBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getBookmarked()) + ", " + jsString(event.booth.getVisited()) + ");");

        cancelPendingTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InvalidateMapEvent event) {
        cancelPendingTask();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothInfoEvent event) {
        // Zoom out as far as the page allows in one step (the zoom clamps to its minimum). zoomBy
        // refuses factors under 0.01, and 0.01f itself, widened to double, is just under it.
        this.webView.zoomBy(0.02f);
        cancelPendingTask();

        Handler deviceHandler = new Handler();

        deviceHandler.postDelayed(
                new DelayedRunnable(24, this, event),
                100); // 0.1 seconds
    }
}
