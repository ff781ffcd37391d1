/* Part of the Poolakey stand-in (see Payment.kt): what a purchase asks for. */
package ir.cafebazaar.poolakey.request

class PurchaseRequest(val productId: String, val payload: String?)
