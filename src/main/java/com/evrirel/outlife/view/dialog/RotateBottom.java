/*
 * Animates a view in from below: it tilts from 90 to 0 degrees about its horizontal axis and rises
 * 300 pixels while fading in.
 */
package com.evrirel.outlife.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class RotateBottom extends BaseEffects
{
  @Override
  protected void setupAnimation(View view)
  {
    AnimatorSet animatorSet = getAnimatorSet();
    Animator[] animators = new Animator[3];
    animators[0] = ObjectAnimator.ofFloat(view, "rotationX", new float[] { 90.0F, 0.0F }).setDuration(this.mDuration);
    animators[1] = ObjectAnimator.ofFloat(view, "translationY", new float[] { 300.0F, 0.0F }).setDuration(this.mDuration);
    // The fade runs 1.5 times mDuration, e.g. 450 ms for 300, so it ends after the motion.
    animators[2] = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0F, 1.0F }).setDuration(3L * this.mDuration / 2L);
    animatorSet.playTogether(animators);
  }
}
