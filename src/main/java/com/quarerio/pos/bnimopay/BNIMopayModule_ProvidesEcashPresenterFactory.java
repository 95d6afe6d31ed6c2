/*
 * Adapts BNIMopayModule.providesEcashPresenter to a javax.inject Provider. The factory keeps the
 * module plus providers for the Context and the QuarerioNetworkService. get pulls one value from
 * each provider and hands them to the static providesEcashPresenter, which rejects a null result
 * through Preconditions.checkNotNull. The module method constructs a new EcashPresenter, so each
 * get on this factory yields a new instance.
 */
package com.quarerio.pos.bnimopay;

import android.content.Context;

import com.quarerio.pos.di.QuarerioNetworkService;
import com.quarerio.pos.ecash.EcashPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BNIMopayModule_ProvidesEcashPresenterFactory implements Provider {
  private final BNIMopayModule module;

  private final Provider<Context> contextProvider;

  private final Provider<QuarerioNetworkService> networkingServiceProvider;

  public BNIMopayModule_ProvidesEcashPresenterFactory(BNIMopayModule module,
      Provider<Context> contextProvider,
      Provider<QuarerioNetworkService> networkingServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkingServiceProvider = networkingServiceProvider;
  }

  /**
   * Dependencies are resolved on every call rather than at construction, so both providers are
   * queried each time get runs.
   */
  @Override
  public EcashPresenter get() {
    return providesEcashPresenter(module, contextProvider.get(), networkingServiceProvider.get());
  }

  /**
   * Static builder equivalent to calling the constructor.
   */
  public static BNIMopayModule_ProvidesEcashPresenterFactory create(BNIMopayModule module,
      Provider<Context> contextProvider, Provider<QuarerioNetworkService> networkingServiceProvider) {
    return new BNIMopayModule_ProvidesEcashPresenterFactory(module, contextProvider, networkingServiceProvider);
  }

  /**
   * Static entry so a presenter can be built without a factory instance; the result is passed
   * through Preconditions.checkNotNull with the non-null message.
   */
  public static EcashPresenter providesEcashPresenter(BNIMopayModule instance, Context context,
      QuarerioNetworkService networkingService) {
    return Preconditions.checkNotNull(instance.providesEcashPresenter(context, networkingService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
