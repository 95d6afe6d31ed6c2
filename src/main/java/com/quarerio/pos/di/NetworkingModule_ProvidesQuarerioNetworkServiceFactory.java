/*
 * Adapts NetworkingModule.providesQuarerioNetworkService to a Provider. get reads a context from
 * the context provider on each call and delegates to the static method. That method calls the
 * module and rejects a null result. This class does no caching itself; the component gets single
 * instances by wrapping it.
 */
package com.quarerio.pos.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvidesQuarerioNetworkServiceFactory
    implements Provider<QuarerioNetworkService> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  public NetworkingModule_ProvidesQuarerioNetworkServiceFactory(
      NetworkingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuarerioNetworkService get() {
    return providesQuarerioNetworkService(module, contextProvider.get());
  }

  public static NetworkingModule_ProvidesQuarerioNetworkServiceFactory create(
      NetworkingModule module, Provider<Context> contextProvider) {
    return new NetworkingModule_ProvidesQuarerioNetworkServiceFactory(module, contextProvider);
  }

  /**
   * If the module returns null, a NullPointerException is thrown instead of a null being returned.
   */
  public static QuarerioNetworkService providesQuarerioNetworkService(
      NetworkingModule instance, Context context) {
    // The module's result is handed to Preconditions.checkNotNull along with the message for a null return.
    return Preconditions.checkNotNull(instance.providesQuarerioNetworkService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
