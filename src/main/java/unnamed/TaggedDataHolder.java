/*
 * A single holder class whose int type picks which behaviour each interface method runs, using
 * three untyped slots whose contents depend on the constructor that built it. Constructors and the
 * static bind/inflate factories set type and fill primary, secondary and tertiary, and every
 * method then switches on type and casts those slots to the classes that branch expects. An
 * instance must only receive calls that match how it was built, because a cast on a slot holding
 * another class throws ClassCastException. The roles covered include view binding roots, purchase
 * and download callbacks handed to presenters, login screen theming and input watching, category
 * saving, and a session response consumer.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import io.appmetrica.analytics.AppMetrica;
import io.realm.Realm;

import ir.zennetro.presentation.BookCoverImageView;
import ir.zennetro.presentation.components.progress.CircularProgressBar;
import ir.zennetro.presentation.utils.LoginTextInputWatcher;
import ir.zennetro.presentation.views.ScrollableNestedScrollView;
import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerBottomSheet;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerViewModel;
import ir.privazo.register.base.BaseRegisterActivity;
import ir.privazo.register.databinding.FragmentLoginBinding;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.callback.GenericPostServiceResponseCallback;
import ir.quadebex.android.R;

import java.io.Serializable;
import java.util.List;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

/**
 * The interfaces are implemented side by side, and the type tag decides which slot layout a given
 * method assumes.
 */
public final class TaggedDataHolder
        implements Consumer,
                PurchaseProcess,
                ViewBinding,
                ViewRenderer,
                ThemeSyncable,
                GenericPostServiceResponseCallback.Listener {

    /**
     * Set once by each constructor, for example 16 by bind, 13 by inflate, 19 by the login
     * constructor, 27 by the session constructor, 3 by the cover constructor and 8 by the
     * two-string constructor.
     */
    public int type;
    /**
     * Holds a different class per type, such as a root view, a presenter, an activity, a string or
     * an API provider.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Leaves all three slots null, so only methods that read no slot can be called on such an
     * instance; the boolean is ignored.
     */
    public TaggedDataHolder(int type, boolean unused) {
        this.type = type;
    }

    /**
     * Looks up two required children and tracks in i the ID currently being checked, so the
     * exception names the missing one. If doneImageView is found but progressbarDownload is not, i
     * already holds progressbarDownload when the throw runs.
     */
    public static TaggedDataHolder bind(View view) {
        int i = R.id.doneImageView;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.doneImageView);
        if (appCompatImageView != null) {
            i = R.id.progressbarDownload;
            CircularProgressBar circularProgressBar = (CircularProgressBar) ViewBindings.findChildViewById(view, R.id.progressbarDownload);
            if (circularProgressBar != null) {
                // The root goes to primary, the image to secondary and the progress bar to
                // tertiary, and type 16 makes getRoot return that FrameLayout.
                return new TaggedDataHolder((FrameLayout) view, appCompatImageView, 16, circularProgressBar);
            }
        }
        // Matches the view binding convention of failing at bind time rather than later with a
        // null child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void cancelTask() {
        // Types 6 and default both cancel the presenter in primary but pass 2 and 1 respectively;
        // type 22 keeps its presenter in tertiary instead.
        switch (this.type) {
            case 6:
                ((PurchasePresenter) this.primary).cancel(2);
                break;
            case 22:
                ((BookCoverPresenter) this.tertiary).cancel(1);
                break;
            default:
                ((PurchasePresenter) this.primary).cancel(1);
                break;
        }
    }

    /**
     * Reads secondary, which the cover constructor fills with the same BookCoverImageView it also
     * stores in primary.
     */
    @Override
    public void inVisibleView() {
        ((BookCoverImageView) this.secondary).setVisibility(View.INVISIBLE);
    }

    @Override
    public void attachView(View view) {
        // Stores the view that setTextByFlag later writes to, so this must run before
        // setTextByFlag or that call fails on a null or wrongly typed slot.
        this.tertiary = (ir.zennetro.presentation.TextView) view;
    }

    @Override
    public final View getRoot() {
        // Every root is taken from primary, and the case only fixes the cast; any type not listed
        // is expected to hold a LinearLayoutCompat there.
        switch (this.type) {
            case 10:
                return (ConstraintLayout) this.primary;
            case 13:
                return (MaterialCardView) this.primary;
            case 14:
                return (ConstraintLayout) this.primary;
            case 15:
                return (ScrollableNestedScrollView) this.primary;
            case 16:
                return (FrameLayout) this.primary;
            case 17:
                return (ConstraintLayout) this.primary;
            default:
                return (LinearLayoutCompat) this.primary;
        }
    }

    @Override
    public void handleIabMissing() {
        // Resets the presenter before handing it the stored response and request, so the response
        // is processed from a fresh state. Types 6 and default keep presenter, response and
        // request in primary, secondary and tertiary, while type 22 keeps the presenter in
        // tertiary, the response in primary and the request in secondary.
        switch (this.type) {
            case 6:
                PurchasePresenter bookPageController = (PurchasePresenter) this.primary;
                bookPageController.resetState();
                bookPageController.handleResponse((PurchaseResponse) this.secondary, (PurchaseRequest) this.tertiary);
                break;
            case 22:
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.tertiary;
                bookCoverPresenter.resetState();
                // The book ID serves both as the error group and as the suffix of the message, so
                // reports for one book are grouped together.
                String valueOf = String.valueOf(bookCoverPresenter.bookState.getValue().getId());
                String str = "MyDownloadProgressBarController::isIabNotInstalled:IabNotInstalled-" + bookCoverPresenter.bookState.getValue().getId();
                Intrinsics.checkNotNullParameter(valueOf, "groupIdentifier");
                // Reporting failures are caught and printed so that handleResponse below still
                // runs.
                try {
                    AppMetrica.reportError(valueOf, str, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bookCoverPresenter.handleResponse((PurchaseResponse) this.primary, (PurchaseRequest) this.secondary);
                break;
            default:
                PurchasePresenter bookPageController2 = (PurchasePresenter) this.primary;
                bookPageController2.resetState();
                bookPageController2.handleResponse((PurchaseResponse) this.secondary, (PurchaseRequest) this.tertiary);
                break;
        }
    }

    @Override
    public void restartTask() {
        // Same slot layouts and reset-then-handle order as handleIabMissing, without the error
        // report for type 22.
        switch (this.type) {
            case 6:
                PurchasePresenter bookPageController = (PurchasePresenter) this.primary;
                bookPageController.resetState();
                bookPageController.handleResponse((PurchaseResponse) this.secondary, (PurchaseRequest) this.tertiary);
                break;
            case 22:
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.tertiary;
                bookCoverPresenter.resetState();
                bookCoverPresenter.handleResponse((PurchaseResponse) this.primary, (PurchaseRequest) this.secondary);
                break;
            default:
                PurchasePresenter bookPageController2 = (PurchasePresenter) this.primary;
                bookPageController2.resetState();
                bookPageController2.handleResponse((PurchaseResponse) this.secondary, (PurchaseRequest) this.tertiary);
                break;
        }
    }

    public static TaggedDataHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false so the caller's parent adds the view itself; the inflated root is
        // the card, which is stored in both primary and secondary.
        View inflate = layoutInflater.inflate(R.layout.tbvi_page_request, viewGroup, false);
        MaterialCardView materialCardView = (MaterialCardView) inflate;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPageRequest);
        if (appCompatTextView != null) {
            // Type 13 makes getRoot return this card from primary, while the page request text
            // view sits in tertiary.
            return new TaggedDataHolder(materialCardView, materialCardView, 13, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tvPageRequest)));
    }

    /**
     * True shows the string in primary and false the one in secondary; both slots must hold
     * strings, and tertiary must have been set through attachView.
     */
    @Override
    public void setTextByFlag(boolean z) {
        ((ir.zennetro.presentation.TextView) this.tertiary).setText((String) (z ? this.primary : this.secondary));
    }

    @Override
    public void onFailure(String str) {
        // Type 24 tolerates a null activity and skips everything then; it stops the progress
        // indicator and shows a toast only when the message is non-empty. The default branch
        // reaches the bottom sheet through the handler in tertiary and always shows the general
        // error string, using str only for the null check.
        switch (this.type) {
            case 24:
                MservicesActivity mservicesActivity = (MservicesActivity) this.primary;
                if (mservicesActivity != null) {
                    mservicesActivity.stopProgress();
                    if (!AppUtils.isEmpty(str)) {
                        Toaster.INSTANCE.showFailure(mservicesActivity, str);
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(str, "msg");
                UserCategoriesManagerBottomSheet userCategoriesManagerBottomSheet = (UserCategoriesManagerBottomSheet) ((TaggedHandler) this.tertiary).target;
                userCategoriesManagerBottomSheet.activity.stopProgress();
                UserCategoriesManagerBottomSheet.toastError(userCategoriesManagerBottomSheet, userCategoriesManagerBottomSheet.activity.getResources().getString(R.string.roo_general_error));
                break;
        }
    }

    /**
     * Does nothing when the login binding in secondary is null; otherwise the watcher receives the
     * input layout, edit text, login button, the outline user icon and the checker from tertiary.
     */
    public void bindLoginWatchers() {
        FragmentLoginBinding fragmentLoginBinding = (FragmentLoginBinding) this.secondary;
        if (fragmentLoginBinding != null) {
            fragmentLoginBinding.edtLoginInputLayout.addTextChangedListener(new LoginTextInputWatcher(fragmentLoginBinding.txtLoginInputLayout, fragmentLoginBinding.edtLoginInputLayout, fragmentLoginBinding.btnLogin, R.drawable.ic_user, (SubscriptionChecker) this.tertiary));
        }
    }

    @Override
    public void visibleView() {
        ((BookCoverImageView) this.secondary).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessMessage(String str) {
        // The checked categories are read before the transaction is queued, and the write runs
        // asynchronously on the Realm taken from the local data source.
        switch (this.type) {
            default:
                Intrinsics.checkNotNullParameter(str, "msg");
                UserCategoriesManagerViewModel userCategoriesManagerViewModel = (UserCategoriesManagerViewModel) this.primary;
                RepositoryHolder libraryRepository = userCategoriesManagerViewModel.libraryRepository;
                List a = userCategoriesManagerViewModel.checkedCategories();
                DefaultLibraryRepository defaultLibraryRepository = (DefaultLibraryRepository) libraryRepository;
                BookWrapper bookWrapper = (BookWrapper) this.secondary;
                Intrinsics.checkNotNullParameter(bookWrapper, "bookWrapper");
                DefaultLibraryLocalDataSource localDataSource = defaultLibraryRepository.localDataSource;
                Realm realm = localDataSource.realmDb.getRealm();
                // The transaction object gets the data source, the book, the value 3 and the
                // category list; success and error callbacks both receive the same Realm instance.
                realm.executeTransactionAsync(new RealmTransaction(localDataSource, bookWrapper, 3, a), new TransactionSuccess(26, realm, localDataSource), new TransactionError(realm, 8));
                // The sheet stops progress and is dismissed right after queuing, without waiting
                // for the transaction result.
                UserCategoriesManagerBottomSheet userCategoriesManagerBottomSheet = (UserCategoriesManagerBottomSheet) ((TaggedHandler) this.tertiary).target;
                userCategoriesManagerBottomSheet.activity.stopProgress();
                // The state-loss variant avoids an IllegalStateException when the host has already
                // saved its instance state.
                userCategoriesManagerBottomSheet.dismissAllowingStateLoss();
                break;
        }
    }

    public void showErrorMessage(String str) {
        // An empty message shows nothing in every branch. Types 6 and default show an error-style
        // toast through the presenter activity in primary, while type 22 shows a failure toast and
        // reports the message wrapped in an Exception under the book's ID.
        switch (this.type) {
            case 6:
                Intrinsics.checkNotNullParameter(str, "message");
                if (!AppUtils.isEmpty(str)) {
                    ((PurchasePresenter) this.primary).activity.showToast(str, null, ToastStyles.ERROR);
                    break;
                }
                break;
            case 22:
                if (!AppUtils.isEmpty(str)) {
                    Toaster.INSTANCE.showFailure(((BookCoverPresenter) this.tertiary).activity, str);
                    String valueOf = String.valueOf(((BookCoverPresenter) this.tertiary).bookState.getValue().getId());
                    String str2 = "MyDownloadProgressBarController::handleOrderBookResponse:onError-" + ((BookCoverPresenter) this.tertiary).bookState.getValue().getId();
                    Exception exc = new Exception(str);
                    Intrinsics.checkNotNullParameter(valueOf, "groupIdentifier");
                    try {
                        AppMetrica.reportError(valueOf, str2, exc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(str, "message");
                if (!AppUtils.isEmpty(str)) {
                    ((PurchasePresenter) this.primary).activity.showToast(str, null, ToastStyles.ERROR);
                    break;
                }
                break;
        }
    }

    @Override
    public void syncTheme(AppTheme appTheme) {
        // Built by the login constructor, type 19: primary is the activity used to resolve colours
        // and drawables, and secondary is the binding, which may be null, in which case nothing is
        // themed.
        Object obj = this.primary;
        FragmentLoginBinding fragmentLoginBinding = (FragmentLoginBinding) this.secondary;
        Intrinsics.checkNotNullParameter(appTheme, "appTheme");
        BaseRegisterActivity baseRegisterActivity = (BaseRegisterActivity) obj;
        if (fragmentLoginBinding != null) {
            fragmentLoginBinding.getRoot().setBackgroundColor(appTheme.getBackgroundColor(baseRegisterActivity));
            fragmentLoginBinding.title.setTextColor(appTheme.getPrimaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.subtitle.setTextColor(appTheme.getSecondaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.txtGoogle.setTextColor(appTheme.getPrimaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.txtOtherMethod1.setTextColor(appTheme.getPrimaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.txtOtherMethod2.setTextColor(appTheme.getPrimaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.or.setTextColor(appTheme.getSecondaryTextColor(baseRegisterActivity));
            CharSequence text = fragmentLoginBinding.edtLoginInputLayout.getText();
            // The outline icon is chosen only for empty text; a null or non-empty text gets the
            // filled icon. An empty field gives length 0 and reaches the else branch with ic_user.
            if (text == null || text.length() != 0) {
                fragmentLoginBinding.txtLoginInputLayout.setStartIconDrawable(ContextCompat.getDrawable(baseRegisterActivity, R.drawable.ic_user_full));
            } else {
                fragmentLoginBinding.txtLoginInputLayout.setStartIconDrawable(ContextCompat.getDrawable(baseRegisterActivity, R.drawable.ic_user));
            }
            fragmentLoginBinding.edtLoginInputLayout.setTextColor(appTheme.getPrimaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.edtLoginInputLayout.setHighlightColor(ContextCompat.getColor(baseRegisterActivity, R.color.theme_1_blue_hl_selection));
        }
        // Stroke, hint and start-icon tints come from theme colour state lists, so they follow
        // focus and enabled states rather than a single colour.
        if (fragmentLoginBinding != null) {
            TextInputLayout textInputLayout = fragmentLoginBinding.txtLoginInputLayout;
            if (textInputLayout != null) {
                textInputLayout.setBoxStrokeColorStateList(appTheme.getBoxStrokeColors(baseRegisterActivity));
                textInputLayout.setDefaultHintTextColor(appTheme.getHintColors(baseRegisterActivity));
                textInputLayout.setStartIconTintList(appTheme.getHintColors(baseRegisterActivity));
            }
        }
    }

    @Override
    public String toString() {
        // Type 9 instances return the string held in tertiary; all other types keep the default
        // Object form.
        switch (this.type) {
            case 9:
                return (String) this.tertiary;
            default:
                return super.toString();
        }
    }

    /**
     * Consumes a Retrofit response built by the session constructor, type 27: primary is the API
     * provider, secondary the shared-preferences proxy and tertiary the completion callback.
     */
    @Override
    public void accept(Object obj) {
        Unit unit;
        Response sessionEvent = (Response) obj;
        SessionStatus sessionStatus;
        // A null response or a null body leaves unit null, which triggers the callback at the end.
        if (sessionEvent == null || (sessionStatus = (SessionStatus) sessionEvent.body()) == null) {
            unit = null;
        } else {
            if (sessionEvent.isSuccessful()) {
                sessionStatus.getStatus();
                int status = sessionStatus.getStatus();
                // Status 0 with both session info and account present stores the session; only
                // when setSession returns true are the session registered with the API provider
                // and the account info saved.
                if (status == 0) {
                    SessionInfoHolder sessionInfoHolder = (SessionInfoHolder) sessionStatus;
                    SessionData sessionInfo = sessionInfoHolder.getSessionInfo();
                    Account account = sessionInfoHolder.getAccount();
                    if (!(sessionInfo == null || account == null)) {
                        SessionData sessionInfo2 = sessionInfoHolder.getSessionInfo();
                        String session = sessionInfo2.getSession();
                        long timestamp = sessionInfo2.getTimestamp();
                        if (session != null && ((CommonServiceProxy) this.secondary).setSession(session, timestamp)) {
                            AppInfo appInfo = ((CommonServiceProxy) this.secondary).getAppInfo();
                            String str = appInfo.mybookVersion;
                            Intrinsics.checkNotNullExpressionValue(str, "mybookVersion");
                            String str2 = appInfo.mybookVersionName;
                            Intrinsics.checkNotNullExpressionValue(str2, "mybookVersionName");
                            // The client name is the app name with an android- prefix, so an app
                            // name of reader gives android-reader.
                            String g = Intrinsics.stringPlus("android-", appInfo.appName);
                            ((ApiProviderImpl) ((InvitationRepository) this.primary)).registerSession(str, str2, g, session);
                            ((CommonServiceProxy) this.secondary).setAccountInfo(sessionInfoHolder.getAccount());
                        }
                    }
                    ((Function0) this.tertiary).invoke();
                } else if (status == 1) {
                    ((Function0) this.tertiary).invoke();
                } else if (status == 2) {
                    ((Function0) this.tertiary).invoke();
                } else if (status == 3) {
                    ((Function0) this.tertiary).invoke();
                }
            }
            // Marks that a body was present; for an unsuccessful response or a status other than 0
            // to 3, the callback is not invoked.
            unit = Unit.INSTANCE;
        }
        // Fallback for the null response or null body case found at the start.
        if (unit == null) {
            ((Function0) this.tertiary).invoke();
        }
    }

    /**
     * Generic slot order: the first argument goes to primary, the second to secondary and the last
     * to tertiary, with the type in between.
     */
    public TaggedDataHolder(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * Unlike the generic constructor, the first argument goes to tertiary, the second to primary
     * and the Serializable to secondary.
     */
    public TaggedDataHolder(Object obj, Object obj2, Serializable serializableExtra, int i) {
        this.type = i;
        this.tertiary = obj;
        this.primary = obj2;
        this.secondary = serializableExtra;
    }

    /**
     * For every type the same string literal is stored in all three slots.
     */
    public TaggedDataHolder(int i) {
        this.type = i;
        switch (i) {
            default:
                this.primary = "#065c6f";
                this.secondary = "#065c6f";
                this.tertiary = "#065c6f";
                break;
        }
    }

    /**
     * Fixes type 19 and fills the slots read by syncTheme and bindLoginWatchers; only the activity
     * is checked for null, since both methods allow a null binding.
     */
    public TaggedDataHolder(BaseRegisterActivity baseRegisterActivity, FragmentLoginBinding fragmentLoginBinding, SubscriptionChecker subscriptionChecker) {
        this.type = 19;
        Intrinsics.checkNotNullParameter(baseRegisterActivity, "baseActivity");
        this.primary = baseRegisterActivity;
        this.secondary = fragmentLoginBinding;
        this.tertiary = subscriptionChecker;
    }

    /**
     * Fixes type 27 and keeps the repository's API provider rather than the repository, since
     * accept casts primary to the provider; the context parameter is not stored.
     */
    public TaggedDataHolder(Context context, PrivazoAppRepository privazoAppRepository, CommonServiceProxy commonServiceProxy, Function0 runnable1) {
        this.type = 27;
        Intrinsics.checkNotNullParameter(privazoAppRepository, "repository");
        Intrinsics.checkNotNullParameter(commonServiceProxy, "commonServiceProxy");
        InvitationRepository apiProvider = privazoAppRepository.apiProvider;
        Intrinsics.checkNotNullExpressionValue(apiProvider, "getApiProvider(...)");
        this.primary = apiProvider;
        this.secondary = commonServiceProxy;
        this.tertiary = runnable1;
    }

    /**
     * Fixes type 3 and puts the cover view in both primary and secondary, so visibleView and
     * inVisibleView act on it. The elevation of 6 dp is converted to pixels with the view holder's
     * context.
     */
    public TaggedDataHolder(ViewHolder viewHolder, BookCoverImageView bookCoverImageView) {
        this.type = 3;
        this.tertiary = viewHolder;
        this.secondary = bookCoverImageView;
        this.primary = bookCoverImageView;
        bookCoverImageView.setElevation(ViewUtils.dpToPx(6.0f, ((ViewHolder) this.tertiary).context));
    }

    /**
     * Fixes type 8 with the two strings in primary and secondary, which setTextByFlag picks
     * between; tertiary stays null until attachView sets it.
     */
    public TaggedDataHolder(String str, String str2) {
        this.type = 8;
        this.primary = str;
        this.secondary = str2;
    }

    private void noOp() {

    }

    private void noOpOther() {

    }
}
