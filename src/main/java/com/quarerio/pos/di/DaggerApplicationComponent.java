/*
 * Builds the dependency graph from an ApplicationModule and a NetworkingModule. initialize wraps
 * each factory in DoubleCheck, so every provider creates its object on the first get and returns
 * that same instance afterwards. Both network providers take the context provider. The inject
 * methods write the Retrofit-based service into three activities through their member injectors,
 * while quarerioNetworkService hands out the Volley-based one.
 */
package com.quarerio.pos.di;

import android.content.Context;

import com.quarerio.pos.facade.PayOrderActivity;
import com.quarerio.pos.facade.PayOrderActivity_MembersInjector;
import com.quarerio.pos.newpos.activity.PayOrderActivityV2;
import com.quarerio.pos.newpos.activity.PayOrderActivityV2_MembersInjector;
import com.quarerio.pos.ponta.ScanPontaCustomerActivity;
import com.quarerio.pos.ponta.ScanPontaCustomerActivity_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Set once in initialize and never reassigned.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<QuarerioNetworkService> providesQuarerioNetworkServiceProvider;

  private Provider<PontaNetworkingRetrofitService> providesQuarerioNetworkingRetrofitServiceProvider;

  private DaggerApplicationComponent(
      ApplicationModule applicationModuleParam, NetworkingModule networkingModuleParam) {

    initialize(applicationModuleParam, networkingModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final ApplicationModule applicationModuleParam,
      final NetworkingModule networkingModuleParam) {
    // The context provider is built first because both factories below take it as input.
    this.provideApplicationContextProvider =
        dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
    // DoubleCheck caches the first result with a thread-safe check, so the module method runs at
    // most once per component.
    this.providesQuarerioNetworkServiceProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkingModule_ProvidesQuarerioNetworkServiceFactory.create(
                networkingModuleParam, provideApplicationContextProvider));
    this.providesQuarerioNetworkingRetrofitServiceProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkingModule_ProvidesQuarerioNetworkingRetrofitServiceFactory.create(
                networkingModuleParam, provideApplicationContextProvider));
  }

  @Override
  public QuarerioNetworkService quarerioNetworkService() {
    // The service is created on the first call; every later call returns the same instance.
    return providesQuarerioNetworkServiceProvider.get();
  }

  @Override
  public void inject(PayOrderActivity activity) {
    injectPayOrderActivity(activity);
  }

  @Override
  public void injectV2(PayOrderActivityV2 activity) {
    injectPayOrderActivityV2(activity);
  }

  @Override
  public void inject(ScanPontaCustomerActivity activity) {
    injectScanPontaCustomerActivity(activity);
  }

  private PayOrderActivity injectPayOrderActivity(PayOrderActivity instance) {
    // All three activities receive the same PontaNetworkingRetrofitService instance from the
    // cached provider.
    PayOrderActivity_MembersInjector.injectPontaNetworkingRetrofitService(
        instance, providesQuarerioNetworkingRetrofitServiceProvider.get());
    return instance;
  }

  private PayOrderActivityV2 injectPayOrderActivityV2(PayOrderActivityV2 instance) {
    PayOrderActivityV2_MembersInjector.injectPontaNetworkingRetrofitService(
            instance, providesQuarerioNetworkingRetrofitServiceProvider.get());
    return instance;
  }

  private ScanPontaCustomerActivity injectScanPontaCustomerActivity(
      ScanPontaCustomerActivity instance) {
    ScanPontaCustomerActivity_MembersInjector.injectPontaNetworkingRetrofitService(
        instance, providesQuarerioNetworkingRetrofitServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkingModule networkingModule;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here rather than at build time.
     */
    public Builder applicationModule(ApplicationModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    public Builder networkingModule(NetworkingModule networkingModuleParam) {
      this.networkingModule = Preconditions.checkNotNull(networkingModuleParam);
      return this;
    }

    public ApplicationComponent build() {
      // A missing applicationModule throws IllegalStateException, because the context has no
      // default.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // networkingModule is optional; a new stateless module is used when none was set.
      if (networkingModule == null) {
        this.networkingModule = new NetworkingModule();
      }
      return new DaggerApplicationComponent(applicationModule, networkingModule);
    }
  }
}
