/*
 * Builds the component for the payment screen; build() requires an ApplicationComponent, and
 * inject leaves BniMopayActivity untouched because the component supplies nothing to it.
 */
package com.quarerio.pos.bnimopay;

import com.quarerio.pos.di.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerBNIMopayComponent implements BNIMopayComponent {
  private DaggerBNIMopayComponent(ApplicationComponent applicationComponentParam) {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BniMopayActivity bniMopayActivity) {
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    @Deprecated
    public Builder bNIMopayModule(BNIMopayModule bNIMopayModule) {
      // The module is only checked for null and is not kept.
      Preconditions.checkNotNull(bNIMopayModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public BNIMopayComponent build() {
      // Throws if applicationComponent was never set.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerBNIMopayComponent(applicationComponent);
    }
  }
}
