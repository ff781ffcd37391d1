/*
 * Stand-in for React Native's default delegate and New Architecture switch (see README). Nothing
 * here renders, so Fabric stays off.
 */
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

object DefaultNewArchitectureEntryPoint {
    val fabricEnabled: Boolean = false
}

class DefaultReactActivityDelegate(
        activity: ReactActivity,
        mainComponentName: String,
        @Suppress("UNUSED_PARAMETER") fabricEnabled: Boolean
) : ReactActivityDelegate(activity, mainComponentName)
