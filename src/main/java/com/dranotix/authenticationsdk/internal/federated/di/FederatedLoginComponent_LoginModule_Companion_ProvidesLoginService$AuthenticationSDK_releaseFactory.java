/*
 * Supplies a FederatedLoginRepository.Service for dependency injection by taking a Retrofit from a
 * provider and passing it to the login module's companion provides method. create wires the
 * provider once, and get builds the service on demand. The static provides method can also be
 * called directly with a ready Retrofit.
 */
package com.dranotix.authenticationsdk.internal.federated.di;

import com.dranotix.authenticationsdk.internal.federated.data.FederatedLoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory implements Factory<FederatedLoginRepository.Service> {
  /**
   * The factory resolves this provider on every get call and keeps no Retrofit of its own, so any
   * sharing depends on the provider passed in.
   */
  private final Provider<Retrofit> retrofitProvider;

  public FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FederatedLoginRepository.Service get() {
    // Each call asks the module for a service and stores nothing, so repeated calls can return
    // different instances.
    return providesLoginService$AuthenticationSDK_release(retrofitProvider.get());
  }

  public static FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_releaseFactory(retrofitProvider);
  }

  public static FederatedLoginRepository.Service providesLoginService$AuthenticationSDK_release(
      Retrofit retrofit) {
    // A null returned by the module method is rejected here with an exception, so it never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(FederatedLoginComponent.LoginModule.Companion.providesLoginService$AuthenticationSDK_release(retrofit));
  }
}
