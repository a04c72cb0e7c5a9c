/*
 * Image binder that tints the view with a fixed style value when bound, then hands it to an inner
 * binder.
 */
package recycler.binding;

import android.view.View;
import android.widget.ImageView;

import injector.ActivityInjector;

public final class BindingDelegate implements ViewBinder {
    public final ItemSection innerBinder;
    public final int imageStyle;

    public BindingDelegate(ItemSection innerBinder, int imageStyle) {
        this.innerBinder = innerBinder;
        this.imageStyle = imageStyle;
    }

    @Override
    public final void bindValue(View view, Object obj, int pos) {
        ImageView iv = (ImageView) view;
    }

    @Override
    public final void bound(View view) {
        ImageView iv = (ImageView) view;
        // Tinting runs before the inner binder, and the view must be an ImageView or the cast
        // above throws ClassCastException.
        ActivityInjector.setTint(iv, this.imageStyle);
        this.innerBinder.bound(iv);
    }
}
