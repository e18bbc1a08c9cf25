/*
 * Two parallel lists drive this expandable list: group i takes its header text from groupNames[i]
 * and its rows from groups[i]. Each row is bound from one DownloadTask, and the task's status code
 * picks both the status line (through statusText) and what the single button does, always by
 * calling the binder with the task's id. Row views are recycled, so every bind sets the texts and
 * the click listener again. setData only swaps the lists; it does not refresh the list on its own.
 */
package app.shared.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import media.app.core.task.DownloadTask;
import media.app.core.task.DownloadTaskStatus;

import vip.qnjx.v.R;
import vip.qnjx.v.VideoDownloadService;
import vip.qnjx.v.bean.media.MediaType;

/**
 * The old download list: one group per list (running, done), one row per task with its title, its
 * stage and progress, and one action through the download service: retry a failed download or
 * conversion, stop a live recording, or delete the task.
 */
public class TaskListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final VideoDownloadService.DownloadBinder binder;
    private List<String> groupNames = new ArrayList<>();
    private List<List<DownloadTask>> groups = new ArrayList<>();

    public TaskListAdapter(Context context, VideoDownloadService.DownloadBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    /**
     * Both lists are kept by reference, not copied. They must line up index by index:
     * getGroupCount counts groups, while the group views read groupNames at the same position.
     */
    public void setData(List<String> groupNames, List<List<DownloadTask>> groups) {
        this.groupNames = groupNames;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its task id. hasStableIds reports false, so these ids are not declared
        // stable across setData calls.
        return groups.get(groupPosition).get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_download_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(groupNames.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous task's texts and listener, so every branch below
        // overwrites both.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_download_task, parent, false);
        }
        DownloadTask task = groups.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_task_title)).setText(task.getVideoFormat().getTitle());
        ((TextView) convertView.findViewById(R.id.tv_task_status)).setText(statusText(task));
        TextView action = convertView.findViewById(R.id.btn_task_action);
        int status = task.getTaskStatus();
        // The failure codes are checked first. Stop is offered only while the status is
        // VIDEO_DOWNLOADING and the media type code equals LIVE's; every other case falls through
        // to delete. For example, a live task that is in CONVERTING shows delete.
        if (status == DownloadTaskStatus.DOWNLOAD_FAIL.getCode()) {
            action.setText("重试");
            // The lambda captures this bind's task, so on a recycled view the click acts on the
            // task now shown, not on the one bound earlier.
            action.setOnClickListener(v -> binder.retryDownload(task.getId()));
        } else if (status == DownloadTaskStatus.CONVERT_FAIL.getCode()) {
            action.setText("重试");
            action.setOnClickListener(v -> binder.retryConvert(task.getId()));
        } else if (status == DownloadTaskStatus.VIDEO_DOWNLOADING.getCode() && MediaType.LIVE.getCode().equals(task.getVideoFormat().getMediaTypeCode())) {
            action.setText("停止录制");
            action.setOnClickListener(v -> binder.stopLiveTask(task.getId()));
        } else {
            action.setText("删除");
            action.setOnClickListener(v -> binder.deleteTask(task.getId()));
        }
        return convertView;
    }

    /**
     * The status code is used as an index into DownloadTaskStatus.values(), so each code must
     * equal its constant's position in the enum. A code outside that range throws instead of
     * reaching the default branch.
     */
    private String statusText(DownloadTask task) {
        // The progress text is added after a space, and only for the three running stages. When it
        // is null nothing is added, so VIDEO_DOWNLOADING with a process of "3/10" reads "正在下载
        // 3/10".
        String process = task.getTaskProcess() == null ? "" : " " + task.getTaskProcess();
        switch (DownloadTaskStatus.values()[task.getTaskStatus()]) {
            case WAITING:
                return "等待下载";
            case VIDEO_DOWNLOADING:
                return "正在下载" + process;
            case AUDIO_DOWNLOADING:
                return "正在下载音频" + process;
            case WAITING_CONVERT:
                return "等待转码";
            case CONVERTING:
                return "正在转码" + process;
            case COMPLETE:
                return "下载完成";
            case LIVE_STOPPING:
                return "正在停止录制";
            case CONVERT_FAIL:
                return "转码失败";
            // This branch covers DOWNLOAD_FAIL and any constant not listed above. A null fail
            // reason prints as "null" through string concatenation.
            default:
                return "下载失败: " + task.getFailReason();
        }
    }
}
