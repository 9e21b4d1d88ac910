package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The log-out row (ActionRow). */
class LogoutViewHolder(@JvmField val binding: LogoutRowBinding) : RecyclerView.ViewHolder(binding.root)
