/*
 * Adapts NetworkingModule.providesQuarerioNetworkingRetrofitService to a Provider. get reads a
 * context from the context provider on each call and passes it, with the module, to the static
 * method. The static method rejects a null result. This class caches nothing; the component's
 * DoubleCheck wrapper turns it into a single shared instance.
 */
package com.quarerio.pos.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory
    implements Provider<PontaNetworkingRetrofitService> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  public NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory(
      NetworkingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PontaNetworkingRetrofitService get() {
    return providesQuarerioNetworkingRetrofitService(module, contextProvider.get());
  }

  public static NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory create(
      NetworkingModule module, Provider<Context> contextProvider) {
    return new NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory(module,
        contextProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static PontaNetworkingRetrofitService providesQuarerioNetworkingRetrofitService(
      NetworkingModule instance, Context context) {
    // The module's result is handed to Preconditions.checkNotNull along with the message for a null return.
    return Preconditions.checkNotNull(instance.providesQuarerioNetworkingRetrofitService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
