/*
 * Immutable float bounds with a point-containment test.
 */
package ui.view;

public final class FloatRect {
   public final float left;
   public final float right;
   public final float top;
   public final float bottom;

   /**
    * The argument order is left, right, top, bottom, not the left, top, right, bottom order of
    * android.graphics.Rect.
    */
   public FloatRect(float left, float right, float top, float bottom) {
      this.left = left;
      this.right = right;
      this.top = top;
      this.bottom = bottom;
   }

   /** Returns whether the point lies strictly inside the bounds. */
   public final boolean contains(float x, float y) {
      boolean defaultResult = false;
      boolean matches;
      // The checks run left, right, top, bottom and stop at the first failure. With bounds 0, 10,
      // 0, 10, (5,5) is inside but (0,5) and (5,10) are not. A NaN coordinate always fails.
      if (this.left < x) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         if (this.right > x) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            if (this.top < y) {
               matches = true;
            } else {
               matches = false;
            }

            if (matches) {
               matches = defaultResult;
               if (this.bottom > y) {
                  matches = true;
               }

               return matches;
            }
         }
      }

      return false;
   }
}
