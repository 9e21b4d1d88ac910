/*
 * Fills the two injected fields of SubscriptionFirstPageFragment from providers held by this
 * injector. create and the constructor take one provider per dependency. On every call,
 * injectMembers asks each provider for a value and passes it to the matching static setter, which
 * only assigns the field.
 */
package ir.zennetro.mybook.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SubscriptionFirstPageFragment_MembersInjector implements MembersInjector<SubscriptionFirstPageFragment> {
  // These are providers, not values: get is called on each injection, so what each fragment
  // receives depends on the provider's own scoping.
  private final Provider<CommonServiceProxy> commonServiceProxyProvider;

  private final Provider<EventFlowBus> eventFlowBusProvider;

  public SubscriptionFirstPageFragment_MembersInjector(Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<EventFlowBus> eventFlowBusProvider) {
    this.commonServiceProxyProvider = commonServiceProxyProvider;
    this.eventFlowBusProvider = eventFlowBusProvider;
  }

  public static MembersInjector<SubscriptionFirstPageFragment> create(Provider<CommonServiceProxy> commonServiceProxyProvider,
      Provider<EventFlowBus> eventFlowBusProvider) {
    return new SubscriptionFirstPageFragment_MembersInjector(commonServiceProxyProvider, eventFlowBusProvider);
  }

  @Override
  public void injectMembers(SubscriptionFirstPageFragment instance) {
    // commonServiceProxy is set before eventFlowBus; neither setter reads the other field.
    injectCommonServiceProxy(instance, commonServiceProxyProvider.get());
    injectEventFlowBus(instance, eventFlowBusProvider.get());
  }

  // Public and static, so an instance can be filled one field at a time without an injector
  // object; the string names the field that is written.
  @InjectedFieldSignature("ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment.commonServiceProxy")
  public static void injectCommonServiceProxy(SubscriptionFirstPageFragment instance, CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment.eventFlowBus")
  public static void injectEventFlowBus(SubscriptionFirstPageFragment instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }
}
