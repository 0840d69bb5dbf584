/*
 * Supplies a SportXRLoginRepository.Service by taking a Retrofit and a base URL string from their
 * providers and passing both to the login module's companion provides method. create wires the two
 * providers once, and get resolves them and calls the static provides method. That method can also
 * be called directly with ready values.
 */
package com.dranotix.authenticationsdk.internal.sportxr.di;

import com.dranotix.authenticationsdk.internal.sportxr.data.SportXRLoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SportXRLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory implements Factory<SportXRLoginRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * This provider supplies the base URL that the module method receives next to the Retrofit. Its
   * value is read again on every get call.
   */
  private final Provider<String> baseUrlProvider;

  public SportXRLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory(
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SportXRLoginRepository.Service get() {
    // The Retrofit is resolved before the base URL, and both are resolved fresh on each call, so
    // nothing is cached here.
    return providesLoginService$AuthenticationSDK_release(retrofitProvider.get(), baseUrlProvider.get());
  }

  public static SportXRLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory create(
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    return new SportXRLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory(retrofitProvider, baseUrlProvider);
  }

  public static SportXRLoginRepository.Service providesLoginService$AuthenticationSDK_release(
      Retrofit retrofit, String baseUrl) {
    // A null returned by the module method is turned into an exception here instead of being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(SportXRLoginComponent.LoginModule.Companion.providesLoginService$AuthenticationSDK_release(retrofit, baseUrl));
  }
}
