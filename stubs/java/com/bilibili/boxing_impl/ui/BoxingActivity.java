// Stand-in for bilibili boxing's picker screen (not served): hands on to the app's PictureSelector
// (one image or one video, as the config asks) and returns the picked path as boxing's result.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.media.ViewSnapshot;

public class BoxingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Unlike the library's screen, which shows its own album, this one draws nothing; any mode
        // but VIDEO, or a missing one, asks for images.
        boolean video = BoxingConfig.Mode.VIDEO.name().equals(getIntent().getStringExtra(Boxing.EXTRA_MODE));
        ViewSnapshot.pickMedia(this, video ? SelectMimeType.ofVideo() : SelectMimeType.ofImage(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia media : result) {
                    paths.add(media.getRealPath() != null ? media.getRealPath() : media.getPath());
                }
                setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT, paths));
                finish();
            }

            @Override
            public void onCancel() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}
