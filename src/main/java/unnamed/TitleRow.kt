package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row with a title and an icon from the app's resources. */
abstract class TitleRow(
    id: ProfileRowId,
    type: ProfileRowType,
    @JvmField @StringRes val titleRes: Int,
    @JvmField @DrawableRes val iconRes: Int,
) : ProfileRow(id, type)
