/*
 * Runs the app under Robolectric and calls the BazaarIAP module as JavaScript would, reading each
 * promise's outcome right after the call. Every test shares one application, so its context and
 * module carry over between calls. Whether the Bazaar package is installed decides if billing
 * connects, and launching MainActivity sets the current activity that purchases need.
 */
package com.evvivan

import android.content.pm.PackageInfo
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.react.bridge.Promise
import ir.cafebazaar.poolakey.Payment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Records how JavaScript's promise was settled: the resolved value or the reject code. */
    private class RecordingPromise : Promise {
        var settled: Any? = null
        override fun resolve(value: Any?) { settled = value }
        override fun reject(code: String, message: String?) { settled = code }
    }

    private val application = RuntimeEnvironment.getApplication() as MainApplication
    private val reactContext = application.reactNativeHost.reactApplicationContext
    private val module = reactContext.getNativeModule("BazaarIAP") as BazaarIAPModule

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun installBazaar() = shadowOf(application.packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.farsitel.bazaar" })

    /**
     * Reads settled straight after the call, so these tests expect the module to settle its
     * promise before returning.
     */
    private fun isBazaarAvailable() = RecordingPromise().also { module.isBazaarAvailable(it) }.settled

    private fun purchase() = RecordingPromise().also { module.purchaseSku("coins", "", it) }.settled

    @Test
    fun launchShowsFrontEndAsTheCurrentActivity() {
        val activity = launch().get()

        val screen = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        assertEquals("FrontEnd", screen.text.toString())
        assertSame(activity, reactContext.currentActivity)
    }

    @Test
    fun isBazaarAvailableFollowsTheInstalledApp() {
        assertEquals(false, isBazaarAvailable())
        installBazaar()
        assertEquals(true, isBazaarAvailable())
    }

    @Test
    fun purchaseWithoutBazaarFailsToConnectThenToBeginTheFlow() {
        launch()
        // With no Bazaar installed the connection fails, and the next purchase expects FLOW_ERROR
        // because the payment never connected.
        assertEquals("CONNECT_ERROR", purchase())
        assertEquals("FLOW_ERROR", purchase())
    }

    @Test
    fun purchaseIsCanceledUnpaidAndRefusedUnsignedWhenPaid() {
        installBazaar()
        launch()
        assertEquals("PURCHASE_CANCELED", purchase())
        // A paid answer reaches the signature check, which refuses the unsigned purchase; the
        // finally block resets the shared flag for later tests.
        Payment.storeAnswersPaid = true
        try {
            assertEquals("PURCHASE_FAILED", purchase())
        } finally {
            Payment.storeAnswersPaid = false
        }
    }

    @Test
    fun purchaseWithoutActivityRejects() {
        installBazaar()
        // Destroying the activity clears the context's current activity, so the purchase has no
        // activity to start from.
        launch().destroy()
        assertEquals("NO_ACTIVITY", purchase())
    }
}
