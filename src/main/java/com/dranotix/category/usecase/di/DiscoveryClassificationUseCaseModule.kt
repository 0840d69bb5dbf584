/*
 * Declares a Koin module whose definitions exist only within a TMDiscoveryAPI scope: the category
 * service wraps the use case, which draws its repository, mapper, file reader and dispatcher from
 * the container.
 */
package com.dranotix.category.usecase.di

import com.dranotix.category.usecase.category.GetCategoryResponseUseCase
import com.dranotix.discoveryapi.DiscoveryCategoryService
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.repository.FileReader
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val discoveryClassificationUseCaseModule = module {

    scope<TMDiscoveryAPI> {

        scoped {
            GetCategoryResponseUseCase(
                categoryRepository = get(),
                categoryMapper = get(),
                fileReader = get(),
                coroutineDispatcher = get(named("IODispatchers"))
            )
        }

        scoped { FileReader(context = androidContext()) }

        scoped {
            DiscoveryCategoryService(get<GetCategoryResponseUseCase>())
        }
    }
}
