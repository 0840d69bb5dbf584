/*
 * Enum names are the preference keys of stored tokens and members.
 */
package com.dranotix.tickets.login

/** The sign-in back ends whose tokens the tickets SDK sends. */
object TMLoginApi {
    enum class BackendName { HOST, ARCHTICS, MICROFLEX, SPORTXR }
}
