/*
 * Builds the Modern Accounts dependency graph for one API key without scoping. The builder
 * collects seven values, and build() checks that all are set before handing them to
 * ModernAccountsComponentImpl, which creates a fresh object for every binding it is asked for.
 * Login, token refresh, logout, details and MFA child components are reached through builders that
 * hold the parent impl and read its fields directly. A login screen gets its interactor and two
 * URL builders by field injection, while token refresh needs ModernAccountsData supplied through
 * data(...) before build(). Nothing is cached, so two calls to the same accessor return distinct
 * repositories, savers and interactors.
 */
package com.dranotix.authenticationsdk.internal.di;

import android.content.Context;
import com.dranotix.authenticationsdk.ModernAccounts;
import com.dranotix.authenticationsdk.ModernAccountsData;
import com.dranotix.authenticationsdk.TMAuthentication;
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment;
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository;
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver;
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper;
import com.dranotix.authenticationsdk.internal.mfa.di.MFAComponent;
import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsAuthRepository;
import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsAuthRepository_Factory;
import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsTokenRefreshRepository;
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsDetailsComponent;
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsLoginComponent;
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsLogoutComponent;
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsTokenRefreshComponent;
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder;
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.LoginInteractor;
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsTokenRefresh;
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsTokenRefreshWrapper;
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.UrlBuilder;
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.UrlQueryBuilder;
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger's output for {@link ModernAccountsComponent}, written by hand (no annotation processing in
 * this build) with the bindings that are requested. Module methods declared internal in Kotlin are
 * called by their JVM names (suffix of the Kotlin module, vzsportsapp).
 */
public final class DaggerModernAccountsComponent {
  private DaggerModernAccountsComponent() {
  }

  /**
   * Each call returns a new, empty builder, so values set on one builder never reach another
   * component.
   */
  public static ModernAccountsComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Setters fail fast with a NullPointerException on null. If any of the seven values was never
   * set, build() fails with an IllegalStateException naming its type. Setters may be called in any
   * order and repeated, and the last value wins.
   */
  private static final class Builder implements ModernAccountsComponent.Builder {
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
    public ModernAccountsComponent build() {
      // Checked in declaration order, so when both retrofit and appName are missing the error
      // names Retrofit.
      Preconditions.checkBuilderRequirement(retrofit, Retrofit.class);
      Preconditions.checkBuilderRequirement(consumerKey, String.class);
      Preconditions.checkBuilderRequirement(uniqueId, String.class);
      Preconditions.checkBuilderRequirement(environment, TMXDeploymentEnvironment.class);
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      Preconditions.checkBuilderRequirement(colors, TMAuthentication.ColorTheme.class);
      Preconditions.checkBuilderRequirement(appName, String.class);
      return new ModernAccountsComponentImpl(retrofit, consumerKey, uniqueId, environment, applicationContext, colors, appName);
    }
  }

  /**
   * Holds the builder's values as final fields; the child component classes in this file read them
   * directly, because private members of nested classes are visible across the enclosing class.
   */
  private static final class ModernAccountsComponentImpl implements ModernAccountsComponent {
    private final Retrofit retrofit;
    private final String consumerKey;
    private final String uniqueId;
    private final TMXDeploymentEnvironment environment;
    private final Context applicationContext;
    private final TMAuthentication.ColorTheme colors;
    private final String appName;

    private ModernAccountsComponentImpl(Retrofit retrofitParam, String consumerKeyParam,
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
     * A new repository is created on each call, given the application context and the old and
     * current preference file names from SingletonModule's companion. authRepository(),
     * authDataSaver() and refreshInteractor() therefore each get their own instance.
     */
    private ModernAccountsAuthRepository modernAccountsAuthRepository() {
      return ModernAccountsAuthRepository_Factory.newInstance(applicationContext,
          ModernAccountsComponent.SingletonModule.Companion.bindsOldMASharedPreferencesFileName$vzsportsapp(),
          ModernAccountsComponent.SingletonModule.Companion.bindsMASharedPreferencesFileName$vzsportsapp());
    }

    /**
     * Pairs a fresh repository with consumerKey, the API key this component was built for.
     */
    private AuthDataSaver authDataSaver() {
      return new AuthDataSaver(modernAccountsAuthRepository(), consumerKey);
    }

    /**
     * Built from uniqueId and environment; called once per URL builder, so the two URL builders on
     * the login screen do not share an instance.
     */
    private UrlQueryBuilder urlQueryBuilder() {
      return new UrlQueryBuilder(uniqueId, environment);
    }

    @Override
    public TMAuthentication.ColorTheme getSdkColors() {
      return colors;
    }

    @Override
    public AuthRepository authRepository() {
      return modernAccountsAuthRepository();
    }

    /**
     * Hands the wrapper an unbuilt refresh builder, so the ModernAccountsData to refresh is
     * supplied later through data(...); calling build() without it throws an
     * IllegalStateException.
     */
    @Override
    public RefreshTokenWrapper refreshTokenWrapper() {
      return new ModernAccountsTokenRefreshWrapper(new ModernAccountsTokenRefreshComponentBuilder(this));
    }

    /**
     * A new builder per call; ModernAccounts must be set on it before build().
     */
    @Override
    public ModernAccountsLoginComponent.Builder modernAccountsLoginComponent() {
      return new ModernAccountsLoginComponentBuilder(this);
    }

    @Override
    public ModernAccountsLogoutComponent.Builder modernAccountsLogoutComponent() {
      // The builder interface has a single method, so a lambda serves; each build returns a new
      // anonymous instance that takes nothing from this graph.
      return () -> new ModernAccountsLogoutComponent() {
      };
    }

    @Override
    public ModernAccountsDetailsComponent.Builder modernAccountsUserDetailsComponent() {
      return () -> new ModernAccountsDetailsComponent() {
      };
    }

    @Override
    public ModernAccountsTokenRefreshComponent.Builder modernAccountsRefreshTokenComponent() {
      // Same builder type as the one wrapped in refreshTokenWrapper(), for callers that already
      // hold the ModernAccountsData.
      return new ModernAccountsTokenRefreshComponentBuilder(this);
    }

    @Override
    public MFAComponent.Builder modernAccountsMFAComponent() {
      return () -> new MFAComponent() {
      };
    }
  }

  /**
   * Child builder for login; it keeps the parent impl so the built component can reach the
   * parent's values and factory methods.
   */
  private static final class ModernAccountsLoginComponentBuilder implements ModernAccountsLoginComponent.Builder {
    private final ModernAccountsComponentImpl modernAccountsComponentImpl;
    private ModernAccounts modernAccounts;

    private ModernAccountsLoginComponentBuilder(ModernAccountsComponentImpl modernAccountsComponentImpl) {
      this.modernAccountsComponentImpl = modernAccountsComponentImpl;
    }

    @Override
    public ModernAccountsLoginComponentBuilder modernAccounts(ModernAccounts modernAccounts) {
      this.modernAccounts = Preconditions.checkNotNull(modernAccounts);
      return this;
    }

    @Override
    public ModernAccountsLoginComponent build() {
      Preconditions.checkBuilderRequirement(modernAccounts, ModernAccounts.class);
      return new ModernAccountsLoginComponentImpl(modernAccountsComponentImpl, modernAccounts);
    }
  }

  private static final class ModernAccountsLoginComponentImpl implements ModernAccountsLoginComponent {
    private final ModernAccountsComponentImpl modernAccountsComponentImpl;
    private final ModernAccounts modernAccounts;

    private ModernAccountsLoginComponentImpl(ModernAccountsComponentImpl modernAccountsComponentImpl,
        ModernAccounts modernAccountsParam) {
      this.modernAccountsComponentImpl = modernAccountsComponentImpl;
      this.modernAccounts = modernAccountsParam;
    }

    /**
     * Assembles the interactor from four parts: the login service made from the parent's Retrofit,
     * a fresh AuthDataSaver, headers built from uniqueId, consumerKey and appName in that
     * constructor order, and the ModernAccounts given to the builder. checkNotNullFromProvides
     * throws a NullPointerException if providesLoginService returns null.
     */
    private LoginInteractor loginInteractor() {
      ModernAccountsComponentImpl parent = modernAccountsComponentImpl;
      return new LoginInteractor(
          Preconditions.checkNotNullFromProvides(ModernAccountsLoginComponent.LoginModule.Companion.providesLoginService(parent.retrofit)),
          parent.authDataSaver(),
          new HeadersBuilder(parent.uniqueId, parent.consumerKey, parent.appName),
          modernAccounts);
    }

    @Override
    public void inject(ModernAccountsLoginScreen screen) {
      injectModernAccountsLoginScreen(screen);
    }

    /**
     * Sets the screen's fields directly, so they must stay non-private. The Archtics and host URL
     * builders each wrap their own UrlQueryBuilder, and calling inject twice replaces all three
     * fields with new objects.
     */
    private ModernAccountsLoginScreen injectModernAccountsLoginScreen(ModernAccountsLoginScreen instance) {
      instance.loginInteractor = loginInteractor();
      instance.archticsUrlBuilder = new UrlBuilder.ArchticsModernAccountsUrlBuilder(modernAccountsComponentImpl.urlQueryBuilder());
      instance.hostUrlBuilder = new UrlBuilder.HostModernAccountsUrlBuilder(modernAccountsComponentImpl.urlQueryBuilder());
      return instance;
    }
  }

  private static final class ModernAccountsTokenRefreshComponentBuilder implements ModernAccountsTokenRefreshComponent.Builder {
    private final ModernAccountsComponentImpl modernAccountsComponentImpl;
    private ModernAccountsData data;

    private ModernAccountsTokenRefreshComponentBuilder(ModernAccountsComponentImpl modernAccountsComponentImpl) {
      this.modernAccountsComponentImpl = modernAccountsComponentImpl;
    }

    @Override
    public ModernAccountsTokenRefreshComponentBuilder data(ModernAccountsData data) {
      this.data = Preconditions.checkNotNull(data);
      return this;
    }

    @Override
    public ModernAccountsTokenRefreshComponent build() {
      Preconditions.checkBuilderRequirement(data, ModernAccountsData.class);
      return new ModernAccountsTokenRefreshComponentImpl(modernAccountsComponentImpl, data);
    }
  }

  private static final class ModernAccountsTokenRefreshComponentImpl implements ModernAccountsTokenRefreshComponent {
    private final ModernAccountsComponentImpl modernAccountsComponentImpl;
    private final ModernAccountsData data;

    private ModernAccountsTokenRefreshComponentImpl(ModernAccountsComponentImpl modernAccountsComponentImpl,
        ModernAccountsData dataParam) {
      this.modernAccountsComponentImpl = modernAccountsComponentImpl;
      this.data = dataParam;
    }

    /**
     * A new refresh interactor per call. It combines a fresh auth repository, a refresh repository
     * around the refresh service from the parent's Retrofit, a fresh saver, the parent's
     * consumerKey and the ModernAccountsData this component was built with.
     */
    @Override
    public ModernAccountsTokenRefresh refreshInteractor() {
      ModernAccountsComponentImpl parent = modernAccountsComponentImpl;
      return new ModernAccountsTokenRefresh(
          parent.modernAccountsAuthRepository(),
          new ModernAccountsTokenRefreshRepository.Impl(Preconditions.checkNotNullFromProvides(
              ModernAccountsTokenRefreshComponent.TokenRefreshModule.Companion.providesRefreshService(parent.retrofit))),
          parent.authDataSaver(),
          parent.consumerKey,
          data);
    }
  }
}
