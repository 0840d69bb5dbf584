/*
 * Provides one shared Moshi instance to the Koin graph, with KotlinJsonAdapterFactory so Kotlin
 * nullability and default values are honoured when parsing.
 */
package com.dranotix.authenticationsdk.internal.di.koin

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
internal class MoshiModule {

    /** Generated adapters are used where a class has one, reflection for the rest. */
    @Single
    fun moshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}
