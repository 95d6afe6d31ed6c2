/*
 * Adapts BNIMopayModule.provideContext to a javax.inject Provider. create wraps a module, and get
 * forwards to the static provideContext, so each get returns the module's one stored Context or
 * throws when it is null.
 */
package com.quarerio.pos.bnimopay;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BNIMopayModule_ProvideContextFactory implements Provider {
  private final BNIMopayModule module;

  public BNIMopayModule_ProvideContextFactory(BNIMopayModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static BNIMopayModule_ProvideContextFactory create(BNIMopayModule module) {
    return new BNIMopayModule_ProvideContextFactory(module);
  }

  /**
   * The module's context is passed through Preconditions.checkNotNull along with the non-null provides message.
   */
  public static Context provideContext(BNIMopayModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
