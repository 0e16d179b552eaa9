/*
 * Share screen: onCreate reads the share url once from the recomment of ClingDataUtils and shows
 * it. It wires a button that sends the url as plain text through the system chooser. The toolbar's
 * up arrow closes the screen through onOptionsItemSelected.
 */
package com.mibenex.qiyiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Recomment;
import com.mibenex.qiyiquan.utils.ClingDataUtils;

/**
 * Shares the app: shows the share url from the loaded config and sends it through ACTION_SEND.
 * Without a config url the share button stays disabled.
 */
public class ShareActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = findViewById(R.id.share_toolbar);
        toolbar.setTitle("分享");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Recomment recomment = ClingDataUtils.getInstance().recomment;
        // A null recomment and a null url both leave shareUrl null. The text view then shows
        // nothing, and the button is disabled because TextUtils.isEmpty treats null as empty.
        final String shareUrl = recomment != null ? recomment.getShareUrl() : null;
        TextView shareText = findViewById(R.id.share_text);
        Button shareButton = findViewById(R.id.share_button);
        shareText.setText(shareUrl);
        shareButton.setEnabled(!TextUtils.isEmpty(shareUrl));
        // The url is captured when the screen is created, so a config loaded later does not reach
        // this button until the screen is opened again.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(send, "分享到"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and every other item falls back to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
