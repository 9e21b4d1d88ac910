/*
 * Builds Android data binding objects for this module's 28 layouts. The binder first turns a
 * layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag against the fixed string expected for that layout and, on a match, builds
 * the binding class around the view. getLayoutId works in the other direction, turning such a tag
 * back into a resource id through the InnerLayoutIdLookup table, which is built on first use. The
 * constants, both tables and the switch cases describe the same set of layouts, so a layout added
 * or renamed must change in all of them.
 */
package ir.quadebex.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityMainBinding;
import databinding.ItemSummaryBookHorizontalBinding;
import databinding.ActivityRegisterationBinding;
import databinding.FragmentLoginEmailForgetPasswordBinding;
import databinding.ItemSummaryBookVerticalBinding;
import databinding.FragmentLoginEmailPasswordBinding;
import databinding.BottomSheetBinding;
import databinding.FragmentNowPlayingBinding;
import databinding.CustomDownloadStatusBinding2;
import databinding.FragmentOnBoardingBinding;
import databinding.CustomDownloadStatusSummaryListBinding;
import databinding.FragmentPlayerBinding;
import databinding.FragmentAppBarMainActivityBinding;
import databinding.FragmentPrivacyAndRoleBinding;
import databinding.FragmentBookChaptersBinding;
import databinding.FragmentSearchLibraryBinding;
import databinding.FragmentConfirmCodeBinding;
import databinding.FragmentSettingsBinding;
import databinding.FragmentFullListBinding;
import databinding.FragmentSignUpBinding;
import databinding.FragmentLibraryBinding;
import databinding.FragmentWebViewBinding;
import databinding.FragmentLibraryOfflineBookBinding;
import databinding.ItemAudiobookBinding;
import databinding.FragmentLibrarySinglePurchaseBinding;
import databinding.ItemAudiobookChapterBinding;
import databinding.FragmentLibraryWishListBinding;
import databinding.FragmentLoginBinding;

/**
 * Holds no instance state; every lookup goes through the static tables declared below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 28 with no gaps. Each must stay positive and distinct,
   * because a SparseIntArray lookup returns 0 for an unknown key, and getDataBinder treats any
   * result not above 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYREGISTERATION = 2;

  private static final int LAYOUT_BOTTOMSHEET = 3;

  private static final int LAYOUT_CUSTOMDOWNLOADSTATUS = 4;

  private static final int LAYOUT_CUSTOMDOWNLOADSTATUSSUMMARYLIST = 5;

  private static final int LAYOUT_FRAGMENTAPPBARMAINACTIVITY = 6;

  private static final int LAYOUT_FRAGMENTBOOKCHAPTERS = 7;

  private static final int LAYOUT_FRAGMENTCONFIRMCODE = 8;

  private static final int LAYOUT_FRAGMENTFULLLIST = 9;

  private static final int LAYOUT_FRAGMENTLIBRARY = 10;

  private static final int LAYOUT_FRAGMENTLIBRARYOFFLINEBOOK = 11;

  private static final int LAYOUT_FRAGMENTLIBRARYSINGLEPURCHASE = 12;

  private static final int LAYOUT_FRAGMENTLIBRARYWISHLIST = 13;

  private static final int LAYOUT_FRAGMENTLOGIN = 14;

  private static final int LAYOUT_FRAGMENTLOGINEMAILFORGETPASSWORD = 15;

  private static final int LAYOUT_FRAGMENTLOGINEMAILPASSWORD = 16;

  private static final int LAYOUT_FRAGMENTNOWPLAYING = 17;

  private static final int LAYOUT_FRAGMENTONBOARDING = 18;

  private static final int LAYOUT_FRAGMENTPLAYER = 19;

  private static final int LAYOUT_FRAGMENTPRIVACYANDROLE = 20;

  private static final int LAYOUT_FRAGMENTSEARCHLIBRARY = 21;

  private static final int LAYOUT_FRAGMENTSETTINGS = 22;

  private static final int LAYOUT_FRAGMENTSIGNUP = 23;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 24;

  private static final int LAYOUT_ITEMAUDIOBOOK = 25;

  private static final int LAYOUT_ITEMAUDIOBOOKCHAPTER = 26;

  private static final int LAYOUT_ITEMSUMMARYBOOKHORIZONTAL = 27;

  /**
   * Highest local number; it equals the number of entries in both tables and the capacity passed
   * to their constructors.
   */
  private static final int LAYOUT_ITEMSUMMARYBOOKVERTICAL = 28;

  /**
   * Keyed by R.layout resource id and valued by the local constants above. The capacity of 28
   * matches the number of puts in the static block, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Filled once, when the class is initialized. A layout missing here is never bound by this
    // mapper, even if it has a case in the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registeration, LAYOUT_ACTIVITYREGISTERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_download_status, LAYOUT_CUSTOMDOWNLOADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_download_status_summary_list, LAYOUT_CUSTOMDOWNLOADSTATUSSUMMARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_bar_main_activity, LAYOUT_FRAGMENTAPPBARMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_chapters, LAYOUT_FRAGMENTBOOKCHAPTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_code, LAYOUT_FRAGMENTCONFIRMCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_list, LAYOUT_FRAGMENTFULLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_offline_book, LAYOUT_FRAGMENTLIBRARYOFFLINEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_single_purchase, LAYOUT_FRAGMENTLIBRARYSINGLEPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_wish_list, LAYOUT_FRAGMENTLIBRARYWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_email_forget_password, LAYOUT_FRAGMENTLOGINEMAILFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_email_password, LAYOUT_FRAGMENTLOGINEMAILPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_playing, LAYOUT_FRAGMENTNOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_and_role, LAYOUT_FRAGMENTPRIVACYANDROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_library, LAYOUT_FRAGMENTSEARCHLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audiobook, LAYOUT_ITEMAUDIOBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audiobook_chapter, LAYOUT_ITEMAUDIOBOOKCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_summary_book_horizontal, LAYOUT_ITEMSUMMARYBOOKHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_summary_book_vertical, LAYOUT_ITEMSUMMARYBOOKVERTICAL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added next; a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Reports the library's base adapters mapper as the only dependency of this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. For example, with layoutId R.layout.fragment_player
   * the lookup yields 19, and a view tagged "layout/fragment_player_0" gets a new
   * FragmentPlayerBinding. The same view tagged "layout/fragment_player_1" makes case 19 throw
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for ids that are not in the table, and the next check turns that
    // 0 into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch and must be non-null for every known layout. An untagged
      // view fails with RuntimeException before any check specific to its layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by equals against one fixed string. A tag of another type, or
      // one naming a different layout or suffix, throws instead of returning a mismatched binding.
      switch(localizedLayoutId) {
        // Cases follow the order of the local constants. Each call builds a new binding object, so
        // callers never get a cached instance.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERATION: {
          if ("layout/activity_registeration_0".equals(tag)) {
            return new ActivityRegisterationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registeration is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEET: {
          if ("layout/bottom_sheet_0".equals(tag)) {
            return new BottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
        }
        // Layout custom_download_status is bound by CustomDownloadStatusBinding2, while its tag
        // string still follows the layout name.
        case  LAYOUT_CUSTOMDOWNLOADSTATUS: {
          if ("layout/custom_download_status_0".equals(tag)) {
            return new CustomDownloadStatusBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_download_status is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDOWNLOADSTATUSSUMMARYLIST: {
          if ("layout/custom_download_status_summary_list_0".equals(tag)) {
            return new CustomDownloadStatusSummaryListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_download_status_summary_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPBARMAINACTIVITY: {
          if ("layout/fragment_app_bar_main_activity_0".equals(tag)) {
            return new FragmentAppBarMainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_bar_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKCHAPTERS: {
          if ("layout/fragment_book_chapters_0".equals(tag)) {
            return new FragmentBookChaptersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_chapters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMCODE: {
          if ("layout/fragment_confirm_code_0".equals(tag)) {
            return new FragmentConfirmCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLLIST: {
          if ("layout/fragment_full_list_0".equals(tag)) {
            return new FragmentFullListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYOFFLINEBOOK: {
          if ("layout/fragment_library_offline_book_0".equals(tag)) {
            return new FragmentLibraryOfflineBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_offline_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYSINGLEPURCHASE: {
          if ("layout/fragment_library_single_purchase_0".equals(tag)) {
            return new FragmentLibrarySinglePurchaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_single_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYWISHLIST: {
          if ("layout/fragment_library_wish_list_0".equals(tag)) {
            return new FragmentLibraryWishListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_wish_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINEMAILFORGETPASSWORD: {
          if ("layout/fragment_login_email_forget_password_0".equals(tag)) {
            return new FragmentLoginEmailForgetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_email_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINEMAILPASSWORD: {
          if ("layout/fragment_login_email_password_0".equals(tag)) {
            return new FragmentLoginEmailPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_email_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOWPLAYING: {
          if ("layout/fragment_now_playing_0".equals(tag)) {
            return new FragmentNowPlayingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_now_playing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_on_boarding_0".equals(tag)) {
            return new FragmentOnBoardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYANDROLE: {
          if ("layout/fragment_privacy_and_role_0".equals(tag)) {
            return new FragmentPrivacyAndRoleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_and_role is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHLIBRARY: {
          if ("layout/fragment_search_library_0".equals(tag)) {
            return new FragmentSearchLibraryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOBOOK: {
          if ("layout/item_audiobook_0".equals(tag)) {
            return new ItemAudiobookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audiobook is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOBOOKCHAPTER: {
          if ("layout/item_audiobook_chapter_0".equals(tag)) {
            return new ItemAudiobookChapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audiobook_chapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUMMARYBOOKHORIZONTAL: {
          if ("layout/item_summary_book_horizontal_0".equals(tag)) {
            return new ItemSummaryBookHorizontalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_summary_book_horizontal is invalid. Received: " + tag);
        }
        // Last case. The table only yields values 1 to 28 and each has a case, so every positive
        // value ends in a return or a throw and the switch never falls through.
        case  LAYOUT_ITEMSUMMARYBOOKVERTICAL: {
          if ("layout/item_summary_book_vertical_0".equals(tag)) {
            return new ItemSummaryBookVerticalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_summary_book_vertical is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP; null means this mapper
    // has no binding for that id.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array yields null at once; otherwise only the first view's
   * tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so unknown layouts also yield null here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // For a known layout, an untagged first view still throws, even though no binding is
        // returned afterward.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known layout with a tagged first view the method
      // goes on to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * This module's layouts declare no variables, so the only binding id is BR._all (0).
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, localId 0 gives "_all", and any other id, such as 1, gives null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Maps a root view tag back to its R.layout id. For example, "layout/item_audiobook_0" gives
   * R.layout.item_audiobook, while "layout/item_audiobook_1" or null gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking for null first returns 0 without a map lookup. If no lookup has happened yet, it
    // also avoids initializing the holder class.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys initializes InnerLayoutIdLookup on first use, so its table is built only when
    // a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields 0 here instead of a NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose static initializer fills sKeys. Java runs that initializer at the first
   * access to sKeys, which keeps the map out of DataBinderMapperImpl's own class initialization.
   * The class is abstract and never instantiated.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings accepted in getDataBinder, and values are the matching
     * R.layout ids. The capacity of 28 matches the entries below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each entry pairs one switch tag with the resource id used in INTERNAL_LAYOUT_ID_LOOKUP. A
      // layout added or renamed must be updated here too, or getLayoutId returns 0 for its tag.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_registeration_0", R.layout.activity_registeration);
      sKeys.put("layout/bottom_sheet_0", R.layout.bottom_sheet);
      sKeys.put("layout/custom_download_status_0", R.layout.custom_download_status);
      sKeys.put("layout/custom_download_status_summary_list_0", R.layout.custom_download_status_summary_list);
      sKeys.put("layout/fragment_app_bar_main_activity_0", R.layout.fragment_app_bar_main_activity);
      sKeys.put("layout/fragment_book_chapters_0", R.layout.fragment_book_chapters);
      sKeys.put("layout/fragment_confirm_code_0", R.layout.fragment_confirm_code);
      sKeys.put("layout/fragment_full_list_0", R.layout.fragment_full_list);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_library_offline_book_0", R.layout.fragment_library_offline_book);
      sKeys.put("layout/fragment_library_single_purchase_0", R.layout.fragment_library_single_purchase);
      sKeys.put("layout/fragment_library_wish_list_0", R.layout.fragment_library_wish_list);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_email_forget_password_0", R.layout.fragment_login_email_forget_password);
      sKeys.put("layout/fragment_login_email_password_0", R.layout.fragment_login_email_password);
      sKeys.put("layout/fragment_now_playing_0", R.layout.fragment_now_playing);
      sKeys.put("layout/fragment_on_boarding_0", R.layout.fragment_on_boarding);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_privacy_and_role_0", R.layout.fragment_privacy_and_role);
      sKeys.put("layout/fragment_search_library_0", R.layout.fragment_search_library);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_sign_up_0", R.layout.fragment_sign_up);
      sKeys.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      sKeys.put("layout/item_audiobook_0", R.layout.item_audiobook);
      sKeys.put("layout/item_audiobook_chapter_0", R.layout.item_audiobook_chapter);
      sKeys.put("layout/item_summary_book_horizontal_0", R.layout.item_summary_book_horizontal);
      sKeys.put("layout/item_summary_book_vertical_0", R.layout.item_summary_book_vertical);
    }
  }
}
