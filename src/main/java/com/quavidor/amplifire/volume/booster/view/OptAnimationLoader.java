/*
 * Loads an animation resource through AnimationUtils; an unknown id throws
 * Resources.NotFoundException.
 */
package com.quavidor.amplifire.volume.booster.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class OptAnimationLoader {
    /**
     * A set resource loads as an AnimationSet.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
