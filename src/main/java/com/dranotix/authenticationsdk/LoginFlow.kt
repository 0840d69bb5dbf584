/*
 * Configured values match the constant names case-insensitively, e.g. "microflex" gives MicroFlex,
 * so renaming a constant changes which configured value selects it.
 */
package com.dranotix.authenticationsdk

import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Sign-in flow an integrator is configured for.
 */
enum class LoginFlow {
    Federated,
    ModernAccounts,
    MicroFlex,
    SportXR;

    companion object {
        /**
         * An unknown or missing value means Modern Accounts.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): LoginFlow =
            values().firstOrNull { it.name.equals(apigeeResponse.loginFlow, ignoreCase = true) }
                ?: ModernAccounts
    }
}
