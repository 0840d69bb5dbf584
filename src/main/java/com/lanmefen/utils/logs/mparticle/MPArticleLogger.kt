/*
 * Forwards screens, custom events, identity logins and logouts to the mParticle SDK, fetching its
 * shared instance again on every call.
 */
package com.lanmefen.utils.logs.mparticle

import com.lanmefen.utils.analytics.model.UserEvent
import com.lanmefen.utils.logs.Logger
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.identity.IdentityApiRequest

/**
 * Sends screens, custom events and identity changes to mParticle; does nothing while the host app
 * has not started mParticle.
 */
object MPArticleLogger {

    /**
     * Normalises keys for matching: for example, "Event Name" becomes "eventname".
     */
    private fun key(name: String) = name.replace(" ", "").lowercase()

    /**
     * Returns the value of the first key that normalises to name, in the map's iteration order, so
     * when two spellings are present only one is used.
     */
    private fun valueOf(attributes: Map<String, Any?>, name: String): Any? =
        attributes.entries.firstOrNull { key(it.key) == name }?.value

    /**
     * Every value becomes text through toString, so a null value becomes the string "null".
     */
    private fun Map<String, Any?>.asStrings(): Map<String, String> =
        entries.associate { it.key to it.value.toString() }

    @JvmStatic
    fun logScreen(screenName: String, attributes: Map<String, Any?>) {
        MParticle.getInstance()?.logScreen(screenName, attributes.asStrings())
    }

    /**
     * The event name comes from the "event name" key and the type from "event type" (either an
     * MParticle.EventType or its name), both matched without case or spaces; the type defaults to
     * Other.
     */
    @JvmStatic
    fun logEvent(attributes: Map<String, Any?>) {
        val instance = MParticle.getInstance() ?: return
        val name = valueOf(attributes, "eventname")?.toString().orEmpty()
        // For example, an event type of "search" matches EventType.Search, ignoring case. An
        // unknown name falls back to Other.
        val type = when (val value = valueOf(attributes, "eventtype")) {
            is MParticle.EventType -> value
            null -> MParticle.EventType.Other
            else -> MParticle.EventType.values().firstOrNull { it.name.equals(value.toString(), true) }
                ?: MParticle.EventType.Other
        }
        Logger.d("#MParticle", "Event: $name ($type)")
        // All attributes are sent as custom attributes, including the name and type keys.
        instance.logEvent(MPEvent.Builder(name, type).customAttributes(attributes.asStrings()).build())
    }

    @JvmStatic
    fun logIdentityLogin(userEvent: UserEvent) {
        val identity = MParticle.getInstance()?.Identity() ?: return
        val request = IdentityApiRequest.withEmptyUser()
            .customerId(userEvent.vzUserId)
            .email(userEvent.email)
            .build()
        // First and last names are set only after the login succeeds, and a null name is sent as
        // an empty string.
        identity.login(request).addSuccessListener { result ->
            result.user.setUserAttribute(MParticle.UserAttributes.FIRSTNAME, userEvent.firstName.orEmpty())
            result.user.setUserAttribute(MParticle.UserAttributes.LASTNAME, userEvent.lastName.orEmpty())
        }
    }

    @JvmStatic
    fun logIdentityLogout() {
        MParticle.getInstance()?.Identity()?.logout()
    }
}
