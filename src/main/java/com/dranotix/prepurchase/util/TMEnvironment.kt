package com.dranotix.prepurchase.util

import com.dranotix.discoveryapi.enums.TMEnvironment

/**
 * Checks whether a custom domain is needed for the pre-purchase SDK based on the
 * [TMEnvironment] we are in.
 */
fun TMEnvironment.needsPrePurchaseCustomDomain(): Boolean {
    // These five environments must match those given a per-market domain in getCustomDomain;
    // PreProd is not in this list.
    return (this == TMEnvironment.Alpha ||
            this == TMEnvironment.Beta ||
            this == TMEnvironment.Demo ||
            this == TMEnvironment.Disco1898 ||
            this == TMEnvironment.Disco2295)
}
