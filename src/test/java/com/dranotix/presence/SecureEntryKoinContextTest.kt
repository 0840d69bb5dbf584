/*
 * Loads the secure-entry Koin modules with the Robolectric application set to VstTestApp. It then
 * asks the view model for a signed device-key binding at a fixed timestamp and parses the bytes as
 * PBDeviceKeyBinding. The EC public key is rebuilt from its X.509 encoding and checked against
 * both ECDSA signatures. A second binding must reuse the same key.
 */
package com.dranotix.presence

import androidx.test.core.app.ApplicationProvider
import com.dranotix.presence.protobuf.PBDeviceKeyBinding
import com.lanmefen.vzsportsapp.app.VstTestApp
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Secure entry: the device-key binding is signed with the app's key store and converted to protobuf through the Koin context. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class SecureEntryKoinContextTest {

    @Test
    fun deviceKeyBindingIsSignedAndConvertedToProtobuf() {
        // The modules must be loaded with the application context before koin.get can supply the
        // view model.
        SecureEntryKoinContext.loadModules(ApplicationProvider.getApplicationContext())
        // The timestamp is passed in so the parsed binding can be compared exactly.
        val bytes = SecureEntryKoinContext.koin.get<SecureEntryViewModel>().signedRetMetadata(1_700_000_000_000L)

        val binding = PBDeviceKeyBinding.parseFrom(bytes)
        assertEquals(1_700_000_000_000L, binding.timestamp)
        assertEquals(1, binding.assertion.format.byteAt(0).toInt())
        val publicKey = binding.devicePublicKey.toByteArray()
        val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(publicKey))
        fun verifies(data: ByteArray, signature: ByteArray) = Signature.getInstance("SHA256withECDSA").run {
            initVerify(key)
            update(data)
            verify(signature)
        }
        // The device key signs its own X.509 encoding.
        assertTrue(verifies(publicKey, binding.devicePublicKeySignature.toByteArray()))
        // The assertion covers the timestamp as 8 bytes followed by the key bytes. ByteBuffer
        // writes big-endian by default, and the signer's layout must match that.
        val signed = ByteBuffer.allocate(8 + publicKey.size).putLong(binding.timestamp).put(publicKey).array()
        assertTrue(verifies(signed, binding.assertion.signature.toByteArray()))

        // the same device key signs the next binding
        val next = PBDeviceKeyBinding.parseFrom(
            SecureEntryKoinContext.koin.get<SecureEntryViewModel>().signedRetMetadata()
        )
        // No timestamp is passed to the second call, so only the key is compared.
        assertEquals(binding.devicePublicKey, next.devicePublicKey)
    }
}
