package com.quarerio.pos.di;

import android.content.Context;

import fb.b_2;

import vc.a_2;

/**
 * get() reads the context provider on every call and then asks the module for a new
 * Retrofit-backed service.
 */
public final class NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory
    implements a_2<PontaNetworkingRetrofitService> {
  private final NetworkingModule module;

  private final a_2<Context> contextProvider;

  public NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory(
      NetworkingModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PontaNetworkingRetrofitService get() {
    return providesQuarerioNetworkingRetrofitService(module, contextProvider.get());
  }

  public static NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory create(
      NetworkingModule module, a_2<Context> contextProvider) {
    return new NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory(module,
        contextProvider);
  }

  public static PontaNetworkingRetrofitService providesQuarerioNetworkingRetrofitService(
      NetworkingModule instance, Context context) {
    // The module's result is handed to b_2.c along with the message for a null return.
    return b_2.c(instance.providesQuarerioNetworkingRetrofitService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
