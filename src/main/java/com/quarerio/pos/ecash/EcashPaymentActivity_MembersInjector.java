/*
 * Fills the payment activity's presenter field from a Provider, so the activity gets its presenter
 * after it is constructed. injectMembers takes one value from the provider on each call and passes
 * it to the static setter, which callers can also use directly.
 */
package com.quarerio.pos.ecash;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class EcashPaymentActivity_MembersInjector implements MembersInjector<EcashPaymentActivity> {
  private final Provider<EcashPresenter> ecashPresenterProvider;

  public EcashPaymentActivity_MembersInjector(Provider<EcashPresenter> ecashPresenterProvider) {
    this.ecashPresenterProvider = ecashPresenterProvider;
  }

  public static MembersInjector<EcashPaymentActivity> create(
      Provider<EcashPresenter> ecashPresenterProvider) {
    return new EcashPaymentActivity_MembersInjector(ecashPresenterProvider);
  }

  @Override
  public void injectMembers(EcashPaymentActivity instance) {
    injectEcashPresenter(instance, ecashPresenterProvider.get());
  }

  public static void injectEcashPresenter(EcashPaymentActivity instance,
      EcashPresenter ecashPresenter) {
    instance.ecashPresenter = ecashPresenter;
  }
}
