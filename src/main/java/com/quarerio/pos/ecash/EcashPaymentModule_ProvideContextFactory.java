/*
 * Wraps the module's context method as a Provider. Each get call asks the module again, and a null
 * result throws a NullPointerException with a message. A missing context therefore fails when it
 * is injected, not later when it is first used.
 */
package com.quarerio.pos.ecash;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class EcashPaymentModule_ProvideContextFactory implements Provider<Context> {
  private final EcashPaymentModule module;

  public EcashPaymentModule_ProvideContextFactory(EcashPaymentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static EcashPaymentModule_ProvideContextFactory create(EcashPaymentModule module) {
    return new EcashPaymentModule_ProvideContextFactory(module);
  }

  public static Context provideContext(EcashPaymentModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
