/*
 * Provider that builds GWAPI from three other providers. Each get() resolves Gson, Model and
 * Client in that order, passes them to the module, and throws NullPointerException if the result
 * is null. Because the component memoizes this provider, the Model handed in here is the shared
 * one the request interceptor reads tokens from.
 */
package za.co.melmevel.melmevel;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWAPI;

public final class ProvideGwApiFactory implements Provider<GWAPI> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Model> modelProvider;

  private final Provider<Client> clientProvider;

  public ProvideGwApiFactory(AppModule module, Provider<Gson> gsonProvider, Provider<Model> modelProvider, Provider<Client> clientProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.modelProvider = modelProvider;
    this.clientProvider = clientProvider;
  }

  public static ProvideGwApiFactory create(AppModule module, Provider<Gson> gsonProvider, Provider<Model> modelProvider, Provider<Client> clientProvider) {  
    return new ProvideGwApiFactory(module, gsonProvider, modelProvider, clientProvider);
  }

  @Override
  public GWAPI get() {  
    return Preconditions.checkNotNull(module.provideGwApi(gsonProvider.get(), modelProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
