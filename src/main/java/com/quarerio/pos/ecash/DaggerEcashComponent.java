/*
 * Wires EcashPaymentActivity's presenter from two required inputs: an EcashPaymentModule and the
 * app-wide ApplicationComponent. The Builder collects both, and initialize then creates providers
 * in dependency order: the context from the module, the network service from the application
 * component, and finally the presenter from the module using both. DoubleCheck makes the context
 * and presenter providers hand out one instance per component. inject copies that presenter into
 * the activity.
 */
package com.quarerio.pos.ecash;

import android.content.Context;

import com.quarerio.pos.di.ApplicationComponent;
import com.quarerio.pos.di.QuarerioNetworkService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerEcashComponent implements EcashComponent {
	private Provider<EcashPresenter> providesEcashPresenterProvider;

	private Provider<QuarerioNetworkService> quarerioNetworkServiceProvider;

	private Provider<Context> provideContextProvider;

	private void initialize(
			final EcashPaymentModule ecashPaymentModuleParam,
			final ApplicationComponent applicationComponentParam) {

		// The context and network-service providers must exist before the presenter factory is
		// created, since it takes them as arguments and would otherwise receive null.
		this.provideContextProvider =
				DoubleCheck.provider(
						EcashPaymentModule_ProvideContextFactory.create(ecashPaymentModuleParam));

		// This provider is not wrapped in DoubleCheck, so each get asks the application component
		// again. Because the presenter is cached, that happens only when the presenter is first
		// built.
		this.quarerioNetworkServiceProvider =
				new com_quarerio_pos_di_ApplicationComponent_quarerioNetworkService(applicationComponentParam);

		this.providesEcashPresenterProvider =
				DoubleCheck.provider(
						EcashPaymentModule_ProvidesEcashPresenterFactory.create(
								ecashPaymentModuleParam,
								provideContextProvider,
								quarerioNetworkServiceProvider));
	}

	private DaggerEcashComponent(
			EcashPaymentModule ecashPaymentModule,
			ApplicationComponent applicationComponent) {

		initialize(ecashPaymentModule, applicationComponent);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void inject(EcashPaymentActivity ecashPaymentActivity) {
		injectEcashPaymentActivity(ecashPaymentActivity);
	}

	private EcashPaymentActivity injectEcashPaymentActivity(EcashPaymentActivity instance) {
		// Every inject through this component receives the same presenter instance.
		EcashPaymentActivity_MembersInjector.injectEcashPresenter(
				instance, providesEcashPresenterProvider.get());
		return instance;
	}

	public static final class Builder {
		private EcashPaymentModule ecashPaymentModule;

		private ApplicationComponent applicationComponent;

		private Builder() {}

		public EcashComponent build() {
			// build throws IllegalStateException if either setter was never called.
			Preconditions.checkBuilderRequirement(ecashPaymentModule, EcashPaymentModule.class);
			Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
			return new DaggerEcashComponent(ecashPaymentModule, applicationComponent);
		}

		public Builder ecashPaymentModule(EcashPaymentModule ecashPaymentModule) {
			// Passing null fails at once with NullPointerException, not later in build.
			this.ecashPaymentModule = Preconditions.checkNotNull(ecashPaymentModule);
			return this;
		}

		public Builder applicationComponent(ApplicationComponent applicationComponent) {
			this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
			return this;
		}
	}

	public static class com_quarerio_pos_di_ApplicationComponent_quarerioNetworkService implements Provider<QuarerioNetworkService> {
		private final ApplicationComponent applicationComponent;

		public com_quarerio_pos_di_ApplicationComponent_quarerioNetworkService(ApplicationComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public QuarerioNetworkService get() {
			// A null service from the application component throws NullPointerException with this
			// message instead of being injected.
			return Preconditions.checkNotNull(
					applicationComponent.quarerioNetworkService(),
					"Cannot return null from a non-@Nullable component method");
		}
	}
}
