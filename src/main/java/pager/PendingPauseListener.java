package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the slide pager (SlideShowActivity, kind 27): it holds no state of its own,
 * so its one role on the pager is transforming pages by their scroll position. Kind 27 fades a
 * slide out as it scrolls off and in as it scrolls on; a settled page (position 0) is opaque.
 */
public final class PendingPauseListener implements ViewPager.PageTransformer {

    public final int kind;

    public PendingPauseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void transformPage(View page, float position) {
        if (kind == 27) {
            page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
        }
    }
}
