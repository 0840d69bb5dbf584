/*
 * Closed set of back-end environments. Builder passes the chosen one to the Koin modules,
 * RetrofitClient and the flow component.
 */
package com.dranotix.authenticationsdk

/**
 * Back-end environment the SDK talks to.
 */
sealed class TMXDeploymentEnvironment {
    object Production : TMXDeploymentEnvironment()
    object Staging : TMXDeploymentEnvironment()
    object StagingK8s : TMXDeploymentEnvironment()
    object Preproduction : TMXDeploymentEnvironment()
    object Development : TMXDeploymentEnvironment()
    object Test : TMXDeploymentEnvironment()
}
