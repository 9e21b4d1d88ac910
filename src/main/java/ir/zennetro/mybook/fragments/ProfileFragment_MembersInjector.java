/*
 * Static setters, one per dependency, each assigning a single field of a BaseProfileFragment, so a
 * ProfileFragment receives its inherited fields through these calls. Each method writes only the
 * field named in its InjectedFieldSignature, with no null check and no copy, so the fragment keeps
 * whatever object the caller passes. The fields must be reachable from this package for the direct
 * assignments to compile.
 */
package ir.zennetro.mybook.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.zennetro.mybook.profile.ProfileListProvider;

/** Sets the @Inject fields ProfileFragment has from BaseProfileFragment (the static half of Dagger's members injector). */
@DaggerGenerated
public final class ProfileFragment_MembersInjector {
  /**
   * Private and empty: the class holds only static methods and is never instantiated.
   */
  private ProfileFragment_MembersInjector() {
  }

  /**
   * The string names the owning class and field that the method below writes, and it must stay in
   * step with that field's name.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.commonServiceProxy")
  public static void injectCommonServiceProxy(BaseProfileFragment instance, CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.eventFlowBus")
  public static void injectEventFlowBus(BaseProfileFragment instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.inkReaderStorage")
  public static void injectInkReaderStorage(BaseProfileFragment instance, InkReaderStorage inkReaderStorage) {
    instance.inkReaderStorage = inkReaderStorage;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.prefs")
  public static void injectPrefs(BaseProfileFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.profileListProvider")
  public static void injectProfileListProvider(BaseProfileFragment instance, ProfileListProvider profileListProvider) {
    instance.profileListProvider = profileListProvider;
  }

  /**
   * repository is the field ProfileFragment reads for dbRepository and api.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.repository")
  public static void injectRepository(BaseProfileFragment instance, PrivazoAppRepository repository) {
    instance.repository = repository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.fragments.BaseProfileFragment.restrictedUtiles")
  public static void injectRestrictedUtiles(BaseProfileFragment instance, RestrictedUtiles restrictedUtiles) {
    instance.restrictedUtiles = restrictedUtiles;
  }
}
