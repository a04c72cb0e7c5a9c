/*
 * Opens the co-exhibitor screen for an exhibitor's booth when it has co-exhibitors, and otherwise
 * shows the no_co_exhibitors message through ColorUtils.showToast. Which path runs depends only on
 * the booth's hasCoExhibitors() at click time.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;
import app.util4.ColorUtils;

public final class CoExhibitorClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public CoExhibitorClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ExhibitorMenuItem item = this.item;
        if (item.booth.hasCoExhibitors()) {
            Context context = v.getContext();
            BoothData booth = item.booth;
            int stability = CoExhibitorActivity.stability;
            Intent intent = new Intent(context, CoExhibitorActivity.class);
            // The whole BoothData goes into the intent under "boothDataExtra", so its type must be
            // one that Intent extras accept, such as Parcelable or Serializable.
            intent.putExtra("boothDataExtra", booth);
            context.startActivity(intent);
        } else {
            Context context = v.getContext();
            String string = context.getResources().getString(R.string.no_co_exhibitors);
            ColorUtils.showToast(context, string);
        }
    }
}
