package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The signed-in header (LoggedInHeaderRow). */
class LoggedInHeaderViewHolder(@JvmField val binding: LoggedInHeaderBinding) : RecyclerView.ViewHolder(binding.root)
