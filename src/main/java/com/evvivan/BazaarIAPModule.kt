/*
 * Exposes Cafe Bazaar in-app billing to JavaScript as the React Native module BazaarIAP, using the
 * Poolakey library. A purchase stores its promise in pendingPromise, builds one shared Payment on
 * first use, connects once, and then starts the purchase through the current activity's result
 * registry. Poolakey callbacks finish the purchase through the private handlers. Each handler
 * takes the stored promise and clears it before settling it, so later callbacks find null and do
 * nothing. isBazaarAvailable works on its own and only checks whether the Bazaar app is installed.
 */
package com.evvivan

import android.content.Context
import android.util.Log

import androidx.activity.ComponentActivity

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.request.PurchaseRequest

class BazaarIAPModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    private val RSA_PUBLIC_KEY =
            "YOUR_BAZAAR_RSA_PUBLIC_KEY"

    private var connection: Connection? = null
    private var payment: Payment? = null
    /**
     * Holds the promise of the purchase in progress. There is one slot, so a new purchaseSku call
     * replaces any earlier promise.
     */
    private var pendingPromise: Promise? = null

    override fun getName(): String = "BazaarIAP"

    /**
     * Creates Payment on first use, with local signature checking against RSA_PUBLIC_KEY, and
     * reuses it after that. The !! holds because the field was just assigned if it was null.
     */
    private fun getCurrentPayment(): Payment {
        if (payment == null) {
            val securityCheck = SecurityCheck.Enable(rsaPublicKey = RSA_PUBLIC_KEY)
            val paymentConfig =
                    PaymentConfiguration(localSecurityCheck = securityCheck)
            payment = Payment(context = reactApplicationContext as Context, config = paymentConfig)
        }
        return payment!!
    }

    private fun connect(onConnected: () -> Unit) {
        // Any non-null connection counts as ready, so onConnected runs at once. The field is
        // assigned when the connect is requested, not when it succeeds.
        if (connection != null) {
            onConnected()
            return
        }

        connection =
                getCurrentPayment().connect {
                    connectionSucceed {
                        Log.i("BazaarIAP", "Bazaar billing service connected")
                        onConnected()
                    }
                    // On failure only the stored promise can be rejected, because the caller's
                    // promise is not in scope here. The rejection uses the throwable's message or
                    // a fixed fallback.
                    connectionFailed { throwable ->
                        Log.e("BazaarIAP", "connection failed", throwable)
                        pendingPromise?.reject(
                                "CONNECT_ERROR",
                                throwable.message ?: "اتصال به سرویس پرداخت بازار ممکن نشد."
                        )
                        pendingPromise = null
                    }
                    disconnected {
                        Log.i("BazaarIAP", "Bazaar billing service disconnected")
                    }
                }
    }

    @ReactMethod
    fun purchaseSku(sku: String, payload: String, promise: Promise) {
        pendingPromise = promise

        val purchaseRequest =
                PurchaseRequest(
                        productId = sku,
                        payload = if (payload.isEmpty()) null else payload
                )

        connect {
            try {
                // The purchase needs a ComponentActivity for its activityResultRegistry. If the
                // current activity is missing or of another type, the promise is rejected and the
                // connect callback returns early.
                val activity =
                        reactApplicationContext.currentActivity as? ComponentActivity
                                ?: run {
                                    promise.reject("NO_ACTIVITY", "هیچ فعالیتی برای پرداخت وجود ندارد.")
                                    pendingPromise = null
                                    return@connect
                                }

                getCurrentPayment().purchaseProduct(
                        registry = activity.activityResultRegistry,
                        request = purchaseRequest
                ) {
                    // Success, cancel, failure and failed-to-begin settle the promise through the
                    // handlers below. Flow-began only logs, so the promise stays open until a
                    // result arrives.
                    purchaseSucceed { purchaseInfo -> onPurchaseSucceed(purchaseInfo) }
                    purchaseCanceled { onPurchaseCanceled() }
                    purchaseFailed { throwable -> onPurchaseFailed(throwable) }
                    purchaseFlowBegan { onPurchaseFlowBegan() }
                    failedToBeginFlow { throwable -> onFailedToBeginFlow(throwable) }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while starting the purchase land here as PURCHASE_ERROR.
                // Errors reported later arrive through the callbacks instead.
                Log.e("BazaarIAP", "purchaseProduct error", e)
                promise.reject("PURCHASE_ERROR", "خطا در شروع پرداخت: ${e.message}")
                pendingPromise = null
            }
        }
    }

    @ReactMethod
    fun isBazaarAvailable(promise: Promise) {
        var isAvailable = false
        try {
            // getPackageInfo throws when the package is not installed, so reaching the next line
            // means the Bazaar app is present.
            reactApplicationContext.packageManager.getPackageInfo("com.farsitel.bazaar", 0)
            isAvailable = true
        } catch (e: Exception) {
            // Bazaar is not installed
        }
        try {
            promise.resolve(isAvailable)
        } catch (e: Exception) {
            promise.reject("ERROR", e.message)
        }
    }

    private fun onPurchaseSucceed(purchaseInfo: PurchaseInfo) {
        // Returns quietly if no purchase is pending. Clearing the field first stops the same
        // promise from being settled twice.
        val promise = pendingPromise ?: return
        pendingPromise = null

        val map = Arguments.createMap()
        map.putString("purchaseToken", purchaseInfo.purchaseToken)
        map.putString("sku", purchaseInfo.productId)
        map.putString("payload", purchaseInfo.payload)
        map.putString("orderId", purchaseInfo.orderId)
        map.putString("originalJson", purchaseInfo.originalJson)
        map.putString("dataSignature", purchaseInfo.dataSignature)
        // Any purchase state other than PURCHASED is reported to JavaScript as REFUNDED.
        map.putString(
                "purchaseState",
                if (purchaseInfo.purchaseState == PurchaseState.PURCHASED) {
                    "PURCHASED"
                } else {
                    "REFUNDED"
                }
        )

        promise.resolve(map)
    }

    private fun onPurchaseCanceled() {
        val promise = pendingPromise ?: return
        pendingPromise = null
        promise.reject("PURCHASE_CANCELED", "پرداخت لغو شد.")
    }

    private fun onPurchaseFailed(throwable: Throwable?) {
        val promise = pendingPromise ?: return
        pendingPromise = null
        // Falls back to a fixed message when the throwable or its message is null.
        promise.reject(
                "PURCHASE_FAILED",
                throwable?.message ?: "پرداخت ناموفق بود."
        )
    }

    private fun onPurchaseFlowBegan() {
        Log.i("BazaarIAP", "Bazaar payment screen opened")
    }

    private fun onFailedToBeginFlow(throwable: Throwable?) {
        val promise = pendingPromise ?: return
        pendingPromise = null
        promise.reject(
                "FLOW_ERROR",
                throwable?.message ?: "باز شدن صفحه پرداخت ممکن نبود."
        )
    }
}
