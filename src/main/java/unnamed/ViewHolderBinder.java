/*
 * The roles share only kind, target and extra, so each method is valid only for the kinds and
 * object types it casts to. As a binding (kind 5), target is the root layout and extra a progress
 * wheel; as a factory, target is a Context and extra an ItemListener; as an icon binder (kind 6),
 * target is an item and extra its binding. onSuccess and onError route a message by kind to an
 * activity, a view model or a splash screen. Kind 13 builds styled text segment by segment, and
 * kind 14 fills static CSS-like property handlers.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;
import ir.zennetro.mybook.readingtime.viewmodel.ReadingDeskViewModel;
import ir.zennetro.mybook.splash.SplashActivity;
import ir.zennetro.presentation.LProgressWheel;
import ir.privazo.generics.base.MservicesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Multi-purpose callback; {@code kind} selects which role an instance plays
 * and how {@code target} and {@code extra} are interpreted.
 */
public final class ViewHolderBinder implements ViewHolderFactory, ViewBinding, IconBinder, StatusListener {
    /**
     * Shared by all instances and keyed by property names such as "color" or "text-align"; the
     * first kind-14 constructor fills it and nothing here clears it.
     */
    public static HashMap styleHandlers;
    /**
     * Created empty by the first kind-14 constructor; nothing in this class writes entries to it.
     */
    public static HashMap styleValues;
    public final int kind;
    public Object target;
    public Object extra;

    /**
     * Stores both references with no checks; bind uses it for kind 5.
     */
    public ViewHolderBinder(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Casting the view to LinearLayout throws ClassCastException for any other root type. A
     * missing progress-wheel child throws a NullPointerException naming the resource, so no
     * binding is ever returned without its wheel.
     */
    public static ViewHolderBinder bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LProgressWheel progressWheel = (LProgressWheel) ViewBindings.findChildViewById(view, 2131363321);
        if (progressWheel == null) {
            String resourceName = view.getResources().getResourceName(2131363321);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Kind 5: getRoot returns target, and extra holds the progress wheel.
        return new ViewHolderBinder(5, rootView, progressWheel);
    }

    /**
     * Every view type inflates through data binding with attachToParent false, leaving attachment
     * to the caller, and each holder gets the same context and listener.
     */
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder placeHolderHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Both casts run before the switch, so an instance whose target and extra are not a
        // Context and an ItemListener fails on every call.
        ItemListener listener = (ItemListener) this.extra;
        Context context = (Context) this.target;
        switch (i) {
            case 0: {
                LayoutInflater from = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(from, "from(...)");
                int bindingId = PrimaryItemBinding.bindingId;
                PrimaryItemBinding binding = (PrimaryItemBinding) DataBindingUtil.inflate(from, 2131558800, viewGroup, false, DataBindingUtil.getDefaultComponent());
                placeHolderHolder = new ItemViewHolder(context, binding, listener);
                break;
            }
            // Only type 1 uses the secondary layout and binding.
            case 1: {
                LayoutInflater from2 = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(from2, "from(...)");
                int bindingId = SecondaryItemBinding.bindingId;
                SecondaryItemBinding binding = (SecondaryItemBinding) DataBindingUtil.inflate(from2, 2131558801, viewGroup, false, DataBindingUtil.getDefaultComponent());
                placeHolderHolder = new ItemViewHolder(context, binding, listener);
                break;
            }
            case 2: {
                LayoutInflater from3 = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(from3, "from(...)");
                int bindingId = PrimaryItemBinding.bindingId;
                PrimaryItemBinding binding = (PrimaryItemBinding) DataBindingUtil.inflate(from3, 2131558800, viewGroup, false, DataBindingUtil.getDefaultComponent());
                placeHolderHolder = new ItemViewHolder(context, binding, listener);
                break;
            }
            // Types 0, 2 and any unknown value all fall back to the primary layout.
            default: {
                LayoutInflater from4 = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(from4, "from(...)");
                int bindingId = PrimaryItemBinding.bindingId;
                PrimaryItemBinding binding = (PrimaryItemBinding) DataBindingUtil.inflate(from4, 2131558800, viewGroup, false, DataBindingUtil.getDefaultComponent());
                placeHolderHolder = new ItemViewHolder(context, binding, listener);
                break;
            }
        }
        return placeHolderHolder;
    }

    /**
     * Only PrimaryIconItem and SecondaryIconItem targets are handled, and any other target leaves
     * the view untouched. The view is made visible (0 is View.VISIBLE), Glide loads into it
     * whatever q83.w returns for the 25 dp pixel size and the URL, and the theme's icon tint is
     * set as a colour filter. A null icon passes a null URL to q83.w instead of skipping the load.
     */
    @Override
    public final void applyIcon(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.target instanceof PrimaryIconItem) {
            IconSource icon = ((PrimaryIconItem) this.target).getIcon();
            ImageView iconView = ((IconItemBinding) this.extra).iconView;
            iconView.setVisibility(0);
            RequestManager requests = Glide.with(context);
            requests.load(q83.w(0, ViewUtils.dpToPx(25.0f, context), icon != null ? icon.getImageUrl() : null)).into(iconView);
            int iconTint = ThemeProvider.getCurrentTheme().getIconTint(context);
            ((IconItemBinding) this.extra).iconView.setColorFilter(iconTint);
            return;
        }
        if (this.target instanceof SecondaryIconItem) {
            IconSource icon2 = ((SecondaryIconItem) this.target).getIcon();
            ImageView iconImageView = ((IconItemBinding) this.extra).iconView;
            iconImageView.setVisibility(0);
            RequestManager requests2 = Glide.with(context);
            requests2.load(q83.w(0, ViewUtils.dpToPx(25.0f, context), icon2 != null ? icon2.getImageUrl() : null)).into(iconImageView);
            int iconTint2 = ThemeProvider.getCurrentTheme().getIconTint(context);
            ((IconItemBinding) this.extra).iconView.setColorFilter(iconTint2);
        }
    }

    @Override
    public final void onError(String str) {
        // For kind 2 a null activity means nothing happens, not even stopping progress. Progress
        // stops before the text check, so it ends even when an empty message skips the notification.
        switch (kind) {
            case 2:
                MservicesActivity mservicesActivity = (MservicesActivity) this.target;
                if (mservicesActivity != null) {
                    mservicesActivity.stopProgress();
                    if (!AppUtils.isEmpty(str)) {
                        Toaster.INSTANCE.showFailure(mservicesActivity, str);
                        return;
                    }
                    return;
                }
                return;
            // Kind 3 emits a failure MessageResult with no payload to the view model, and it
            // rejects a null message.
            case 3:
                Intrinsics.checkNotNullParameter(str, "msg");
                ((ReadingDeskViewModel) this.target).messageEvents.emit(new MessageResult(false, str, null));
                return;
            // Every kind other than 2 and 3 treats target as a SplashActivity and starts the store
            // on any error. After the null check the message is ignored.
            default:
                Intrinsics.checkNotNullParameter(str, "msg");
                ((SplashActivity) this.target).startStore();
                return;
        }
    }

    /**
     * Valid only when target is a LinearLayout, as bind sets for kind 5; other targets throw
     * ClassCastException.
     */
    @Override
    public final View getRoot() {
        return (LinearLayout) this.target;
    }

    @Override
    public final void onSuccess(String str) {
        switch (kind) {
            // Unlike onError, this branch casts extra to RequestOptions and runs its success
            // action even when the message is empty, after any toast.
            case 2:
                MservicesActivity mservicesActivity = (MservicesActivity) this.target;
                if (mservicesActivity != null) {
                    mservicesActivity.stopProgress();
                    if (!AppUtils.isEmpty(str)) {
                        Toaster.INSTANCE.showSuccess(mservicesActivity, str);
                    }
                    Runnable runnable = ((RequestOptions) this.extra).successAction;
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            // Success passes extra as the result payload, where onError passes null.
            case 3:
                Intrinsics.checkNotNullParameter(str, "msg");
                ((ReadingDeskViewModel) this.target).messageEvents.emit(new MessageResult(true, str, (ResultPayload) this.extra));
                return;
            // The default branch logs in with the token string held in extra, and the message is
            // only null-checked.
            default:
                Intrinsics.checkNotNullParameter(str, "msg");
                ((SplashActivity) this.target).loginWithQuadebexToken((String) this.extra);
                return;
        }
    }

    /**
     * The start is read before appending, so it points at the text's first character. Example:
     * with 5 characters buffered, appending "abc" records start 5 and the buffer grows to 8. This
     * needs the kind-13 constructor's buffers.
     */
    public void appendStrikethrough(int color, int size, String text) {
        StringBuilder builder = (StringBuilder) this.extra;
        ((ArrayList) this.target).add(new StyledSegment(builder.length(), color, size, text, true));
        builder.append(text);
    }

    /**
     * Same as appendStrikethrough, but with the strikethrough flag false.
     */
    public void append(int color, int size, String text) {
        StringBuilder builder = (StringBuilder) this.extra;
        ((ArrayList) this.target).add(new StyledSegment(builder.length(), color, size, text, false));
        builder.append(text);
    }

    /**
     * Replays each recorded segment over a copy of the accumulated text, so an empty list yields
     * plain text. Colour, pixel-size and optional strikethrough spans cover start to start plus
     * text length, e.g. start 5 with "abc" spans 5 to 8. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
     */
    public SpannableStringBuilder toSpannable() {
        SpannableStringBuilder builder = new SpannableStringBuilder(((StringBuilder) this.extra).toString());
        for (StyledSegment segment : (ArrayList<StyledSegment>) this.target) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(segment.color);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(segment.size);
            String text = segment.text;
            int length = text.length();
            int start = segment.start;
            builder.setSpan(colorSpan, start, length + start, 17);
            builder.setSpan(sizeSpan, start, text.length() + start, 17);
            if (segment.strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, text.length() + start, 17);
            }
        }
        return builder;
    }

    /**
     * Kind 13 returns only the plain accumulated text without styling. Other kinds use
     * Object.toString.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 13:
                return ((StringBuilder) this.extra).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Takes extra before target, the reverse of the first constructor's order.
     */
    public ViewHolderBinder(int kind, Object extra, boolean reversed, Object target) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Fixes kind 6 for applyIcon. The binding must be non-null, while the item is stored
     * unchecked.
     */
    public ViewHolderBinder(IconItemBinding binding, IconItem item) {
        this.kind = 6;
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.target = item;
        this.extra = binding;
    }

    /**
     * Only kind 13 gets its buffers: an empty StringBuilder in extra and an empty segment list in
     * target. Other kinds leave both null, so the segment methods and toSpannable throw for them.
     */
    public ViewHolderBinder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.extra = new StringBuilder();
                this.target = new ArrayList<>();
                return;
        }
    }

    /**
     * Kind 14 keeps the style target in extra and a StyleApplier built over it in target.
     */
    public ViewHolderBinder(StyleTarget styleTarget) {
        this.kind = 14;
        this.extra = styleTarget;
        this.target = new StyleApplier(styleTarget);
        if (styleValues == null) {
            styleValues = new HashMap<>();
        }
        // The property handlers are shared and built only once.
        if (styleHandlers == null) {
            styleHandlers = new HashMap<>();
            styleHandlers.put("color", new ValueStyleHandler(0));
            // Background colour defaults to "#fff" and text-align to "right" through each
            // handler's defaultValue field.
            DefaultedStyleHandler backgroundHandler = new DefaultedStyleHandler(1);
            backgroundHandler.defaultValue = "#fff";
            styleHandlers.put("background-color", backgroundHandler);
            DefaultedStyleHandler alignHandler = new DefaultedStyleHandler(0);
            alignHandler.defaultValue = "right";
            styleHandlers.put("text-align", alignHandler);
            styleHandlers.put("vertical-align", new KeywordStyleHandler(3));
            styleHandlers.put("font-size", new ValueStyleHandler(1));
            styleHandlers.put("direction", new KeywordStyleHandler(1));
            styleHandlers.put("highlight", new KeywordStyleHandler(2));
            styleHandlers.put("href", new KeywordStyleHandler(0));
        }
    }

    /**
     * Kind 1 keeps the adapter in extra and an empty string in target. No method here has a kind-1
     * branch, so the status callbacks take their default path for it.
     */
    public ViewHolderBinder(QuoteCommentsAdapter adapter) {
        this.kind = 1;
        this.extra = adapter;
        this.target = "";
    }
}
