/*
 * Supplies a SportXRRefreshRepository.Service for dependency injection by passing a Retrofit and a
 * base URL string, each from its own provider, to the refresh module's companion provides method.
 * create wires the providers once, and get resolves both and delegates to the static provides
 * method. That method is also usable on its own with values already at hand.
 */
package com.dranotix.authenticationsdk.internal.sportxr.di;

import com.dranotix.authenticationsdk.internal.sportxr.data.SportXRRefreshRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SportXRRefreshComponent_RefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory implements Factory<SportXRRefreshRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * This provider supplies the base URL that accompanies the Retrofit into the refresh module
   * method. It is consulted anew on each get.
   */
  private final Provider<String> baseUrlProvider;

  public SportXRRefreshComponent_RefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory(
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SportXRRefreshRepository.Service get() {
    // Both providers are resolved on every call, Retrofit before base URL. This class caches
    // neither the inputs nor the resulting service.
    return providesRefreshService$AuthenticationSDK_release(retrofitProvider.get(), baseUrlProvider.get());
  }

  public static SportXRRefreshComponent_RefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory create(
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    return new SportXRRefreshComponent_RefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory(retrofitProvider, baseUrlProvider);
  }

  public static SportXRRefreshRepository.Service providesRefreshService$AuthenticationSDK_release(
      Retrofit retrofit, String baseUrl) {
    // A null from the module method triggers an exception here, so no null service is ever
    // returned through this path.
    return Preconditions.checkNotNullFromProvides(SportXRRefreshComponent.RefreshModule.Companion.providesRefreshService$AuthenticationSDK_release(retrofit, baseUrl));
  }
}
