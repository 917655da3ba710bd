/*
 * Collects animators so that one setDuration call gives all of them the same duration. Animators
 * added afterwards keep their own duration until setDuration runs again.
 */
package com.quavidor.amplifire.volume.booster.boosterData;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A group of animators that share one duration.
 */
public class BaseCreative {
    private ArrayList<Animator> animators = new ArrayList<>();

    public void addAnimator(Animator animator) {
        animators.add(animator);
    }

    public void setDuration(long duration) {
        for (Animator animator : animators) {
            animator.setDuration(duration);
        }
    }
}
