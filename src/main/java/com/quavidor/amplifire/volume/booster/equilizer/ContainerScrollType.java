/*
 * Two-value enum naming a horizontal or vertical scroll direction.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

public enum ContainerScrollType {

	HORIZONTAL, VERTICAL
}
