/*
 * Holds the View property names that ObjectAnimator turns into setter calls such as setAlpha and
 * setScaleX.
 */
package com.quavidor.amplifire.volume.booster.boosterData;

/**
 * View property names for ObjectAnimator.
 */
public class BaseObjectAnimator {
    public static final String ALPHA = "alpha";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
}
