/*
 * Mutable request bodies whose fields all start null, so any field left unset stays null.
 */
package com.alnovex.venueidentity.model

/**
 * Body of the identity gateway's register and authenticate calls; hash signs the external id.
 */
class NewIdentityRegisterUser {
    var userDetails: NewIdentityRegisterUserDetails? = null
    var cmd: Int? = null
    var entity: String? = null
    var hash: String? = null
}

/**
 * Personal details nested under userDetails.
 */
class NewIdentityRegisterUserDetails {
    var emailId: String? = null
    var externalID: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var postalCode: String? = null
}
