package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

/**
 * Watches the wifi connection while a screen downloads in wifi-only mode: ImageDownloaderActivity
 * (kind 2) or SlideDownloader (kind 3). When the supplicant reports the connection lost, the
 * download stops and the screen closes.
 */
public final class MissionClickListener extends BroadcastReceiver {

    public final EventBaseActivity activity;
    public final int kind;

    public MissionClickListener(EventBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
            if (kind == 3) {
                ((SlideDownloader) activity).destroyed = true;
            } else {
                ((ImageDownloaderActivity) activity).stopped = true;
            }
            ImageLoader.getInstance().stop();
            Toast.makeText(context, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
