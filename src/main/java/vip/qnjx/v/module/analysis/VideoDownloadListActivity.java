/*
 * Lists the download tasks held by VideoDownloadService in an expandable list with an in-progress
 * group and a completed group. The activity binds to the service in onCreate and creates the
 * adapter only when the binder arrives. refreshTaskList does nothing before that, and it runs
 * again on the main thread for each EventBus task event or list-change event. Tapping an item
 * opens a live stream that is still downloading, shows a failure reason, or plays a completed
 * file, offering to remove the record if the file is gone. onDestroy unbinds the service and
 * unregisters from EventBus, matching the setup.
 */
package vip.qnjx.v.module.analysis;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.app.core.task.DownloadTaskStatus;
import media.app.core.task.DownloadTask;
import app.shared.core.ui.adapter.TaskListAdapter;
import common.app.core.util.ConfirmDialog;
import app.shared.core.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.VideoDownloadService;
import vip.qnjx.v.bean.event.VideoDownloadTaskEvent;
import vip.qnjx.v.bean.event.VideoDownloadTaskListChangeEvent;
import vip.qnjx.v.bean.media.MediaType;

public class VideoDownloadListActivity extends BaseActivity {

    // 后台下载服务的管理器
    private VideoDownloadService.DownloadBinder serviceBinder;
    /**
     * Kept in a field so onDestroy unbinds the same connection that onCreate bound.
     */
    private ServiceConnection serviceConnection;
    // 列表
    private ExpandableListView expandableListView;
    private RelativeLayout emptyPage;

    private TaskListAdapter adapter;
    /**
     * Rebuilt on each refresh, and its group order matches the names given to the adapter, which
     * the child click handler relies on for indexing.
     */
    private List<List<DownloadTask>> taskGroups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);

        expandableListView = findViewById(R.id.expandable_list_view);
        emptyPage = findViewById(R.id.empty_page);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                serviceBinder = (VideoDownloadService.DownloadBinder) iBinder;
                adapter = new TaskListAdapter(VideoDownloadListActivity.this, serviceBinder);
                expandableListView.setAdapter(adapter);
                // The first fill happens here rather than in onCreate, because the task lists come
                // from the binder.
                refreshTaskList();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        bindService(new Intent(this, VideoDownloadService.class), serviceConnection, BIND_AUTO_CREATE);
        // Registered before the binder may be connected; events that arrive earlier are dropped by
        // the adapter null check in refreshTaskList.
        EventBus.getDefault().register(this);

        expandableListView.setOnChildClickListener((expandableListView1, view, groupIndex, childIndex, l) -> {
            // The indexes refer to taskGroups from the last refresh: group 0 is the in-progress
            // list when it has tasks, otherwise the completed list.
            DownloadTask task = taskGroups.get(groupIndex).get(childIndex);
            // Only a live-stream task that is still downloading opens the player by URL; other
            // downloading tasks have no action, and the click is simply consumed.
            if (DownloadTaskStatus.VIDEO_DOWNLOADING.getCode() == task.getTaskStatus() && MediaType.LIVE.getCode().equals(task.getVideoFormat().getMediaTypeCode())) {
                Intent intent = new Intent(VideoDownloadListActivity.this, VideoPlayerActivity.class);
                intent.putExtra("video_url", task.getVideoFormat().getVideo());
                startActivity(intent);
            } else if (DownloadTaskStatus.DOWNLOAD_FAIL.getCode() == task.getTaskStatus() || DownloadTaskStatus.FAIL.getCode() == task.getTaskStatus()) {
                ToastUtils.shortCenterToast(VideoDownloadListActivity.this, "失败原因: " + task.getFailReason());
            } else if (DownloadTaskStatus.COMPLETE.getCode() == task.getTaskStatus()) {
                // A completed task whose file no longer exists gets a dialog offering to delete
                // its record through the service binder, rather than opening the player.
                File videoFile = new File(task.getVideoFormat().getFinalVideoPath());
                if (!videoFile.exists()) {
                    new ConfirmDialog(this)
                            .setTitle("温馨提示")
                            .setMessage("视频已被删除或移动，请检查本地相册。是否移除此记录？")
                            .setPositiveButton("移除", v -> {
                                serviceBinder.deleteTask(task.getId());
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    Intent intent = new Intent(VideoDownloadListActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("video_path", task.getVideoFormat().getFinalVideoPath());
                    startActivity(intent);
                }
            }
            // Returning true marks the click as handled for every status, including those that
            // take no action.
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(VideoDownloadTaskEvent event) {
        refreshTaskList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListEvent(VideoDownloadTaskListChangeEvent event) {
        refreshTaskList();
    }

    private void refreshTaskList() {
        if (adapter == null) {
            return;
        }

        // Empty lists are left out, so the adapter gets zero, one or two groups; with zero groups
        // the empty page is shown instead.
        List<DownloadTask> uncompleted = serviceBinder.getUncompletedTaskList();
        List<DownloadTask> completed = serviceBinder.getCompletedTaskList();

        taskGroups = new ArrayList<>();
        List<String> groupNames = new ArrayList<>();

        if (!uncompleted.isEmpty()) {
            groupNames.add("正在下载");
            taskGroups.add(uncompleted);
        }
        if (!completed.isEmpty()) {
            groupNames.add("下载完成");
            taskGroups.add(completed);
        }

        if (taskGroups.isEmpty()) {
            emptyPage.setVisibility(View.VISIBLE);
        } else {
            emptyPage.setVisibility(View.GONE);
        }

        adapter.setData(groupNames, taskGroups);
        adapter.notifyDataSetChanged();
    }
}
