/*
 * Stand-in for React Native's bridge (see README): the app's context with its native modules,
 * found by name as JavaScript's NativeModules finds them, and the promises and maps that modules
 * hand back to JavaScript.
 */
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

interface NativeModule {
    fun getName(): String
}

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?)
}

class WritableMap : HashMap<String, Any?>() {
    fun putString(key: String, value: String?) {
        put(key, value)
    }
}

object Arguments {
    fun createMap(): WritableMap = WritableMap()
}

class ReactApplicationContext(base: Context) : ContextWrapper(base) {

    var currentActivity: Activity? = null

    private val nativeModules = HashMap<String, NativeModule>()

    fun addNativeModules(modules: List<NativeModule>) {
        modules.forEach { nativeModules[it.getName()] = it }
    }

    fun getNativeModule(name: String): NativeModule? = nativeModules[name]
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) :
        NativeModule
