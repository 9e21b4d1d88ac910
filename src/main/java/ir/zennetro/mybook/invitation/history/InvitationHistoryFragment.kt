/*
 * Shows a paginated list of invitation history entries and reacts when the user taps one. The
 * fragment gives its base class an adapter, a diff callback, an empty view and a spacing
 * decoration chosen from the physical screen size. Tapping a coupon copies its code. Tapping an
 * activation entry shows a network check and a confirmation dialog, then calls the activation API,
 * whose outcome goes to the view model's usedInvitationId and then marks the matching row as used.
 * Any other invitation type collects the packages that resolve two store links and passes them to
 * the view model's update checker, after setting a loading state.
 */
package ir.zennetro.mybook.invitation.history

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ir.zennetro.mybook.invitation.history.decoration.InvitationHistoryItemDecoration
import ir.quadebex.android.R
import ir.privazo.apiprovider.ApiProviderImpl
import kotlin.math.sqrt
import unnamed.ActivationInvitation
import unnamed.AppTheme
import unnamed.AppUtils
import unnamed.CouponInvitation
import unnamed.EndLessAdapter
import unnamed.FileSizeFormatter
import unnamed.FragmentCallback
import unnamed.InvitationAdapter
import unnamed.InvitationHistoryContract
import unnamed.InvitationItem
import unnamed.InvitationType
import unnamed.ItemRequest
import unnamed.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.NoItemPaginationBinding
import unnamed.ObserverAdapter
import io.reactivex.schedulers.Schedulers
import unnamed.SessionUtils
import unnamed.SnackbarUtils
import unnamed.TaggedHandler
import unnamed.ThemeProvider
import unnamed.ViewUtils

@AndroidEntryPoint
class InvitationHistoryFragment : Hilt_InvitationHistoryFragment<InvitationItem>(),
    InvitationHistoryContract {
    private lateinit var itemBinding: NoItemPaginationBinding

    val viewModel: InvitationHistoryViewModel by viewModels()

    /**
     * Rows are matched by id and their contents by equality, so a row that keeps its id but
     * changes its fields is rebound in place rather than removed and inserted.
     */
    private val diffUtils: DiffUtil.ItemCallback<InvitationItem> by lazy {
        object : DiffUtil.ItemCallback<InvitationItem>() {
            override fun areItemsTheSame(oldItem: InvitationItem, newItem: InvitationItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: InvitationItem, newItem: InvitationItem): Boolean =
                oldItem == newItem
        }
    }

    override fun getAnalyticPageName(): CharSequence = "تاریخچه دعوت"


    override fun syncTheme(appTheme: AppTheme) {
        binding.toolbar.setBarColor(appTheme.getBarColor(mActivity))
    }

    override fun initViewModel(): InvitationHistoryViewModel = viewModel

    override fun isSwipeRefreshSupported(): Boolean = true

    /**
     * Colours the background, image and text from the theme that is current when the view is
     * inflated, then gives the root to the base class as the centred empty view.
     */
    override fun addEmptyView() {
        itemBinding = NoItemPaginationBinding.inflate(inflater)
        itemBinding.also {
            val appTheme = ThemeProvider.getCurrentTheme()
            it.root.setBackgroundColor(appTheme.getBackgroundColor(mActivity))
            val drawable = appTheme.getNoItemDrawable(mActivity)
            it.noItem.setImageDrawable(drawable)
            val textColor = appTheme.getTextColor(mActivity)
            it.text.setTextColor(textColor)
            val view: View = it.root
            addCenterView(view)
        }
    }

    override fun createAdapter(): EndLessAdapter {
        return InvitationAdapter(diffUtils, this)

    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val space = resources.getDimensionPixelOffset(R.dimen.new_medium_padding).toFloat()
        val aboveTablet = resources.getDimensionPixelOffset(R.dimen.new_extra_large_padding)
            .toFloat()
        val isTablet = resources.getDimensionPixelOffset(R.dimen.new_extra_large_padding).toFloat()
        val dmet = ViewUtils.getDisplayMetrics(mActivity)
        // Screen diagonal in inches
        val wi = dmet.widthPixels / dmet.xdpi
        val hi = dmet.heightPixels / dmet.ydpi
        val idk = sqrt((wi * wi + hi * hi).toDouble())
        // For example, a screen of 3 by 5 inches gives a diagonal of about 5.83, below 6.5, so
        // type 3. A screen of 6 by 8 inches gives 10, at least 9.5, so type 2.
        val screenLayoutType = when {
            idk >= 9.5 -> 2
            idk >= 6.5 -> 1
            else -> 3
        }
        // Types 1 and 2 get the extra-large padding and any other value gets the medium one.
        return when (screenLayoutType) {
            1 -> InvitationHistoryItemDecoration(mActivity, aboveTablet.toInt())
            2 -> InvitationHistoryItemDecoration(
                mActivity,
                isTablet.toInt()
            )

            else -> InvitationHistoryItemDecoration(mActivity, space.toInt())
        }
    }

    /**
     * The used-id result goes straight to the row update. Action results, configuration changes
     * and loading changes are routed through FragmentCallback with the codes 1, 2 and 3.
     */
    override fun observeLiveData() {
        super.observeLiveData()
        viewModel.usedInvitationId.observe(this) { invokeInvitationUsed(it) }
        viewModel.actionResult.observe(this, ObserverAdapter(0, FragmentCallback(this, 1)))
        viewModel.configuration.observe(this, ObserverAdapter(0, FragmentCallback(this, 2)))
        viewModel.loading.observe(this, ObserverAdapter(0, FragmentCallback(this, 3)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posting the new configuration to the view model lets the configuration observer
        // registered in observeLiveData react to it.
        viewModel.configuration.value = newConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the total prize layout background and registers its callback as soon as the
        // fragment is created.
        configTotalPrize()
    }

    private fun checkUpdate() {
        // With no network, only a warning is shown and the method returns, so no loading state is
        // set and no check starts.
        if (!SessionUtils.isNetworkAvailable()) {
            mActivity.showNoConnectionWarningToast()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(resources.getString(R.string.google_play))
        val installedApplications = AppUtils.getResolvingPackages(
            mActivity, intent
        )
        intent.data = Uri.parse(resources.getString(R.string.myket))
        val resolvePackageList = AppUtils.getResolvingPackages(mActivity, intent)
        // Keep only the packages that were not already found for the first link
        try {
            var i = 0
            while (i < resolvePackageList.size) {
                var j = 0
                val size = installedApplications.size
                while (j < size) {
                    if (installedApplications[j] == resolvePackageList[i]) {
                        // Decrementing i after a removal makes the following i++ land on the same
                        // index, which now holds the next element, so no entry is skipped. For
                        // example, lists [a,b] and [b,c] leave [c], and the merged list becomes
                        // [a,b,c].
                        resolvePackageList.removeAt(i--)
                        break
                    }
                    j++
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        installedApplications.addAll(resolvePackageList)
        // Loading is switched on before the check starts. The result comes back through a
        // TaggedHandler on the view model with tag 5.
        viewModel.loading.value = (LoadingState(true))
        viewModel.updateChecker.checkUpdate(installedApplications, TaggedHandler(viewModel,5))
    }

    private fun configTotalPrize() {
        with(binding.totalPrizeLayout) {
            setBackgroundColor(ThemeProvider.getCurrentTheme().getBackgroundColor(mActivity))
        }
        // FragmentCallback with code 0 becomes the view model's total prize listener.
        viewModel.totalPrizeListener = FragmentCallback(this, 0)
    }

    override fun onInvitationClicked(type: InvitationType) {
        when (type) {
            is CouponInvitation -> {
                // The coupon text is copied to the clipboard under a fixed label, and a snackbar
                // then confirms the copy.
                AppUtils.copyToClipboard(mActivity, "Example Coupon", type.item.coupon)
                SnackbarUtils.show(
                    mActivity,
                    mActivity.getString(R.string.copy_coupon)
                )
            }

            is ActivationInvitation -> {
                if (!SessionUtils.isNetworkAvailable()) {
                    mActivity.showNoConnectionWarningToast()
                    return
                }
                // The dialog message is the activation title passed through FileSizeFormatter. The
                // activation request starts only when the user confirms.
                mActivity.showConfirmDialog(
                    null, FileSizeFormatter.format(type.item.activationTitle),
                    resources.getString(R.string.confirm), resources.getString(R.string.cancel)
                ) {
                    handleInvitationClicked(type, this)
                }
            }

            else -> checkUpdate()
        }
    }

    private fun invokeInvitationUsed(integer: Int?) = handleInvitationUsed(integer, this)

    /**
     * A value of -1 means the activation failed, so only the progress indicator is stopped.
     * Otherwise each row whose id matches is marked used in the adapter's snapshot and redrawn
     * with notifyItemChanged.
     */
    private fun handleInvitationUsed(integer: Int?, fragment: InvitationHistoryFragment) {
        fragment.mActivity.stopProgress()
        if (integer != -1) {
            (fragment.endLessAdapter as InvitationAdapter).run {
                val id = integer!!
                val items = snapshot().items
                for (invitation in items) {
                    if (invitation.id == id) {
                        val index = items.indexOf(invitation)
                        snapshot().items[index].used = true
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun handleInvitationClicked(type: InvitationType, fragment: InvitationHistoryFragment) {
        // Progress starts before the request. The call runs on the IO scheduler and reports back
        // on the main thread, so the LiveData value is set from the main thread.
        fragment.mActivity.startProgress()
        with(fragment.viewModel) {
            (type as ActivationInvitation).let { invitation ->
                val item = invitation.item
                (apiProvider as ApiProviderImpl).invitationApi.get()
                    .activateInvitation(ItemRequest(item.id))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Posting the item id triggers the usedInvitationId observer, which
                            // marks that row as used.
                            usedInvitationId.value = item.id
                        }, {
                            // Posting -1 tells handleInvitationUsed to stop the progress indicator
                            // without changing any row.
                            usedInvitationId.value = -1
                        })
            }
        }
    }
}
