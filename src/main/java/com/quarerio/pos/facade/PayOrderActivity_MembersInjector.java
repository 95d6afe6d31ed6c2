/*
 * Injects a PontaNetworkingRetrofitService into PayOrderActivity through Dagger's MembersInjector.
 * The constructor or create keeps a Provider. injectMembers calls its get() each time and assigns
 * the result through the static helper, which callers can also use with an instance they already
 * hold.
 */
package com.quarerio.pos.facade;

import com.quarerio.pos.di.PontaNetworkingRetrofitService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PayOrderActivity_MembersInjector implements MembersInjector<PayOrderActivity> {
  private final Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider;

  public PayOrderActivity_MembersInjector(
      Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    this.pontaNetworkingRetrofitServiceProvider = pontaNetworkingRetrofitServiceProvider;
  }

  public static MembersInjector<PayOrderActivity> create(
      Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    return new PayOrderActivity_MembersInjector(pontaNetworkingRetrofitServiceProvider);
  }

  @Override
  public void injectMembers(PayOrderActivity instance) {
    injectPontaNetworkingRetrofitService(instance, pontaNetworkingRetrofitServiceProvider.get());
  }

  /**
   * Assigns the field directly, so pontaNetworkingRetrofitService must be visible from this
   * package.
   */
  public static void injectPontaNetworkingRetrofitService(PayOrderActivity instance,
      PontaNetworkingRetrofitService pontaNetworkingRetrofitService) {
    instance.pontaNetworkingRetrofitService = pontaNetworkingRetrofitService;
  }
}
