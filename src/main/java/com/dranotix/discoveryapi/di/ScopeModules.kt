/*
 * Koin definitions: two dispatcher singletons registered under string qualifiers, and the mapper
 * module whose declarations UseCaseMapperModuleBlock supplies.
 */
package com.dranotix.discoveryapi.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the use cases are given by name.
 */
val scopeModule = module {
    // Consumers must ask with exactly this qualifier string; a mismatch shows up only when Koin
    // resolves it.
    single<CoroutineDispatcher>(named("IODispatchers")) { Dispatchers.IO }
    single<CoroutineDispatcher>(named("MainDispatchers")) { Dispatchers.Main }
}

/**
 * The mappers, as UseCaseMapperModuleBlock registers them.
 */
val useCaseMapperModule: Module = module(moduleDeclaration = UseCaseMapperModuleBlock())
