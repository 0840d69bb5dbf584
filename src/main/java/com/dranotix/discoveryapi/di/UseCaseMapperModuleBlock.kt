/*
 * Registers fourteen mapper classes with a Koin module as factory definitions, building each
 * registration by hand instead of through the factory DSL. For every mapper, invoke makes a
 * creation lambda, wraps it in a BeanDefinition of kind Factory in the root scope, wraps that in a
 * FactoryInstanceFactory, indexes the factory in the module, and wraps it in a KoinDefinition.
 * Constructor arguments come from scope.get() calls inside the lambdas, so collaborators are
 * looked up only when a mapper is requested, never while invoke fills the module. No state is kept
 * between lookups.
 */
package com.dranotix.discoveryapi.di

import com.dranotix.discoveryapi.mapper.AttractionDetailsQueryMapper
import com.dranotix.discoveryapi.mapper.AttractionMapper
import com.dranotix.discoveryapi.mapper.AttractionSearchQueryMapper
import com.dranotix.discoveryapi.mapper.DiscoveryAPIResponseMapper
import com.dranotix.discoveryapi.mapper.DiscoveryClassificationItemMapper
import com.dranotix.discoveryapi.mapper.DiscoveryClassificationMapper
import com.dranotix.discoveryapi.mapper.DiscoveryDateRangeMapper
import com.dranotix.discoveryapi.mapper.DiscoveryImageMetadataMapper
import com.dranotix.discoveryapi.mapper.DiscoveryPriceRangeMapper
import com.dranotix.discoveryapi.mapper.DiscoveryPromoterMapper
import com.dranotix.discoveryapi.mapper.EventListMapper
import com.dranotix.discoveryapi.mapper.EventMapper
import com.dranotix.discoveryapi.mapper.LegacyIdMapper
import com.dranotix.discoveryapi.mapper.VenueMapper

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The opt-in lets the code below use the Koin calls that carry the internal-API marker; without it
 * the compiler reports those uses.
 */
@OptIn(KoinInternalApi::class)
internal class UseCaseMapperModuleBlock : Function1<Module, Unit> {
    /**
     * Implementing Function1<Module, Unit> lets an instance stand where a Module-receiver block is
     * expected, so invoke adds its registrations to whichever module is being built; it only
     * builds and indexes objects and never runs any of the lambdas it creates.
     */
    override fun invoke(
        module: Module,
    ) {
        // factory with type com.dranotix.discoveryapi.mapper.AttractionMapper
        val attractionMapperFunction1 = { scope: Scope, _: ParametersHolder ->
            AttractionMapper(
                discoveryClassificationMapper = scope.get(),
                discoveryImageMetadataMapper = scope.get(),
                legacyIDMapper = scope.get(),
            )
        }
        // A null qualifier means the mapper is found by its type alone, and the root scope
        // qualifier ties the definition to the root scope. With secondaryTypes empty, only
        // AttractionMapper itself is a lookup key, not any supertype. AttractionMapper is
        // registered before the classification mapper its lambda needs, which works because
        // scope.get() runs only when the lambda runs.
        val attractionMapperDefinition1 = BeanDefinition(
            primaryType = AttractionMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = attractionMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        // FactoryInstanceFactory runs the definition lambda on every lookup, so two gets of
        // AttractionMapper give two distinct instances.
        val attractionMapperFactory = FactoryInstanceFactory(
            beanDefinition = attractionMapperDefinition1,
        )

        // Indexing puts the factory into the module's mappings; a definition that is built but
        // never indexed cannot be found by scope.get().
        module.indexPrimaryType(
            instanceFactory = attractionMapperFactory,
        )

        // onOptions receives null, so no options block adjusts the definition; the returned
        // KoinDefinition is not kept.
        KoinDefinition(
            module = module,
            factory = attractionMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryClassificationItemMapper
        val classificationItemMapperFunction1 = { _: Scope, _: ParametersHolder ->
            DiscoveryClassificationItemMapper()
        }
        // The lambda ignores both its scope and its parameters because the constructor takes none,
        // so any parameters passed to get are dropped.
        val classificationItemMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryClassificationItemMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = classificationItemMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        // Each lookup builds a new DiscoveryClassificationItemMapper, including each time the
        // classification mapper below is built.
        val classificationItemMapperFactory = FactoryInstanceFactory(
            beanDefinition = classificationItemMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = classificationItemMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = classificationItemMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryClassificationMapper
        val classificationMapperFunction1 = { scope: Scope, _: ParametersHolder ->
            DiscoveryClassificationMapper(itemMapper = scope.get())
        }
        // The lambda makes one scope.get() call, resolved by the type of the itemMapper
        // constructor parameter; if no definition exists for that type, the lookup throws when
        // this mapper is requested, not at registration.
        val classificationMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryClassificationMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = classificationMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val classificationMapperFactory = FactoryInstanceFactory(
            beanDefinition = classificationMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = classificationMapperFactory,
        )

        // Same null-options wrapping as for every other mapper here.
        KoinDefinition(
            module = module,
            factory = classificationMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryDateRangeMapper
        val dateRangeMapperFunction1 = { _: Scope, _: ParametersHolder ->
            DiscoveryDateRangeMapper()
        }
        // Registered with no dependencies; its lambda never touches the scope.
        val dateRangeMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryDateRangeMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = dateRangeMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val dateRangeMapperFactory = FactoryInstanceFactory(
            beanDefinition = dateRangeMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = dateRangeMapperFactory,
        )

        // The KoinDefinition built here is discarded once onOptions returns.
        KoinDefinition(
            module = module,
            factory = dateRangeMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryImageMetadataMapper
        val imageMetadataMapperFunction1 = { _: Scope, _: ParametersHolder ->
            DiscoveryImageMetadataMapper()
        }
        // DiscoveryImageMetadataMapper is requested by the attraction, event and venue lambdas;
        // each request builds its own instance, since nothing here is a single.
        val imageMetadataMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryImageMetadataMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = imageMetadataMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val imageMetadataMapperFactory = FactoryInstanceFactory(
            beanDefinition = imageMetadataMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = imageMetadataMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = imageMetadataMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryPriceRangeMapper
        val priceRangeMapperFunction1 = { _: Scope, _: ParametersHolder ->
            DiscoveryPriceRangeMapper()
        }
        // Like the date-range mapper, a plain factory with an empty constructor.
        val priceRangeMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryPriceRangeMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = priceRangeMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val priceRangeMapperFactory = FactoryInstanceFactory(
            beanDefinition = priceRangeMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = priceRangeMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = priceRangeMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryPromoterMapper
        val promoterMapperFunction1 = { _: Scope, _: ParametersHolder ->
            DiscoveryPromoterMapper()
        }
        // The promoter mapper is built fresh for every EventMapper that requests it.
        val promoterMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryPromoterMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = promoterMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val promoterMapperFactory = FactoryInstanceFactory(
            beanDefinition = promoterMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = promoterMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = promoterMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.LegacyIdMapper
        val legacyIdMapperFunction1 = { _: Scope, _: ParametersHolder ->
            LegacyIdMapper()
        }
        // LegacyIdMapper is pulled in by the attraction, event, venue and API-response lambdas, so
        // one top-level lookup can construct several of them.
        val legacyIdMapperDefinition1 = BeanDefinition(
            primaryType = LegacyIdMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = legacyIdMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val legacyIdMapperFactory = FactoryInstanceFactory(
            beanDefinition = legacyIdMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = legacyIdMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = legacyIdMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.EventMapper
        val eventMapperFunction1 = { scope: Scope, _: ParametersHolder ->
            EventMapper(
                attractionMapper = scope.get(),
                venueMapper = scope.get(),
                imageMetadataMapper = scope.get(),
                classificationMapper = scope.get(),
                dateRangeMapper = scope.get(),
                priceRangeMapper = scope.get(),
                promoterMapper = scope.get(),
                legacyIdMapper = scope.get(),
            )
        }
        // EventMapper needs eight lookups, each resolved by the declared type of its constructor
        // parameter. Its attraction and venue collaborators are themselves factories with
        // dependencies, so building one EventMapper builds a tree of mappers rather than eight
        // flat objects.
        val eventMapperDefinition1 = BeanDefinition(
            primaryType = EventMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = eventMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val eventMapperFactory = FactoryInstanceFactory(
            beanDefinition = eventMapperDefinition1,
        )

        // Indexed before VenueMapper, which its lambda needs; order is irrelevant because the
        // venue lookup happens at resolve time.
        module.indexPrimaryType(
            instanceFactory = eventMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = eventMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.VenueMapper
        val venueMapperFunction1 = { scope: Scope, _: ParametersHolder ->
            VenueMapper(
                imageMetadataMapper = scope.get(),
                legacyIdMapper = scope.get(),
            )
        }
        // Two lookups; if the parameters are the like-named mappers here, each VenueMapper brings
        // one image-metadata and one legacy-id mapper, three objects in all.
        val venueMapperDefinition1 = BeanDefinition(
            primaryType = VenueMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = venueMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val venueMapperFactory = FactoryInstanceFactory(
            beanDefinition = venueMapperDefinition1,
        )

        // After this call VenueMapper becomes resolvable, which the EventMapper lambda above
        // relies on once it runs.
        module.indexPrimaryType(
            instanceFactory = venueMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = venueMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.DiscoveryAPIResponseMapper
        val apiResponseMapperFunction1 = { scope: Scope, _: ParametersHolder ->
            DiscoveryAPIResponseMapper(
                legacyIDMapper = scope.get(),
                eventMapper = scope.get(),
            )
        }
        // If each constructor parameter is typed as the like-named mapper here, one get builds 18
        // objects: the attraction subtree is 5 (itself, classification plus item, image, legacy
        // id), venue 3, and EventMapper adds image, classification plus item, date, price,
        // promoter and legacy id, giving 16 with itself; a legacy-id mapper and the response
        // mapper make 18.
        val apiResponseMapperDefinition1 = BeanDefinition(
            primaryType = DiscoveryAPIResponseMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = apiResponseMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val apiResponseMapperFactory = FactoryInstanceFactory(
            beanDefinition = apiResponseMapperDefinition1,
        )

        // Indexed under DiscoveryAPIResponseMapper only, so no supertype of it can be resolved
        // from this definition.
        module.indexPrimaryType(
            instanceFactory = apiResponseMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = apiResponseMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.AttractionSearchQueryMapper
        val searchQueryMapperFunction1 = { _: Scope, _: ParametersHolder ->
            AttractionSearchQueryMapper()
        }
        // The search-query mapper has no dependencies and is unrelated to the response-mapping
        // tree above.
        val searchQueryMapperDefinition1 = BeanDefinition(
            primaryType = AttractionSearchQueryMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = searchQueryMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val searchQueryMapperFactory = FactoryInstanceFactory(
            beanDefinition = searchQueryMapperDefinition1,
        )

        module.indexPrimaryType(
            instanceFactory = searchQueryMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = searchQueryMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.EventListMapper
        val eventListMapperFunction1 = { scope: Scope, _: ParametersHolder ->
            EventListMapper(
                eventMapper = scope.get(),
            )
        }
        // EventListMapper takes one collaborator, so each list mapper gets its own EventMapper
        // together with that mapper's whole subtree.
        val eventListMapperDefinition1 = BeanDefinition(
            primaryType = EventListMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = eventListMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        val eventListMapperFactory = FactoryInstanceFactory(
            beanDefinition = eventListMapperDefinition1,
        )

        // Indexed like the others; it may sit before or after EventMapper, since lookup is
        // deferred.
        module.indexPrimaryType(
            instanceFactory = eventListMapperFactory,
        )

        KoinDefinition(
            module = module,
            factory = eventListMapperFactory,
        ).onOptions(
            options = null,
        )

        // factory with type com.dranotix.discoveryapi.mapper.AttractionDetailsQueryMapper
        val detailsQueryMapperFunction1 = { _: Scope, _: ParametersHolder ->
            AttractionDetailsQueryMapper()
        }
        // Last of the no-argument mappers; its lambda, like the others, ignores the scope and
        // parameters it is given.
        val detailsQueryMapperDefinition1 = BeanDefinition(
            primaryType = AttractionDetailsQueryMapper::class,
            scopeQualifier = rootScopeQualifier,
            qualifier = null,
            definition = detailsQueryMapperFunction1,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )

        // A factory wrapper again, so each request for AttractionDetailsQueryMapper gives a new
        // object.
        val detailsQueryMapperFactory = FactoryInstanceFactory(
            beanDefinition = detailsQueryMapperDefinition1,
        )

        // This indexing call alone makes AttractionDetailsQueryMapper resolvable from the module.
        module.indexPrimaryType(
            instanceFactory = detailsQueryMapperFactory,
        )

        // Wraps the factory in a KoinDefinition bound to the module; the result is not kept, and
        // invoke returns right after.
        KoinDefinition(
            module = module,
            factory = detailsQueryMapperFactory,
        )
    }
}

// The root scope's qualifier, as Koin names it (Koin keeps its own constant internal).
private val rootScopeQualifier = named("_root_")
