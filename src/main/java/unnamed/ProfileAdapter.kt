/*
 * Feeds a RecyclerView of profile-screen rows through a ListAdapter, with one view holder kind for
 * each ProfileRowType. Creating a holder inflates that type's layout, looks up its required child
 * views and wraps them in a binding. Binding reads the row and the row after it, sets margins and
 * divider visibility, then fills the views from the row and from the host fragment. The host
 * supplies all theme colours, header and subscription state, titles and values, and it receives
 * every click and switch change. In every bind branch the holder is cast to the class made for
 * that row's type, so a row whose class does not match its type throws.
 */
package unnamed

import android.graphics.Typeface
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import ir.zennetro.mybook.fragments.BaseProfileFragment
import ir.zennetro.presentation.LProgressWheel
import ir.zennetro.presentation.SwitchButton
import ir.zennetro.presentation.views.Button
import ir.zennetro.presentation.views.ButtonWithLoading
import ir.zennetro.presentation.views.CircleImageView
import ir.zennetro.presentation.views.ProfileImageView
import ir.quadebex.android.R
import ir.zennetro.presentation.TextView as ThemedTextView

/**
 * The host fragment is read for theme and state on every bind and is the target of every listener
 * set here, so the adapter keeps no row state of its own.
 */
class ProfileAdapter(val host: BaseProfileFragment) :
    ListAdapter<ProfileRow, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The enum ordinal is the view type number, so a new ProfileRowType entry also needs a branch
     * in onCreateViewHolder and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The lookup must give back the entry whose ordinal getItemViewType returned; the when is
        // exhaustive, so every entry needs a branch.
        return when (ProfileRowType.viewTypes[viewType]) {
            ProfileRowType.HEADER -> {
                val view = inflater.inflate(R.layout.item_profile_header_bar, parent, false)
                val layout = view as FrameLayout
                // missingId always holds the ID of the lookup being tried. A null result leaves
                // the run block through return@run, and the throw below then names the view that
                // failed. If all lookups succeed, the block returns the holder directly from
                // onCreateViewHolder.
                var missingId = R.id.notification
                run {
                    val notification =
                        ViewBindings.findChildViewById<ImageView>(view, R.id.notification) ?: return@run
                    missingId = R.id.support
                    val support = ViewBindings.findChildViewById<ImageView>(view, R.id.support) ?: return@run
                    // This return leaves onCreateViewHolder itself, not just the run block, so the
                    // throw below runs only after a failed lookup.
                    return HeaderViewHolder(HeaderBinding(layout, notification, 13, support))
                }
                // A missing view fails fast at creation with the resource name of the absent ID,
                // not later with a null dereference during bind.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            ProfileRowType.LOGGED_IN_HEADER -> {
                val view = inflater.inflate(R.layout.item_profile_logged_in_header, parent, false)
                var missingId = R.id.accountGiftCode
                run {
                    val giftCode =
                        ViewBindings.findChildViewById<TextView>(view, R.id.accountGiftCode) ?: return@run
                    missingId = R.id.accountIncreaseWalletBtn
                    val increaseWalletButton = ViewBindings.findChildViewById<ButtonWithLoading>(
                        view,
                        R.id.accountIncreaseWalletBtn,
                    ) ?: return@run
                    missingId = R.id.accountProfileImage
                    val profileImage =
                        ViewBindings.findChildViewById<ProfileImageView>(view, R.id.accountProfileImage)
                            ?: return@run
                    missingId = R.id.accountWalletTextView
                    val walletText =
                        ViewBindings.findChildViewById<ThemedTextView>(view, R.id.accountWalletTextView)
                            ?: return@run
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: return@run
                    missingId = R.id.giftProgressBar
                    val giftProgressBar =
                        ViewBindings.findChildViewById<LProgressWheel>(view, R.id.giftProgressBar) ?: return@run
                    missingId = R.id.imageCapture
                    val imageCapture =
                        ViewBindings.findChildViewById<ImageView>(view, R.id.imageCapture) ?: return@run
                    missingId = R.id.loggedInHeader
                    // The loggedInHeader, profileBorder and testImage lookups only check that the
                    // view is present; their results are dropped and they are not passed to the
                    // binding.
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.loggedInHeader) ?: return@run
                    missingId = R.id.profileBorder
                    ViewBindings.findChildViewById<ImageView>(view, R.id.profileBorder) ?: return@run
                    missingId = R.id.profileChevron
                    val chevron = ViewBindings.findChildViewById<ImageView>(view, R.id.profileChevron) ?: return@run
                    missingId = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.subtitle) ?: return@run
                    missingId = R.id.testImage
                    ViewBindings.findChildViewById<ImageView>(view, R.id.testImage) ?: return@run
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.title)
                        ?: return@run
                    // The cast assumes the layout's root is a LinearLayout; any other root throws
                    // ClassCastException here, after all the child lookups have passed.
                    val layout = view as LinearLayout
                    return LoggedInHeaderViewHolder(
                        LoggedInHeaderBinding(
                            layout,
                            giftCode,
                            increaseWalletButton,
                            profileImage,
                            walletText,
                            divider,
                            giftProgressBar,
                            imageCapture,
                            chevron,
                            subtitle,
                            title,
                        ),
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            ProfileRowType.LOGGED_OUT_HEADER -> {
                val view = inflater.inflate(R.layout.item_profile_logged_out_header, parent, false)
                var missingId = R.id.bwl_login
                run {
                    val login = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.bwl_login) ?: return@run
                    missingId = R.id.guestLogo
                    val guestLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.guestLogo) ?: return@run
                    missingId = R.id.guestProfileBorder
                    // As in the logged-in header, both guest profile views are only checked for
                    // presence and are not kept in the binding.
                    ViewBindings.findChildViewById<ImageView>(view, R.id.guestProfileBorder) ?: return@run
                    missingId = R.id.guestProfileImage
                    ViewBindings.findChildViewById<CircleImageView>(view, R.id.guestProfileImage) ?: return@run
                    val layout = view as LinearLayout
                    missingId = R.id.register
                    val register = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.register) ?: return@run
                    missingId = R.id.welcomeTitle
                    val welcomeTitle =
                        ViewBindings.findChildViewById<ThemedTextView>(view, R.id.welcomeTitle) ?: return@run
                    return LoggedOutHeaderViewHolder(
                        LoggedOutHeaderBinding(layout, login, guestLogo, register, welcomeTitle, 2),
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            // The plain navigation row and the generic row inflate the same ActionRowBinding but
            // get different holder classes, so onBindViewHolder can tell them apart by holder
            // type.
            ProfileRowType.NAV ->
                ActionRowViewHolder(ActionRowBinding.inflate(inflater, parent))

            ProfileRowType.TOGGLE -> {
                val view = inflater.inflate(R.layout.item_profile_toggle_row, parent, false)
                var missingId = R.id.rowDivider
                run {
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.rowDivider) ?: return@run
                    missingId = R.id.rowIcon
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.rowIcon) ?: return@run
                    val layout = view as LinearLayout
                    missingId = R.id.rowSwitch
                    val toggleSwitch =
                        ViewBindings.findChildViewById<SwitchButton>(view, R.id.rowSwitch) ?: return@run
                    missingId = R.id.rowTitle
                    val title = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.rowTitle) ?: return@run
                    // The toggle and subscription rows share ProfileRowBinding and put different
                    // views in the same slots: divider or remainingDays, icon or button, root
                    // layout or icon, switch or progress wheel. Each bind branch casts the slots
                    // to what its own creation branch put there, so changing the argument order
                    // here means changing those casts too.
                    return ToggleRowViewHolder(
                        ProfileRowBinding(layout, divider, icon, layout, toggleSwitch, title, 3),
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            ProfileRowType.SUBSCRIPTION -> {
                val view = inflater.inflate(R.layout.item_profile_subscription_row, parent, false)
                var missingId = R.id.remainingDays
                run {
                    val remainingDays =
                        ViewBindings.findChildViewById<ThemedTextView>(view, R.id.remainingDays) ?: return@run
                    missingId = R.id.rowButton
                    val button = ViewBindings.findChildViewById<Button>(view, R.id.rowButton) ?: return@run
                    missingId = R.id.rowIcon
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.rowIcon) ?: return@run
                    val layout = view as LinearLayout
                    missingId = R.id.rowProgress
                    val progress =
                        ViewBindings.findChildViewById<LProgressWheel>(view, R.id.rowProgress) ?: return@run
                    missingId = R.id.rowTitle
                    val title = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.rowTitle) ?: return@run
                    // Same slot order as the toggle row: remainingDays becomes
                    // dividerOrRemainingDays, the button becomes iconOrButton, the icon becomes
                    // containerOrIcon and the progress wheel becomes switchOrProgress.
                    return SubscriptionRowViewHolder(
                        ProfileRowBinding(layout, remainingDays, button, icon, progress, title, 2),
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            // The theme row gets the raw inflated view with no lookups; the host fills its layout
            // during bind.
            ProfileRowType.THEME ->
                ThemeRowViewHolder(inflater.inflate(R.layout.item_profile_theme_row, parent, false))

            ProfileRowType.LOG_OUT -> {
                val view = inflater.inflate(R.layout.item_profile_logout, parent, false)
                // With a single required child there is no missingId bookkeeping; the elvis throws
                // directly.
                val logOut = ViewBindings.findChildViewById<ThemedTextView>(view, R.id.logOut)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.logOut),
                    )
                val layout = view as LinearLayout
                LogoutViewHolder(LogoutRowBinding(layout, logOut))
            }

            ProfileRowType.SOCIAL -> {
                val view = inflater.inflate(R.layout.item_profile_social, parent, false)
                // The root is cast to the carbon LinearLayout before the lookups, so a different
                // root type fails before any missing-view check.
                val layout = view as carbon.widget.LinearLayout
                var missingId = R.id.appVersion
                run {
                    val appVersion =
                        ViewBindings.findChildViewById<ThemedTextView>(view, R.id.appVersion) ?: return@run
                    missingId = R.id.socialInstagram
                    val instagram =
                        ViewBindings.findChildViewById<ImageView>(view, R.id.socialInstagram) ?: return@run
                    missingId = R.id.socialTelegram
                    val telegram =
                        ViewBindings.findChildViewById<ImageView>(view, R.id.socialTelegram) ?: return@run
                    missingId = R.id.socialTwitter
                    val twitter = ViewBindings.findChildViewById<ImageView>(view, R.id.socialTwitter) ?: return@run
                    return SocialRowViewHolder(
                        SocialRowBinding(layout, appVersion, instagram, telegram, twitter, 3),
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            // The generic row uses the same layout as the navigation row but is bound from its
            // HTML, subtitle and image URL, not from host values.
            ProfileRowType.GENERIC ->
                InfoRowViewHolder(ActionRowBinding.inflate(inflater, parent))

            ProfileRowType.BANNER -> {
                val view = inflater.inflate(R.layout.item_profile_banner, parent, false)
                // The single required child throws at once if it is missing, and the root must be
                // a ConstraintLayout because bind changes the image's dimension ratio through
                // ConstraintLayout.LayoutParams.
                val bannerImage = ViewBindings.findChildViewById<ImageView>(view, R.id.bannerImage)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.bannerImage),
                    )
                val layout = view as ConstraintLayout
                BannerViewHolder(BannerRowBinding(layout, bannerImage))
            }
        }
    }

    /**
     * Binding sets the shared layout first (margins and the divider decision from the neighbouring
     * row), then runs one branch chosen by the row's class. Every branch sets each view state it
     * uses on both paths, because holders are recycled between rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        // The last position has no following row, so next is null and hideDivider falls back to
        // true.
        val next = if (position == itemCount - 1) null else getItem(position + 1)
        // The divider is only shown when a plain list row follows directly, without spacing in between.
        val hideDivider = next?.let {
            // Example: a NAV row with no bottomSpacing followed by a TOGGLE row with no topSpacing
            // gives false, so the divider shows. If either side has spacing, or the next row is a
            // header, banner or social row, the result is true.
            !((it.type == ProfileRowType.NAV || it.type == ProfileRowType.GENERIC ||
                it.type == ProfileRowType.TOGGLE || it.type == ProfileRowType.THEME) &&
                row.bottomSpacing == null && it.topSpacing == null)
        } ?: true

        val itemView = holder.itemView
        val r = itemView.resources
        // If the params are not MarginLayoutParams, the margins are left as they are.
        val lp = itemView.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null) {
            // A missing spacing resets the margin to 0 rather than leaving it alone, so a recycled
            // holder does not keep the spacing of the row it last showed.
            lp.topMargin = row.topSpacing?.let { r.getDimensionPixelSize(it.dimenRes) } ?: 0
            lp.bottomMargin = row.bottomSpacing?.let { r.getDimensionPixelSize(it.dimenRes) } ?: 0
            // The params are assigned back so the view requests a new layout with the changed
            // margins.
            itemView.layoutParams = lp
        }

        when {
            row is HeaderRow -> {
                // If this cast fails, the row class and its view type disagree.
                holder as HeaderViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                val b = holder.binding
                (b.notification as ImageView).setColorFilter(t.headerIconColor(c))
                // The notification icon is tinted, swapped between the unseen and normal drawables
                // on each bind, and sends NOTIFICATIONS to the host; support sends SUPPORT.
                val support = b.support as ImageView
                (b.notification as ImageView).setImageDrawable(
                    if (host.hasUnseenNotifications()) t.unseenNotificationsIcon(c) else t.notificationsIcon(c),
                )
                (b.notification as ImageView).setOnClickListener { host.onHeaderClick(HeaderAction.NOTIFICATIONS, it) }
                support.setOnClickListener { host.onHeaderClick(HeaderAction.SUPPORT, it) }
            }

            // The logged-in header reads everything from host.loggedInHeaderState(), not from the
            // row object.
            row is LoggedInHeaderRow -> {
                holder as LoggedInHeaderViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                val h = host.loggedInHeaderState()
                // Only non-empty texts go into the list, so positions shift. For example, a null
                // name with subtitle "12" and detail "x" gives a list of the formatted "12" and
                // "x": the title view shows the subtitle and the subtitle view shows the detail.
                // The second value of each Pair is not read below.
                val texts = buildList {
                    val name = h.name
                    if (!name.isNullOrEmpty()) {
                        add(Pair(name, 0))
                    }
                    val subtitle = h.subtitle
                    if (!subtitle.isNullOrEmpty()) {
                        add(Pair(subtitle.toString().digitFormat(), 1))
                    }
                    val detail = h.detail
                    if (!detail.isNullOrEmpty()) {
                        add(Pair(detail, 2))
                    }
                }
                val b = holder.binding
                val title = b.title as ThemedTextView
                // With no non-empty text the title is set to an empty string, clearing any text
                // left from a recycled bind.
                title.text = texts.getOrNull(0)?.first ?: ""
                val sub: CharSequence = texts.getOrNull(1)?.first ?: ""
                val subtitle = b.subtitle as ThemedTextView
                subtitle.text = sub
                // The subtitle view is GONE when it has nothing to show, so the title sits alone.
                subtitle.visibility = if (sub.isNotEmpty()) View.VISIBLE else View.GONE
                (b.walletText as ThemedTextView).text = h.walletText
                val giftCode = b.giftCode as TextView
                giftCode.text = h.giftCode
                title.setTextColor(t.primaryTextColor(c))
                subtitle.setTextColor(t.secondaryTextColor(c))
                b.divider.setBackgroundColor(t.headerDividerColor(c))
                (b.chevron as ImageView).setColorFilter(t.headerIconColor(c))
                val profileImage = b.profileImage as ProfileImageView
                // Elevation is set to 0 on every bind before the avatar is loaded from the state's
                // URL, placeholder and badge.
                profileImage.setImageViewElevation(0f)
                profileImage.circleImageView.loadImage(
                    h.avatarUrl,
                    h.placeholder,
                    h.badge,
                    h.isVerified,
                    h.isVerified,
                    null,
                )
                // INVISIBLE rather than GONE, so the hidden avatar still takes up its space and
                // the header layout does not shift.
                profileImage.visibility =
                    if (h.isAvatarVisible) View.VISIBLE else View.INVISIBLE
                profileImage.setOnClickListener { host.onHeaderClick(HeaderAction.PROFILE_IMAGE, it) }
                giftCode.visibility = if (h.isGiftHidden) View.GONE else View.VISIBLE
                (b.giftProgressBar as LProgressWheel).visibility =
                    if (h.isGiftHidden) View.VISIBLE else View.GONE
                val increaseWalletButton = b.increaseWalletButton as ButtonWithLoading
                // The wallet button's loading state follows h.isLoading on every bind, so a
                // recycled header never keeps a spinner that was running before.
                if (h.isLoading) increaseWalletButton.showLoading() else increaseWalletButton.hideLoading()
                // The wallet row and the increase-wallet button both send WALLET, so the host
                // cannot tell which of the two was tapped.
                b.walletRow.setOnClickListener { host.onHeaderClick(HeaderAction.WALLET, it) }
                (b.imageCapture as ImageView).setOnClickListener { host.onHeaderClick(HeaderAction.CAPTURE_IMAGE, it) }
                giftCode.setOnClickListener { host.onHeaderClick(HeaderAction.GIFT_CODE, it) }
                increaseWalletButton.setOnClickListener { host.onHeaderClick(HeaderAction.WALLET, it) }
            }

            row is LoggedOutHeaderRow -> {
                holder as LoggedOutHeaderViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                val b = holder.binding
                (b.guestLogo as ImageView).setImageDrawable(t.guestLogoDrawable(c))
                (b.welcomeTitle as ThemedTextView).setTextColor(t.primaryTextColor(c))
                val login = b.login as ThemedTextView
                // The login button always gets white text whatever the theme; the register button
                // takes both its background and text colour from the theme.
                login.background = t.loginButtonBackground(c)
                login.setTextColor(ContextCompat.getColor(c, R.color.white))
                val register = b.register as ThemedTextView
                register.background = t.registerButtonBackground(c)
                register.setTextColor(t.registerButtonTextColor(c))
                login.setOnClickListener { host.onHeaderClick(HeaderAction.LOGIN, it) }
                register.setOnClickListener { host.onHeaderClick(HeaderAction.REGISTER, it) }
            }

            // ValueRow is bound in ActionRowViewHolder. Its title, value, badge and arrow all come
            // from the host, looked up by the row.
            row is ValueRow -> {
                holder as ActionRowViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                val b = holder.binding
                (b.title as ThemedTextView).text = host.titleFor(row)
                val icon = b.icon as ImageView
                icon.setImageResource(row.iconRes)
                val value = host.valueFor(row)
                // A null or empty value hides the whole value container. The badge and trailing
                // icon also depend on hasValue, so none of them appear without a value.
                val hasValue = !value.isNullOrEmpty()
                (b.valueContainer as LinearLayout).visibility = if (hasValue) View.VISIBLE else View.GONE
                val valueText = b.valueText as ThemedTextView
                // The text is only written when there is a value; otherwise the old text stays but
                // cannot be seen, because its container is GONE.
                if (hasValue) valueText.text = value
                (b.badge as View).visibility =
                    if (hasValue && host.hasBadge(row)) View.VISIBLE else View.GONE
                // A trailingIconRes of 0 means no trailing icon. The resource is only set when the
                // icon will be visible.
                val trailing = row.trailingIconRes != 0 && hasValue
                val trailingIcon = b.trailingIcon as ImageView
                trailingIcon.visibility = if (trailing) View.VISIBLE else View.GONE
                if (trailing) trailingIcon.setImageResource(row.trailingIconRes)
                val arrow = host.arrowFor(row)
                val arrowView = b.arrow as ImageView
                // An arrow resource of 0 hides the arrow with INVISIBLE, so the row keeps the same
                // width whether or not it has an arrow.
                arrowView.visibility = if (arrow == 0) View.INVISIBLE else View.VISIBLE
                if (arrow != 0) arrowView.setImageResource(arrow)
                val divider = b.divider as View
                divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
                val rowView = b.row as LinearLayout
                rowView.setOnClickListener {
                    host.onRowClick(row)
                }
                rowView.background = t.rowBackground(c)
                icon.setColorFilter(t.rowIconColor(c))
                arrowView.setColorFilter(t.rowArrowColor(c))
                (b.title as ThemedTextView).setTextColor(t.rowTitleColor(c))
                // Colour precedence: an explicit colorRes wins, then useAccent takes the title
                // colour, and otherwise the theme's value colour is used.
                valueText.setTextColor(
                    when {
                        row.colorRes != 0 -> ContextCompat.getColor(c, row.colorRes)
                        row.useAccent -> t.rowTitleColor(c)
                        else -> t.rowValueColor(c)
                    },
                )
                divider.background = t.rowDividerDrawable(c)
            }

            // The generic row is bound from its own fields, not from host values; only the arrow
            // and the click go through the host.
            row is GenericRow -> {
                holder as InfoRowViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                val b = holder.binding
                (b.title as ThemedTextView).text = HtmlCompat.fromHtml(
                    row.html,
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                    null,
                    null,
                )
                val subtitle = row.subtitle
                val hasSubtitle = !subtitle.isNullOrEmpty()
                (b.valueContainer as LinearLayout).visibility = if (hasSubtitle) View.VISIBLE else View.GONE
                val valueText = b.valueText as ThemedTextView
                // The subtitle is passed through digitFormat before display; a null or empty
                // subtitle hides the value container instead.
                if (!subtitle.isNullOrEmpty()) valueText.text = subtitle.digitFormat()
                (b.badge as View).visibility = View.GONE
                (b.trailingIcon as ImageView).visibility = View.GONE
                val iconUrl = row.imageUrl
                val hasIcon = !iconUrl.isNullOrEmpty()
                val icon = b.icon as ImageView
                // With no image URL the icon is INVISIBLE, not GONE, so the title stays at the
                // same position as in rows that have an icon.
                icon.visibility = if (hasIcon) View.VISIBLE else View.INVISIBLE
                // Any earlier Glide request on this recycled ImageView is cancelled and the old
                // drawable is cleared first, so a late result or an old image from a previous row
                // cannot appear here.
                Glide.with(icon).clear(icon)
                icon.setImageDrawable(null)
                if (hasIcon) {
                    if (!iconUrl.isNullOrEmpty()) {
                        Glide.with(icon).load(iconUrl).into(icon)
                    } else {
                        icon.setImageResource(0)
                    }
                }
                val arrow = host.arrowFor(row)
                val arrowView = b.arrow as ImageView
                arrowView.visibility = if (arrow == 0) View.INVISIBLE else View.VISIBLE
                if (arrow != 0) arrowView.setImageResource(arrow)
                val divider = b.divider as View
                divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
                val rowView = b.row as LinearLayout
                // A click on the generic row goes to onGenericClick, not onRowClick as for value
                // rows.
                rowView.setOnClickListener {
                    host.onGenericClick(row)
                }
                rowView.background = t.rowBackground(c)
                arrowView.setColorFilter(t.rowArrowColor(c))
                (b.title as ThemedTextView).setTextColor(t.rowTitleColor(c))
                icon.setColorFilter(t.rowIconColor(c))
                valueText.setTextColor(t.rowValueColor(c))
                divider.background = t.rowDividerDrawable(c)
            }

            row is BannerRow -> {
                holder as BannerViewHolder
                val b = holder.binding
                val image = b.bannerImage as ImageView
                val params = image.layoutParams as ConstraintLayout.LayoutParams
                // ConstraintLayout reads "H,w:h" as: compute the height from the width. For
                // example, an aspectRatio of 2.5 gives "H,2.5:1", and a 1000 px wide banner gets a
                // height of 400 px.
                val ratio = "H,${row.aspectRatio}:1"
                // The params are only reassigned when the ratio string has changed, which avoids a
                // new layout request on every rebind of the same banner.
                if (params.dimensionRatio != ratio) {
                    params.dimensionRatio = ratio
                    image.layoutParams = params
                }
                // As for the generic icon, the earlier request and drawable are cleared before
                // loading, so a recycled banner never flashes or receives the previous banner's
                // image.
                Glide.with(image).clear(image)
                image.setImageDrawable(null)
                Glide.with(image).load(row.imageUrl).into(image)
                // A banner is clickable when it has a destination or a non-empty link URL; with
                // neither, taps are ignored.
                val clickable = row.destination != null || !row.linkUrl.isNullOrEmpty()
                val bannerRoot = b.bannerRoot as ConstraintLayout
                bannerRoot.isClickable = clickable
                // When the banner is not clickable a null listener is set, which removes any
                // listener left from a clickable banner this holder showed before.
                bannerRoot.setOnClickListener(
                    if (clickable) View.OnClickListener { host.onBannerClick(row) } else null,
                )
            }

            row is ToggleRow -> {
                holder as ToggleRowViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                val b = holder.binding
                val title = b.title as ThemedTextView
                title.text = host.titleFor(row)
                val icon = b.iconOrButton as ImageView
                icon.setImageResource(row.iconRes)
                val divider = b.dividerOrRemainingDays as View
                divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
                val toggleSwitch = b.switchOrProgress as SwitchButton
                // The listener is removed before isChecked is set, so setting the bound state does
                // not call onCheckedChange for this row.
                toggleSwitch.setOnCheckedChangeListener(null)
                toggleSwitch.isChecked = host.isChecked(row)
                // The listener is attached only after the state is set, so from here on only user
                // changes reach the host.
                toggleSwitch.setOnCheckedChangeListener { _, checked ->
                    host.onCheckedChange(row, checked)
                }
                (b.root as LinearLayout).setOnClickListener {
                    // A tap anywhere on the row forwards to the switch, which flips it and fires
                    // the change listener above.
                    toggleSwitch.performClick()
                }
                (b.containerOrIcon as LinearLayout).background = t.rowBackground(c)
                icon.setColorFilter(t.rowIconColor(c))
                title.setTextColor(t.rowTitleColor(c))
                divider.background = t.rowDividerDrawable(c)
                // Colours are built from the theme and then overridden slot by slot (the off thumb
                // and track share one colour), then applied to the switch.
                val switchColors = SwitchButton.createThemeStyle(c, t)
                switchColors.accentColor = t.switchCheckedColor(c)
                switchColors.baseColor = t.switchUncheckedThumbColor(c)
                switchColors.secondaryAccentColor = t.switchCheckedColor(c)
                toggleSwitch.applyThemeStyle(switchColors)
            }

            row is SubscriptionRow -> {
                holder as SubscriptionRowViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                // The subscription row's state comes from the host for each bind. Its flags decide
                // the icon tint, the wheel, the days label, the title and the button.
                val state = host.subscriptionStateFor(row)
                val b = holder.binding
                val icon = b.containerOrIcon as ImageView
                icon.setImageResource(row.iconRes)
                // The button's font is looked up by name through FontUtils on every bind and set
                // in bold.
                val button = b.iconOrButton as Button
                button.setTypeface(FontUtils.getTypeface(button.context, "Nazanintar"), Typeface.BOLD)
                button.setOnClickListener { host.onRowClick(row) }
                val subscribed = state.isSubscribed
                val iconColor = if (subscribed) t.accentColor(c) else t.inactiveIconColor(c)
                icon.setColorFilter(iconColor)
                // A resource of 0 removes the glow background when the user is not subscribed,
                // which clears it from a recycled holder.
                icon.setBackgroundResource(
                    if (subscribed) R.drawable.bg_profile_subscription_glow else 0,
                )
                val loading = state.isLoading
                val expiring = state.isExpiring
                // Days are shown only when subscribed, expiring and not loading. For example,
                // subscribed and expiring while loading shows the wheel but no days.
                val showDays = subscribed && expiring && !loading
                val wheel = b.switchOrProgress as LProgressWheel
                wheel.setRimColor(t.progressRimColor(c))
                wheel.setBarColor(t.accentColor(c))
                wheel.visibility = if (loading) View.VISIBLE else View.GONE
                val remainingDays = b.dividerOrRemainingDays as ThemedTextView
                remainingDays.visibility = if (showDays) View.VISIBLE else View.GONE
                // While loading, lastTimeAnimated is set to the current uptime and spinning
                // starts; invalidate redraws the wheel in either case.
                if (loading) {
                    wheel.lastTimeAnimated = SystemClock.uptimeMillis()
                    wheel.isSpinning = true
                    wheel.invalidate()
                } else {
                    // When not loading, progress and target are both reset to 0, so the wheel
                    // keeps no leftover progress when it next spins.
                    wheel.isSpinning = false
                    wheel.progress = 0f
                    wheel.targetProgress = 0f
                    wheel.invalidate()
                }
                val title = b.title as ThemedTextView
                title.setTextColor(t.rowTitleColor(c))
                // The title has three cases: not subscribed uses the host's title; subscribed and
                // either loading or expiring uses the remaining-days string; otherwise the
                // has-subscription string.
                title.text = when {
                    !subscribed -> host.titleFor(row)
                    loading || expiring -> c.resources.getString(
                        R.string.profile_subscription_remaining_days,
                    )

                    else -> c.resources.getString(R.string.profile_subscription_has_subscription)
                }
                // The days text is written only when it is visible, so while hidden it keeps its
                // last value.
                if (showDays) {
                    remainingDays.text = state.remainingDays.toString().digitFormat()
                }
                // The button's text, background and text colour are all set on both paths, so
                // switching between subscribed and not subscribed fully restyles it.
                if (subscribed) {
                    button.setText(R.string.profile_extend_subscription)
                    button.background = t.extendButtonBackground(c)
                    button.setTextColor(t.extendButtonTextColor(c))
                } else {
                    button.setText(R.string.profile_buy_subscription)
                    button.background = t.buyButtonBackground(c)
                    button.setTextColor(t.buyButtonTextColor(c))
                }
            }

            // The theme row is filled by the host; the adapter only decides whether its divider
            // shows.
            row is ThemeRow -> {
                holder as ThemeRowViewHolder
                holder.themeLayout.let { layout ->
                    host.onThemeRowBound(layout)
                    layout.setShowDivider(!hideDivider)
                }
            }

            // ActionRow is bound in LogoutViewHolder, which is separate from ActionRowViewHolder
            // used for ValueRow. Its single text view gets the row background and sends the row to
            // onRowClick.
            row is ActionRow -> {
                holder as LogoutViewHolder
                val t = host.theme()
                val logOut = holder.binding.logOut as ThemedTextView
                logOut.background = t.rowBackground(holder.itemView.context)
                logOut.setOnClickListener { host.onRowClick(row) }
            }

            row is SocialRow -> {
                holder as SocialRowViewHolder
                val c = holder.itemView.context
                val t = host.theme()
                // One icon colour is read from the theme once and applied to all three social
                // icons.
                val icon = t.rowIconColor(c)
                val b = holder.binding
                val appVersion = b.appVersion as ThemedTextView
                // The version label is converted to a string and passed through digitFormat, as
                // other numbers in this adapter are.
                appVersion.text = host.versionLabel().toString().digitFormat()
                appVersion.setTextColor(t.rowValueColor(c))
                val instagram = b.socialInstagram as ImageView
                instagram.setColorFilter(icon)
                val telegram = b.socialTelegram as ImageView
                telegram.setColorFilter(icon)
                val twitter = b.socialTwitter as ImageView
                twitter.setColorFilter(icon)
                // Each icon sends its own SocialLink value to the host; opening the link is left
                // to the host.
                instagram.setOnClickListener { host.onSocialClick(SocialLink.INSTAGRAM) }
                telegram.setOnClickListener { host.onSocialClick(SocialLink.TELEGRAM) }
                twitter.setOnClickListener { host.onSocialClick(SocialLink.TWITTER) }
            }
        }
    }

    /**
     * A single diff callback in the companion is given to the ListAdapter constructor and shared
     * by every adapter instance.
     */
    companion object {
        @JvmField
        val diffCallback = ProfileRowDiffCallback()
    }
}
