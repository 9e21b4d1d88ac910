package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A row the server describes (GenericRow), in the same view as a ValueRow. */
class InfoRowViewHolder(@JvmField val binding: ActionRowBinding) : RecyclerView.ViewHolder(binding.root)
