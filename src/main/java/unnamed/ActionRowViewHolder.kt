package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A row that leads somewhere (ValueRow). */
class ActionRowViewHolder(@JvmField val binding: ActionRowBinding) : RecyclerView.ViewHolder(binding.root)
