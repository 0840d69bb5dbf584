/*
 * Deployment region that Builder hands to Koin and RetrofitClient.
 */
package com.dranotix.authenticationsdk

enum class TMXDeploymentRegion {
    US,
    UK
}
