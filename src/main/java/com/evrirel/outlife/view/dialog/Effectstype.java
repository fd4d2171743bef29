package com.evrirel.outlife.view.dialog;

/**
 * Entrance animations of NiftyDialogBuilder.
 */
public enum Effectstype {

    RotateBottom {
        @Override
        BaseEffects getAnimator() {
            return new com.evrirel.outlife.view.dialog.RotateBottom();
        }
    };

    /** A new, unstarted animation. */
    abstract BaseEffects getAnimator();
}
