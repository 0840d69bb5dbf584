/*
 * Carries the user's email, new password and external id together with the entity, hash and
 * command number sent alongside them. Every field is optional and starts null.
 */
package com.alnovex.venueidentity.model

/**
 * Body of the identity gateway's admin password reset.
 */
class AdminResetPasswordData {
    var userDetails: AdminResetPasswordUserDetails? = null
    var entity: String? = null
    var hash: String? = null
    var cmd: Int? = null
}

class AdminResetPasswordUserDetails {
    var emailId: String? = null
    var password: String? = null
    var externalID: String? = null
}
