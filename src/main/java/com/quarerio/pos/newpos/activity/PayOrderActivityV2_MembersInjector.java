/*
 * A Dagger `MembersInjector` that fills the `pontaNetworkingRetrofitService` field of a
 * `PayOrderActivityV2`. `injectMembers` asks the stored Provider for a service on each call and
 * hands it to the static setter, while `create` is the factory that builds the injector from that
 * Provider.
 */
package com.quarerio.pos.newpos.activity;

import com.quarerio.pos.di.PontaNetworkingRetrofitService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PayOrderActivityV2_MembersInjector implements MembersInjector<PayOrderActivityV2> {
  private final Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider;

  public PayOrderActivityV2_MembersInjector(
      Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    this.pontaNetworkingRetrofitServiceProvider = pontaNetworkingRetrofitServiceProvider;
  }

  public static MembersInjector<PayOrderActivityV2> create(
      Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    return new PayOrderActivityV2_MembersInjector(pontaNetworkingRetrofitServiceProvider);
  }

  @Override
  public void injectMembers(PayOrderActivityV2 instance) {
    // Each injection calls `get()` again, so whether activities share one service depends on how
    // the Provider is bound.
    injectPontaNetworkingRetrofitService(instance, pontaNetworkingRetrofitServiceProvider.get());
  }

  public static void injectPontaNetworkingRetrofitService(PayOrderActivityV2 instance,
      PontaNetworkingRetrofitService pontaNetworkingRetrofitService) {
    // Writes the field directly, so the field must be non-private and reachable from this package.
    instance.pontaNetworkingRetrofitService = pontaNetworkingRetrofitService;
  }
}
