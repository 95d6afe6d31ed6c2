package com.quarerio.pos.ponta;

import com.quarerio.pos.di.PontaNetworkingRetrofitService;

import eb.a_2;

/**
 * Assigns the activity's pontaNetworkingRetrofitService field directly. That field must stay
 * non-private for the static assignment below to compile.
 */
public final class ScanPontaCustomerActivity_MembersInjector implements a_2<ScanPontaCustomerActivity> {
  private final vc.a_2<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider;

  public ScanPontaCustomerActivity_MembersInjector(
      vc.a_2<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    this.pontaNetworkingRetrofitServiceProvider = pontaNetworkingRetrofitServiceProvider;
  }

  @Override
  public void injectMembers(ScanPontaCustomerActivity instance) {
    // The provider is queried on each injection, so every activity instance gets whatever it
    // returns at that moment.
    injectPontaNetworkingRetrofitService(instance, pontaNetworkingRetrofitServiceProvider.get());
  }

  public static a_2<ScanPontaCustomerActivity> create(
      vc.a_2<PontaNetworkingRetrofitService> pontaNetworkingRetrofitServiceProvider) {
    return new ScanPontaCustomerActivity_MembersInjector(pontaNetworkingRetrofitServiceProvider);
  }

  public static void injectPontaNetworkingRetrofitService(ScanPontaCustomerActivity instance,
      PontaNetworkingRetrofitService pontaNetworkingRetrofitService) {
    instance.pontaNetworkingRetrofitService = pontaNetworkingRetrofitService;
  }
}
