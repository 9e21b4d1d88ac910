/*
 * Hilt entry point in the singleton component; injectSubscriptionFirstPageFragment is the call
 * through which a SubscriptionFirstPageFragment instance has its fields filled.
 */
package ir.zennetro.mybook.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionFirstPageFragment.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SubscriptionFirstPageFragment_GeneratedInjector {
  void injectSubscriptionFirstPageFragment(SubscriptionFirstPageFragment subscriptionFirstPageFragment);
}
