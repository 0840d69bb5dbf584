/*
 * Supplies a FederatedRefreshRepository.Service for dependency injection by taking a Retrofit from
 * a provider and passing it to the token refresh module's companion provides method. create stores
 * the provider, get resolves it on each call, and the static provides method does the actual
 * construction.
 */
package com.dranotix.authenticationsdk.internal.federated.di;

import com.dranotix.authenticationsdk.internal.federated.data.FederatedRefreshRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory implements Factory<FederatedRefreshRepository.Service> {
  /**
   * This provider is queried on each get call, so whether one Retrofit is shared across calls
   * depends on the provider passed in, not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FederatedRefreshRepository.Service get() {
    // Nothing is cached here, so every call produces whatever the module method returns for the
    // current Retrofit.
    return providesRefreshService$AuthenticationSDK_release(retrofitProvider.get());
  }

  public static FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_releaseFactory(retrofitProvider);
  }

  public static FederatedRefreshRepository.Service providesRefreshService$AuthenticationSDK_release(
      Retrofit retrofit) {
    // checkNotNullFromProvides throws instead of passing a null service on to the caller.
    return Preconditions.checkNotNullFromProvides(FederatedRefreshComponent.TokenRefreshModule.Companion.providesRefreshService$AuthenticationSDK_release(retrofit));
  }
}
