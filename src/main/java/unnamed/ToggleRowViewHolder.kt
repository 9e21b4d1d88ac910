package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A switch row (ToggleRow). */
class ToggleRowViewHolder(@JvmField val binding: ProfileRowBinding) : RecyclerView.ViewHolder(binding.root)
