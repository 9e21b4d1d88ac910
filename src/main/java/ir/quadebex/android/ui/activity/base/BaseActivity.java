package ir.quadebex.android.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (splash, registration, and through AudioPlayerServiceActivity the
 * main screen). Each subclass injects itself and binds its own presenter.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
