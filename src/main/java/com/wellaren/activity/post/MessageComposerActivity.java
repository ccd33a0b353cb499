/*
 * Keeps a list of image Uris whose last entry is the "/Add" tile and shows them in a grid. Tapping
 * the tile opens a content picker, and each picked image goes in just before the tile. Sending
 * builds the post from the text and every Uri except the tile.
 */
package com.wellaren.activity.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import com.best.france.iptv.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.model.Post;
import com.wellaren.ui.adapter.ImageUriAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes a message with images. Sending puts it at the top of the app's post list as a pending
 * post and returns result 1; the "/Add" tile picks an image to attach.
 */
public final class MessageComposerActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    private final List<Uri> uris = new ArrayList<>();

    private ImageUriAdapter adapter;

    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_composer);
        text = (EditText) findViewById(R.id.composer_text);
        // The tile is added first and stays last, because picked images go in at size - 1; send
        // relies on this to leave it out.
        uris.add(Uri.parse("/Add"));
        adapter = new ImageUriAdapter(this, uris);
        GridView images = (GridView) findViewById(R.id.composer_images);
        images.setAdapter(adapter);
        images.setOnItemClickListener((parent, view, position, id) -> {
            // Only the tile reacts to taps; a tap on an attached image does nothing.
            if (uris.get(position).toString().equals("/Add")) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.composer_send).setOnClickListener(view -> send());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Inserts before the tile: with [img1, /Add] the size is 2, so the new image goes to
            // index 1, giving [img1, img2, /Add].
            uris.add(uris.size() - 1, data.getData());
            adapter.notifyDataSetChanged();
        }
    }

    private void send() {
        String message = text.getText().toString();
        // Blank or whitespace-only text sends nothing and keeps the screen open, even when images
        // are attached.
        if (message.trim().isEmpty()) {
            return;
        }
        Post post = new Post();
        post.localId = UUID.randomUUID().toString();
        // Both ids take the same random UUID string.
        post.id = post.localId;
        post.pending = true;
        post.hasStatus = true;
        post.text = message;
        post.content = message;
        // subList stops before the last entry, the tile, so only picked images are attached.
        for (Uri uri : uris.subList(0, uris.size() - 1)) {
            post.images.add(uri.toString());
        }
        // The type is set to "I" only when at least one image is attached; otherwise it keeps the
        // value Post gives it.
        if (!post.images.isEmpty()) {
            post.type = "I";
        }
        post.pubDate = System.currentTimeMillis();
        post.commentsEnabled = true;
        ((ApplicationContext) getApplicationContext()).posts.add(0, post);
        // Result code 1 differs from RESULT_OK, which is -1, so a caller must check for 1 itself.
        setResult(1);
        finish();
    }
}
