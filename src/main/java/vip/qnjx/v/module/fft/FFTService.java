/*
 * A foreground service that runs an embedded AsyncHttpServer for sharing files over Wi-Fi.
 * onCreate builds the routes first, then registers a network callback whose changes call
 * onNetworkChanged, which starts the server on Wi-Fi and stops it otherwise. Server start and
 * failure are posted as FFTServerEvent on EventBus. The service consumes these events itself to
 * update its notification, and FFTActivity also consumes them. Bound clients use ServiceBinder to
 * trigger a network check and to read the address, the Wi-Fi name, the running state and the
 * receivedFiles list that the upload route fills.
 */
package vip.qnjx.v.module.fft;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import main.app.core.web.http.mapping.AssetMapping;
import main.app.core.web.http.mapping.FileListMapping;
import main.app.core.web.http.mapping.IndexMapping;
import main.app.core.web.http.mapping.DownloadMapping;
import main.app.core.web.http.mapping.DeleteMapping;
import main.app.core.web.http.mapping.UploadMapping;
import main.app.core.web.http.mapping.DeviceInfoMapping;
import lib.app.base.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.qnjx.v.bean.event.FFTServerEvent;
import vip.qnjx.v.module.analysis.VideoDownloadListActivity;

public class FFTService extends Service {
    public static final String CHANNEL_ID = "channel_id_5";
    public static final String CHANNEL_NAME = "channel_name_5";
    public ConnectivityManager.NetworkCallback networkCallback;
    public AsyncHttpServer httpServer;
    public String ipAddress, wifiName;
    /**
     * The shared default AsyncServer event loop; the HTTP server listens on it, and stopServer
     * stops it.
     */
    public AsyncServer asyncServer = AsyncServer.getDefault();
    /**
     * This same list object is handed to UploadMapping and returned by
     * ServiceBinder.getReceivedFileList.
     */
    public List<File> receivedFiles = new ArrayList<>();
    /**
     * Starting port. It grows by one on each "Address already in use" bind failure and keeps that
     * value for later restarts.
     */
    public int port = 5251;

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is created for each bind, and each of its methods delegates to this service
        // instance.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intent notificationIntent = new Intent(this, VideoDownloadListActivity.class);
        PendingIntent pintent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = NotificationHelper.createNotification(CHANNEL_ID, CHANNEL_NAME, "文件快传服务", "启动中...", pintent);

        // start your service as a foreground service
        startForeground(5, notification);

        // Routes are built before the network callback is registered, because onNetworkChanged
        // calls startServer, which needs httpServer.
        configureRoutes();
        EventBus.getDefault().register(this);
        // Matches networks that have internet capability and use Wi-Fi or VPN transport.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                try {
                    // Pauses on the callback thread before re-checking, and the same is done with
                    // 500 ms in onLost.
                    Thread.sleep(800);
                } catch (Exception ignore) {
                }
                onNetworkChanged();
            }

            @Override
            public void onLost(@NonNull Network network) {
                try {
                    Thread.sleep(500);
                } catch (Exception ignore) {
                }
                onNetworkChanged();
            }
        };

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopServer();
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        EventBus.getDefault().unregister(this);
        stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerChangeEvent(FFTServerEvent fftServerEvent) {
        if ("start".equals(fftServerEvent.getEventType())) {
            // On start, the notification shows the server address; any other event type shows the
            // event's message.
            NotificationHelper.sendNotification(5, CHANNEL_ID, CHANNEL_NAME, "文件快传服务已启动", getServerAddress(), PendingIntent.getActivity(this, 1, new Intent(FFTService.this, FFTActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            NotificationHelper.sendNotification(5, CHANNEL_ID, CHANNEL_NAME, "文件快传服务异常", fftServerEvent.getMsg(), PendingIntent.getActivity(this, 1, new Intent(FFTService.this, FFTActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    private void onNetworkChanged() {
        // Any network type other than Wi-Fi resets the name, posts an error and stops the server.
        // Otherwise the IP and SSID are refreshed before listening.
        if (!NetworkUtils.NetworkType.NETWORK_WIFI.equals(NetworkUtils.getNetworkType())) {
            wifiName = "当前WLAN: 未知";
            EventBus.getDefault().post(FFTServerEvent.error("请先连接WIFI"));
            stopServer();
        } else {
            updateWifiInfo();
            startServer();
        }
    }

    private String getServerAddress() {
        if (httpServer != null && asyncServer != null && asyncServer.isRunning()) {
            return "http://" + ipAddress + ":" + port;
        } else {
            return "";
        }
    }

    private void updateWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int ipAddress = info.getIpAddress();
        // Formatter.formatIpAddress turns the int from WifiInfo into dotted IPv4 text used by
        // getServerAddress.
        this.ipAddress = Formatter.formatIpAddress(ipAddress);
        updateWifiName(wifiManager);
    }

    private void updateWifiName(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        wifiName = info.getSSID();
        // The SSID is unwrapped only when it has quotes at both ends, so "\"Home\"" becomes Home.
        // Any other value is kept as returned.
        if (TextUtils.isEmpty(wifiName) || !wifiName.startsWith("\"") || !wifiName.endsWith("\"")) {
            return;
        }
        wifiName = wifiName.substring(1, wifiName.length() - 1);
    }

    private void configureRoutes() {
        //set up server
        httpServer = new AsyncHttpServer();
        //register path map
        IndexMapping.initMapping(httpServer);
        AssetMapping.initMapping(httpServer);
        DeviceInfoMapping.initMapping(httpServer, this);
        FileListMapping.initMapping(httpServer);
        DownloadMapping.initMapping(httpServer);
        DeleteMapping.initMapping(httpServer);
        UploadMapping.initMapping(httpServer, receivedFiles);

        httpServer.setErrorCallback(ex -> {
            // A bind conflict increments port and retries, repeating until a free port is found.
            // Every other error is posted as an error event.
            if (ex instanceof BindException && !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("Address already in use")) {
                port += 1;
                startServer();
            } else {
                EventBus.getDefault().post(FFTServerEvent.error("发生错误: " + ex.getMessage()));
            }
        });
    }

    private void startServer() {
        // A start event is posted only when listen returns a non-null socket.
        if (httpServer.listen(asyncServer, port) != null) {
            EventBus.getDefault().post(FFTServerEvent.start());
        }
    }

    private void stopServer() {
        if (httpServer != null) {
            httpServer.stop();
        }

        // The event loop is stopped only if it is running.
        if (asyncServer != null && asyncServer.isRunning()) {
            asyncServer.stop();
        }
    }

    public class ServiceBinder extends Binder {
        public void onFFTNetworkChange() {
            FFTService.this.onNetworkChanged();
        }

        public String getFFTAddress() {
            return FFTService.this.getServerAddress();
        }

        public List<File> getReceivedFileList() {
            return FFTService.this.receivedFiles;
        }

        public boolean isRunning() {
            // Uses the same condition as getServerAddress, so a running state always comes with a
            // non-empty address.
            return FFTService.this.httpServer != null && FFTService.this.asyncServer != null && FFTService.this.asyncServer.isRunning();
        }

        public String getWifiName() {
            return FFTService.this.wifiName;
        }
    }
}
