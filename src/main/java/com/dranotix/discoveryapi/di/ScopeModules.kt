package com.dranotix.discoveryapi.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the use cases are given by name.
 */
val scopeModule = module {
    single(named("IODispatchers")) { Dispatchers.IO }
    single(named("MainDispatchers")) { Dispatchers.Main }
}

/**
 * The mappers, as UseCaseMapperModuleBlock registers them.
 */
val useCaseMapperModule: Module = module(moduleDeclaration = UseCaseMapperModuleBlock())
