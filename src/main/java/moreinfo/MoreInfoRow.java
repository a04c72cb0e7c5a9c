package moreinfo;

import com.velnevio.mydefaultpname.config.MoreInfoElement;

/**
 * One row of a "more info" page: its element, and whether its HTML text is shown open.
 */
public final class MoreInfoRow {
    public MoreInfoElement element;
    public boolean expanded;
}
