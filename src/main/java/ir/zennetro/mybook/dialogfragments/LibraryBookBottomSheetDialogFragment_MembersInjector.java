/*
 * Holds one static setter per injected field of LibraryBookBottomSheetDialogFragment; each writes
 * the given object straight into that field. The fields must therefore be reachable from this
 * package, which means they cannot be private.
 */
package ir.zennetro.mybook.dialogfragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import unnamed.DownloadHandler;

/** Sets LibraryBookBottomSheetDialogFragment's @Inject fields (the static half of Dagger's members injector). */
@DaggerGenerated
public final class LibraryBookBottomSheetDialogFragment_MembersInjector {
  /**
   * A private constructor, so the class is used only through its static methods.
   */
  private LibraryBookBottomSheetDialogFragment_MembersInjector() {
  }

  /**
   * The annotation records, by full name, the field this setter writes; it must name the same
   * field as the assignment below.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.downloadHandler")
  public static void injectDownloadHandler(LibraryBookBottomSheetDialogFragment instance, DownloadHandler downloadHandler) {
    // The object is assigned as given, with no null check.
    instance.downloadHandler = downloadHandler;
  }

  /**
   * Sets the repository that ShareLinkCallback-style code uses to resolve cover addresses.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.bookCoverRepository")
  public static void injectBookCoverRepository(LibraryBookBottomSheetDialogFragment instance, BookCoverRepository bookCoverRepository) {
    instance.bookCoverRepository = bookCoverRepository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.repository")
  public static void injectRepository(LibraryBookBottomSheetDialogFragment instance, PrivazoAppRepository repository) {
    // Sets the app repository behind the fragment's server calls.
    instance.repository = repository;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.commonServiceProxy")
  public static void injectCommonServiceProxy(LibraryBookBottomSheetDialogFragment instance, CommonServiceProxy commonServiceProxy) {
    instance.commonServiceProxy = commonServiceProxy;
  }

  /**
   * Sets the event bus through which library changes are announced.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.eventFlowBus")
  public static void injectEventFlowBus(LibraryBookBottomSheetDialogFragment instance, EventFlowBus eventFlowBus) {
    instance.eventFlowBus = eventFlowBus;
  }

  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.prefs")
  public static void injectPrefs(LibraryBookBottomSheetDialogFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * Sets the database repository, the last of the seven fields written here.
   */
  @InjectedFieldSignature("ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment.dbRepository")
  public static void injectDbRepository(LibraryBookBottomSheetDialogFragment instance, DbRepository dbRepository) {
    instance.dbRepository = dbRepository;
  }
}
