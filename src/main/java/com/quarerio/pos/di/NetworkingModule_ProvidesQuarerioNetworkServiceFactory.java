package com.quarerio.pos.di;

import android.content.Context;

import fb.b_2;

import vc.a_2;

/**
 * get() reads the context provider on every call and then asks the module for a new service.
 */
public final class NetworkingModule_ProvidesQuarerioNetworkServiceFactory
    implements a_2<QuarerioNetworkService> {
  private final NetworkingModule module;

  private final a_2<Context> contextProvider;

  public NetworkingModule_ProvidesQuarerioNetworkServiceFactory(
      NetworkingModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuarerioNetworkService get() {
    return providesQuarerioNetworkService(module, contextProvider.get());
  }

  public static NetworkingModule_ProvidesQuarerioNetworkServiceFactory create(
      NetworkingModule module, a_2<Context> contextProvider) {
    return new NetworkingModule_ProvidesQuarerioNetworkServiceFactory(module, contextProvider);
  }

  public static QuarerioNetworkService providesQuarerioNetworkService(
      NetworkingModule instance, Context context) {
    // The module's result is handed to b_2.c along with the message for a null return.
    return b_2.c(instance.providesQuarerioNetworkService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
