package za.co.melmevel.melmevel;

import android.app.KeyguardManager;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.security.KeyStore;
import java.text.DateFormat;

import javax.crypto.KeyGenerator;

import m.a.a;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.activity.ActG;
import za.co.melmevel.melmevel.activity.ActO;
import za.co.melmevel.melmevel.activity.ActQQ;
import za.co.melmevel.melmevel.activity.ActQQInjector;
import za.co.melmevel.melmevel.activity.ActY;
import za.co.melmevel.melmevel.activity.SecureActivityOInjector;
import za.co.melmevel.melmevel.activity.SecureActivityYInjector;
import za.co.melmevel.melmevel.activity.base.ActBaseA;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.activity.base.BaseActivityInjector;
import za.co.melmevel.melmevel.activity.base.BaseSharedPreferencesInjector;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.fragment.BaseFragment;
import za.co.melmevel.melmevel.fragment.FragU;
import za.co.melmevel.melmevel.fragment.FragUInjector;
import za.co.melmevel.melmevel.fragment.FragmentInjector;
import za.co.melmevel.melmevel.service.GWAPI;
import za.co.melmevel.melmevel.service.GWService;

/**
 * Component built from one AppModule. Every provider is created once in initialize, and the inject
 * methods fill an object's fields from those providers.
 */
public final class DaggerAppComponent implements AppComponent2 {
  private a<SharedPreferences> sharedPreferencesProvider;

  private a<AppComponent> cacheProvider;

  private a<EventBus> eventBusProvider;

  private a<Gson> gsonProvider;

  private a<GWService> gwServiceProvider;

  private a<KeyStore> provideKeyStoreProvider;

  private a<KeyGenerator> provideKeyGeneratorProvider;

  private a<Model> modelProvider;

  private ProvideClientFactory clientFactory;

  private a<GWAPI> gwApiProvider;

  private a<String> networkErrorMessageProvider;

  private a<DateFormat> provideDateFormatProvider;

  private a<g.i.f.a.a> provideSecureStoreProvider;

  private a<KeyguardManager> provideKeyguardManagerProvider;

  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. The API and service factories take provider fields as they stand when they
   * are created. So gson, model and client must be assigned before the API provider. The API,
   * event bus, gson and error-message providers must be assigned before the service provider.
   * Moving one of these lines later would hand a null provider to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.sharedPreferencesProvider = k.a.a.a(ProvidePreferencesFactory.create(builder.module));

    this.cacheProvider = k.a.a.a(ProvideCacheFactory.create(builder.module));

    this.eventBusProvider = k.a.a.a(ProvideEventBusFactory.create(builder.module));

    this.gsonProvider = k.a.a.a(ProvideGsonFactory.create(builder.module));

    this.modelProvider = k.a.a.a(ProvideModelFactory.create(builder.module));

    // The client factory is kept as-is rather than passed through the same wrapper as the other
    // bindings.
    this.clientFactory = ProvideClientFactory.create(builder.module);

    this.gwApiProvider = k.a.a.a(ProvideGwApiFactory.create(builder.module, gsonProvider, modelProvider, clientFactory));

    this.networkErrorMessageProvider = k.a.a.a(ProvideNetworkErrorMessageFactory.create(builder.module));

    this.gwServiceProvider = k.a.a.a(ProvideGwServiceFactory.create(builder.module, gwApiProvider, eventBusProvider, gsonProvider, networkErrorMessageProvider));

    this.provideDateFormatProvider = k.a.a.a(ProvideDateFormatFactory.create(builder.module));

    this.provideSecureStoreProvider = k.a.a.a(ProvideSecureStoreFactory.create(builder.module));

    this.provideKeyguardManagerProvider = k.a.a.a(ProvideKeyguardManagerFactory.create(builder.module));

    this.provideKeyStoreProvider = k.a.a.a(ProvideKeyStoreFactory.create(builder.module));

    this.provideKeyGeneratorProvider = k.a.a.a(ProvideKeyGeneratorFactory.create(builder.module));

    // Bound but not injected into any member
    k.a.a.a(ProvideUnusedFactory.create(builder.module));

    k.a.a.a(ProvideDecimalFormatFactory.create(builder.module));
  }

  @Override
  public void injectActivityQQ(ActQQ activityQQ) {  
    injectActivityQQMembers(activityQQ);
  }

  @Override
  public void injectBaseB(BaseActivity baseActivity) {  
    injectBaseBMembers(baseActivity);
  }

  @Override
  public void injectActivityG(ActG activityG) {  
    injectActivityGMembers(activityG);
  }

  @Override
  public void injectFragmentU(FragU fragU) {  
    injectFragmentUMembers(fragU);
  }

  @Override
  public void injectActivityO(ActO activityO) {  
    injectActivityOMembers(activityO);
  }

  @Override
  public void injectActivityY(ActY activityY) {  
    injectActivityYMembers(activityY);
  }

  @Override
  public void injectFragmentP(BaseFragment baseFragment) {  
    injectFragmentPMembers(baseFragment);
  }

  /**
   * ActBaseA gets the eight base members. Unlike BaseActivity, it does not get a second
   * preferences assignment through BaseSharedPreferencesInjector.
   */
  private ActBaseA injectBaseActivityMembers(ActBaseA instance) {  
    BaseActivityInjector.setService(instance, gwServiceProvider.get());
    BaseActivityInjector.setEventBus(instance, eventBusProvider.get());
    BaseActivityInjector.setModel(instance, modelProvider.get());
    BaseActivityInjector.setGson(instance, gsonProvider.get());
    BaseActivityInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityInjector.setDateFormat(instance, provideDateFormatProvider.get());
    BaseActivityInjector.setSecureStore(instance, provideSecureStoreProvider.get());
    BaseActivityInjector.setCache(instance, cacheProvider.get());
    return instance;
  }

  @Override
  public void injectBaseActivity(ActBaseA baseActivity) {  
    injectBaseActivityMembers(baseActivity);
  }

  @Override
  public void injectApplication(GWApplication application) {  
    injectApplicationMembers(application);
  }

  /**
   * Same eight base members as ActBaseA, plus preferences set again through
   * BaseSharedPreferencesInjector from the same provider.
   */
  private BaseActivity injectBaseBMembers(BaseActivity instance) {  
    BaseActivityInjector.setService(instance, gwServiceProvider.get());
    BaseActivityInjector.setEventBus(instance, eventBusProvider.get());
    BaseActivityInjector.setModel(instance, modelProvider.get());
    BaseActivityInjector.setGson(instance, gsonProvider.get());
    BaseActivityInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityInjector.setDateFormat(instance, provideDateFormatProvider.get());
    BaseActivityInjector.setSecureStore(instance, provideSecureStoreProvider.get());
    BaseActivityInjector.setCache(instance, cacheProvider.get());
    BaseSharedPreferencesInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  private ActG injectActivityGMembers(ActG instance) {  
    BaseActivityInjector.setService(instance, gwServiceProvider.get());
    BaseActivityInjector.setEventBus(instance, eventBusProvider.get());
    BaseActivityInjector.setModel(instance, modelProvider.get());
    BaseActivityInjector.setGson(instance, gsonProvider.get());
    BaseActivityInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityInjector.setDateFormat(instance, provideDateFormatProvider.get());
    BaseActivityInjector.setSecureStore(instance, provideSecureStoreProvider.get());
    BaseActivityInjector.setCache(instance, cacheProvider.get());
    BaseSharedPreferencesInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * FragU gets only the service, event bus and model. It has no preferences, Gson, date format or
   * cache.
   */
  private FragU injectFragmentUMembers(FragU instance) {  
    FragUInjector.setService(instance, gwServiceProvider.get());
    FragUInjector.setEventBus(instance, eventBusProvider.get());
    FragUInjector.setModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * Besides the BaseActivity members, ActO gets a keyguard manager, key store and key generator.
   * On API levels below 23 the module returns null for all three, so ActO receives nulls there.
   */
  private ActO injectActivityOMembers(ActO instance) {  
    BaseActivityInjector.setService(instance, gwServiceProvider.get());
    BaseActivityInjector.setEventBus(instance, eventBusProvider.get());
    BaseActivityInjector.setModel(instance, modelProvider.get());
    BaseActivityInjector.setGson(instance, gsonProvider.get());
    BaseActivityInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityInjector.setDateFormat(instance, provideDateFormatProvider.get());
    BaseActivityInjector.setSecureStore(instance, provideSecureStoreProvider.get());
    BaseActivityInjector.setCache(instance, cacheProvider.get());
    BaseSharedPreferencesInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    SecureActivityOInjector.setKeyguardManager(instance, provideKeyguardManagerProvider.get());
    SecureActivityOInjector.setKeyStore(instance, provideKeyStoreProvider.get());
    SecureActivityOInjector.setKeyGenerator(instance, provideKeyGeneratorProvider.get());
    return instance;
  }

  /**
   * ActQQ uses its own injector. It gets no Gson, date format or secure store.
   */
  private ActQQ injectActivityQQMembers(ActQQ instance) {  
    ActQQInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    ActQQInjector.setEventBus(instance, eventBusProvider.get());
    ActQQInjector.setService(instance, gwServiceProvider.get());
    ActQQInjector.setCache(instance, cacheProvider.get());
    ActQQInjector.setModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * Same member set as ActO. The keyguard manager, key store and key generator are null below API
   * 23.
   */
  private ActY injectActivityYMembers(ActY instance) {  
    BaseActivityInjector.setService(instance, gwServiceProvider.get());
    BaseActivityInjector.setEventBus(instance, eventBusProvider.get());
    BaseActivityInjector.setModel(instance, modelProvider.get());
    BaseActivityInjector.setGson(instance, gsonProvider.get());
    BaseActivityInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityInjector.setDateFormat(instance, provideDateFormatProvider.get());
    BaseActivityInjector.setSecureStore(instance, provideSecureStoreProvider.get());
    BaseActivityInjector.setCache(instance, cacheProvider.get());
    BaseSharedPreferencesInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    SecureActivityYInjector.setKeyguardManager(instance, provideKeyguardManagerProvider.get());
    SecureActivityYInjector.setKeyStore(instance, provideKeyStoreProvider.get());
    SecureActivityYInjector.setKeyGenerator(instance, provideKeyGeneratorProvider.get());
    return instance;
  }

  /**
   * The cache binding is what fills the fragment's AppComponent field.
   */
  private BaseFragment injectFragmentPMembers(BaseFragment instance) {  
    FragmentInjector.injectEventBus(instance, eventBusProvider.get());
    FragmentInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    FragmentInjector.injectGWService(instance, gwServiceProvider.get());
    FragmentInjector.injectModel(instance, modelProvider.get());
    FragmentInjector.injectGson(instance, gsonProvider.get());
    FragmentInjector.injectAppComponent(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The application gets only preferences and the cache.
   */
  private GWApplication injectApplicationMembers(GWApplication instance) {  
    ApplicationInjector.setSharedPreferences(instance, sharedPreferencesProvider.get());
    ApplicationInjector.setCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * A module is required. build throws IllegalStateException naming AppModule if setModule was
   * never called.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {  
    }

    public AppComponent2 build() {  
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each call replaces the module, so the last one set before build is used.
     */
    public Builder setModule(AppModule module) {  
      k.a.b.a(module);
      this.module = module;
      return this;
    }
  }
}
