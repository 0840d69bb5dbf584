/*
 * Fakes the Play services side of Firebase Messaging: it registers a component that serves a fixed
 * per-run registration token, then initializes the default FirebaseApp. install adds a
 * ComponentDiscoveryService entry to the package manager, with one metadata key for each
 * registrar, so Firebase's component discovery finds all three registrars. It then clears any
 * existing FirebaseApp and initializes a new one, so each call starts from a freshly built
 * component set.
 */
package com.lanmefen.vzsportsapp.app

import android.app.Application
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The device's Play services part of FCM, which the host lacks: a registration token for this install, given to
 * Firebase Messaging through its interop component (FirebaseInstanceIdInternal), beside the default FirebaseApp
 * and the Firebase components that a built app's merged manifest and google-services values would declare.
 * FirebaseMessaging.getInstance().token then yields the token, as on a phone with Play services.
 */
class PlayServicesToken : ComponentRegistrar, FirebaseInstanceIdInternal {
    /**
     * The factory returns this registrar instance, so the class is both the registrar and the
     * FirebaseInstanceIdInternal it provides.
     */
    override fun getComponents(): List<Component<*>> =
        listOf(Component.builder(FirebaseInstanceIdInternal::class.java).factory { this }.build())

    override fun getId(): String = ID
    override fun getToken(): String = TOKEN
    override fun getTokenTask(): Task<String> = Tasks.forResult(TOKEN)
    /**
     * The token never changes, so delete and listener calls have nothing to do.
     */
    override fun deleteToken(senderId: String, scope: String) {}
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}

    companion object {
        /**
         * A new id is generated each time the class loads. TOKEN stays the same within one JVM run
         * and differs between runs.
         */
        private val ID: String = UUID.randomUUID().toString()
        /** This install's token. */
        val TOKEN: String = "fcm-$ID"

        fun install(app: Application) {
            // These are the real messaging and installations registrars plus this one, which
            // supplies the interop component that messaging asks for.
            val registrars = listOf(FirebaseMessagingRegistrar::class.java, FirebaseInstallationsRegistrar::class.java, PlayServicesToken::class.java)
            shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = app.packageName
                name = ComponentDiscoveryService::class.java.name
                metaData = Bundle().apply {
                    // Discovery reads keys of the form "com.google.firebase.components:<registrar
                    // class>" whose value is the ComponentRegistrar class name.
                    registrars.forEach { putString("com.google.firebase.components:${it.name}", ComponentRegistrar::class.java.name) }
                }
            })
            // initializeApp throws if a default app already exists, so earlier instances are
            // cleared first.
            FirebaseApp.clearInstancesForTest()
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setProjectId("local").setGcmSenderId("1000")
                .setApplicationId("1:1000:android:0000000000000000").setApiKey("A" + "0".repeat(38)).build())
        }
    }
}
