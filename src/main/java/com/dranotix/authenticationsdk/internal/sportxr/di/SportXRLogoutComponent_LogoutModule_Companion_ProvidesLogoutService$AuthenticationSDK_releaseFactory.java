/*
 * Supplies a SportXRLogoutRepository.Service by combining a Retrofit and a base URL string, each
 * obtained from its own provider, through the logout module's companion provides method. create
 * stores the providers, and get resolves them on demand. The static provides method performs the
 * construction and the null check.
 */
package com.dranotix.authenticationsdk.internal.sportxr.di;

import com.dranotix.authenticationsdk.internal.sportxr.data.SportXRLogoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SportXRLogoutComponent_LogoutModule_Companion_ProvidesLogoutService$AuthenticationSDK_releaseFactory implements Factory<SportXRLogoutRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * This provider supplies the base URL string passed to the module method along with the
   * Retrofit.
   */
  private final Provider<String> baseUrlProvider;

  public SportXRLogoutComponent_LogoutModule_Companion_ProvidesLogoutService$AuthenticationSDK_releaseFactory(
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SportXRLogoutRepository.Service get() {
    // Resolves the Retrofit first and the base URL second on every call. Because this class keeps
    // no instance, repeated calls may yield distinct services.
    return providesLogoutService$AuthenticationSDK_release(retrofitProvider.get(), baseUrlProvider.get());
  }

  public static SportXRLogoutComponent_LogoutModule_Companion_ProvidesLogoutService$AuthenticationSDK_releaseFactory create(
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    return new SportXRLogoutComponent_LogoutModule_Companion_ProvidesLogoutService$AuthenticationSDK_releaseFactory(retrofitProvider, baseUrlProvider);
  }

  public static SportXRLogoutRepository.Service providesLogoutService$AuthenticationSDK_release(
      Retrofit retrofit, String baseUrl) {
    // checkNotNullFromProvides throws if the module returns null, so callers of this method always
    // receive a non-null service or an exception.
    return Preconditions.checkNotNullFromProvides(SportXRLogoutComponent.LogoutModule.Companion.providesLogoutService$AuthenticationSDK_release(retrofit, baseUrl));
  }
}
