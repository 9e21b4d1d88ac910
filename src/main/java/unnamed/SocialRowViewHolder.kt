package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The social row (SocialRow). */
class SocialRowViewHolder(@JvmField val binding: SocialRowBinding) : RecyclerView.ViewHolder(binding.root)
