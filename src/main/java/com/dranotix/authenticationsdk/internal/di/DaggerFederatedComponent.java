/*
 * Assembles the federated sign-in graph behind FederatedComponent. The builder collects seven
 * required values, rejects null ones as they are set and checks at build time that none was
 * skipped. FederatedComponentImpl keeps these values and creates a new AuthRepositoryImpl and
 * AuthDataSaver on each request instead of holding one. Its two subcomponent builders are lambdas
 * that wrap the parent, so the login and refresh subcomponents read the parent's retrofit,
 * consumer key and repositories directly.
 */
package com.dranotix.authenticationsdk.internal.di;

import android.content.Context;
import com.dranotix.authenticationsdk.TMAuthentication;
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment;
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository;
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository_AuthRepositoryImpl_Factory;
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver;
import com.dranotix.authenticationsdk.internal.federated.data.FederatedLoginRepository;
import com.dranotix.authenticationsdk.internal.federated.data.FederatedRefreshRepository;
import com.dranotix.authenticationsdk.internal.federated.di.FederatedLoginComponent;
import com.dranotix.authenticationsdk.internal.federated.di.FederatedRefreshComponent;
import com.dranotix.authenticationsdk.internal.federated.domain.FederatedTokenFetcher;
import com.dranotix.authenticationsdk.internal.federated.domain.FederatedTokenRefresh;
import com.dranotix.authenticationsdk.internal.federated.presentation.FederatedLoginScreen;
import com.dranotix.authenticationsdk.internal.federated.presentation.FederatedLoginViewModel;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger's output for {@link FederatedComponent}, written by hand (no annotation processing in this build) with
 * the bindings that are requested. Module methods declared internal in Kotlin are called by their
 * JVM names (suffix of the Kotlin module, vzsportsapp).
 */
public final class DaggerFederatedComponent {
  /**
   * Instances come only from builder().
   */
  private DaggerFederatedComponent() {
  }

  public static FederatedComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each setter fails at once on null through checkNotNull, so a bad value is reported where it is
   * set rather than at build time.
   */
  private static final class Builder implements FederatedComponent.Builder {
    private Retrofit retrofit;
    private String consumerKey;
    private String uniqueId;
    private TMXDeploymentEnvironment environment;
    private Context applicationContext;
    private TMAuthentication.ColorTheme colors;
    private String appName;

    @Override
    public Builder retrofit(Retrofit retrofit) {
      this.retrofit = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public Builder consumerKey(String consumerKey) {
      this.consumerKey = Preconditions.checkNotNull(consumerKey);
      return this;
    }

    @Override
    public Builder uniqueId(String uniqueId) {
      this.uniqueId = Preconditions.checkNotNull(uniqueId);
      return this;
    }

    @Override
    public Builder environment(TMXDeploymentEnvironment environment) {
      this.environment = Preconditions.checkNotNull(environment);
      return this;
    }

    @Override
    public Builder applicationContext(Context applicationContext) {
      this.applicationContext = Preconditions.checkNotNull(applicationContext);
      return this;
    }

    @Override
    public Builder colors(TMAuthentication.ColorTheme authenticationColors) {
      this.colors = Preconditions.checkNotNull(authenticationColors);
      return this;
    }

    @Override
    public Builder appName(String appName) {
      this.appName = Preconditions.checkNotNull(appName);
      return this;
    }

    @Override
    public FederatedComponent build() {
      // Checks run in this order and the first missing value throws IllegalStateException naming
      // its type. A missing consumerKey, uniqueId or appName all name String, so the message alone
      // does not tell them apart.
      Preconditions.checkBuilderRequirement(retrofit, Retrofit.class);
      Preconditions.checkBuilderRequirement(consumerKey, String.class);
      Preconditions.checkBuilderRequirement(uniqueId, String.class);
      Preconditions.checkBuilderRequirement(environment, TMXDeploymentEnvironment.class);
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      Preconditions.checkBuilderRequirement(colors, TMAuthentication.ColorTheme.class);
      Preconditions.checkBuilderRequirement(appName, String.class);
      return new FederatedComponentImpl(retrofit, consumerKey, uniqueId, environment, applicationContext, colors, appName);
    }
  }

  /**
   * Holds the builder's values for the component's lifetime. The subcomponents reach into it for
   * retrofit, consumerKey and the repository factories.
   */
  private static final class FederatedComponentImpl implements FederatedComponent {
    private final Retrofit retrofit;
    private final String consumerKey;
    private final String uniqueId;
    private final TMXDeploymentEnvironment environment;
    private final Context applicationContext;
    private final TMAuthentication.ColorTheme colors;
    private final String appName;

    private FederatedComponentImpl(Retrofit retrofitParam, String consumerKeyParam,
        String uniqueIdParam, TMXDeploymentEnvironment environmentParam,
        Context applicationContextParam, TMAuthentication.ColorTheme colorsParam,
        String appNameParam) {
      this.retrofit = retrofitParam;
      this.consumerKey = consumerKeyParam;
      this.uniqueId = uniqueIdParam;
      this.environment = environmentParam;
      this.applicationContext = applicationContextParam;
      this.colors = colorsParam;
      this.appName = appNameParam;
    }

    /**
     * Creates a new repository on every call, over the common preference file names from
     * CommonModule. authRepository() and each AuthDataSaver therefore get separate instances on
     * the same file names.
     */
    private AuthRepository.AuthRepositoryImpl authRepositoryImpl() {
      return AuthRepository_AuthRepositoryImpl_Factory.newInstance(applicationContext,
          CommonModule.Companion.bindsEncryptedCommonSharedPreferencesFileName$vzsportsapp(),
          CommonModule.Companion.bindsCommonSharedPreferencesFileName$vzsportsapp());
    }

    /**
     * Keyed by consumerKey and built over a fresh repository on each call.
     */
    private AuthDataSaver authDataSaver() {
      return new AuthDataSaver(authRepositoryImpl(), consumerKey);
    }

    @Override
    public TMAuthentication.ColorTheme getSdkColors() {
      return colors;
    }

    @Override
    public AuthRepository authRepository() {
      // TMAuthentication uses this as its token store whenever a component exists. Each call
      // returns a new instance.
      return authRepositoryImpl();
    }

    @Override
    public FederatedLoginComponent.Builder loginComponentBuilder() {
      // Each call of the returned builder creates a new login subcomponent tied to this parent;
      // nothing is cached.
      return () -> new FederatedLoginComponentImpl(this);
    }

    @Override
    public FederatedRefreshComponent.Builder refreshComponentBuilder() {
      // Likewise, each call creates a new refresh subcomponent.
      return () -> new FederatedRefreshComponentImpl(this);
    }
  }

  private static final class FederatedLoginComponentImpl implements FederatedLoginComponent {
    private final FederatedComponentImpl federatedComponentImpl;

    private FederatedLoginComponentImpl(FederatedComponentImpl federatedComponentImpl) {
      this.federatedComponentImpl = federatedComponentImpl;
    }

    /**
     * Each call builds a new fetcher. The login service comes from the module over the parent
     * retrofit and is wrapped with the consumer key, and the saver stores the fetched tokens.
     * checkNotNullFromProvides throws if the module returns null.
     */
    private FederatedTokenFetcher federatedTokenFetcher() {
      FederatedComponentImpl parent = federatedComponentImpl;
      return new FederatedTokenFetcher(
          new FederatedLoginRepository.Impl(Preconditions.checkNotNullFromProvides(
              FederatedLoginComponent.LoginModule.Companion.providesLoginService$vzsportsapp(parent.retrofit)),
              parent.consumerKey),
          parent.authDataSaver());
    }

    @Override
    public void injectFederatedScreen(FederatedLoginScreen federatedScreen) {
      // Field injection that sets the screen's viewModelFactory, so it has to run before the
      // screen reads that field.
      federatedScreen.viewModelFactory = new FederatedLoginViewModel.Factory(federatedTokenFetcher());
    }
  }

  private static final class FederatedRefreshComponentImpl implements FederatedRefreshComponent {
    private final FederatedComponentImpl federatedComponentImpl;

    private FederatedRefreshComponentImpl(FederatedComponentImpl federatedComponentImpl) {
      this.federatedComponentImpl = federatedComponentImpl;
    }

    @Override
    public FederatedTokenRefresh refreshInteractor() {
      FederatedComponentImpl parent = federatedComponentImpl;
      // Each call builds a new refresh. The refresh repository gets the service, a repository and
      // the consumer key, while the saver gets its own repository, so the two hold separate
      // AuthRepositoryImpl instances.
      return new FederatedTokenRefresh(
          new FederatedRefreshRepository.Impl(Preconditions.checkNotNullFromProvides(
              FederatedRefreshComponent.TokenRefreshModule.Companion.providesRefreshService$vzsportsapp(parent.retrofit)),
              parent.authRepositoryImpl(), parent.consumerKey),
          parent.authDataSaver());
    }
  }
}
