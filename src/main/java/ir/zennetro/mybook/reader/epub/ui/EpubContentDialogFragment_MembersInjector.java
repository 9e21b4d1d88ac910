/*
 * Hands a PrivazoAppRepository to an EpubContentDialogFragment by direct field assignment; the
 * signature annotation names the field it sets.
 */
package ir.zennetro.mybook.reader.epub.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import ir.privazo.repository.model.repo.PrivazoAppRepository;

/** Sets EpubContentDialogFragment's package-private @Inject field (the static half of Dagger's members injector). */
@DaggerGenerated
public final class EpubContentDialogFragment_MembersInjector {
  /**
   * Private so the class is used only through its static method.
   */
  private EpubContentDialogFragment_MembersInjector() {
  }

  @InjectedFieldSignature("ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment.repository")
  public static void injectRepository(EpubContentDialogFragment instance, PrivazoAppRepository repository) {
    instance.repository = repository;
  }
}
