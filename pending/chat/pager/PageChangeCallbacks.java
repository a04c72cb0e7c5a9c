/*
 * Adapts page-change events to two optional Kotlin functions. The selected position goes to
 * pageSelectedListener and the scroll state goes to scrollStateListener, each boxed as an Integer.
 * Scroll progress is dropped, and a null function simply skips its event.
 */
package chat.pager;

import kotlin.jvm.functions.Function1;

import pager.PageChangeCallback;

public final class PageChangeCallbacks implements PageChangeCallback {

    public final Function1 scrollStateListener;
    public final Function1 pageSelectedListener;

    public PageChangeCallbacks(Function1 scrollStateListener, Function1 pageSelectedListener) {
        this.scrollStateListener = scrollStateListener;
        this.pageSelectedListener = pageSelectedListener;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        Function1 function1 = pageSelectedListener;
        if (function1 != null) {
            function1.invoke(Integer.valueOf(position));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Function1 function1 = scrollStateListener;
        if (function1 != null) {
            function1.invoke(Integer.valueOf(state));
        }
    }
}
