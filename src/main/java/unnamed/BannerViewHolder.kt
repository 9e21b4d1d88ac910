package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A banner row (BannerRow). */
class BannerViewHolder(@JvmField val binding: BannerRowBinding) : RecyclerView.ViewHolder(binding.bannerRoot)
