package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The signed-out header (LoggedOutHeaderRow). */
class LoggedOutHeaderViewHolder(@JvmField val binding: LoggedOutHeaderBinding) : RecyclerView.ViewHolder(binding.root)
