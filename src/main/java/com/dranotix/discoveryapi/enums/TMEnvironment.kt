/*
 * Lists the environments that can be targeted and looks one up from its name.
 */
package com.dranotix.discoveryapi.enums

enum class TMEnvironment {
    Production,
    LiveNationProduction,
    PreProd,
    Alpha,
    Beta,
    Demo,
    Disco1898,
    Disco2295;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "PreProd" matches but "preprod" does not;
         * unknown input returns null instead of throwing.
         */
        fun from(type: String): TMEnvironment? {
            for (environment in values()) {
                if (environment.name == type) {
                    return environment
                }
            }
            return null
        }
    }
}
