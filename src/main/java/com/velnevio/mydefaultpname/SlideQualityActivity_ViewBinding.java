/*
 * Looks up SlideQualityActivity's five view fields by id in a root view and sets them to null on
 * unbind. findRequiredViewAsType throws if an id is absent or is of another type, and a second
 * unbind throws IllegalStateException.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class SlideQualityActivity_ViewBinding implements Unbinder {
  public SlideQualityActivity target;

  public SlideQualityActivity_ViewBinding(SlideQualityActivity target, View source) {
    this.target = target;

    target.slideQualityInstructions = Utils.findRequiredViewAsType(source, R.id.quality_txt, "field 'slideQualityInstructions'", TextView.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.option1 = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'option1'", TextView.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'option2'", TextView.class);
    target.slideQualityImage = Utils.findRequiredViewAsType(source, R.id.slide_quality_iv, "field 'slideQualityImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    SlideQualityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.slideQualityInstructions = null;
    target.buttonHolder = null;
    target.option1 = null;
    target.option2 = null;
    target.slideQualityImage = null;
  }
}
