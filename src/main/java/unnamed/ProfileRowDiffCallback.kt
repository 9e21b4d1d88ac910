/*
 * Compares profile rows for the list's diffing: by id and type for identity, and by object
 * identity for contents. As a result, every row object from a newly built list counts as changed.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when they stand for the same thing in the same view; a list built again
 * is always bound again (rows carry no state of their own, the host gives it at bind time).
 */
class ProfileRowDiffCallback : DiffUtil.ItemCallback<ProfileRow>() {
    override fun areItemsTheSame(oldItem: ProfileRow, newItem: ProfileRow): Boolean =
        oldItem.id == newItem.id && oldItem.type == newItem.type

    /**
     * Silences the lint warning about using identity in a contents check.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ProfileRow, newItem: ProfileRow): Boolean = oldItem === newItem
}
