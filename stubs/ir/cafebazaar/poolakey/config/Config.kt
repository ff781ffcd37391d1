/* Part of the Poolakey stand-in (see Payment.kt): the payment's configuration. */
package ir.cafebazaar.poolakey.config

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)

sealed class SecurityCheck {

    internal abstract fun verifies(data: String, signature: String): Boolean

    /** Verifies a purchase's signature: RSA over its JSON, with the Base64 X.509 rsaPublicKey. */
    class Enable(val rsaPublicKey: String) : SecurityCheck() {
        override fun verifies(data: String, signature: String): Boolean =
                try {
                    val keySpec = X509EncodedKeySpec(Base64.decode(rsaPublicKey, Base64.DEFAULT))
                    Signature.getInstance("SHA1withRSA").run {
                        initVerify(KeyFactory.getInstance("RSA").generatePublic(keySpec))
                        update(data.toByteArray())
                        verify(Base64.decode(signature, Base64.DEFAULT))
                    }
                } catch (e: Exception) {
                    false
                }
    }
}
