/*
 * Builds one drill-in page of the library filter and keeps it in a two-way loop with the shared
 * view model. onCreateView inflates the footer and either the size body or a token picker, chosen
 * by the section argument. The listeners write edits to the view model, through updateSizeFilter
 * or the picker's commit callback. onViewCreated collects the filter and count flows, and render
 * and renderCount push that state back into the views. The isBinding flag stops those programmatic
 * writes from being fed back as user edits. The apply button and back both flush the typed range
 * text first, so text typed but not yet stored is not lost.
 */
package ir.privazo.library.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dagger.hilt.android.AndroidEntryPoint
import ir.zennetro.mybook.chips.CenteredRtlChipGroup
import ir.zennetro.mybook.chips.RtlChipGroup
import ir.zennetro.presentation.CustomTypefaceSpan
import ir.zennetro.presentation.TextView
import ir.zennetro.presentation.views.EditText
import ir.quadebex.android.R
import ir.privazo.repository.model.shareprefs.CommonServiceProxy
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.BookTypeFilter
import unnamed.CountState
import unnamed.DarkThemeResources
import unnamed.FilterChipUtils
import unnamed.FilterDetailBinding
import unnamed.FontUtils
import unnamed.FooterBinding
import unnamed.HourRange
import unnamed.IMainActivity
import unnamed.LibraryFilters
import unnamed.PageRange
import unnamed.SectionType
import unnamed.SelectionMode
import unnamed.SepiaTheme
import unnamed.SizeBinding
import unnamed.ThemeProvider
import unnamed.TokenBinding
import unnamed.TokenPicker
import unnamed.UiHelper
import unnamed.DimenUtils
import unnamed.onLibraryFilterApplied
import unnamed.toEnglishDigits
import unnamed.toPersianDigits

/**
 * The drill-in screen of the library filter panel. It shows the body of one section:
 * the page-count and hour ranges for [SectionType.SIZE], or a searchable token picker for
 * [SectionType.CATEGORY] / [SectionType.PUBLISHER]. Every change is written into the shared
 * [LibraryFilterViewModel].
 */
@AndroidEntryPoint
class LibraryFilterDetailFragment : Hilt_LibraryFilterDetailFragment() {

    /**
     * Supplies the core URLs passed along with the applied filter when the apply button is tapped.
     */
    @Inject lateinit var commonServiceProxy: CommonServiceProxy

    /** Shared with the parent filter panel, scoped to the activity. */
    val viewModel: LibraryFilterViewModel by activityViewModels()

    /**
     * Non-null only on the category and publisher sections, from setupTokenContent until
     * onDestroyView.
     */
    var tokenPicker: TokenPicker? = null
    /**
     * Non-null only on the size section; readPageRange, readHourRange and render treat null as "no
     * size body".
     */
    private var sizeBinding: SizeBinding? = null
    /**
     * Holds the root, content and footer panels; set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FilterDetailBinding? = null
    /**
     * Footer views (apply button, count text, progress); renderCount and syncTheme return or skip
     * when this is null.
     */
    private var footer: FooterBinding? = null
    /** Views of the token picker section. Null on the size section. */
    private var tokenBinding: TokenBinding? = null
    /** True while [render] writes the filter into the views, so their listeners ignore it. */
    var isBinding = false

    /**
     * Read fresh from the state flow on every access, so callers always copy the latest stored
     * filter rather than a cached one.
     */
    val currentFilter: LibraryFilters
        get() = viewModel.filterStateFlow.value

    /**
     * Parsed from the arguments on every access; it throws if there are no arguments, the key is
     * missing, or the stored name matches no SectionType constant.
     */
    val section: SectionType
        get() = SectionType.valueOf(requireArguments().getString(ARG_SECTION)!!)

    /**
     * Fixed at true; setupSizeContent checks it to decide whether the pages half is hidden or
     * wired up.
     */
    private val isQuadebex: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_library_filter_detail, container, false)
        val contentPanel = requireChildView<FrameLayout>(view, R.id.filterDetailContentPanel)
        val footerPanel = requireChildView<FrameLayout>(view, R.id.filterDetailFooterPanel)
        // The layout root must be a LinearLayout, or this cast throws; it fills both the root and
        // view slots of the binding.
        val root = view as LinearLayout
        this.binding = FilterDetailBinding(root, contentPanel, footerPanel, root)
        // The footer is inflated against footerPanel for layout params, then added by hand on the
        // next lines.
        val footer = FooterBinding.inflate(inflater, footerPanel)
        this.footer = footer
        footerPanel.addView(footer.root)
        // Order matters: flushSizeFields first stores any typed range text, then the resulting
        // filter and the latest result count are reported, and only then is the page popped.
        footer.footerApplyButton.setOnClickListener {
            // On the token sections there are no size fields, so this simply returns the current
            // filter.
            val filter = flushSizeFields()
            onLibraryFilterApplied(commonServiceProxy.getCoreUrls(), filter, viewModel.resultsStateFlow.value)
            (requireActivity() as IMainActivity).fragmentStackManager.popFragment()
        }

        // Exactly one body is built per page; the category and publisher branches differ only in
        // the hint and in which set of the filter the commit callback replaces.
        when (section) {
            SectionType.SIZE -> setupSizeContent(inflater, contentPanel)
            // The callback replaces the whole category set with the picker's selection, keeping
            // every other field of the current filter.
            SectionType.CATEGORY -> setupTokenContent(
                inflater,
                contentPanel,
                R.string.library_filter_category_search_hint
            ) { selected -> viewModel.updateFilter(currentFilter.copy(categories = selected)) }
            SectionType.PUBLISHER -> setupTokenContent(
                inflater,
                contentPanel,
                R.string.library_filter_publisher_search_hint
            ) { selected -> viewModel.updateFilter(currentFilter.copy(publishers = selected)) }
        }
        // Called last so that the footer, size binding and picker already exist for it to color;
        // it also ends by rendering the current filter.
        syncTheme(ThemeProvider.getCurrentTheme())
        return root
    }

    override fun onResume() {
        super.onResume()
        mActivity.refreshTabBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in its own child coroutine, because collect on a state flow never returns; the
            // count collection below would otherwise never start.
            launch { viewModel.filterStateFlow.collect { render(it) } }
            // Both collections run in the view lifecycle scope, so they stop when the view is
            // destroyed and start again with a new view.
            viewModel.resultsStateFlow.collect { renderCount(it) }
        }
    }

    override fun onDestroyView() {
        // The picker's suggestion list and scroll state are emptied before the references are
        // dropped, and the picker is marked detached so later calls skip focus capture.
        tokenPicker?.let { picker ->
            picker.isAttached = false
            picker.suggestionAdapter.items = emptyList()
            picker.suggestionAdapter.notifyDataSetChanged()
            picker.suggestions = emptyList()
            picker.binding.tokenSuggestionScrollFrame.visibility = View.INVISIBLE
            picker.binding.tokenSuggestionScroll.stopScroll()
            picker.binding.tokenSuggestionScroll.scrollToPosition(0)
        }
        // All view references are cleared before super, so nothing outlives the destroyed view;
        // render, renderCount and syncTheme then find nulls and do nothing.
        tokenPicker = null
        tokenBinding = null
        sizeBinding = null
        footer = null
        binding = null
        super.onDestroyView()
    }

    // region - Callbacks (theme / fragment)

    override fun syncTheme(appTheme: AppTheme) {
        // Returns early while the fragment is not attached to a context.
        val context = context ?: return
        // The content panel and the footer panel share the theme background color.
        binding?.filterDetailContentPanel?.setBackgroundColor(appTheme.backgroundColor(context))
        footer?.let { footer ->
            val backgroundColor = appTheme.backgroundColor(context)
            footer.footerPanel.setBackgroundColor(backgroundColor)
            UiHelper.setFooterBorder(footer.footerPanel, appTheme)
            footer.footerApplyButton.background = UiHelper.createPillRipple(context, appTheme, true)
        }
        // The picker views are colored with the picker's own context rather than the fragment's.
        tokenPicker?.let { picker ->
            val view = picker.binding
            val pickerContext = picker.context
            view.tokenSearchBox.background = appTheme.searchBarBackground(pickerContext)
            view.tokenSearchIcon.setColorFilter(appTheme.primaryTextColor(pickerContext))
            view.tokenSearchField.setTextColor(appTheme.primaryTextColor(pickerContext))
            view.tokenSearchField.setHintTextColor(appTheme.hintTextColor(pickerContext))
            view.tokenSelectedLabel.setTextColor(
                ContextCompat.getColor(
                    pickerContext,
                    if (appTheme is DarkThemeResources) R.color.library_filter_selected_label_night
                    else R.color.library_filter_selected_label
                )
            )
            view.tokenSelectedContent.setBackgroundColor(appTheme.backgroundColor(pickerContext))
            view.tokenSuggestionScroll.background = null
            // PRESERVE re-renders the selection after the recoloring; focus is taken again only
            // while the picker is attached.
            picker.selectPendingMatchAndRender(SelectionMode.PRESERVE)
            if (picker.isAttached) picker.captureFocus(true)
        }
        // Only runs on the size section; the chip and range colors that depend on the filter are
        // left to render at the end.
        sizeBinding?.let { sizeBinding ->
            val fields = listOf(
                sizeBinding.pagesMin, sizeBinding.pagesMax, sizeBinding.hoursMin, sizeBinding.hoursMax
            )
            fields.forEach { it.setHintTextColor(appTheme.lightTextColor(context)) }
            val iconColor = appTheme.lightTextColor(context)
            listOf(
                sizeBinding.pagesMaxClear,
                sizeBinding.pagesMinClear,
                sizeBinding.hoursMaxClear,
                sizeBinding.hoursMinClear
            ).forEach { view ->
                view.drawable?.mutate()?.let { drawable ->
                    DrawableCompat.setTint(drawable, iconColor)
                    view.setImageDrawable(drawable)
                }
            }
            // The divider color comes from the theme class: sepia, dark, or the default for any
            // other theme.
            sizeBinding.sizeChoiceDivider.setBackgroundColor(
                ContextCompat.getColor(
                    sizeBinding.sizeChoiceDivider.context,
                    when (appTheme) {
                        is SepiaTheme -> R.color.library_filter_choice_divider_sepia
                        is DarkThemeResources -> R.color.library_filter_choice_divider_night
                        else -> R.color.library_filter_choice_divider
                    }
                )
            )
        }
        // Chips, captions and range fields take their colors in render.
        render(currentFilter)
    }

    /**
     * Typed range values are flushed here because the text watcher stores them only while a field
     * is focused.
     */
    override fun back(): Boolean {
        // Writes the typed range values into the view model before the page is popped.
        flushSizeFields()
        // Always false after flushing the fields.
        return false
    }

    override fun isTabBarVisible(): Boolean = false
    override fun isStudyBarVisible(): Boolean = false
    override fun isPlayerBottomPanelVisible(): Boolean = false
    /**
     * The title follows the section argument, so it throws under the same conditions as the
     * section getter.
     */
    override fun getFragmentTitle(): CharSequence = getString(
        when (section) {
            SectionType.SIZE -> R.string.library_filter_book_size
            SectionType.CATEGORY -> R.string.library_filter_category
            SectionType.PUBLISHER -> R.string.library_filter_publisher
        }
    )
    override fun getFragmentSubTitle(): CharSequence? = null
    override fun getFragmentID(): Int = 0

    // endregion - Callbacks (theme / fragment)

    // region - Result count (footer)

    fun renderCount(state: CountState?) {
        // Returns early once the view is destroyed, since the count flow can still emit during
        // teardown.
        val footer = footer ?: return
        when {
            state == CountState.Loading -> {
                footer.filterCountProgress.visibility = View.VISIBLE
                footer.filterCountTxt.visibility = View.GONE
            }
            state is CountState.Result -> {
                footer.filterCountProgress.visibility = View.GONE
                footer.filterCountTxt.visibility = View.VISIBLE
                // The count is turned into Persian digits before formatting; a count of 12 becomes
                // the Persian form of "12" inside the badge string.
                footer.filterCountTxt.text = getString(
                    R.string.library_filter_count_badge,
                    state.count.toString().toPersianDigits()
                )
            }
        }
    }

    // endregion - Result count (footer)

    // region - Size filter content

    private fun setupSizeContent(inflater: LayoutInflater, container: FrameLayout) {
        // The size body is a NestedScrollView, and every child listed here must exist or
        // requireChildView throws.
        val view = inflater.inflate(R.layout.item_library_filter_size_content, container, false)
        val hoursChips = requireChildView<CenteredRtlChipGroup>(view, R.id.hoursChips)
        val hoursLabel = requireChildView<TextView>(view, R.id.hoursLabel)
        val hoursMax = requireChildView<EditText>(view, R.id.hoursMax)
        val hoursMaxClear = requireChildView<ImageView>(view, R.id.hoursMaxClear)
        val hoursMin = requireChildView<EditText>(view, R.id.hoursMin)
        val hoursMinClear = requireChildView<ImageView>(view, R.id.hoursMinClear)
        val hoursSection = requireChildView<LinearLayout>(view, R.id.hoursSection)
        val hoursSeparator = requireChildView<TextView>(view, R.id.hoursSeparator)
        val pagesChips = requireChildView<CenteredRtlChipGroup>(view, R.id.pagesChips)
        val pagesLabel = requireChildView<TextView>(view, R.id.pagesLabel)
        val pagesMax = requireChildView<EditText>(view, R.id.pagesMax)
        val pagesMaxClear = requireChildView<ImageView>(view, R.id.pagesMaxClear)
        val pagesMin = requireChildView<EditText>(view, R.id.pagesMin)
        val pagesMinClear = requireChildView<ImageView>(view, R.id.pagesMinClear)
        val pagesSection = requireChildView<LinearLayout>(view, R.id.pagesSection)
        val pagesSeparator = requireChildView<TextView>(view, R.id.pagesSeparator)
        val sizeChoiceDivider = requireChildView<View>(view, R.id.sizeChoiceDivider)
        // Looked up only to check that it exists; the binding does not keep it.
        requireChildView<LinearLayout>(view, R.id.sizeContent)
        val root = view as NestedScrollView
        sizeBinding = SizeBinding(
            root, hoursChips, hoursLabel, hoursMax, hoursMaxClear, hoursMin, hoursMinClear,
            hoursSection, hoursSeparator, pagesChips, pagesLabel, pagesMax, pagesMaxClear,
            pagesMin, pagesMinClear, pagesSection, pagesSeparator, sizeChoiceDivider
        )
        // Added to the content panel before the listeners are wired.
        container.addView(root)

        // The identity transform means "store the fields' text as they are"; sizeFilterDraft does
        // the reading.
        val onFieldChanged: () -> Unit = { updateSizeFilter { it } }
        // When isQuadebex is set, the pages half is hidden and its chips and fields get no
        // listeners.
        if (isQuadebex) {
            pagesSection.visibility = View.GONE
            sizeChoiceDivider.visibility = View.GONE
        } else {
            // Deselecting a page chip stores PageRange(null, null), an open range with no bounds,
            // rather than dropping the field.
            buildPresetGroup(
                pagesChips,
                FilterChipUtils.pagePresets,
                { it.toString() },
                { currentFilter.pageRange },
                pagesMin
            ) { preset -> updateSizeFilter { it.copy(pageRange = preset ?: PageRange(null, null)) } }
            pagesMin.onValueChanged(onFieldChanged)
            pagesMax.onValueChanged(onFieldChanged)
            pagesMax.bindClearIcon(pagesMaxClear)
            pagesMin.bindClearIcon(pagesMinClear)
        }
        // A chip tap replaces hourRange with the preset, or with HourRange(null, null) when the
        // tapped chip was already selected. The stored filter then flows back into render, which
        // writes the preset's bounds into the two hour fields.
        buildPresetGroup(
            hoursChips,
            FilterChipUtils.hourPresets,
            { it.toString() },
            { currentFilter.hourRange },
            hoursMin
        ) { preset -> updateSizeFilter { it.copy(hourRange = preset ?: HourRange(null, null)) } }
        // Typing in either hour field writes both hour fields and both page fields into the view
        // model through sizeFilterDraft.
        hoursMin.onValueChanged(onFieldChanged)
        hoursMax.onValueChanged(onFieldChanged)
        // Clearing through the icon sets the text without focusing the field; when the field was
        // not focused the watcher ignores it, and the cleared value is stored by flushSizeFields.
        hoursMax.bindClearIcon(hoursMaxClear)
        hoursMin.bindClearIcon(hoursMinClear)

        val pageLabel = getString(R.string.library_filter_size_ebook_label)
        val pageWord = getString(R.string.library_filter_size_ebook_bold_word)
        // The label and the word are separate strings; the word is styled only if it appears
        // inside the label.
        pagesLabel.boldenLeadingWord(pageLabel, pageWord)
        val hourLabel = getString(R.string.library_filter_size_audio_label)
        val hourWord = getString(R.string.library_filter_size_audio_bold_word)
        hoursLabel.boldenLeadingWord(hourLabel, hourWord)
    }

    /** Adds one chip per preset; tapping a chip selects it, or clears it when already selected. */
    private fun <T : Any> buildPresetGroup(
        group: RtlChipGroup,
        presets: List<T>,
        label: (T) -> CharSequence,
        currentValue: () -> Any?,
        focusField: EditText,
        onSelected: (T?) -> Unit
    ) {
        // Each chip stores its preset in its tag, and renderGroup compares that tag with the
        // filter's range to decide which chip is checked.
        for (preset in presets) {
            // Inflated against the group for layout params and added at the end of each loop pass.
            val chip = layoutInflater.inflate(R.layout.item_library_filter_size_chip, group, false) as Chip
            chip.text = label(preset)
            chip.tag = preset
            chip.typeface = FontUtils.getTypeface(context, "Nazanintar")
            // mutate keeps any later change to this chip's checked icon from reaching other chips
            // that share the drawable.
            chip.checkedIcon?.mutate()
            chip.setOnClickListener {
                // Tap events are ignored while render is writing into the views.
                if (isBinding) return@setOnClickListener
                // Uses equality: tapping the preset that equals the stored range passes null and
                // clears it, and any other tap selects the tapped preset.
                onSelected(if (currentValue() == preset) null else preset)
                // After a tap, focus moves to the given minimum field.
                focusField.requestFocus()
            }
            group.addView(chip)
        }
    }

    /** The current filter with the four range fields' text as its page and hour ranges. */
    fun sizeFilterDraft(): LibraryFilters = currentFilter.copy(
        pageRange = readPageRange(),
        hourRange = readHourRange()
    )

    /** Renders [filter] into the size body and the token picker. */
    fun render(filter: LibraryFilters) {
        // The theme is read once and used for every chip and half styled in this pass.
        val theme = ThemeProvider.getCurrentTheme()
        sizeBinding?.let { sizeBinding ->
            isBinding = true
            try {
                sizeBinding.pagesChips.renderGroup(filter.pageRange, theme)
                sizeBinding.hoursChips.renderGroup(filter.hourRange, theme)
                // Null bounds become empty text; the text is only replaced when its Persian-digit
                // form differs from what the field shows, which keeps the cursor of an unchanged
                // field.
                sizeBinding.pagesMin
                    .setTextIfChanged(filter.pageRange.min?.toString())
                sizeBinding.pagesMax
                    .setTextIfChanged(filter.pageRange.max?.toString())
                // Hour bounds go through trimDouble, so 2.0 is shown as 2 and 1.5 as 1.5, before
                // the digits are converted.
                sizeBinding.hoursMin
                    .setTextIfChanged(filter.hourRange.min?.toDouble()?.trimDouble())
                sizeBinding.hoursMax
                    .setTextIfChanged(filter.hourRange.max?.toDouble()?.trimDouble())
                sizeBinding.renderSizeAvailability(filter.bookType, theme)
            } finally {
                isBinding = false
            }
        }
        tokenPicker?.let { picker ->
            val values = if (section == SectionType.CATEGORY) filter.categories else filter.publishers
            // Equal sets are skipped, so a repeated emission of the same selection does not
            // re-render the picker or take focus.
            if (picker.selected != values) {
                val hadRendered = picker.hasRenderedSelection
                // True only when the new set adds items and keeps every old one; for example, old
                // {a} and new {a, b} grew, while new {b, c} did not.
                val grew = values.size > picker.selected.size && values.containsAll(picker.selected)
                picker.hasRenderedSelection = true
                picker.selected = values
                // The first non-empty selection uses FIRST, a pure addition uses LAST, and an
                // empty set, a removal or a swap uses PRESERVE.
                val mode = when {
                    values.isEmpty() -> SelectionMode.PRESERVE
                    !hadRendered -> SelectionMode.FIRST
                    grew -> SelectionMode.LAST
                    else -> SelectionMode.PRESERVE
                }
                picker.selectPendingMatchAndRender(mode)
                // Focus is only captured while the picker is attached; onDestroyView clears that
                // flag.
                if (picker.isAttached) picker.captureFocus(false)
            }
        }
    }

    /** Checks the chip whose tag equals [value] and colors every chip of the group. */
    private fun ChipGroup.renderGroup(value: Any?, theme: AppTheme) {
        // Children that are not Chips are skipped.
        for (i in 0 until childCount) {
            val chip = getChildAt(i) as? Chip ?: continue
            // Compared with equals, so a chip is checked only when its preset equals the stored
            // range; an open range equal to no preset leaves every chip unchecked.
            val checked = chip.tag == value
            chip.isChecked = checked
            val context = chip.context
            val selectedTextColor = ContextCompat.getColor(context, R.color.green)
            val isDark = theme is DarkThemeResources
            val unselectedTextColor = if (isDark) {
                theme.primaryTextColor(context)
            } else {
                ContextCompat.getColor(context, R.color.cl_text_light_2)
            }
            chip.chipBackgroundColor = ColorStateList.valueOf(
                when {
                    // A checked chip takes the theme chip color; an unchecked one takes the night
                    // color in the dark theme, or the theme's filter button color otherwise.
                    checked -> UiHelper.getThemeChipColor(context, theme)
                    isDark -> ContextCompat.getColor(context, R.color.library_filter_chip_unselected_background_night)
                    else -> theme.libraryFilterButtonBackgroundColor(context)
                }
            )
            chip.setTextColor(if (checked) selectedTextColor else unselectedTextColor)
            // Stroke and checked icon are removed on every pass, so the checked state shows only
            // through color.
            chip.chipStrokeWidth = 0f
            chip.isCheckedIconVisible = false
        }
    }

    /** Enables the pages half unless the book type is audio, and the hours half unless it is ebook. */
    private fun SizeBinding.renderSizeAvailability(bookType: BookTypeFilter, theme: AppTheme) {
        // AUDIO disables the pages half, EBOOK disables the hours half, and any other book type
        // leaves both halves enabled.
        val ebookActive = bookType != BookTypeFilter.AUDIO
        val audioActive = bookType != BookTypeFilter.EBOOK
        pagesSection.setSectionEnabled(ebookActive)
        hoursSection.setSectionEnabled(audioActive)
        // The bold word must be the same string that boldenLeadingWord styled, or tintLeadingWord
        // finds nothing to color.
        styleSizeHalf(
            root.context,
            theme,
            ebookActive,
            pagesLabel,
            pagesSeparator,
            listOf(pagesMin, pagesMax),
            pagesChips,
            getString(R.string.library_filter_size_ebook_bold_word)
        )
        styleSizeHalf(
            root.context,
            theme,
            audioActive,
            hoursLabel,
            hoursSeparator,
            listOf(hoursMin, hoursMax),
            hoursChips,
            getString(R.string.library_filter_size_audio_bold_word)
        )
    }

    /** Sets [enabled] on this view and all of its descendants. */
    private fun View.setSectionEnabled(enabled: Boolean) {
        // Recurses through the whole subtree, so the chips and fields inside a half also stop
        // taking input.
        isEnabled = enabled
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                getChildAt(i).setSectionEnabled(enabled)
            }
        }
    }

    /** Colors one half of the size section with theme colors when [enabled], else with the disabled color. */
    private fun styleSizeHalf(
        context: Context,
        theme: AppTheme,
        enabled: Boolean,
        caption: TextView,
        rangeTitle: TextView,
        fields: List<EditText>,
        chips: ChipGroup,
        bolderWord: String
    ) {
        // Disabled parts use one color chosen only by whether the theme is dark.
        val isDark = theme is DarkThemeResources
        val disabledTextColor = ContextCompat.getColor(
            context,
            if (isDark) {
                R.color.library_filter_size_disabled_color_dark
            } else {
                R.color.library_filter_size_disabled_color
            }
        )
        // In the dark theme an enabled heading is white; otherwise it takes the theme's secondary
        // text color.
        val enabledHeadingColor =
            if (isDark) Color.WHITE else theme.secondaryTextColor(context)
        val headingColor = if (enabled) enabledHeadingColor else disabledTextColor
        caption.setTextColor(headingColor)
        // The bold word gets its own darker color only in an enabled light theme; in every other
        // case it matches the heading.
        val boldColor = if (enabled && !isDark) {
            ContextCompat.getColor(context, R.color.cl_text_light_1)
        } else {
            headingColor
        }
        caption.tintLeadingWord(bolderWord, boldColor)
        rangeTitle.setTextColor(if (enabled) theme.hintTextColor(context) else disabledTextColor)
        // Disabled chips stay visible but are faded to this alpha.
        chips.alpha = if (enabled) 1f else DISABLED_CHIPS_ALPHA
        fields.forEach { field ->
            val strokeColor = if (enabled) {
                theme.borderColor(context)
            } else {
                disabledTextColor
            }
            // A new bordered, transparent background is built for each field on every render, so
            // the stroke color follows the enabled state.
            field.background = GradientDrawable().apply {
                cornerRadius = context.resources.getDimension(R.dimen.library_filter_field_radius)
                setColor(Color.TRANSPARENT)
                // The stroke is one density-independent pixel wide, converted to pixels for this
                // context.
                setStroke(DimenUtils.dpToPx(1f, context), strokeColor)
            }
            field.setTextColor(if (enabled) theme.primaryTextColor(context) else disabledTextColor)
        }
    }

    /** Shows [label] with [word] in the bold face and the small text size. */
    private fun TextView.boldenLeadingWord(label: String, word: String) {
        // When the word is missing, the label is shown as plain text with no mark and no spans.
        val wordIndex = label.indexOf(word)
        if (wordIndex < 0) {
            text = label
            return
        }
        // The leading right-to-left mark shifts every span by one character.
        val builder = SpannableStringBuilder("\u200f$label")
        val span = CustomTypefaceSpan(FontUtils.getTypeface(context, "NazanintarB"))
        // The +1 accounts for the mark; a word found at index 3 of the label is styled over
        // indexes 4 to 4 + word length of the builder.
        val start = wordIndex + 1
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the word outside the span.
        builder.setSpan(span, start, start + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_small)),
            start,
            start + word.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpannableStringBuilder(builder)
    }

    /** Colors the first occurrence of [word] in this view's spannable text with [color]. */
    private fun TextView.tintLeadingWord(word: String, color: Int) {
        // The text must not be null here, or the double-bang throws.
        val currentText = text!!
        val wordIndex = currentText.indexOf(word)
        // Nothing happens when the word is missing or the current text is not a Spannable; the
        // span is set on the existing text rather than on a copy.
        if (wordIndex >= 0 && currentText is Spannable) {
            currentText.setSpan(
                ForegroundColorSpan(color),
                wordIndex,
                wordIndex + word.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /** Writes the range fields' current text into the view model and returns the resulting filter. */
    private fun flushSizeFields(): LibraryFilters {
        // On the size section the fields' text is stored and the new filter returned; on the token
        // sections the current filter is returned unchanged.
        return sizeBinding?.let { updateSizeFilter { it } } ?: currentFilter
    }

    // endregion - Size filter content

    // region - Token picker content

    private fun setupTokenContent(
        inflater: LayoutInflater,
        container: FrameLayout,
        @StringRes searchHint: Int,
        onCommit: (Set<String>) -> Unit
    ) {
        // The picker layout root must be a LinearLayout, and every child looked up here must
        // exist.
        val view = inflater.inflate(R.layout.item_library_filter_token_picker, container, false)
        val root = view as LinearLayout
        val tokenSearchBox = requireChildView<LinearLayout>(view, R.id.tokenSearchBox)
        val tokenSearchField = requireChildView<EditText>(view, R.id.tokenSearchField)
        val tokenSearchIcon = requireChildView<ImageView>(view, R.id.tokenSearchIcon)
        // Looked up only to check that it exists; the binding does not keep it.
        requireChildView<FrameLayout>(view, R.id.tokenSearchPanel)
        val tokenSelectedChips = requireChildView<RtlChipGroup>(view, R.id.tokenSelectedChips)
        val tokenSelectedChipsScroll = requireChildView<HorizontalScrollView>(view, R.id.tokenSelectedChipsScroll)
        val tokenSelectedContent = requireChildView<LinearLayout>(view, R.id.tokenSelectedContent)
        val tokenSelectedLabel = requireChildView<TextView>(view, R.id.tokenSelectedLabel)
        val tokenSelectedPanel = requireChildView<FrameLayout>(view, R.id.tokenSelectedPanel)
        val tokenSuggestionScroll = requireChildView<RecyclerView>(view, R.id.tokenSuggestionScroll)
        val tokenSuggestionScrollFrame = requireChildView<FrameLayout>(view, R.id.tokenSuggestionScrollFrame)
        val pickerView = TokenBinding(
            root, tokenSearchBox, tokenSearchField, tokenSearchIcon, tokenSelectedChips,
            tokenSelectedChipsScroll, tokenSelectedContent, tokenSelectedLabel, tokenSelectedPanel,
            tokenSuggestionScroll, tokenSuggestionScrollFrame
        )
        tokenBinding = pickerView
        container.addView(root)
        // The picker gets the commit callback chosen in onCreateView, which replaces either the
        // categories or the publishers.
        val picker = TokenPicker(pickerView, searchHint, onCommit)
        // When the picker is not yet attached, its root is shown, it is marked attached and focus
        // is captured, so render and syncTheme can capture focus later.
        if (!picker.isAttached) {
            root.visibility = View.VISIBLE
            picker.isAttached = true
            picker.captureFocus(false)
        }
        tokenPicker = picker
    }
    // endregion - Token picker content

    // region - Small views

    /** Looks up a required child of an inflated layout, failing like a generated view binding. */
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    private fun EditText.onValueChanged(onValueChange: () -> Unit) {
        // Only onTextChanged acts; the other two callbacks are empty.
        addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Writes made by render are ignored.
                    if (isBinding) return
                    // Only a focused field reports its change, so text set programmatically on an
                    // unfocused field, such as by the clear icon, does not update the filter.
                    if (this@onValueChanged.isFocused) {
                        onValueChange()
                    }
                }
            }
        )
    }

    /**
     * Persian digits become English before parsing and surrounding spaces are dropped; a null text
     * becomes an empty string, which parses to null.
     */
    private fun EditText.normalizedText(): String =
        (text?.toString() ?: "").toEnglishDigits().trim()

    /**
     * Returns null for empty or non-integer text, which the range treats as an open bound.
     */
    private fun EditText.intValue(): Int? = normalizedText().toIntOrNull()

    /**
     * Returns null for empty or non-numeric text, so an empty hour field means no bound.
     */
    private fun EditText.doubleValue(): Double? = normalizedText().toDoubleOrNull()

    /** Sets [value] in Persian digits unless the field already shows it; returns whether it changed. */
    fun EditText.setTextIfChanged(value: String?, cursorPosition: Int? = null): Boolean {
        // A null text counts as empty, so a null value on an empty field changes nothing.
        val oldValue = text?.toString() ?: ""
        val newText = (value ?: "").toPersianDigits()
        if (oldValue == newText) return false
        setText(newText)
        // The cursor defaults to the end of the text; a requested position past the end, such as
        // 10 on a 3-character text, is clamped to 3.
        setSelection((cursorPosition ?: newText.length).coerceIn(0, newText.length))
        return true
    }

    // Whole numbers are shown without a fractional part.
    private fun Double.trimDouble(): String {
        // True for whole values such as 3.0, which are printed through toInt as "3".
        val trimmed = this % 1.0 == 0.0
        return if (trimmed) toInt().toString() else this.toString()
    }

    /** Applies [transform] to [sizeFilterDraft], stores the result in the view model and returns it. */
    fun updateSizeFilter(transform: (LibraryFilters) -> LibraryFilters): LibraryFilters {
        // The transform sees the draft that already holds all four fields' text, so a chip preset
        // replaces only its own range and the other range still comes from the fields.
        val filter = transform(sizeFilterDraft())
        // Storing the filter makes the state flow emit, which runs render with the new value.
        viewModel.updateFilter(filter)
        return filter
    }

    private fun EditText.bindClearIcon(imageView: ImageView) {
        // The icon's starting visibility is set from the current text, then kept in step after
        // every change.
        imageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        doAfterTextChanged { imageView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }
        imageView.setOnClickListener { setText("") }
    }

    private fun readHourRange(): HourRange {
        // Both bounds are null when there is no size body, giving an open hour range.
        val fromHour = sizeBinding?.hoursMin?.doubleValue()
        val toHour = sizeBinding?.hoursMax?.doubleValue()
        return HourRange(min = fromHour, max = toHour)
    }

    private fun readPageRange(): PageRange {
        // Both bounds are null when there is no size body; non-integer text such as "1.5" also
        // gives null.
        val fromPage = sizeBinding?.pagesMin?.intValue()
        val toPage = sizeBinding?.pagesMax?.intValue()
        return PageRange(min = fromPage, max = toPage)
    }
    // endregion - Small views

    companion object {
        /**
         * The arguments key whose value is the SectionType name read by the section getter.
         */
        private const val ARG_SECTION = "section"
        private const val DISABLED_CHIPS_ALPHA = 0.38f
    }
}
