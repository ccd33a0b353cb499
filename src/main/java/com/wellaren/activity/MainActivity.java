/*
 * Picks the module from the intent, falling back to the first module of the data repository, and
 * records it as the app's current module. It then puts the matching fragment into the main content
 * area. Screen size and width are stored on every create, including a recreate. On a recreate the
 * fragment manager brings back the earlier fragment, so the module choice is skipped. The toolbar
 * methods query, hide and show the support action bar.
 */
package com.wellaren.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.best.france.iptv.R;
import com.wellaren.ads.ConfigNames;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.fragment.post.PostListFragment;
import com.wellaren.media.MediaFragment;
import com.wellaren.media.PlaceholderFragment;

/**
 * Shows one module: the one named by the intent extra "ModuleId", else the first.
 */
public final class MainActivity extends AppCompatActivity implements MediaFragment.OnMediaListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ConfigNames.apply(this);
        if (savedInstanceState != null) {
            return;
        }
        ApplicationContext appContext = (ApplicationContext) getApplicationContext();
        // The fallback argument is evaluated on every fresh start, so the module list needs at
        // least one entry even when the extra is present.
        long moduleId = getIntent().getLongExtra("ModuleId",
                appContext.dataRepository.getModules().get(0).getId());
        Module module = appContext.dataRepository.getModule(moduleId);
        appContext.moduleState.current = module;
        Fragment fragment;
        // An id that matches no module, such as one left from an old intent, gets the placeholder
        // fragment.
        if (module == null) {
            fragment = new PlaceholderFragment();
        } else if ("POSTS".equals(module.getLayout())) {
            setTitle(module.getName());
            fragment = new PostListFragment();
        } else {
            fragment = new MediaFragment();
            Bundle arguments = new Bundle();
            // Other layouts get the id as the fragment's ModuleId argument.
            arguments.putLong("ModuleId", moduleId);
            fragment.setArguments(arguments);
        }
        // replace drops any fragment already in main_content before adding this one.
        getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    public boolean isToolbarShown() {
        return getSupportActionBar().isShowing();
    }

    public boolean isToolbarHidden() {
        return !isToolbarShown();
    }

    public void hideToolbar() {
        getSupportActionBar().hide();
    }

    /** Shows the action bar; the framework bar always slides in, whatever offset and animate say. */
    public void showToolbar(int offset, boolean animate) {
        getSupportActionBar().show();
    }
}
