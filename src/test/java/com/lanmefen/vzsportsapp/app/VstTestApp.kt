/*
 * Prepares VstApp's environment before its onCreate: the stub backend, an online network, an
 * in-memory key store provider, the manifest's content providers, a push token and reset SDK
 * singletons. It also tracks the activities created from then on. The TestLifecycleApplication
 * hooks frame each test. beforeTest clears Compose's process-wide UI dispatcher. afterTest pauses
 * and destroys the activities still alive, idles the main looper, clears process-wide app state,
 * removes the key store provider and unpauses frames. AndroidKeyStore registers a KeyStore, an AES
 * KeyGenerator and an EC KeyPairGenerator that share two static maps keyed by the spec's alias, so
 * the store reads back whatever either generator made.
 */
package com.lanmefen.vzsportsapp.app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import com.alnovex.emkitmanager.VenueKitState
import com.dranotix.authenticationsdk.TMAuthentication
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.utils.VstDataCache
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import androidx.lifecycle.Lifecycle
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import android.content.pm.PackageManager
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.lang.reflect.Method
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * VstApp started as Android starts it: the manifest's content providers (the SDK's context holder,
 * androidx.startup) are created before the Application's onCreate, and Android's key store (which
 * the encrypted preferences use) is there. Robolectric, the host here, creates providers only on
 * first use and has no key store; [AndroidKeyStore] keeps AES keys and EC signing key pairs (secure entry's
 * device key) in memory in its place.
 */
class VstTestApp : VstApp(), TestLifecycleApplication {
    override fun onCreate() {
        // Must come before super.onCreate so that the backend property is set when VstApp reads
        // it.
        StubsServer.url // the backend before VstApp reads its address
        // online as a phone is: Robolectric's default network has no capabilities (the app reads "no internet")
        val connectivity = getSystemService(ConnectivityManager::class.java)
        // Gives the active network a capability set holding only INTERNET.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Security.addProvider does nothing and returns -1 when a provider of that name is already
        // installed. Removing it first makes sure this instance is the one that gets added.
        Security.removeProvider(AndroidKeyStore.NAME)
        Security.addProvider(AndroidKeyStore())
        applicationInfo.processName = packageName // the default process, which WorkManager runs work in
        // Each provider declared in the manifest is built with its no-arg constructor. attachInfo
        // then runs its onCreate, all before the Application's onCreate as Android orders it.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach { info ->
            (classLoader.loadClass(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        PlayServicesToken.install(this) // the FCM token, as Play services gives it
        VenueKitState.reset() // a new process: the venue kit's singletons are made anew with this app
        // and the ticketing sign-in loads the team's configuration anew (TMAuthentication keeps it for the process)
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(TMAuthentication::class.java, "configurations").clear()
        // Runs only after all of the environment above is in place.
        super.onCreate()
        // Every activity created after this point is added to activities and removed when it is
        // destroyed. That leaves afterTest with exactly those still alive.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities += activity }
            override fun onActivityDestroyed(activity: Activity) { activities -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * Initialised in the constructor, before onCreate registers the callbacks that use it.
     */
    private val activities = mutableListOf<Activity>()

    // The key store and paused frames are JVM-wide: later test classes start without them.
    override fun beforeTest(method: Method?) = freeComposeDispatcher()
    override fun prepareTest(test: Any?) {}
    /**
     * Iterates over a copy because destroy() calls onActivityDestroyed, which removes the activity
     * from the list during the loop.
     */
    override fun afterTest(method: Method?) {
        // A test's activities end with it, as when the app's task is closed: their collectors of the app's
        // flows (VstAppManager) would otherwise hold later tests' emits, whose main looper is a new one.
        activities.toList().forEach { activity ->
            val state = (activity as? ComponentActivity)?.lifecycle?.currentState ?: Lifecycle.State.CREATED
            // a controller of the running activity (ActivityController.of would attach it again); not
            // stopped first, so that dialogs it dismisses on destroy may still be dismissed
            val controller = ReflectionHelpers.callConstructor(ActivityController::class.java,
                ReflectionHelpers.ClassParameter.from(Activity::class.java, activity),
                ReflectionHelpers.ClassParameter.from(Intent::class.java, activity.intent))
            // Only a resumed activity is paused first; destroy() follows in every case.
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            controller.destroy()
        }
        // Runs what the destroys posted to the main looper, such as dialog dismissals and the ends
        // of flow collectors, before the shared state below is cleared.
        shadowOf(Looper.getMainLooper()).idle()
        // and the app's process-wide state with them: the live game manager's team and socket, the home host
        Provider.managerProvider.liveGameManager.cleanUp()
        VstDataCache.isHostReady = false
        // The next test's onCreate adds the provider again. Its keys stay in the static maps.
        Security.removeProvider(AndroidKeyStore.NAME)
        // Undoes Screens.pauseFrames for later test classes.
        ShadowChoreographer.setPaused(false)
    }

    /**
     * Compose's main dispatcher (process-wide) posts its queue once and waits for that post to run; a post
     * that an earlier test's looper dropped would keep this test's effects (LaunchedEffect) from ever starting.
     */
    private fun freeComposeDispatcher() {
        // The interceptor element of the Main context is the AndroidUiDispatcher, one per process.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Takes the dispatcher's own lock, which its own scheduling code takes, so the clearing
        // does not interleave with a dispatch.
        synchronized(ReflectionHelpers.getField<Any>(dispatcher, "lock")) {
            ReflectionHelpers.getField<ArrayDeque<Runnable>>(dispatcher, "toRunTrampolined").clear()
            ReflectionHelpers.getField<MutableList<*>>(dispatcher, "toRunOnFrame").clear()
            // With both flags false, the next dispatch schedules a fresh post on this test's
            // looper instead of waiting on the dropped one.
            ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
            ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        }
    }
}

/** The "AndroidKeyStore" provider: a key store of AES keys and EC key pairs made by its generators, in memory. */
class AndroidKeyStore : java.security.Provider(NAME, "1.0", "in-memory Android key store") {
    init {
        // Each entry maps a service type and algorithm to a class name. JCA builds these classes
        // by name with their no-arg constructors.
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
        put("KeyPairGenerator.EC", PairGenerator::class.java.name)
    }

    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        /**
         * Only initialising with a KeyGenParameterSpec is supported; the other two forms throw.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        /**
         * Any other spec type fails the cast with a ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec)
            // getKeySize is -1 when the spec sets no size, so that case falls back to 256 bits. A
            // spec of 128 gives a 128-bit key.
            val key = KeyGenerator.getInstance("AES").apply { init(if (spec.keySize > 0) spec.keySize else 256) }.generateKey()
            // Stored under the spec's alias; generating again under the same alias replaces the
            // earlier key.
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    /** An EC key pair of the spec's curve; the store keeps its private key, and its public key in a certificate. */
    class PairGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        /**
         * Like Generator, this accepts only a KeyGenParameterSpec, and the curve comes from that
         * spec's algorithmParameterSpec.
         */
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec)
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(spec.algorithmParameterSpec) }.generateKeyPair()
            // The private key goes into keys and the public key into certificates under the same
            // alias. That pairing is what lets engineGetEntry build a PrivateKeyEntry.
            keys[spec.keystoreAlias] = pair.private
            certificates[spec.keystoreAlias] = KeyCertificate(pair.public)
            return pair
        }
    }

    /** The certificate that the store keeps with a key pair: its public key. */
    class KeyCertificate(private val key: PublicKey) : Certificate("in-memory") {
        override fun getPublicKey() = key
        override fun getEncoded(): ByteArray = throw UnsupportedOperationException()
        override fun verify(key: PublicKey?) = throw UnsupportedOperationException()
        override fun verify(key: PublicKey?, sigProvider: String?) = throw UnsupportedOperationException()
        override fun toString() = "certificate of $key"
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * The chain is always exactly one KeyCertificate, or null when the alias has no
         * certificate.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = certificates[alias]?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = certificates[alias]
        /**
         * Only private keys yield an entry. An AES key gives null here and is read through
         * engineGetKey.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = when (val key = keys[alias]) {
            is PrivateKey -> KeyStore.PrivateKeyEntry(key, engineGetCertificateChain(alias))
            else -> null
        }
        /**
         * The date is the time of this call, not the time the key was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        /**
         * The password and chain are ignored: only the key is stored, and certificates is left
         * unchanged.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias); certificates.remove(alias) }
        /**
         * Enumerates a snapshot of the aliases, so later changes to the map do not reach an
         * enumeration already returned.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        /**
         * Loading does nothing. The keys live in the static maps, so every KeyStore instance sees
         * the same entries.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        /**
         * Shared by all generator and store instances. The synchronized wrappers guard each single
         * get, put and remove.
         */
        private val keys = Collections.synchronizedMap(HashMap<String, Key>())
        private val certificates = Collections.synchronizedMap(HashMap<String, Certificate>())
    }
}
