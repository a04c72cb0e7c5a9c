package app.slideshow;

import com.velnevio.mydefaultpname.pages.PageData;

/**
 * Class that stores the data for each Page.
 */
public final class PageItem {
    /**
     * Left null until set; getView reads page.getLabel() with no null check.
     */
    public PageData page;
}
