/*
 * Stand-in for React Native's host classes, whose engine is native code that no JVM can run (see
 * README). The host builds the app's ReactApplicationContext once, with each package's native
 * modules, and a resumed ReactActivity is that context's current activity until it is destroyed.
 */
package com.facebook.react

import android.app.Application
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
}

interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

abstract class ReactNativeHost(private val application: Application) {

    protected abstract fun getPackages(): List<ReactPackage>

    val reactApplicationContext: ReactApplicationContext by lazy {
        ReactApplicationContext(application).apply {
            getPackages().forEach { addNativeModules(it.createNativeModules(this)) }
        }
    }
}

open class ReactActivityDelegate(
        private val activity: ComponentActivity,
        private val mainComponentName: String?
) {
    private val reactContext: ReactApplicationContext
        get() = (activity.application as ReactApplication).reactNativeHost.reactApplicationContext

    /** Shows the main component's name where the engine would render it. */
    fun onCreate() {
        activity.window.setContentView(TextView(activity).apply { text = mainComponentName })
    }

    fun onResume() {
        reactContext.currentActivity = activity
    }

    fun onDestroy() {
        if (reactContext.currentActivity === activity) reactContext.currentActivity = null
    }
}
