/*
 * Collects every value the identity flows may need in one mutable object, all optional and null
 * until set. The same instance can carry credentials, profile details, a token, and the admin
 * command fields entity, hash and cmd.
 */
package com.alnovex.venueidentity.model

/**
 * A user's data for sign-in, sign-up and the identity admin calls.
 */
class EmvUserData {
    var userName: String? = null
    var emailAddress: String? = null
    var password: String? = null
    var type: IdentityLoginType? = null
    var token: AuthorizeToken? = null
    var givenName: String? = null
    var lastName: String? = null
    var postalCode: String? = null
    var dob: String? = null
    var telephone: String? = null
    var externalId: String? = null
    var userDetails: NewIdentityRegisterUserDetails? = null
    var cmd: Int? = null
    var entity: String? = null
    var hash: String? = null
}
