/*
 * Builds ModernAccountsAuthRepository for dependency injection from an application Context and two
 * file-name strings, each drawn from its own provider. The constructor and create only store the
 * providers. get resolves all three and passes the values to newInstance, which calls the
 * repository constructor and can also be used directly.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModernAccountsAuthRepository_Factory implements Factory<ModernAccountsAuthRepository> {
  private final Provider<Context> applicationContextProvider;

  /**
   * This provider shares the Provider<String> type with sharedPrefFileNameProvider, so the two are
   * told apart only by argument position.
   */
  private final Provider<String> encryptedSharedPrefFileNameProvider;

  /**
   * Passing the two name providers in the wrong order compiles without error but swaps the file
   * names the repository receives.
   */
  private final Provider<String> sharedPrefFileNameProvider;

  public ModernAccountsAuthRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<String> encryptedSharedPrefFileNameProvider,
      Provider<String> sharedPrefFileNameProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.encryptedSharedPrefFileNameProvider = encryptedSharedPrefFileNameProvider;
    this.sharedPrefFileNameProvider = sharedPrefFileNameProvider;
  }

  @Override
  public ModernAccountsAuthRepository get() {
    // Resolves context, then the encrypted file name, then the plain file name. A new repository
    // is constructed on every call.
    return newInstance(applicationContextProvider.get(), encryptedSharedPrefFileNameProvider.get(), sharedPrefFileNameProvider.get());
  }

  public static ModernAccountsAuthRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<String> encryptedSharedPrefFileNameProvider,
      Provider<String> sharedPrefFileNameProvider) {
    return new ModernAccountsAuthRepository_Factory(applicationContextProvider, encryptedSharedPrefFileNameProvider, sharedPrefFileNameProvider);
  }

  public static ModernAccountsAuthRepository newInstance(Context applicationContext,
      String encryptedSharedPrefFileName, String sharedPrefFileName) {
    // The plain constructor call adds no null check on the resolved values.
    return new ModernAccountsAuthRepository(applicationContext, encryptedSharedPrefFileName, sharedPrefFileName);
  }
}
