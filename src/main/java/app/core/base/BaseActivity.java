/*
 * Base of the app's screens. onCreate creates the preferences, sets the layout from getLayoutId,
 * binds the views and then calls initViews, in that order. The base context is wrapped for
 * ViewPump before anything inflates.
 */
package app.core.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppPreferences;
import butterknife.ButterKnife;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds the views, then calls
 * initViews. The base context is wrapped for ViewPump so the default font applies.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public AppPreferences preferences;

    public abstract int getLayoutId();

    /**
     * Called at the end of onCreate, after the layout is set and the views are bound.
     */
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping happens here because attachBaseContext runs before onCreate, so every later
        // inflation goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences exist before the layout is set, so initViews and bound views can use them.
        this.preferences = new AppPreferences(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks up views in the layout
        // that is already set.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
