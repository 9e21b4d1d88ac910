package listener;

/**
 * The registration activity as RegisterationPresenter's listener. The presenter reports nothing
 * to it yet; the fragments finish the activity themselves once the user is signed in.
 */
public interface RegisterationListener {
}
