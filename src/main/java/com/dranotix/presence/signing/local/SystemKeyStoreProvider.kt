/*
 * Looks up a key pair by alias in the Android key store and generates one there when none exists,
 * so later calls with that alias get the stored key.
 */
package com.dranotix.presence.signing.local

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.ECGenParameterSpec

/**
 * EC P-256 signing keys by alias, kept in the Android key store.
 */
internal class SystemKeyStoreProvider {

    /**
     * The key store is opened on first use only; load(null) is what the Android key store needs
     * before any lookup.
     */
    private val androidKeyStore: KeyStore by lazy {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
    }

    /**
     * Synchronized so that two threads asking for a missing alias cannot both generate a key for
     * it.
     */
    @Synchronized
    fun getOrCreateKeyPair(alias: String): KeyPair {
        (androidKeyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry)?.let {
            // The public key is read from the certificate that the key store keeps with each
            // generated private key.
            return KeyPair(it.certificate.publicKey, it.privateKey)
        }
        // Generating the pair also stores it under the alias. The key may only sign, uses SHA-256
        // digests and lies on the P-256 curve.
        return KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE).apply {
            initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(ECGenParameterSpec(CURVE))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build()
            )
        }.generateKeyPair()
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val CURVE = "secp256r1"
    }
}
