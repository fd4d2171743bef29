package com.evrirel.outlife.view.dialog;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An entrance animation of a dialog's panel. Subclasses put their animators into the set.
 */
public abstract class BaseEffects {

    private static final int DURATION = 700;

    protected long mDuration = DURATION;

    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        setupAnimation(view);
        mAnimatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public BaseEffects setDuration(long duration) {
        mDuration = duration;
        return this;
    }
}
