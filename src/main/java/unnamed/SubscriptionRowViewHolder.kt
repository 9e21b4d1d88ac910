package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The subscription row (SubscriptionRow). */
class SubscriptionRowViewHolder(@JvmField val binding: ProfileRowBinding) : RecyclerView.ViewHolder(binding.root)
