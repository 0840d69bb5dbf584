/*
 * A Dagger subcomponent with no modules or accessors; its builder only builds it.
 */
package com.dranotix.authenticationsdk.internal.mfa.di

import dagger.Subcomponent

@Subcomponent
internal interface MFAComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): MFAComponent
    }
}
