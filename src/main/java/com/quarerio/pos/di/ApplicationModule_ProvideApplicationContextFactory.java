package com.quarerio.pos.di;

import android.content.Context;

import fb.b_2;

import vc.a_2;

/**
 * get() asks the module for its context on every call.
 */
public final class ApplicationModule_ProvideApplicationContextFactory implements a_2<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static ApplicationModule_ProvideApplicationContextFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(ApplicationModule instance) {
    return b_2.c(instance.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
