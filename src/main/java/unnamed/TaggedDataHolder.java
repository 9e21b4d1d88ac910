package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Choreographer;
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

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.getkeepsafe.relinker.MissingLibraryException;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single holder whose `type` picks the role it plays and what `primary`, `secondary` and
 * `tertiary` hold. Each method casts the slots for that type, so a holder used through an
 * interface that does not match its type fails with a ClassCastException.
 */
public final class TaggedDataHolder
        implements ResultCallback,
                BitmapDecoder,
                TaskHandler,
                ViewBinding,
                ViewRenderer,
                ImageTypeParser,
                ThemeSyncable,
                ErrorReporter,
                Resettable {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static TaggedDataHolder instance;
    public int type;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public TaggedDataHolder(int type, boolean unused) {
        this.type = type;
    }

    public static void bindBookCover(TaggedDataHolder viewHolder, BookWrapper bookWrapper) {
        final boolean isAudioBook = bookWrapper.isAudioBook();
        final boolean isRtl = bookWrapper.isRtl();
        // `secondary` must already hold the cover view; passing a holder of another type fails at
        // this cast.
        final BookCoverImageView bookCoverImageView = (BookCoverImageView) viewHolder.secondary;
        bookCoverImageView.setBookType(isAudioBook, isRtl);
        bookCoverImageView.setCover(ScreenUtils.buildCoverUrl(bookWrapper.isAudioBook(), bookWrapper.getCoverUri(), 1.0f), bookWrapper.isShowOverlay(), bookWrapper.isRtl());
        // The description prefix is chosen by isAudioBook, and the rest of the text comes from
        // TextFormat.describe.
        bookCoverImageView.setContentDescription(TextFormat.describe(bookWrapper, bookWrapper.isAudioBook() ? new StringBuilder("کتاب صوتی ") : new StringBuilder("کتاب متنی ")));
        bookCoverImageView.setOnClickListener(new ClickAction(15, viewHolder, bookWrapper));
        // setOnClickListener makes a view clickable again, so this call has to come after it to
        // take effect.
        bookCoverImageView.setClickable(false);
        // setOnLongClickListener likewise turns long-clicking on, so the cover still reacts to
        // long presses.
        bookCoverImageView.setOnLongClickListener(new LongClickAction(viewHolder, bookWrapper, 6));
    }

    public static TaggedDataHolder bind(View view) {
        // `i` tracks the id being looked up, so the exception below names the first child that is
        // missing.
        int i = R.id.doneImageView;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.doneImageView);
        if (appCompatImageView != null) {
            i = R.id.progressbarDownload;
            CircularProgressBar circularProgressBar = (CircularProgressBar) ViewBindings.findChildViewById(view, R.id.progressbarDownload);
            if (circularProgressBar != null) {
                return new TaggedDataHolder((FrameLayout) view, appCompatImageView, 16, circularProgressBar);
            }
        }
        // Reached when either child is absent, and the message names the resource of `i`.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        switch (this.type) {
            case 11:
                // Rewinding first means a buffer left at its end by an earlier header read still
                // decodes from byte 0.
                ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
                return BitmapFactory.decodeStream(new ByteBufferInputStream(byteBuffer), null, options);
            default:
                // rewindAndGet moves the descriptor back to offset 0, so decoding works after the
                // header parsers have read from it.
                return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.tertiary).rewindAndGet().getFileDescriptor(), null, options);
        }
    }

    @Override
    public void cancelTask() {
        // Types 6 and the default both cancel the page controller, with 2 and 1 respectively,
        // while type 22 cancels the cover presenter held in `tertiary`.
        switch (this.type) {
            case 6:
                ((BookPageController) this.primary).cancel(2);
                break;
            case 22:
                ((BookCoverPresenter) this.tertiary).cancel();
                break;
            default:
                ((BookPageController) this.primary).cancel(1);
                break;
        }
    }

    @Override
    public void inVisibleView() {
        ((BookCoverImageView) this.secondary).setVisibility(4);
    }

    @Override
    public void attachView(View view) {
        // setTextByFlag writes to this view, so it must be attached before the flag is applied.
        this.tertiary = (ir.zennetro.presentation.TextView) view;
    }

    @Override
    public final View getRoot() {
        // The root view always sits in `primary`, and the type only decides the cast.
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
        // Same flow as restartTask, but type 22 first reports the missing-IAB case to AppMetrica.
        // For type 22 the model and response sit in `primary` and `secondary`, while the other
        // types keep them in `secondary` and `tertiary`.
        switch (this.type) {
            case 6:
                BookPageController bookPageController = (BookPageController) this.primary;
                bookPageController.resetState();
                bookPageController.handleResponse((BookModel) this.secondary, (ResponseModel) this.tertiary);
                break;
            case 22:
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.tertiary;
                bookCoverPresenter.resetState();
                String valueOf = String.valueOf(bookCoverPresenter.bookState.getValue().id);
                String str = "MyDownloadProgressBarController::isIabNotInstalled:IabNotInstalled-" + bookCoverPresenter.bookState.getValue().id;
                NullChecks.checkParameter(valueOf, "groupIdentifier");
                // A reporting failure is only printed, so handleResponse below still runs.
                try {
                    AppMetrica.reportError(valueOf, str, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bookCoverPresenter.handleResponse((BookModel) this.primary, (ResponseModel) this.secondary);
                break;
            default:
                BookPageController bookPageController2 = (BookPageController) this.primary;
                bookPageController2.refresh();
                bookPageController2.handleResponse((BookModel) this.secondary, (ResponseModel) this.tertiary);
                break;
        }
    }

    @Override
    public void restartTask() {
        switch (this.type) {
            case 6:
                BookPageController bookPageController = (BookPageController) this.primary;
                bookPageController.resetState();
                bookPageController.handleResponse((BookModel) this.secondary, (ResponseModel) this.tertiary);
                break;
            case 22:
                BookCoverPresenter bookCoverPresenter = (BookCoverPresenter) this.tertiary;
                bookCoverPresenter.resetState();
                bookCoverPresenter.handleResponse((BookModel) this.primary, (ResponseModel) this.secondary);
                break;
            default:
                BookPageController bookPageController2 = (BookPageController) this.primary;
                bookPageController2.refresh();
                bookPageController2.handleResponse((BookModel) this.secondary, (ResponseModel) this.tertiary);
                break;
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one default holder.
     */
    public static synchronized TaggedDataHolder getInstance() {
        if (instance == null) {
            instance = createDefault();
        }
        return instance;
    }

    public static TaggedDataHolder createDefault() {
        IntKeyMap map = new IntKeyMap();
        map.put(2, null);
        map.put(4, null);
        map.put(9, null);
        map.put(17, null);
        // The keys are filled in with null values.
        map.put(341, null);

        IntKeyMap obbFiles = new IntKeyMap();
        obbFiles.put(102, null);
        obbFiles.put(190, null);
        obbFiles.put(412, null);

        // The first map is passed as the second constructor argument and the second as the third,
        // so it ends up in `tertiary` while `primary` stays null.
        return new TaggedDataHolder(null, map, obbFiles, null, null, null);
    }

    public static TaggedDataHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.tbvi_page_request, viewGroup, false);
        MaterialCardView materialCardView = (MaterialCardView) inflate;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPageRequest);
        if (appCompatTextView != null) {
            return new TaggedDataHolder(materialCardView, materialCardView, 13, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tvPageRequest)));
    }

    public static void logFormat(String tag, Object... args) {
        String.format(Locale.US, tag, args);
    }

    /**
     * Returns null, not an empty map, when "items" is missing or empty. Entries that are not
     * objects, or whose code is 0 or missing, are skipped. A code that appears twice keeps the
     * later entry.
     */
    public static HashMap parseCodeMap(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("items");
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                // optInt gives 0 for a missing or non-numeric code, which is why 0 means "skip".
                int optInt = optJSONObject.optInt("code");
                if (optInt != 0) {
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("subcodes");
                    // Stays null when "subcodes" is missing or empty. If every subcode is 0 the
                    // set is empty but not null.
                    HashSet hashSet = null;
                    if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                        hashSet = new HashSet();
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            int optInt2 = optJSONArray2.optInt(i2);
                            if (optInt2 != 0) {
                                hashSet.add(Integer.valueOf(optInt2));
                            }
                        }
                    }
                    // A code with no usable subcodes still gets an entry.
                    hashMap.put(Integer.valueOf(optInt), hashSet);
                }
            }
        }
        return hashMap;
    }

    @Override
    public void setTextByFlag(boolean z) {
        ((ir.zennetro.presentation.TextView) this.tertiary).setText((String) (z ? this.primary : this.secondary));
    }

    @Override
    public void showError(String str) {
        switch (this.type) {
            case 24:
                MservicesActivity mservicesActivity = (MservicesActivity) this.primary;
                // With a null activity nothing happens, not even stopping the progress.
                if (mservicesActivity != null) {
                    mservicesActivity.stopProgress();
                    // Blank messages stop the progress but show no toast.
                    if (!NullChecks.isBlankText(str)) {
                        ToastManager.INSTANCE.showError(mservicesActivity, str);
                    }
                }
                break;
            default:
                // The message is only null-checked here. The user always sees the generic error
                // string.
                NullChecks.checkParameter(str, "msg");
                UserCategoriesManagerBottomSheet userCategoriesManagerBottomSheet = (UserCategoriesManagerBottomSheet) ((ClickHolder) this.tertiary).bottomSheet;
                userCategoriesManagerBottomSheet.activity.stopProgress();
                UserCategoriesManagerBottomSheet.showMessage(userCategoriesManagerBottomSheet, userCategoriesManagerBottomSheet.activity.getResources().getString(R.string.roo_general_error));
                break;
        }
    }

    @Override
    public void bindLoginWatchers() {
        // A null binding skips the watcher without any error.
        FragmentLoginBinding fragmentLoginBinding = (FragmentLoginBinding) this.secondary;
        if (fragmentLoginBinding != null) {
            fragmentLoginBinding.edtLoginInputLayout.addTextChangedListener(new LoginTextInputWatcher(fragmentLoginBinding.txtLoginInputLayout, fragmentLoginBinding.edtLoginInputLayout, fragmentLoginBinding.btnLogin, (int) R.drawable.ic_user, (SubscriptionChecker) this.tertiary));
        }
    }

    @Override
    public void visibleView() {
        ((BookCoverImageView) this.secondary).setVisibility(0);
    }

    @Override
    public void onLoginError(String str) {
        switch (this.type) {
            case 24:
                MservicesActivity mservicesActivity = (MservicesActivity) this.primary;
                if (mservicesActivity != null) {
                    mservicesActivity.stopProgress();
                    if (!NullChecks.isBlankText(str)) {
                        // This path shows a success toast, then clears showComment and runs the
                        // optional completion callback.
                        ToastManager.INSTANCE.showSuccess(mservicesActivity, str);
                    }
                    ((ShowCommentHolder) this.secondary).showComment = false;
                    Runnable runnable = ((CallbackHolder) this.tertiary).onComplete;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            default:
                NullChecks.checkParameter(str, "msg");
                UserCategoriesManagerViewModel userCategoriesManagerViewModel = (UserCategoriesManagerViewModel) this.primary;
                LibraryRepository libraryRepository = userCategoriesManagerViewModel.libraryRepository;
                List a = userCategoriesManagerViewModel.getSelectedCategories();
                DefaultLibraryRepository defaultLibraryRepository = (DefaultLibraryRepository) libraryRepository;
                BookWrapper bookWrapper = (BookWrapper) this.secondary;
                NullChecks.checkParameter(bookWrapper, "bookWrapper");
                DefaultLibraryLocalDataSource localDataSource = (DefaultLibraryLocalDataSource) defaultLibraryRepository.localDataSource;
                Realm realm = ((DefaultRealmDB) localDataSource.realmDb).getRealm();
                // The transaction runs asynchronously, and the sheet below is dismissed without
                // waiting for it to finish.
                realm.executeTransactionAsync(new RealmTransaction(localDataSource, bookWrapper, 3, a), new TransactionSuccess(26, realm, localDataSource), new TransactionError(realm, 8));
                UserCategoriesManagerBottomSheet userCategoriesManagerBottomSheet = (UserCategoriesManagerBottomSheet) ((ClickHolder) this.tertiary).bottomSheet;
                userCategoriesManagerBottomSheet.activity.stopProgress();
                // dismissAllowingStateLoss avoids the exception dismiss() throws once the host
                // state is saved.
                userCategoriesManagerBottomSheet.dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public int parseOrientation() throws IOException {
        // Returns the first orientation that is not -1 from the parsers, in list order, or -1 when
        // none matches or the buffer is null.
        switch (this.type) {
            case 11:
                ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
                ArrayPool arrayPool = (ArrayPool) this.tertiary;
                int i = -1;
                if (byteBuffer != null) {
                    ArrayList arrayList = (ArrayList) this.secondary;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ImageParser imageParser = (ImageParser) arrayList.get(i2);
                        try {
                            int orientation = imageParser.getBufferOrientation(byteBuffer, arrayPool);
                            if (orientation != -1) {
                                return orientation;
                            }
                        } finally {
                            ((Buffer) byteBuffer).position(0);
                        }
                    }
                }
                return i;
            default:
                ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.tertiary;
                ArrayPool arrayPool2 = (ArrayPool) this.primary;
                ArrayList arrayList2 = (ArrayList) this.secondary;
                int size2 = arrayList2.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    ImageParser imageParser2 = (ImageParser) arrayList2.get(i3);
                    RecyclableBufferedInputStream stream = null;
                    int orientation;
                    try {
                        // A new stream over the rewound descriptor for each parser, so no parser
                        // sees bytes already consumed by another.
                        stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool2);
                        orientation = imageParser2.getStreamOrientation(stream, arrayPool2);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.release();
                        }
                        // The descriptor is rewound and the stream released even when a parser
                        // throws, and then the error is passed on.
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream.release();
                    rewinder.rewindAndGet();
                    if (orientation != -1) {
                        return orientation;
                    }
                }
                return -1;
        }
    }

    @Override
    public ImageHeaderParser.ImageType parseImageType() throws IOException {
        int i = 0;
        switch (this.type) {
            case 11:
                ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
                // Only type 11 reads from the byte buffer, and every other type reads through the
                // descriptor rewinder.
                return ImageTypes.getType((ArrayList) this.secondary, byteBuffer);
            default:
                ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.tertiary;
                ArrayPool arrayPool = (ArrayPool) this.primary;
                ArrayList arrayList = (ArrayList) this.secondary;
                int size = arrayList.size();
                while (i < size) {
                    ImageParser imageParser = (ImageParser) arrayList.get(i);
                    RecyclableBufferedInputStream stream = null;
                    ImageHeaderParser.ImageType imageType;
                    try {
                        stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                        imageType = imageParser.getType(stream);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream.release();
                    rewinder.rewindAndGet();
                    // The first type that is not UNKNOWN wins. UNKNOWN is returned only when every
                    // parser fails to recognise the data.
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        return imageType;
                    }
                    i++;
                }
                return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }

    @Override
    public void showErrorMessage(String str) {
        switch (this.type) {
            case 6:
                NullChecks.checkParameter(str, "message");
                // Blank messages are dropped silently.
                if (!NullChecks.isBlankText(str)) {
                    ((BookPageController) this.primary).view.showToast(str, null, ToastType.ERROR);
                    break;
                }
                break;
            case 22:
                // For type 22 the toast and the AppMetrica report both happen only for a message
                // that is not blank.
                if (!NullChecks.isBlankText(str)) {
                    ToastManager.INSTANCE.showError(((BookCoverPresenter) this.tertiary).activity, str);
                    String valueOf = String.valueOf(((BookCoverPresenter) this.tertiary).bookState.getValue().id);
                    String str2 = "MyDownloadProgressBarController::handleOrderBookResponse:onError-" + ((BookCoverPresenter) this.tertiary).bookState.getValue().id;
                    Exception exc = new Exception(str);
                    NullChecks.checkParameter(valueOf, "groupIdentifier");
                    try {
                        // A reporting failure is printed and does not affect the toast already
                        // shown.
                        AppMetrica.reportError(valueOf, str2, exc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                break;
            default:
                NullChecks.checkParameter(str, "message");
                if (!NullChecks.isBlankText(str)) {
                    ((BookPageController) this.primary).view.showToast(str, null, ToastType.ERROR);
                    break;
                }
                break;
        }
    }

    @Override
    public void syncTheme(AppTheme appTheme) {
        Object obj = this.primary;
        FragmentLoginBinding fragmentLoginBinding = (FragmentLoginBinding) this.secondary;
        // Requires a theme even when the binding is null and nothing is updated.
        NullChecks.checkParameter(appTheme, "appTheme");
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
            // The filled user icon is used for a null or non-empty text, and the outline icon only
            // for empty text.
            if (text == null || text.length() != 0) {
                fragmentLoginBinding.txtLoginInputLayout.setStartIconDrawable(ContextCompat.getDrawable(baseRegisterActivity, R.drawable.ic_user_full));
            } else {
                fragmentLoginBinding.txtLoginInputLayout.setStartIconDrawable(ContextCompat.getDrawable(baseRegisterActivity, R.drawable.ic_user));
            }
            fragmentLoginBinding.edtLoginInputLayout.setTextColor(appTheme.getPrimaryTextColor(baseRegisterActivity));
            fragmentLoginBinding.edtLoginInputLayout.setHighlightColor(ContextCompat.getColor(baseRegisterActivity, R.color.theme_1_blue_hl_selection));
        }
        if (fragmentLoginBinding != null) {
            // The input layout colours are applied separately from the block above, and a null
            // layout is skipped.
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
        switch (this.type) {
            case 9:
                return (String) this.tertiary;
            case 21:
                // 32 is only the initial capacity, and the builder grows as needed.
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.primary);
                sb.append('{');
                // `secondary` is the head node, which holds no value, so printing starts at its
                // successor.
                ValueNode valueNode = (ValueNode) ((ValueNode) this.secondary).next;
                String str = "";
                while (valueNode != null) {
                    Object obj = valueNode.value;
                    sb.append(str);
                    // Arrays are printed by content. For an int array {1, 2}, deepToString of a
                    // wrapper array gives "[[1, 2]]", and cutting the first and last character
                    // leaves "[1, 2]".
                    if (obj != null && obj.getClass().isArray()) {
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb.append(obj);
                    }
                    valueNode = (ValueNode) valueNode.next;
                    // The separator is empty before the first value, so the output looks like
                    // "name{a, b}".
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void accept(Object obj) {
        Unit unit;
        SessionEvent sessionEvent = (SessionEvent) obj;
        SessionStatus sessionStatus;
        // A null event or a null payload leads to exactly one callback call through the `unit ==
        // null` branch below.
        if (sessionEvent == null || (sessionStatus = (SessionStatus) sessionEvent.payload) == null) {
            unit = null;
        } else {
            if (sessionEvent.result.isSuccessful()) {
                sessionStatus.getStatus();
                int status = sessionStatus.getStatus();
                // Only status 0 saves a session. Statuses 1 to 3 just invoke the callback, and a
                // failed result or any other status sets `unit` without invoking it.
                if (status == 0) {
                    SessionInfoHolder sessionInfoHolder = (SessionInfoHolder) sessionStatus;
                    SessionData sessionInfo = sessionInfoHolder.getSessionInfo();
                    AccountData account = sessionInfoHolder.getAccount();
                    if (!(sessionInfo == null || account == null)) {
                        SessionData sessionInfo2 = sessionInfoHolder.getSessionInfo();
                        String session = sessionInfo2.getSession();
                        long timestamp = sessionInfo2.getTimestamp();
                        // The session is registered and the account saved only when saveSession
                        // reports success. The callback runs either way.
                        if (session != null && ((CommonServiceProxy) this.secondary).saveSession(session, timestamp)) {
                            AppInfo appInfo = AppInfoProvider.getAppInfo();
                            String str = appInfo.mybookVersion;
                            NullChecks.checkValue(str, "mybookVersion");
                            String str2 = appInfo.mybookVersionName;
                            NullChecks.checkValue(str2, "mybookVersionName");
                            String g = TextJoin.concat("android-", appInfo.appName);
                            ((ApiProviderImpl) ((InvitationRepository) this.primary)).registerSession(str, str2, g, session);
                            ((CommonServiceProxy) this.secondary).saveAccount(sessionInfoHolder.getAccount());
                        }
                    }
                    ((Runnable1) this.tertiary).invoke();
                } else if (status == 1) {
                    ((Runnable1) this.tertiary).invoke();
                } else if (status == 2) {
                    ((Runnable1) this.tertiary).invoke();
                } else if (status == 3) {
                    ((Runnable1) this.tertiary).invoke();
                }
            }
            unit = Unit.INSTANCE;
        }
        // `unit` is null only in the null event or payload case.
        if (unit == null) {
            ((Runnable1) this.tertiary).invoke();
        }
    }

    public TaggedDataHolder(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * The argument order differs from the slot order: the first argument goes to `tertiary` and
     * the second to `primary`.
     */
    public TaggedDataHolder(Object obj, Object obj2, Serializable serializableExtra, int i) {
        this.type = i;
        this.tertiary = obj;
        this.primary = obj2;
        this.secondary = serializableExtra;
    }

    public TaggedDataHolder(int i) {
        this.type = i;
        switch (i) {
            // Type 25 is the native loader used by loadRealmNative. `primary` is the set of
            // library names already loaded.
            case 25:
                LoaderConfig loaderConfig = new LoaderConfig(13);
                NativeLibraryUtils libraryLoader = new NativeLibraryUtils(4);
                this.primary = new HashSet<>();
                this.secondary = loaderConfig;
                this.tertiary = libraryLoader;
                break;
            default:
                this.primary = "#065c6f";
                this.secondary = "#065c6f";
                this.tertiary = "#065c6f";
                break;
        }
    }

    public TaggedDataHolder(BaseRegisterActivity baseRegisterActivity, FragmentLoginBinding fragmentLoginBinding, SubscriptionChecker subscriptionChecker) {
        this.type = 19;
        NullChecks.checkParameter(baseRegisterActivity, "baseActivity");
        this.primary = baseRegisterActivity;
        this.secondary = fragmentLoginBinding;
        this.tertiary = subscriptionChecker;
    }

    /**
     * Only the three maps are kept, and the strings are ignored.
     */
    public TaggedDataHolder(HashMap obbFiles, HashMap patches, HashMap libs, String str, String str2, String str3) {
        this.type = 0;
        this.primary = obbFiles;
        this.secondary = patches;
        this.tertiary = libs;
    }

    public TaggedDataHolder(String str) {
        this.type = 21;
        // One empty node is both head and tail, and toString skips it.
        ValueNode valueNode = new ValueNode(23, false);
        this.secondary = valueNode;
        this.tertiary = valueNode;
        this.primary = str;
    }

    public TaggedDataHolder(Context context, PrivazoAppRepository privazoAppRepository, CommonServiceProxy commonServiceProxy, Runnable1 runnable1) {
        this.type = 27;
        NullChecks.checkParameter(privazoAppRepository, "repository");
        NullChecks.checkParameter(commonServiceProxy, "commonServiceProxy");
        InvitationRepository apiProvider = privazoAppRepository.apiProvider;
        // The repository's API provider must be present when this holder is built.
        NullChecks.checkValue(apiProvider, "getApiProvider(...)");
        this.primary = apiProvider;
        this.secondary = commonServiceProxy;
        this.tertiary = runnable1;
    }

    public TaggedDataHolder(ChoreographerHolder choreographerRef) {
        this.type = 1;
        this.primary = choreographerRef;
        this.secondary = Choreographer.getInstance();
        this.tertiary = new androidx.dynamicanimation.animation.a(this);
    }

    public TaggedDataHolder(ParcelFileDescriptor fileDescriptor, ArrayList arrayList, ArrayPool arrayPool) {
        this.type = 12;
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        this.primary = arrayPool;
        ArgumentChecks.checkNotNull(arrayList, "Argument must not be null");
        this.secondary = arrayList;
        // The rewinder lets each parser and the decoder read the descriptor from offset 0.
        this.tertiary = new ParcelFileDescriptorRewinder(fileDescriptor);
    }

    public TaggedDataHolder(ViewHolder viewHolder, BookCoverImageView bookCoverImageView) {
        this.type = 3;
        this.tertiary = viewHolder;
        this.secondary = bookCoverImageView;
        this.primary = bookCoverImageView;
        // The 6dp elevation is converted with the view holder's context, so that context must be
        // set.
        bookCoverImageView.setElevation(DensityUtils.dpToPx(6.0f, (Context) ((ViewHolder) this.tertiary).context));
    }

    public TaggedDataHolder(Matcher matcher, String str) {
        this.type = 20;
        this.primary = matcher;
        this.secondary = new MatchGroupCollection(this);
    }

    public TaggedDataHolder(String str, String str2) {
        this.type = 8;
        this.primary = str;
        this.secondary = str2;
    }

    public TaggedDataHolder(Engine engine, LoadCallback callback, LoadJob job) {
        this.type = 7;
        this.tertiary = engine;
        this.secondary = callback;
        this.primary = job;
    }

    private void noOp() {

    }

    private void noOpOther() {

    }

    /**
     * A null or empty suffix gives the plain mapped name. Otherwise it is appended after a dot, so
     * with suffix "x" the file is librealm-jni.so.x under the app's "lib" directory on Android.
     */
    public File getNativeLibFile(Context context, String suffix) {
        LoaderConfig configuration = (LoaderConfig) this.secondary;
        String mapped = System.mapLibraryName("realm-jni");
        return (suffix == null || suffix.length() == 0)
                ? new File(context.getDir("lib", 0), mapped)
                : new File(context.getDir("lib", 0), TextFormat.concat(mapped, ".", suffix));
    }

    /**
     * Loads realm-jni once per holder. A normal load is tried first. If it fails, the library is
     * copied out of the APK into the app's "lib" directory and loaded from there.
     */
    public void loadRealmNative(Context context, String version) {
        try {
            LoaderConfig config = (LoaderConfig) this.secondary;
            HashSet loadedLibraries = (HashSet) this.primary;

            // The set only records loads done through this holder.
            if (loadedLibraries.contains("realm-jni")) {
                logFormat("%s already loaded previously!", "realm-jni");
                return;
            }
            try {
                config.getClass();
                System.loadLibrary("realm-jni");
                loadedLibraries.add("realm-jni");
                logFormat("%s (%s) was loaded normally!", "realm-jni", version);
                return;
            } catch (UnsatisfiedLinkError e1) {
                logFormat("Loading the library normally failed: %s", Log.getStackTraceString(e1));
                logFormat("%s (%s) was not loaded normally, re-linking...", "realm-jni", version);
                File nativeLibFile = getNativeLibFile(context, version);
                // Extraction runs only when the target file is missing, and an existing file is
                // loaded as it is.
                if (!nativeLibFile.exists()) {
                    File libDir = context.getDir("lib", 0);
                    File myLibFile = getNativeLibFile(context, version);
                    config.getClass();
                    String libraryFileName = System.mapLibraryName("realm-jni");
                    // Every file matching the mapped name except the target is deleted, so only
                    // one extracted copy stays.
                    File[] files = libDir.listFiles(new LibFileFilter(libraryFileName));
                    if (files != null) {
                        for (File f : files) {
                            // Remove every other copy of the library, keeping only the target file
                            if (!f.getAbsolutePath().equals(myLibFile.getAbsolutePath())) {
                                //noinspection ResultOfMethodCallIgnored
                                f.delete();
                            }
                        }
                    }
                    String[] abis = Build.SUPPORTED_ABIS;
                    // When SUPPORTED_ABIS is empty, CPU_ABI is used, and CPU_ABI2 is added when it
                    // is set.
                    if (abis.length <= 0) {
                        String secondaryAbi = Build.CPU_ABI2;
                        if (secondaryAbi != null && secondaryAbi.length() != 0) {
                            abis = new String[]{Build.CPU_ABI, secondaryAbi};
                        } else {
                            abis = new String[]{Build.CPU_ABI};
                        }
                    }
                    String mappedName = System.mapLibraryName("realm-jni");
                    ((NativeLibraryUtils) this.tertiary).getClass();

                    LibraryLocation location = null;
                    try {
                        location = NativeLibraryUtils.findLibrary(context, abis, mappedName, this);
                        // No matching entry for any ABI ends the attempt with
                        // MissingLibraryException, which lists the ABIs searched and the libraries
                        // the APK contains.
                        if (location == null) {
                            String[] apkLibraries;
                            try {
                                apkLibraries = NativeLibraryUtils.listApkLibraries(context, mappedName);
                            } catch (Exception e) {
                                // If listing fails, the exception text takes the place of the list
                                // in the message.
                                apkLibraries = new String[]{e.toString()};
                            }
                            throw new MissingLibraryException(TextBuilders.finish(TextBuilders.start("Could not find '", mappedName,
                                    "'. Looked for: ").append(Arrays.toString(abis)).append(", but only found: "),
                                    Arrays.toString(apkLibraries), "."));
                        }
                        ZipFile zipFile = (ZipFile) location.zipFile;
                        // Up to five extraction attempts; a failed attempt is retried
                        for (int attempt = 0; attempt < 5; attempt++) {
                            logFormat("Found %s! Extracting...", mappedName);
                            try {
                                // A file that cannot be created uses up one of the five attempts.
                                if (!nativeLibFile.exists() && !nativeLibFile.createNewFile()) {
                                    continue;
                                }
                            } catch (IOException e) {
                                continue;
                            }
                            InputStream inputStream = null;
                            FileOutputStream fileOutputStream = null;
                            try {
                                inputStream = zipFile.getInputStream((ZipEntry) location.entry);
                                fileOutputStream = new FileOutputStream(nativeLibFile);
                                byte[] buffer = new byte[4096];
                                int read;
                                long copiedCount = 0L;
                                while ((read = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, read);
                                    copiedCount += read;
                                }
                                fileOutputStream.flush();
                                // Syncing to disk before the size check and load keeps a partly
                                // written file from being loaded.
                                fileOutputStream.getFD().sync();
                                // A copy whose byte count differs from the file length is retried.
                                // After five failed attempts the loop just ends, and the load
                                // below is still attempted.
                                if (copiedCount != nativeLibFile.length()) {
                                    continue;
                                }
                            } catch (IOException e) {
                                continue;
                            } finally {
                                // Both streams are closed on every path, including retries.
                                NativeLibraryUtils.closeQuietly(inputStream);
                                NativeLibraryUtils.closeQuietly(fileOutputStream);
                            }
                            //noinspection SetWorldReadable,ResultOfMethodCallIgnored
                            nativeLibFile.setReadable(true, false);
                            //noinspection SetWorldExecutable,ResultOfMethodCallIgnored
                            nativeLibFile.setExecutable(true, false);
                            //noinspection ResultOfMethodCallIgnored
                            nativeLibFile.setWritable(true);
                            break;
                        }
                    } finally {
                        // The APK zip is closed whether extraction succeeded or threw.
                        if (location != null) {
                            ZipFile zipFile = (ZipFile) location.zipFile;
                            if (zipFile != null) {
                                try {
                                    zipFile.close();
                                } catch (IOException e) {
                                    // Lets do nothing
                                }
                            }
                        }
                    }
                }
                String libPath = nativeLibFile.getAbsolutePath();
                config.getClass();
                System.load(libPath);
                loadedLibraries.add("realm-jni");
                logFormat("%s (%s) was re-linked!", "realm-jni", version);
            }
        } catch (Throwable thrown) {
            // Checked exceptions and errors reach the caller unchanged, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        int a = this.type;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
