package com.evvivan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** Registers the "BazaarIAP" native module with React Native. */
class BazaarIAPPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(BazaarIAPModule(reactContext))
}
