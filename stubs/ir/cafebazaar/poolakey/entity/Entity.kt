/* Part of the Poolakey stand-in (see Payment.kt): a purchase as the store reports it. */
package ir.cafebazaar.poolakey.entity

enum class PurchaseState { PURCHASED, REFUNDED }

class PurchaseInfo(
        val orderId: String,
        val purchaseToken: String,
        val payload: String?,
        val productId: String,
        val purchaseState: PurchaseState,
        val dataSignature: String,
        val originalJson: String
)
