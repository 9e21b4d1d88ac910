package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row that leads somewhere: title, icon, the value the host gives for it (valueFor), an arrow.
 * colorRes or useAccent colour the value; trailingIconRes shows an icon after it.
 */
class ValueRow @JvmOverloads constructor(
    id: ProfileRowId,
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    @JvmField @ColorRes val colorRes: Int = 0,
    @JvmField val useAccent: Boolean = false,
    @JvmField @DrawableRes val trailingIconRes: Int = 0,
) : TitleRow(id, ProfileRowType.NAV, titleRes, iconRes)
