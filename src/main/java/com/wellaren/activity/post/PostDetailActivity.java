/*
 * Loads the chosen post from the app's shared list before the superclass create. It installs the
 * layout's framework toolbar as the action bar with an up arrow and adds the detail fragment only
 * on a fresh start, because a recreate restores it. The public post field and the toolbar,
 * clipboard and back helpers are open to the code this screen hosts.
 */
package com.wellaren.activity.post;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toolbar;

import com.best.france.iptv.R;
import com.wellaren.ads.InterstitialAdManager;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.Constants.ViewType;
import com.wellaren.data.model.Post;
import com.wellaren.fragment.post.PostDetailFragment;

/**
 * Shows the post at "POSITION" of the app's post list, under a toolbar that its list can move away.
 */
public final class PostDetailActivity extends AppCompatActivity {

    public Post post;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing POSITION extra gives 0; the shared list must hold that index, or get throws.
        post = ((ApplicationContext) getApplicationContext()).posts.get(getIntent().getIntExtra("POSITION", 0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_detail_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.post_detail_content, new PostDetailFragment()).commit();
        }
        new InterstitialAdManager(this).showAdForView(ViewType.FEED_ARTICLE_VIEW);
    }

    public boolean isToolbarShown() {
        // Only a toolbar with no offset counts as shown; any translation, even a partial slide,
        // counts as not shown.
        return toolbar.getTranslationY() == 0;
    }

    public void moveToolbar(float translationY) {
        // The translation is measured from the toolbar's laid-out place, so 0 puts it back, and
        // isToolbarShown reports true again.
        toolbar.setTranslationY(translationY);
    }

    /** Puts the text on the clipboard under the label; false when there is no clipboard. */
    public boolean copyToClipboard(String text, int labelRes) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(labelRes), text));
        return true;
    }

    public void navigateBack() {
        finish();
    }
}
