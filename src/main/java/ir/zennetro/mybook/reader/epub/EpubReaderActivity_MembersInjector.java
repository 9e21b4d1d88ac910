/*
 * Static setters, one per dependency, that each store one injected value in a field of the reader
 * activity. They write the fields directly, so those fields must stay non-private and in this
 * package. Each InjectedFieldSignature string must name its field exactly. Nothing here checks the
 * value: a null is stored like any other, and a second call overwrites the first.
 */
package ir.zennetro.mybook.reader.epub;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

/** Sets EpubReaderActivity's package-private @Inject fields (the static half of Dagger's members injector). */
@DaggerGenerated
public final class EpubReaderActivity_MembersInjector {
  /**
   * Private, so only the static setters are used and no instance is ever made.
   */
  private EpubReaderActivity_MembersInjector() {
  }

  /**
   * The annotation names the exact field this method fills, so renaming the field means changing
   * this string with it.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.bookCoverRepository")
  public static void injectBookCoverRepository(EpubReaderActivity instance, BookCoverRepository bookCoverRepository) {
    instance.bookCoverRepository = bookCoverRepository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.commonServiceProxy")
  public static void injectCommonServiceProxy(EpubReaderActivity instance, CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.eventFlowBus")
  public static void injectEventFlowBus(EpubReaderActivity instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.inkReaderStorage")
  public static void injectInkReaderStorage(EpubReaderActivity instance, InkReaderStorage inkReaderStorage) {
    instance.inkReaderStorage = inkReaderStorage;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.prefs")
  public static void injectPrefs(EpubReaderActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.repository")
  public static void injectRepository(EpubReaderActivity instance, PrivazoAppRepository repository) {
    // A plain field assignment, so the activity sees the repository from the moment this returns.
    instance.repository = repository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.EpubReaderActivity.restrictedUtiles")
  public static void injectRestrictedUtiles(EpubReaderActivity instance, RestrictedUtiles restrictedUtiles) {
    instance.restrictedUtiles = restrictedUtiles;
  }
}
