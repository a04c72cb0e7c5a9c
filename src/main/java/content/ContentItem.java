/*
 * Mutable holder for an item's texts, image and link URLs, and an untyped entries list.
 */
package content;

import java.util.ArrayList;

public final class ContentItem {
   public String title;
   public String subtitle;
   public String description;
   public String imageUrl;
   public String linkUrl;
   public ArrayList entries;
}
