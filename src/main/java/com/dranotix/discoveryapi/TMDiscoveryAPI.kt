package com.dranotix.discoveryapi

import android.app.Activity
import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.category.ApiUserAgentProvider
import com.dranotix.discoveryapi.entity.TMDiscoveryConfiguration
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.DiscoveryUtils
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.promoted.PromotedAdLinkProvider
import com.dranotix.promoted.usecase.DiscoveryPromotedService
import org.koin.core.component.createScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * The entry point for the Discovery Service
 */
public class TMDiscoveryAPI(val builder: Builder) : DiscoveryApiSdkComponent {

    /**
     * Created on first access, so the injected services below resolve from this instance's scope
     * once init first uses a provider.
     */
    override val scope: Scope by lazy {
        createScope(this)
    }

    private val apiKey: String
        = builder.apiKey

    private val market: TMMarketDomain
        = builder.market

    /**
     * Instance of ApiKeyProvider from the Koin injector.
     */
    private val apiKeyProvider: ApiKeyProvider by inject()

    /**
     * Instance of ApiEndPointProvider from the Koin injector to set the current discovery market.
     */
    private val discoveryEndPointHelper: ApiEndPointProvider by inject()

    /**
     * Instance of ApiUserAgentProvider from the Koin injector to set the discovery user agent.
     */
    private val apiUserAgentProvider: ApiUserAgentProvider by inject()

    /**
     * Instance of PromotedAdLinkProvider from the Koin injector to set the PromotedAd link.
     */
    private val promotedAdLinkProvider: PromotedAdLinkProvider by inject()

    /**
     * Instance of DiscoveryAttractionService from the Koin injector.
     */
    private val discoveryAttractionService: DiscoveryAttractionService by inject()

    /**
     * Instance of DiscoveryVenueService from the Koin injector.
     */
    private val discoveryVenueService: DiscoveryVenueService by inject()

    /**
     * Instance of DiscoveryEventService from the Koin injector.
     */
    private val discoveryEventService: DiscoveryEventService by inject()

    /**
     * Instance of DiscoveryCategoryService from the Koin injector.
     */
    private val discoveryCategoryService: DiscoveryCategoryService by inject()

    /**
     * Instance of DiscoveryPromotedService from the Koin injector.
     */
    private val discoveryPromotedService: DiscoveryPromotedService by inject()

    /**
     * Instance of DiscoveryClassificationService from the Koin injector.
     */
    private val discoveryClassificationService: DiscoveryClassificationService by inject()


    /**
     * Construction pushes the key and market into the shared providers. Every new instance
     * overwrites whatever an earlier instance set there.
     */
    init {

        // setup DiscoveryApi key
        apiKeyProvider.setApiKey(apiKey)
        // setup current discovery market
        DiscoveryUtils.currentMarketDomain = market
        // update the end point with current discovery market
        discoveryEndPointHelper.setDiscoveryCurrentMarket(market)
    }

    /**
     * This method is to update the discovery Api key with Koin Injector.
     *
     * @param apiKey key to setup in the Injector
     */
    private fun updateApiKey(apiKey: String?) {

        // get instance of apiKeyProvider and set the key.
        apiKeyProvider.setApiKey(apiKey)
    }


    /**
     * This method is to update the discovery market and EndPoint setup with Koin Injector.
     *
     * @param market market to setup in the Injector
     */
    private fun updateDiscoveryMarket(market: TMMarketDomain) {

        // The global market in DiscoveryUtils and the endpoint market are set together so they
        // stay in step; changing one without the other would leave them disagreeing.
        DiscoveryUtils.currentMarketDomain = market
        // update the end point with current discovery market
        discoveryEndPointHelper.setDiscoveryCurrentMarket(market)
    }

    /**
     * This method is provided to setup the user agent provided by sdk caller.
     *
     * @param userAgent user agent to setup
     */
    fun setUserAgent(userAgent: String) {
        // Stored in the shared provider, so it applies to every instance using that provider.
        apiUserAgentProvider.setDiscoveryUserAgent(userAgent)
    }

    /**
     * This method is provided to setup the PromotedAd link provided by sdk caller.
     *
     * @param adLink promoted ad link provider
     */
    fun setTMPromotedAdLink(adLink: String) {
        // Like the user agent, this goes into the shared provider rather than per instance.
        promotedAdLinkProvider.setDiscoveryPromotedAdLink(adLink)
    }

    /**
     * The method returns a particular service of TMDiscoveryAPI, here the service is DiscoveryAttractionService.
     *
     * @return The instance of DiscoveryAttractionService
     */
    val attractionService: DiscoveryAttractionService
        get() = discoveryAttractionService

    /**
     * The method returns a particular service of TMDiscoveryAPI, here the service is DiscoveryVenueService.
     *
     * @return The instance of DiscoveryVenueService
     */
    val venueService: DiscoveryVenueService
        get() = discoveryVenueService

    /**
     * The method returns a particular service of TMDiscoveryAPI, here the service is DiscoveryEventService.
     *
     * @return The instance of DiscoveryEventService
     */
    val eventService: DiscoveryEventService
        get() = discoveryEventService

    /**
     * The method returns a particular service of TMDiscoveryAPI, here the service is DiscoveryClassificationService.
     * @return The instance of DiscoveryClassificationService
     */
    val classificationService: DiscoveryClassificationService
        get() = discoveryClassificationService

    /**
     * The method returns a particular service of TMDiscoveryAPI, here the service is DiscoveryCategoryService.
     * @return The instance of DiscoveryCategoryService
     */
    val categoryService: DiscoveryCategoryService
        get() = discoveryCategoryService

    /**
     * The method returns a particular service of TMDiscoveryAPI, here the service is DiscoveryPromotedService.
     *
     * @return The instance of DiscoveryPromotedService
     */
    val promotedAdService: DiscoveryPromotedService
        get() = discoveryPromotedService

    /**
     * Setup the TM discovery market
     */
    public fun forMarket(market: TMMarketDomain): TMDiscoveryAPI {
        // Only the shared market state changes; the stored market field keeps its construction
        // value.
        updateDiscoveryMarket(market)
        return this
    }

    /**
     * This will replace the entire existing configuration with the new configuration
     * passed in as a parameter.
     *
     * @param config The new configuration that will replace the existing configuration
     * @return This instance
     */
    public fun withConfiguration(config: TMDiscoveryConfiguration): TMDiscoveryAPI {
        // The provider is updated, but the apiKey field keeps its construction value, so
        // Builder(this) copies that older key rather than this one.
        updateApiKey(config.apiKey)
        // As with the key, the market field is not changed, so a builder copied from this instance
        // still starts from the original market.
        updateDiscoveryMarket(config.market)
        return this
    }

    /**
     * The builder has its own Koin scope, separate from the scope of the API it builds.
     */
    class Builder : DiscoveryApiSdkComponent {
        override val scope: Scope by lazy {
            createScope(this)
        }

        /**
         * Only assigned from outside this class; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var context: Context
        /**
         * Empty until apiKey(...) is called; build() passes it on unchanged without checking.
         */
        internal var apiKey: String = ""
            private set
        /**
         * Defaults to US when market(...) is never called.
         */
        internal var market: TMMarketDomain = TMMarketDomain.US
            private set

        constructor()

        /**
         * Copies the values stored at construction, not the ones applied later by forMarket or
         * withConfiguration.
         */
        constructor(tmDiscoveryAPI: TMDiscoveryAPI) {
            apiKey = tmDiscoveryAPI.apiKey
            market = tmDiscoveryAPI.market

        }

        /**
         * Setters return the builder, so calls chain: Builder().apiKey(key).market(m).build().
         */
        fun apiKey(apiKey: String) = apply {
            this.apiKey = apiKey
        }

        fun market(market: TMMarketDomain) = apply {
            this.market = market
        }

        fun build() = TMDiscoveryAPI(this)

        /**
         * The market comes from the locale in the authentication configuration. When that locale
         * is missing or does not map to a market, fallbackMarket is used, and the builder's own
         * market is only applied briefly by init before being overwritten.
         */
        public suspend fun build(
            tmxDeploymentRegion: TMXDeploymentRegion,
            fallbackMarket: TMMarketDomain,
            context: Activity

        ): TMDiscoveryAPI {
            // The authentication builder is created from this builder's apiKey, so apiKey(...)
            // must be called before this build; otherwise the empty default key is passed.
            val tmAuthenticationBuilder = getKoin().get<TMAuthentication.Builder> {
                parametersOf(apiKey, tmxDeploymentRegion)
            }
            val tmAuthentication = tmAuthenticationBuilder.build(context)
            val locale =
                tmAuthentication.configuration?.base?.localeString

            val marketDomain = locale.toTMMarketDomain()
            // Construction first applies builder.market in init; the resolved market is set
            // afterwards, so it is the one left in effect.
            return TMDiscoveryAPI(this).also {
                it.updateDiscoveryMarket(marketDomain ?: fallbackMarket)
            }
        }

    }


}
