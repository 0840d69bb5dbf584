/*
 * Builds the SportXR dependency graph for one API key. The builder requires eight values, baseUrl
 * among them, and SportXRComponentImpl keeps them and creates new objects on every request. The
 * login child component exists only to fill a SportXRLoginScreen's repository, saver and URL
 * builder, all derived from the parent's Retrofit, consumerKey and baseUrl. Tokens go through an
 * AuthRepository.AuthRepositoryImpl created with CommonModule's file names.
 */
package com.dranotix.authenticationsdk.internal.di;

import android.content.Context;
import com.dranotix.authenticationsdk.TMAuthentication;
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment;
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository;
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository_AuthRepositoryImpl_Factory;
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver;
import com.dranotix.authenticationsdk.internal.sportxr.data.SportXRLoginRepository;
import com.dranotix.authenticationsdk.internal.sportxr.di.SportXRLoginComponent;
import com.dranotix.authenticationsdk.internal.sportxr.domain.SportXRUrlBuilder;
import com.dranotix.authenticationsdk.internal.sportxr.presentation.SportXRLoginScreen;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger's output for {@link SportXRComponent}, written by hand (no annotation processing in this build) with
 * the bindings that are requested. Module methods declared internal in Kotlin are called by their
 * JVM names (suffix of the Kotlin module, vzsportsapp).
 */
public final class DaggerSportXRComponent {
  private DaggerSportXRComponent() {
  }

  public static SportXRComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Null setters throw at once, and build() throws if any of the eight values, baseUrl included,
   * was never set.
   */
  private static final class Builder implements SportXRComponent.Builder {
    private Retrofit retrofit;
    private String consumerKey;
    private String uniqueId;
    private TMXDeploymentEnvironment environment;
    private Context applicationContext;
    private TMAuthentication.ColorTheme colors;
    private String appName;
    private String baseUrl;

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
    public Builder baseUrl(String baseUrl) {
      this.baseUrl = Preconditions.checkNotNull(baseUrl);
      return this;
    }

    @Override
    public SportXRComponent build() {
      Preconditions.checkBuilderRequirement(retrofit, Retrofit.class);
      Preconditions.checkBuilderRequirement(consumerKey, String.class);
      Preconditions.checkBuilderRequirement(uniqueId, String.class);
      Preconditions.checkBuilderRequirement(environment, TMXDeploymentEnvironment.class);
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      Preconditions.checkBuilderRequirement(colors, TMAuthentication.ColorTheme.class);
      Preconditions.checkBuilderRequirement(appName, String.class);
      Preconditions.checkBuilderRequirement(baseUrl, String.class);
      return new SportXRComponentImpl(retrofit, consumerKey, uniqueId, environment, applicationContext, colors, appName, baseUrl);
    }
  }

  /**
   * Stores the builder's values unchanged; the login child reads the private fields, baseUrl among
   * them, straight from this instance.
   */
  private static final class SportXRComponentImpl implements SportXRComponent {
    private final Retrofit retrofit;
    private final String consumerKey;
    private final String uniqueId;
    private final TMXDeploymentEnvironment environment;
    private final Context applicationContext;
    private final TMAuthentication.ColorTheme colors;
    private final String appName;
    private final String baseUrl;

    private SportXRComponentImpl(Retrofit retrofitParam, String consumerKeyParam,
        String uniqueIdParam, TMXDeploymentEnvironment environmentParam,
        Context applicationContextParam, TMAuthentication.ColorTheme colorsParam,
        String appNameParam, String baseUrlParam) {
      this.retrofit = retrofitParam;
      this.consumerKey = consumerKeyParam;
      this.uniqueId = uniqueIdParam;
      this.environment = environmentParam;
      this.applicationContext = applicationContextParam;
      this.colors = colorsParam;
      this.appName = appNameParam;
      this.baseUrl = baseUrlParam;
    }

    /**
     * A new repository per call, built from the application context and CommonModule's encrypted
     * and plain preference file names, the same names any other graph using CommonModule resolves.
     */
    private AuthRepository.AuthRepositoryImpl authRepositoryImpl() {
      return AuthRepository_AuthRepositoryImpl_Factory.newInstance(applicationContext,
          CommonModule.Companion.bindsEncryptedCommonSharedPreferencesFileName$vzsportsapp(),
          CommonModule.Companion.bindsCommonSharedPreferencesFileName$vzsportsapp());
    }

    /**
     * Fresh repository paired with this component's consumerKey.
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
      return authRepositoryImpl();
    }

    @Override
    public SportXRLoginComponent.Builder loginComponentBuilder() {
      // The login builder has only build(), so a lambda capturing this impl serves; each build
      // gives a new login component.
      return () -> new SportXRLoginComponentImpl(this);
    }
  }

  private static final class SportXRLoginComponentImpl implements SportXRLoginComponent {
    private final SportXRComponentImpl sportXRComponentImpl;

    private SportXRLoginComponentImpl(SportXRComponentImpl sportXRComponentImpl) {
      this.sportXRComponentImpl = sportXRComponentImpl;
    }

    /**
     * Fills the screen's non-private fields directly. The login service and the URL builder
     * receive the same baseUrl, so API calls and built URLs target one address. A null from
     * providesLoginService throws a NullPointerException.
     */
    @Override
    public void injectSportXRScreen(SportXRLoginScreen screen) {
      SportXRComponentImpl parent = sportXRComponentImpl;
      screen.loginRepository = new SportXRLoginRepository(Preconditions.checkNotNullFromProvides(
          SportXRLoginComponent.LoginModule.Companion.providesLoginService(parent.retrofit, parent.baseUrl)));
      screen.authDataSaver = parent.authDataSaver();
      screen.urlBuilder = new SportXRUrlBuilder(parent.baseUrl);
    }
  }
}
