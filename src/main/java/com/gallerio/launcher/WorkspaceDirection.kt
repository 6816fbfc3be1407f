/*
 * Maps each axis to the View translation property that moves a view along it.
 */
package com.gallerio.launcher

import android.util.Property
import android.view.View

enum class WorkspaceDirection(val viewProperty: Property<View, Float>) {
    X(View.TRANSLATION_X),
    Y(View.TRANSLATION_Y)
}
