/*
 * setView and setListener only store references. destroy clears both, so this presenter no longer
 * holds the activity once it is finished.
 */
package m8;

import listener.RegisterationListener;
import views.RegisterationView;

/**
 * Presenter of RegisterationActivity. The activity only hosts the registration fragments, which
 * have presenters of their own, so this one just holds its view and listener while the activity
 * lives.
 */
public class RegisterationPresenter {

    private RegisterationView view;
    private RegisterationListener listener;

    public RegisterationPresenter() {
    }

    public void setView(RegisterationView view) {
        this.view = view;
    }

    public void setListener(RegisterationListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    public void destroy() {
        view = null;
        listener = null;
    }
}
