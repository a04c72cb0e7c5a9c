/*
 * Pairs a mutable label string with a fixed index, width and height.
 */
package ui.view;

public final class LabelInfo {
   public String label;
   public final int index;
   public final int width;
   public final int height;

   public LabelInfo(String label, int index, int width, int height) {
      super();
      this.index = index;
      this.label = label;
      this.width = width;
      this.height = height;
   }
}
