/*
 * Turns AppModule into injected fields. initialize wraps each factory in DoubleCheck, so the first
 * get() calls the module and every later get() returns that same object. As a result, every
 * activity, fragment and the application receive the same Model, GWService, Gson, preferences and
 * cache instance, and state written through one is seen by all. Each public inject overload
 * forwards to a private helper that sets a fixed member set through per-class injector helpers.
 * Build the component with builder(), setModule and build.
 */
package za.co.melmevel.melmevel;

import android.app.KeyguardManager;
import android.content.SharedPreferences;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.gson.Gson;

import java.security.KeyStore;
import java.text.DateFormat;

import javax.crypto.KeyGenerator;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.activity.ServicesActivityFieldInjector;
import za.co.melmevel.melmevel.activity.KeyStoreActivityFieldInjector;
import za.co.melmevel.melmevel.activity.KeyguardActivityFieldInjector;
import za.co.melmevel.melmevel.activity.SplashActivity;
import za.co.melmevel.melmevel.activity.base.ActBaseFieldInjector;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.activity.base.CoreActivity;
import za.co.melmevel.melmevel.activity.base.SessionActivityInjector;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.fragment.BaseFragment;
import za.co.melmevel.melmevel.fragment.FragmentInjector;
import za.co.melmevel.melmevel.fragment.ServiceFragmentInjector;
import za.co.melmevel.melmevel.service.GWAPI;
import za.co.melmevel.melmevel.service.GWService;

public final class DaggerAppComponent implements AppComponent2 {
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppComponent> cacheProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<Gson> gsonProvider;

  private Provider<GWService> gwServiceProvider;

  private Provider<KeyStore> provideKeyStoreProvider;

  private Provider<KeyGenerator> provideKeyGeneratorProvider;

  private Provider<Model> modelProvider;

  /**
   * Unlike the other fields, this factory is not wrapped in DoubleCheck. It is handed only to the
   * GWAPI factory, and because that one is memoized, the client is requested once, when GWAPI is
   * first built.
   */
  private ClientFactory clientFactory;

  private Provider<GWAPI> gwApiProvider;

  private Provider<String> networkErrorMessageProvider;

  private Provider<DateFormat> provideDateFormatProvider;

  private Provider<FingerprintManagerCompat> provideSecureStoreProvider;

  private Provider<KeyguardManager> provideKeyguardManagerProvider;

  /**
   * The constructor is private, so construction goes through Builder.build, which has already
   * checked that a module is set.
   */
  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Usage: DaggerAppComponent.builder().setModule(new AppModule(app)).build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters because a factory captures the provider fields as they are at that moment. Gson,
   * model and the client factory must be assigned before the GWAPI provider, and GWAPI, event bus
   * and error message before GWService. Moving a dependent line up would hand it a null provider,
   * which fails on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Nothing is built here: the module method runs on the first get(), and its result is reused
    // afterwards.
    this.sharedPreferencesProvider = DoubleCheck.provider(ProvidePreferencesFactory.create(builder.module));

    this.cacheProvider = DoubleCheck.provider(ProvideCacheFactory.create(builder.module));

    this.eventBusProvider = DoubleCheck.provider(ProvideEventBusFactory.create(builder.module));

    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.module));

    this.modelProvider = DoubleCheck.provider(ProvideModelFactory.create(builder.module));

    this.clientFactory = ClientFactory.create(builder.module);

    // GWAPI reaches Gson, model and client only on its first get(). The interceptor inside keeps
    // the same Model instance that activities receive.
    this.gwApiProvider = DoubleCheck.provider(ProvideGwApiFactory.create(builder.module, gsonProvider, modelProvider, clientFactory));

    this.networkErrorMessageProvider = DoubleCheck.provider(StringFactory.create(builder.module));

    // GWService is also built lazily, and its first get() can trigger the GWAPI and client builds.
    this.gwServiceProvider = DoubleCheck.provider(ProvideGwServiceFactory.create(builder.module, gwApiProvider, eventBusProvider, gsonProvider, networkErrorMessageProvider));

    this.provideDateFormatProvider = DoubleCheck.provider(DateFormatFactory.create(builder.module));

    this.provideSecureStoreProvider = DoubleCheck.provider(ProvideSecureStoreFactory.create(builder.module));

    // These three wrap module methods that return null below API 23. Their factories skip the null
    // check, so the null reaches the fingerprint and login screens.
    this.provideKeyguardManagerProvider = DoubleCheck.provider(ProvideKeyguardManagerFactory.create(builder.module));

    this.provideKeyStoreProvider = DoubleCheck.provider(ProvideKeyStoreFactory.create(builder.module));

    this.provideKeyGeneratorProvider = DoubleCheck.provider(ProvideKeyGeneratorFactory.create(builder.module));

    // Bound but not injected into any member
    DoubleCheck.provider(GWApplicationFactory.create(builder.module));

    DoubleCheck.provider(ProvideDecimalFormatFactory.create(builder.module));
  }

  /**
   * Each inject overload only forwards to its private helper and discards the returned instance.
   */
  @Override
  public void inject(SplashActivity splashActivity) {  
    injectSplashActivityMembers(splashActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {  
    injectBaseActivityMembers(baseActivity);
  }

  @Override
  public void inject(za.co.melmevel.melmevel.activity.BuyQuoteActivity buyQuoteActivity) {
    injectBuyQuoteActivityMembers(buyQuoteActivity);
  }

  @Override
  public void inject(za.co.melmevel.melmevel.fragment.CurrenciesSelectorFragment currenciesSelectorFragment) {
    injectCurrenciesSelectorFragmentMembers(currenciesSelectorFragment);
  }

  @Override
  public void inject(za.co.melmevel.melmevel.activity.FingerprintAuthActivity fingerprintAuthActivity) {
    injectFingerprintAuthActivityMembers(fingerprintAuthActivity);
  }

  @Override
  public void inject(za.co.melmevel.melmevel.activity.LoginActivity loginActivity) {
    injectLoginActivityMembers(loginActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {  
    injectBaseFragmentMembers(baseFragment);
  }

  /**
   * CoreActivity gets the eight base members. Unlike BaseActivity, it does not get a second
   * preferences assignment through SessionActivityInjector.
   */
  private CoreActivity injectCoreActivityMembers(CoreActivity instance) {  
    // Every get() returns the component-wide instance. Reassigning a field on one activity
    // therefore does not affect others, but mutating the shared Model or cache does.
    ActBaseFieldInjector.setService(instance, gwServiceProvider.get());
    ActBaseFieldInjector.setEventBus(instance, eventBusProvider.get());
    ActBaseFieldInjector.setModel(instance, modelProvider.get());
    ActBaseFieldInjector.setGson(instance, gsonProvider.get());
    ActBaseFieldInjector.setPreferences(instance, sharedPreferencesProvider.get());
    ActBaseFieldInjector.setDateFormat(instance, provideDateFormatProvider.get());
    ActBaseFieldInjector.setEncryptionHelper(instance, provideSecureStoreProvider.get());
    // The appSettings field receives the same cache object that the application stores as its
    // session holder and BaseFragment receives as its AppComponent.
    ActBaseFieldInjector.setAppSettings(instance, cacheProvider.get());
    return instance;
  }

  @Override
  public void inject(CoreActivity coreActivity) {  
    injectCoreActivityMembers(coreActivity);
  }

  @Override
  public void inject(GWApplication application) {  
    injectApplicationMembers(application);
  }

  /**
   * Same eight base members as CoreActivity, plus preferences set again through
   * SessionActivityInjector from the same provider.
   */
  private BaseActivity injectBaseActivityMembers(BaseActivity instance) {  
    ActBaseFieldInjector.setService(instance, gwServiceProvider.get());
    ActBaseFieldInjector.setEventBus(instance, eventBusProvider.get());
    ActBaseFieldInjector.setModel(instance, modelProvider.get());
    ActBaseFieldInjector.setGson(instance, gsonProvider.get());
    ActBaseFieldInjector.setPreferences(instance, sharedPreferencesProvider.get());
    ActBaseFieldInjector.setDateFormat(instance, provideDateFormatProvider.get());
    ActBaseFieldInjector.setEncryptionHelper(instance, provideSecureStoreProvider.get());
    ActBaseFieldInjector.setAppSettings(instance, cacheProvider.get());
    SessionActivityInjector.setPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * BuyQuoteActivity gets exactly the BaseActivity member set, including the second preferences
   * assignment.
   */
  private za.co.melmevel.melmevel.activity.BuyQuoteActivity injectBuyQuoteActivityMembers(za.co.melmevel.melmevel.activity.BuyQuoteActivity instance) {
    ActBaseFieldInjector.setService(instance, gwServiceProvider.get());
    ActBaseFieldInjector.setEventBus(instance, eventBusProvider.get());
    ActBaseFieldInjector.setModel(instance, modelProvider.get());
    ActBaseFieldInjector.setGson(instance, gsonProvider.get());
    ActBaseFieldInjector.setPreferences(instance, sharedPreferencesProvider.get());
    ActBaseFieldInjector.setDateFormat(instance, provideDateFormatProvider.get());
    ActBaseFieldInjector.setEncryptionHelper(instance, provideSecureStoreProvider.get());
    ActBaseFieldInjector.setAppSettings(instance, cacheProvider.get());
    SessionActivityInjector.setPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * CurrenciesSelectorFragment gets only the service, event bus and model. It has no preferences, Gson, date format or
   * cache.
   */
  private za.co.melmevel.melmevel.fragment.CurrenciesSelectorFragment injectCurrenciesSelectorFragmentMembers(za.co.melmevel.melmevel.fragment.CurrenciesSelectorFragment instance) {
    ServiceFragmentInjector.setService(instance, gwServiceProvider.get());
    ServiceFragmentInjector.setEventBus(instance, eventBusProvider.get());
    ServiceFragmentInjector.setModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * Besides the BaseActivity members, the fingerprint set-up screen gets a keyguard manager, key
   * store and key generator. On API levels below 23 the module returns null for all three, so it
   * receives nulls there.
   */
  private za.co.melmevel.melmevel.activity.FingerprintAuthActivity injectFingerprintAuthActivityMembers(za.co.melmevel.melmevel.activity.FingerprintAuthActivity instance) {
    ActBaseFieldInjector.setService(instance, gwServiceProvider.get());
    ActBaseFieldInjector.setEventBus(instance, eventBusProvider.get());
    ActBaseFieldInjector.setModel(instance, modelProvider.get());
    ActBaseFieldInjector.setGson(instance, gsonProvider.get());
    ActBaseFieldInjector.setPreferences(instance, sharedPreferencesProvider.get());
    ActBaseFieldInjector.setDateFormat(instance, provideDateFormatProvider.get());
    ActBaseFieldInjector.setEncryptionHelper(instance, provideSecureStoreProvider.get());
    ActBaseFieldInjector.setAppSettings(instance, cacheProvider.get());
    SessionActivityInjector.setPreferences(instance, sharedPreferencesProvider.get());
    // On API 23 and later, these come from memoized providers, so this screen and LoginActivity
    // share one KeyStore and one KeyGenerator.
    KeyStoreActivityFieldInjector.setKeyguardManager(instance, provideKeyguardManagerProvider.get());
    KeyStoreActivityFieldInjector.setKeyStore(instance, provideKeyStoreProvider.get());
    KeyStoreActivityFieldInjector.setKeyGenerator(instance, provideKeyGeneratorProvider.get());
    return instance;
  }

  /**
   * SplashActivity uses its own injector. It gets no Gson, date format or secure store.
   */
  private SplashActivity injectSplashActivityMembers(SplashActivity instance) {  
    // Splash receives the same GWService and Model that later screens get, so data loaded at
    // start-up stays visible to them.
    ServicesActivityFieldInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    ServicesActivityFieldInjector.setEventBus(instance, eventBusProvider.get());
    ServicesActivityFieldInjector.setGWService(instance, gwServiceProvider.get());
    ServicesActivityFieldInjector.setAppSettings(instance, cacheProvider.get());
    ServicesActivityFieldInjector.setModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * Same member set as the fingerprint set-up screen. The keyguard manager, key store and key
   * generator are null below API 23.
   */
  private za.co.melmevel.melmevel.activity.LoginActivity injectLoginActivityMembers(za.co.melmevel.melmevel.activity.LoginActivity instance) {
    ActBaseFieldInjector.setService(instance, gwServiceProvider.get());
    ActBaseFieldInjector.setEventBus(instance, eventBusProvider.get());
    ActBaseFieldInjector.setModel(instance, modelProvider.get());
    ActBaseFieldInjector.setGson(instance, gsonProvider.get());
    ActBaseFieldInjector.setPreferences(instance, sharedPreferencesProvider.get());
    ActBaseFieldInjector.setDateFormat(instance, provideDateFormatProvider.get());
    ActBaseFieldInjector.setEncryptionHelper(instance, provideSecureStoreProvider.get());
    ActBaseFieldInjector.setAppSettings(instance, cacheProvider.get());
    SessionActivityInjector.setPreferences(instance, sharedPreferencesProvider.get());
    // Uses KeyguardActivityFieldInjector rather than KeyStoreActivityFieldInjector, but reads from
    // the same providers as the fingerprint screen.
    KeyguardActivityFieldInjector.setKeyguardManager(instance, provideKeyguardManagerProvider.get());
    KeyguardActivityFieldInjector.setKeyStore(instance, provideKeyStoreProvider.get());
    KeyguardActivityFieldInjector.setKeyGenerator(instance, provideKeyGeneratorProvider.get());
    return instance;
  }

  /**
   * BaseFragment receives six members through FragmentInjector; the date format and secure store
   * are not among them. The cache object arrives as its AppComponent field.
   */
  private BaseFragment injectBaseFragmentMembers(BaseFragment instance) {  
    FragmentInjector.injectEventBus(instance, eventBusProvider.get());
    FragmentInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    FragmentInjector.injectGWService(instance, gwServiceProvider.get());
    FragmentInjector.injectModel(instance, modelProvider.get());
    FragmentInjector.injectGson(instance, gsonProvider.get());
    FragmentInjector.injectAppComponent(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The cache instance stored here as the session holder is the one activities and fragments also
   * receive.
   */
  private GWApplication injectApplicationMembers(GWApplication instance) {  
    GWApplicationInjector.setPreferences(instance, sharedPreferencesProvider.get());
    GWApplicationInjector.setSessionHolder(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Holds the single required input, the AppModule, until build() is called.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {  
    }

    /**
     * Fails fast with an IllegalStateException naming AppModule when setModule was never called.
     */
    public AppComponent2 build() {  
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull rejects a null module at once with a NullPointerException, so build's check
     * catches only the case where setModule was never called.
     */
    public Builder setModule(AppModule module) {  
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }
  }
}
