/*
 * Declares the app's only component type, SingletonC, as a set of interfaces for Dagger to
 * implement: an inject method for each listed activity and fragment, the view-model map, and
 * Hilt's SingletonComponent and GeneratedComponent markers. Every screen is injected from this
 * same component, so all screens share its singleton bindings.
 */
package ir.zennetro.mybook.core;

import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerBottomSheet_GeneratedInjector;
import ir.privazo.library.filter.LibraryFilterDetailFragment_GeneratedInjector;
import ir.privazo.library.fragment.library.LibraryFragment_GeneratedInjector;
import ir.privazo.library.selection.BulkShelfPickerBottomSheet_GeneratedInjector;
import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment_GeneratedInjector;
import ir.zennetro.mybook.invitation.history.InvitationHistoryFragment_GeneratedInjector;
import ir.privazo.register.RegisterActivity_GeneratedInjector;
import ir.zennetro.mybook.MainActivity_GeneratedInjector;
import ir.zennetro.mybook.fragments.AccountFragment_GeneratedInjector;
import ir.zennetro.mybook.fragments.ProfileFragment_GeneratedInjector;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment_GeneratedInjector;
import ir.zennetro.mybook.fragments.WebViewFragment_GeneratedInjector;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity_GeneratedInjector;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment_GeneratedInjector;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity_GeneratedInjector;
import ir.zennetro.mybook.splash.SplashActivity_GeneratedInjector;

/**
 * Hilt's component tree for MyBookApplication (written by hand, in the generated form). The app's
 * bindings are all application-wide, so one singleton component injects the application, its
 * activities, fragments and workers; DaggerMyBookApplication_HiltComponents_SingletonC builds it.
 */
public final class MyBookApplication_HiltComponents {
  private MyBookApplication_HiltComponents() {
  }

  /**
   * Each injector interface listed here gives the component that screen's inject method. A screen
   * whose injector is missing from the list has no inject method on the component, so casting the
   * component to that injector fails. ViewModelsEntryPoint is what lets HiltViewModels.factory
   * cast the component and read the view-model map. The class is abstract and only holds these
   * types; the built component is an implementation of it.
   */
  public abstract static class SingletonC implements MyBookApplication_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      EpubReaderActivity_GeneratedInjector,
      NewPDFReaderActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      EpubContentDialogFragment_GeneratedInjector,
      AccountFragment_GeneratedInjector,
      SubscriptionFirstPageFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      LibraryFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      UserCategoriesManagerBottomSheet_GeneratedInjector,
      BulkShelfPickerBottomSheet_GeneratedInjector,
      LibraryBookBottomSheetDialogFragment_GeneratedInjector,
      LibraryFilterDetailFragment_GeneratedInjector,
      InvitationHistoryFragment_GeneratedInjector,
      HiltViewModels.ViewModelsEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
