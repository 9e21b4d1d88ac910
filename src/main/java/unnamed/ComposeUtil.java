package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

public abstract class ComposeUtil {
    static {
        // Reading the companion forces ComposeUiNode's class to initialize.
        ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
    }

    // Calling this only makes sure the static initializer above has run.
    public static void init() {
    }
}
