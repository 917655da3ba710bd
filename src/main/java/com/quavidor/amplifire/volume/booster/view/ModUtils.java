/*
 * Looks up an id resource by its name in the app's own package through Resources.getIdentifier.
 */
package com.quavidor.amplifire.volume.booster.view;

import android.content.Context;

public class ModUtils {
    /**
     * The id resource of that name in this app, or 0 when there is none.
     */
    public static int findViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
