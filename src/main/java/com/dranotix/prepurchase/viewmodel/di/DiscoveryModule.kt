/*
 * Declares an empty Koin module, so loading it registers no definitions.
 */
package com.dranotix.prepurchase.viewmodel.di

import org.koin.dsl.module

internal val discoveryModule = module {}
