/*
 * Reports whether the device has a connected network and reads the telephony device id. It stores
 * the application context rather than the one passed in, so the helper does not hold on to an
 * activity.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络请求的工具类
 */

public class NetworkInfoHelper {
    private Context context;

    public NetworkInfoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 判断网络是否连接
     */
    public boolean isNetworkAvailable() {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取NetworkInfo对象
        NetworkInfo info = manager.getActiveNetworkInfo();
        // 判断NetworkInfo对象是否为空
        if (info != null)
            return info.isConnected();
        // getActiveNetworkInfo returned null, meaning there is no active network, which is
        // reported as not connected.
        return false;
    }

    /**
     * Reading the device id requires the phone-state permission; without it the platform throws
     * SecurityException.
     */
    public String getDeviceId() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
