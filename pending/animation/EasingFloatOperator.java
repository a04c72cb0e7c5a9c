/*
 * Passes only the first argument, with fixed bounds 0.4 and 1.0, to an interpolation call and
 * ignores the second.
 */
package animation;

import io.reactivex.rxjava3.internal.operators.observable.q_2;

public final class EasingFloatOperator extends q_2 {
   public EasingFloatOperator(int type) {
      super(type);
   }

   @Override
   public final float o(float startValue, float endValue) {
      return of.Interpolation.lerp(0.4F, 1.0F, startValue);
   }
}
