/*
 * Supplies presenters by calling the module's factory method with a context and a network service
 * taken from two other providers. get asks both providers again on every call, so each new
 * presenter receives whatever they return at that moment. The static method accepts values that
 * are already resolved and rejects a null presenter with a NullPointerException.
 */
package com.quarerio.pos.ecash;

import android.content.Context;

import com.quarerio.pos.di.QuarerioNetworkService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class EcashPaymentModule_ProvidesEcashPresenterFactory implements Provider<EcashPresenter> {
  private final EcashPaymentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<QuarerioNetworkService> networkingServiceProvider;

  public EcashPaymentModule_ProvidesEcashPresenterFactory(EcashPaymentModule module,
      Provider<Context> contextProvider,
      Provider<QuarerioNetworkService> networkingServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkingServiceProvider = networkingServiceProvider;
  }

  @Override
  public EcashPresenter get() {
    // The context is requested before the network service, so if the context provider throws, the
    // network service provider is never called.
    return providesEcashPresenter(module, contextProvider.get(), networkingServiceProvider.get());
  }

  public static EcashPaymentModule_ProvidesEcashPresenterFactory create(EcashPaymentModule module,
      Provider<Context> contextProvider,
      Provider<QuarerioNetworkService> networkingServiceProvider) {
    return new EcashPaymentModule_ProvidesEcashPresenterFactory(module, contextProvider, networkingServiceProvider);
  }

  public static EcashPresenter providesEcashPresenter(EcashPaymentModule instance, Context context,
      QuarerioNetworkService networkService) {
    return Preconditions.checkNotNull(instance.providesEcashPresenter(context, networkService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
