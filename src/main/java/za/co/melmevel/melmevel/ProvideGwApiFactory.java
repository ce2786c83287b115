package za.co.melmevel.melmevel;

import com.google.gson.Gson;

import m.a.a;

import retrofit.client.Client;

import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWAPI;

/**
 * Builds the API from the Gson, model and client providers. All three are read on every get call.
 */
public final class ProvideGwApiFactory implements a {
  private final AppModule module;

  private final a<Gson> gsonProvider;

  private final a<Model> modelProvider;

  private final a<Client> clientProvider;

  public ProvideGwApiFactory(AppModule module, a<Gson> gsonProvider, a<Model> modelProvider, a<Client> clientProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.modelProvider = modelProvider;
    this.clientProvider = clientProvider;
  }

  public static ProvideGwApiFactory create(AppModule module, a<Gson> gsonProvider, a<Model> modelProvider, a<Client> clientProvider) {  
    return new ProvideGwApiFactory(module, gsonProvider, modelProvider, clientProvider);
  }

  /**
   * The model passed here is the one the request interceptor reads tokens from on every request.
   */
  @Override
  public GWAPI get() {  
    return k.a.b.b(module.provideGwApi(gsonProvider.get(), modelProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
