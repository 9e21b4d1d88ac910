package unnamed

import androidx.lifecycle.ViewModel

/**
 * The avatar the user uploaded in this activity, with the id of the account it belongs to, so the
 * profile screens show it before the server's copy of the account catches up.
 */
class ProfileAvatarViewModel : ViewModel() {
    /**
     * The first value is the account's id and the second the avatar. It stays null until an upload
     * in this activity sets it.
     */
    var uploadedAvatar: Pair<Int, String>? = null
}
