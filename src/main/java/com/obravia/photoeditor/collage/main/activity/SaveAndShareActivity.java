package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.R;

import remove.background.photo.editor.changebackground.activity.MainActivity;
import util.MediaUtils;

/**
 * Shown after a save: the saved photo (extra "path") with share and home.
 */
public class SaveAndShareActivity extends BaseActivity {
    public String path;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        path = getIntent().getStringExtra("path");
        ImageView image = findViewById(R.id.save_share_image);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        TextView pathView = findViewById(R.id.save_share_path);
        pathView.setText(path);
        findViewById(R.id.save_share_back).setOnClickListener(v -> finish());
        findViewById(R.id.save_share_share).setOnClickListener(v -> MediaUtils.shareImage(this, path));
        findViewById(R.id.save_share_home).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
