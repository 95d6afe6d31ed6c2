/*
 * Dagger members injector that puts a PontaNetworkingRetrofitService into
 * ScanPontaCustomerActivity. injectMembers calls provider.get() each time and passes the value to
 * the static injectPontaNetworkingRetrofitService, which writes the activity's field directly.
 */
package com.quarerio.pos.ponta;

import com.quarerio.pos.di.PontaNetworkingRetrofitService;

import dagger.MembersInjector;

public final class ScanPontaCustomerActivity_MembersInjector implements MembersInjector<ScanPontaCustomerActivity> {
  private final javax.inject.Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider;

  public ScanPontaCustomerActivity_MembersInjector(
      javax.inject.Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    this.pontaNetworkingRetrofitServiceProvider = pontaNetworkingRetrofitServiceProvider;
  }

  @Override
  public void injectMembers(ScanPontaCustomerActivity instance) {
    injectPontaNetworkingRetrofitService(instance, pontaNetworkingRetrofitServiceProvider.get());
  }

  public static MembersInjector<ScanPontaCustomerActivity> create(
      javax.inject.Provider<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    return new ScanPontaCustomerActivity_MembersInjector(pontaNetworkingRetrofitServiceProvider);
  }

  public static void injectPontaNetworkingRetrofitService(ScanPontaCustomerActivity instance,
      PontaNetworkingRetrofitService pontaNetworkingRetrofitService) {
    // A plain field write, which is possible only while the field stays non-private and reachable
    // from this package.
    instance.pontaNetworkingRetrofitService = pontaNetworkingRetrofitService;
  }
}
