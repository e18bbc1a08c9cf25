/*
 * Binds each MediaInfo of the caller's list to a row of layout_sniffer_item, showing a live or
 * video label, the title, the url and a line of format and size. The row's download button passes
 * that item to the download binder, shows a toast and clicks the hide-panel button so that
 * button's own listener closes the panel.
 */
package media.app.core.module.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import app.shared.core.util.ToastUtils;
import vip.qnjx.v.R;
import vip.qnjx.v.VideoDownloadService;
import vip.qnjx.v.bean.media.MediaInfo;
import vip.qnjx.v.bean.media.MediaType;
import vip.qnjx.v.module.browser.BrowserActivity;

/**
 * The browser's list of sniffed videos and live streams; download hands one to the download
 * service and closes the panel.
 */
public class SnifferListAdapter extends BaseAdapter {
    public final BrowserActivity activity;
    public final VideoDownloadService.DownloadBinder downloadBinder;
    /**
     * Kept as the caller's list, not a copy; getCount and getItem read it on each call, so the
     * caller changes it and then notifies the adapter.
     */
    public final List<MediaInfo> mediaList;
    /**
     * Never hidden or shown here; it is only clicked from code so its own listener does the
     * closing.
     */
    public final LinearLayout hidePanelButton;

    public SnifferListAdapter(BrowserActivity activity, VideoDownloadService.DownloadBinder downloadBinder,
            List<MediaInfo> mediaList, LinearLayout hidePanelButton) {
        this.activity = activity;
        this.downloadBinder = downloadBinder;
        this.mediaList = mediaList;
        this.hidePanelButton = hidePanelButton;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public MediaInfo getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different item once the list is
        // reordered or shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is safe because every text and the click listener below are set again on
        // each bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.layout_sniffer_item, parent, false);
        // The info line joins the format name (empty when the format is null) and, only when the
        // size is above 0, two spaces and the size scaled by byte2FitMemorySize with one decimal.
        MediaInfo info = getItem(position);
        // Live decides both the label and which toast the download button shows.
        boolean live = MediaType.LIVE.equals(info.getMediaType());
        ((TextView) view.findViewById(R.id.sniffer_item_type)).setText(live ? "直播" : "视频");
        ((TextView) view.findViewById(R.id.sniffer_item_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.sniffer_item_url)).setText(info.getUrl());
        ((TextView) view.findViewById(R.id.sniffer_item_info)).setText(
                (info.getMediaFormat() == null ? "" : info.getMediaFormat().getName())
                        + (info.getSize() > 0 ? "  " + ConvertUtils.byte2FitMemorySize(info.getSize(), 1) : ""));
        // A new listener is set on each bind and captures this position's info, so a recycled row
        // downloads the item it now shows.
        view.findViewById(R.id.sniffer_item_download).setOnClickListener(v -> {
            downloadBinder.startTask(info);
            ToastUtils.shortCenterToast(activity, live ? "已开始录制直播" : "已加入下载列表");
            // performClick runs the panel button's listener as a tap would, so closing stays in
            // one place.
            hidePanelButton.performClick();
        });
        return view;
    }
}
