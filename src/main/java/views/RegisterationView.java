/*
 * A one-method view contract: the caller gives both the text and its MessageType.
 */
package views;

import snackbar.MessageType;

/**
 * The registration activity as RegisterationPresenter's view: it shows the fragments' messages in
 * a snackbar over its layout.
 */
public interface RegisterationView {
    void showMessage(String text, MessageType messageType);
}
