package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The profile's header bar (HeaderRow). */
class HeaderViewHolder(@JvmField val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
