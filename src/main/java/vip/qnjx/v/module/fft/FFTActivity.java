/*
 * Screen for the local file-transfer server run by FFTService. It binds to the service, and once
 * connected it asks the service to re-check the network, which starts or stops the HTTP server. It
 * then reacts to FFTServerEvent and FFTReceivedFileEvent posted on EventBus by switching the
 * address view between connected and error states and rebuilding the list of received files. It
 * also asks for fine location permission and re-triggers the network check when that permission is
 * granted, so the service can re-read Wi-Fi details. Unbinding and EventBus unregistration happen
 * in onDestroy.
 */
package vip.qnjx.v.module.fft;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import main.app.core.model.FileType;
import app.shared.core.util.ToastUtils;
import common.app.core.util.ConfirmDialog;
import app.media.FileUtils;
import app.shared.core.util.FileNameUtils;
import main.app.core.utils.PermissionSettingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.event.FFTReceivedFileEvent;
import vip.qnjx.v.bean.event.FFTServerEvent;
import vip.qnjx.v.module.analysis.ImagePreviewActivity;
import vip.qnjx.v.module.analysis.VideoPlayerActivity;
import vip.qnjx.v.utils.ClipBoardUtil;

public class FFTActivity extends BaseActivity {
    public TextView addressView, wifiNameView, copyButton, networkIcon;
    /**
     * Null until onServiceConnected runs. The copy click handler, updateReceivedFileList,
     * onBackPressed and onResume check it before use.
     */
    public FFTService.ServiceBinder service;
    public LinearLayout addressLayout, receivedListLayout;
    public TextView receivedListTitle;
    public ServiceConnection serviceConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fft);

        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setupToolbar(toolbar1);

        addressView = findViewById(R.id.fft_address);
        wifiNameView = findViewById(R.id.wifi_name);
        copyButton = findViewById(R.id.btn_copy_address);
        networkIcon = findViewById(R.id.icon_network);
        addressLayout = findViewById(R.id.fft_address_layout);
        receivedListTitle = findViewById(R.id.tv_received_file_list_title);
        receivedListLayout = findViewById(R.id.layout_received_file_list);
        // Registered before bindService so server events posted during the service's first network
        // check reach this activity; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // The cast holds because FFTService.onBind returns a ServiceBinder.
                service = (FFTService.ServiceBinder) iBinder;
                // Forces a network check right away. This may start the server and post an
                // FFTServerEvent, then the already-received files are listed.
                service.onFFTNetworkChange();
                updateReceivedFileList();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE creates FFTService if it is not running, and the binding lasts until
        // onDestroy unbinds it.
        bindService(new Intent(this, FFTService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        addressLayout.setOnClickListener(v -> {
            // The service returns an empty address while the server is not running, so nothing is
            // copied in that state.
            if (service != null && !TextUtils.isEmpty(service.getFFTAddress())) {
                ClipBoardUtil.setClipBoardText(this, service.getFFTAddress());
                ToastUtils.shortCenterToast(this, "地址已复制到剪贴板");
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The first request goes straight to the system dialog, without checking whether a
            // rationale should be shown.
            requestLocationPermission(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        EventBus.getDefault().unregister(this);
    }

    private void requestLocationPermission(boolean isFirst) {
        // After a denial, the system dialog is shown again only when Android reports a rationale
        // should be shown. Otherwise, for example after the user blocked further prompts, a dialog
        // points to the app's system settings instead.
        if (isFirst || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 16);
        } else {
            new ConfirmDialog(this)
                    .setTitle("温馨提示")
                    .setMessage("请前往系统设置授权此应用使用位置权限")
                    .setPositiveButton("立即设置", view -> PermissionSettingUtils.toSystemSetting(this))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 16 is the request code passed to requestPermissions above.
        if (requestCode == 16) {
            // An empty grantResults array, as when the request is interrupted, takes the denial
            // path. On a grant, the network check is rerun so the service re-reads the Wi-Fi
            // details.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                if (service != null) {
                    service.onFFTNetworkChange();
                }
            } else {
                // The dialog's confirm button calls requestLocationPermission(false), so repeated
                // denials cycle between this dialog and either the system prompt or the settings
                // dialog.
                new ConfirmDialog(this)
                        .setTitle("温馨提示")
                        .setMessage("需要位置权限获取无线网络名称")
                        .showMessageCenter()
                        .setPositiveButton("立即授权", view -> requestLocationPermission(false))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    /**
     * Reads the Wi-Fi name and address from the bound service and re-enables the address row so
     * its click handler copies the address.
     */
    private void showConnectedState() {
        wifiNameView.setText(service.getWifiName());
        addressView.setText(service.getFFTAddress());
        addressLayout.setEnabled(true);
        addressView.setTextColor(getResources().getColor(R.color.boxing_gray1));
        copyButton.setVisibility(View.VISIBLE);
        networkIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the error message where the address normally appears and disables the row, so tapping
     * it does not trigger the copy handler.
     */
    private void showDisconnectedState(String message) {
        wifiNameView.setText(service.getWifiName());
        addressView.setText(message);
        addressLayout.setEnabled(false);
        addressView.setTextColor(getResources().getColor(R.color.white));
        copyButton.setVisibility(View.GONE);
        networkIcon.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FFTServerEvent event) {
        // Only the "start" type counts as running; every other event type is treated as an error
        // carrying a message.
        if ("start".equals(event.getEventType())) {
            showConnectedState();
        } else {
            showDisconnectedState(event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FFTReceivedFileEvent event) {
        // Each received-file event rebuilds the whole list from the service's current file list.
        updateReceivedFileList();
    }

    private void updateReceivedFileList() {
        if (service == null) {
            return;
        }

        List<File> files = service.getReceivedFileList();
        // With no files, both the title and the container are hidden, and the old rows are left in
        // the hidden layout.
        if (files == null || files.isEmpty()) {
            receivedListTitle.setVisibility(View.GONE);
            receivedListLayout.setVisibility(View.GONE);
            return;
        }

        // The title carries the file count, for example 3 files give a count of (3).
        receivedListTitle.setText("收到的文件(" + files.size() + ")");
        receivedListTitle.setVisibility(View.VISIBLE);
        // Old rows are removed first so repeated updates do not duplicate entries.
        receivedListLayout.removeAllViews();
        receivedListLayout.setVisibility(View.VISIBLE);
        for (File file:files) {
            View itemView = getLayoutInflater().inflate(R.layout.layout_fft_receive_file_item, receivedListLayout, false);
            TextView fileNameView = itemView.findViewById(R.id.tv_file_name);
            TextView fileDirView = itemView.findViewById(R.id.tv_file_dir);
            SimpleDraweeView thumbnailView = itemView.findViewById(R.id.thumbnail_image);
            fileNameView.setText(file.getName());
            fileDirView.setText(file.getParentFile().getAbsolutePath());
            String mineType = null;
            // The type comes from the extension's MIME type. A file with no extension keeps
            // FileType.FILE with a null MIME type and falls into the default branch.
            String extension = FileNameUtils.getExtension(file.getAbsolutePath());
            FileType fileType = FileType.FILE;
            if (!TextUtils.isEmpty(extension)) {
                mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                fileType = FileUtils.getFileTypeByMimeType(mineType);
            }

            // mineType is reassigned above, so the lambda in the default branch needs this
            // effectively final copy.
            String finalMineType = mineType;
            switch (fileType) {
                case IMAGE:
                    thumbnailView.setImageURI(Uri.fromFile(file));
                    itemView.setOnClickListener(v -> startActivity(ImagePreviewActivity.imagePreviewIntent(FFTActivity.this, file.getAbsolutePath())));
                    break;
                case VIDEO:
                    thumbnailView.setActualImageResource(R.mipmap.video);
                    itemView.setOnClickListener(v -> startActivity(VideoPlayerActivity.videoPlayIntent(FFTActivity.this, file.getAbsolutePath())));
                    break;
                case AUDIO:
                    thumbnailView.setActualImageResource(R.mipmap.audio);
                    // Audio files reuse the video player activity, which plays them as local files
                    // through ExoPlayer.
                    itemView.setOnClickListener(v -> startActivity(VideoPlayerActivity.videoPlayIntent(FFTActivity.this, file.getAbsolutePath())));
                    break;
                default:
                    // Any other type is handed to FileUtils.openAnyFile together with the MIME
                    // type, which may be null.
                    itemView.setOnClickListener(v -> FileUtils.openAnyFile(FFTActivity.this, file, finalMineType));
                    break;
            }
            receivedListLayout.addView(itemView);
        }
    }

    @Override
    public void onBackPressed() {
        // The confirmation is shown only while the server is running, and only the negative
        // button's listener finishes. Finishing leads to onDestroy unbinding the service.
        if (service != null && service.isRunning()) {
            new ConfirmDialog(this)
                    .setTitle("温馨提示")
                    .setMessage("是否退出文件快传服务？")
                    .showMessageCenter()
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", view -> finish())
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the connected view each time the screen returns, as long as the service
        // reports the server is running.
        if (service != null && service.isRunning()) {
            showConnectedState();
        }
    }
}
