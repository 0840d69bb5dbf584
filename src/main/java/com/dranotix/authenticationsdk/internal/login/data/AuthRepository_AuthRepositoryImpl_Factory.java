/*
 * Builds AuthRepository.AuthRepositoryImpl for dependency injection from an application Context
 * and two file-name strings, each supplied by its own provider. create stores the three providers,
 * and get resolves them and passes the values to newInstance, which calls the constructor.
 * newInstance can also be used directly when the values are already at hand.
 */
package com.dranotix.authenticationsdk.internal.login.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_AuthRepositoryImpl_Factory implements Factory<AuthRepository.AuthRepositoryImpl> {
  private final Provider<Context> applicationContextProvider;

  /**
   * This provider has the same type as sharedPrefFileNameProvider, so only its position in the
   * constructor and in create separates the two.
   */
  private final Provider<String> encryptedSharedPrefFileNameProvider;

  /**
   * Because both name providers are Provider<String>, swapping them at a call site still compiles
   * but silently hands each name to the wrong parameter.
   */
  private final Provider<String> sharedPrefFileNameProvider;

  public AuthRepository_AuthRepositoryImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<String> encryptedSharedPrefFileNameProvider,
      Provider<String> sharedPrefFileNameProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.encryptedSharedPrefFileNameProvider = encryptedSharedPrefFileNameProvider;
    this.sharedPrefFileNameProvider = sharedPrefFileNameProvider;
  }

  @Override
  public AuthRepository.AuthRepositoryImpl get() {
    // The providers are resolved left to right, context first. Every call constructs a new
    // repository, since this class holds no instance.
    return newInstance(applicationContextProvider.get(), encryptedSharedPrefFileNameProvider.get(), sharedPrefFileNameProvider.get());
  }

  public static AuthRepository_AuthRepositoryImpl_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<String> encryptedSharedPrefFileNameProvider,
      Provider<String> sharedPrefFileNameProvider) {
    return new AuthRepository_AuthRepositoryImpl_Factory(applicationContextProvider, encryptedSharedPrefFileNameProvider, sharedPrefFileNameProvider);
  }

  public static AuthRepository.AuthRepositoryImpl newInstance(Context applicationContext,
      String encryptedSharedPrefFileName, String sharedPrefFileName) {
    // The argument order must match the constructor: the encrypted file name comes second and the
    // plain file name third.
    return new AuthRepository.AuthRepositoryImpl(applicationContext, encryptedSharedPrefFileName, sharedPrefFileName);
  }
}
