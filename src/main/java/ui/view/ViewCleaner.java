/*
 * Holds notes, items, a presenter, a view and a canvas as public fields. It also offers a static
 * helper that walks a view tree depth-first, clearing children before their parent.
 */
package ui.view;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.ArrayList;

import logging.ErrorLogger;
import touch.ViewLongClickHost;

public final class ViewCleaner {
   public NotesData notes;
   public ArrayList items;
   public ViewLongClickHost presenter;
   public View view;
   public Canvas canvas;

   /** Recursively clears backgrounds and image loads of a view tree. */
   public static void clearViews(View v) {
      if (v != null) {
         try {
            // A leaf view fails this cast. The exception is logged, and cleanup goes on with the
            // view itself.
            ViewGroup root = (ViewGroup) v;
            int size = root.getChildCount();

            for(int i = 0; i < size;) {
               // Each child is guarded separately, so a failing child does not stop its siblings.
               try {
                  clearViews(root.getChildAt(i));
               } catch (Exception ie) {
                  ErrorLogger.log();
               }

               ++i;
            }
         } catch (Exception ex) {
            ErrorLogger.log();
         }

         try {
            v.setBackground(null);
         } catch (Exception ex) {
            ErrorLogger.log();
         }

         try {
            // A view that is not an ImageView fails this cast and is only logged.
            com.bumptech.glide.UiHelpers.releaseImage((ImageView) v);
         } catch (Exception ex) {
            ErrorLogger.log();
         }

      }
   }

   public void setView(View view) {
      this.view = view;
   }
}
