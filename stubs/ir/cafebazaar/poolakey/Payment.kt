/*
 * Stand-in for Cafe Bazaar's billing library Poolakey, which no registry here serves (see README).
 * It connects only where the Bazaar app is installed; its store answers unpaid (canceled) unless a
 * test sets storeAnswersPaid. It holds no Bazaar key, so a paid purchase goes unsigned and the
 * local security check refuses it.
 */
package ir.cafebazaar.poolakey

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.request.PurchaseRequest
import org.json.JSONObject
import java.util.UUID

class Connection

class ConnectionCallback {
    internal var succeed: () -> Unit = {}
    internal var failed: (Throwable) -> Unit = {}
    fun connectionSucceed(block: () -> Unit) { succeed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { failed = block }
    /** Never called: the stand-in's connection does not drop. */
    fun disconnected(@Suppress("UNUSED_PARAMETER") block: () -> Unit) {}
}

class PurchaseCallback {
    internal var succeed: (PurchaseInfo) -> Unit = {}
    internal var canceled: () -> Unit = {}
    internal var failed: (Throwable) -> Unit = {}
    internal var flowBegan: () -> Unit = {}
    internal var flowFailed: (Throwable) -> Unit = {}
    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { succeed = block }
    fun purchaseCanceled(block: () -> Unit) { canceled = block }
    fun purchaseFailed(block: (Throwable) -> Unit) { failed = block }
    fun purchaseFlowBegan(block: () -> Unit) { flowBegan = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { flowFailed = block }
}

class Payment(private val context: Context, private val config: PaymentConfiguration) {

    private var connected = false

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val callbacks = ConnectionCallback().apply(callback)
        connected = try {
            context.packageManager.getPackageInfo("com.farsitel.bazaar", 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (connected) callbacks.succeed() else callbacks.failed(IllegalStateException("Bazaar is not installed"))
        return Connection()
    }

    fun purchaseProduct(
            @Suppress("UNUSED_PARAMETER") registry: ActivityResultRegistry,
            request: PurchaseRequest,
            callback: PurchaseCallback.() -> Unit
    ) {
        val callbacks = PurchaseCallback().apply(callback)
        if (!connected) return callbacks.flowFailed(IllegalStateException("Bazaar billing is not connected"))
        callbacks.flowBegan()
        if (!storeAnswersPaid) return callbacks.canceled()
        val orderId = UUID.randomUUID().toString()
        val token = UUID.randomUUID().toString()
        val json = JSONObject().put("orderId", orderId).put("purchaseToken", token)
                .put("productId", request.productId).put("developerPayload", request.payload).toString()
        val signature = ""
        if (config.localSecurityCheck.verifies(json, signature)) {
            callbacks.succeed(PurchaseInfo(orderId, token, request.payload, request.productId,
                    PurchaseState.PURCHASED, signature, json))
        } else {
            callbacks.failed(SecurityException("The purchase's signature is not valid"))
        }
    }

    companion object {
        /** Whether the store answers paid: only a test sets it, and undoes it. */
        var storeAnswersPaid = false
    }
}
