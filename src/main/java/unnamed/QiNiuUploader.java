/*
 * Uploads images to Qiniu cloud storage in two steps. First a signed request to the app's server
 * fetches an upload token, and on the io scheduler the reply becomes a QiNiuImgInfo, or null when
 * the server refused. Then, on the main thread, each file is handed to one shared UploadManager
 * with a name built from the current time. uploadImage reports a finished upload as a URL to its
 * listener. uploadImages compresses every file first and passes each completion straight to the
 * caller's handler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.QiNiuImgInfo;
import com.eltatro.cvs.data.bean.QiNiuToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 七牛云图片上传
 */
public class QiNiuUploader {

    private List<String> uploadedPaths = new ArrayList<>();
    /**
     * 单个图片上传回调
     */
    public interface UploadCallback extends UpCompletionHandler {
        /**
         * Implementers write only onComplete; the default complete method forwards the SDK's
         * callback to it unchanged.
         */
        void onComplete(String key, ResponseInfo info, JSONObject response);

        @Override
        default void complete(String key, ResponseInfo info, JSONObject response) {
            onComplete(key, info, response);
        }
    }

    /**
     * 单个图片上传结果回调到UI层
     */
    public interface UploadResultListener{
        void onUploaded(String url);
    }

    private BaseNetActivity activity;              //需要是一个可进行http请求的Activity
    private final UploadManager imageUploader;               //七牛sdk上传管理
    private ApiService api;                        //api

    public QiNiuUploader(Context context) {
        api = new ApiService();
        // Only a BaseNetActivity is accepted, because the uploader uses its loading, message and
        // network-error methods; any other context throws IllegalArgumentException.
        if (context instanceof BaseNetActivity) {
            activity = (BaseNetActivity) context;
        } else {
            throw new IllegalArgumentException("context must is BaseNetActivity instance!");
        }
        //七牛上传相关配置
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder((Recorder) null)
                .zone(FixedZone.zone0)
                .build();
        // The config uses chunks of 256 * 1024 = 262144 bytes and a put threshold of 524288 bytes,
        // above which the Qiniu SDK uploads a file in chunks. Connect and response timeouts are 10
        // and 60 seconds, no recorder is set so chunked-upload progress is not recorded, and the
        // region is fixed to zone0.
        imageUploader = new UploadManager(config);
    }

    /**
     * 单张图片上传
     */
    public void uploadImage(final String path, final UploadResultListener listener) {
        String DeviceToken = (String) SharedPrefs.get(activity, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("token", DeviceToken);
        map.put("time", ParamUtil.getTimestamp());
        // The sign covers appid, token and time, and the whole map is then passed to
        // getQiNiuToken.
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));
        ObservableUtils.bindUntilDestroy(activity, api.getQiNiuToken(activity, map), activity)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading indicator spans only the token request: doAfterTerminate
                        // hides it when the token stream ends, before the upload started in onNext
                        // has finished.
                        activity.showLoading(false, null);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        activity.hideLoading();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<ApiResult<QiNiuToken>, QiNiuImgInfo>() {
                    @Override
                    public QiNiuImgInfo call(ApiResult<QiNiuToken> result) {
                        QiNiuImgInfo info;
                        // When fetching the upload token fails, null is passed downstream, where
                        // the main thread shows a message and uploads nothing.
                        if (result.isSuccess()) {
                            info = new QiNiuImgInfo(path, result.getData().getToken());
                        } else {
                            info = null;
                        }
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QiNiuImgInfo>() {
                    @Override
                    public void onNext(QiNiuImgInfo result) {
                        if (result == null) {
                            activity.showMessage("token获取失败");
                        } else {
                            uploadSingle(result);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors anywhere in the chain, including the token request and the
                        // mapping step, end here in the activity's network-error handling.
                        activity.onNetError();
                    }

                    public void uploadSingle(QiNiuImgInfo singleInfo) {
                        String token = singleInfo.getToken();
                        // The object name is IMG_ plus the current time in milliseconds, so two
                        // uploads started in the same millisecond get the same name.
                        String imageName = "IMG_" + (new Date()).getTime();
                        imageUploader.put(singleInfo.getCompressedImgPath(), imageName, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                                if (respInfo.isOK()) {
                                    // The public address is a fixed host prefix joined with the
                                    // key the SDK returns; a failed upload shows a message and
                                    // never calls the listener.
                                    String imgRealUrl = "http://images.example/" + key;
                                    listener.onUploaded(imgRealUrl);
                                } else {
                                    activity.showMessage("图片上传失败！");
                                }
                                // Every completion, successful or not, is logged with its key,
                                // response info and JSON reply.
                                Log.i("qiniu", key + ",\r\n " + respInfo + ",\r\n " + jsonData);
                            }
                        }, null);
                    }
                });
    }

    /**
     * 多张图片上传
     */
    public void uploadImages(final List<String> paths, final UpCompletionHandler callback, final UploadOptions progress) {
        // No loading indicator is shown here, so the caller manages it; this method hides it only
        // when the token is refused.
        String token = (String) SharedPrefs.get(activity, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("token", token);
        map.put("time", ParamUtil.getTimestamp());
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));
        ObservableUtils.bindUntilDestroy(activity, api.getQiNiuToken(activity, map), activity)
                .observeOn(Schedulers.io())
                .map(new Func1<ApiResult<QiNiuToken>, QiNiuImgInfo>() {
                    @Override
                    public QiNiuImgInfo call(ApiResult<QiNiuToken> result) {
                        QiNiuImgInfo info;
                        if (result.isSuccess()) {
                            info = new QiNiuImgInfo(paths, result.getData().getToken());
                        } else {
                            info = null;
                        }
                        return info;
                    }
                })
                .map(new Func1<QiNiuImgInfo, QiNiuImgInfo>() {
                    @Override
                    public QiNiuImgInfo call(QiNiuImgInfo qiNiuImgInfo) {
                        // A null from the token step passes through without any compression.
                        return qiNiuImgInfo == null ? null : compressImages(qiNiuImgInfo);
                    }
                    //压缩图片
                    public QiNiuImgInfo compressImages(QiNiuImgInfo value) {
                        List<String> compressedPaths = new ArrayList<>();
                        List<String> filePaths = value.getCompressedImgPaths();
                        for (String filePath : filePaths) {
                            try {
                                // Luban compresses each file synchronously on the io thread. A
                                // file that throws IOException is logged and dropped, so with
                                // three inputs and one failure the list holds two paths.
                                String outPath = Luban.with(activity).load(new File(filePath)).get().getAbsolutePath();
                                compressedPaths.add(outPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The compressed paths replace the contents of the list held by the info
                        // object, rather than a new list being set.
                        value.getCompressedImgPaths().clear();
                        value.getCompressedImgPaths().addAll(compressedPaths);
                        return value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QiNiuImgInfo>() {
                    @Override
                    public void onNext(QiNiuImgInfo result) {
                        // A refused token ends the caller's loading with the message.
                        if (result == null) {
                            activity.hideLoading();
                            activity.showMessage("token获取失败");
                        } else {
                            uploadAll(result);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.onNetError();
                    }

                    public void uploadAll(QiNiuImgInfo qiNiuImgInfo) {
                        String token = qiNiuImgInfo.getToken();
                        List<String> paths = qiNiuImgInfo.getCompressedImgPaths();
                        for (int i = 0; i < paths.size(); i++) {
                            // The index suffix keeps names apart within one millisecond: three
                            // files started at time t become IMG_t_0, IMG_t_1 and IMG_t_2. Indexes
                            // count the compressed files, so a dropped file shifts the later ones
                            // down.
                            String imageName = "IMG_" + (new Date()).getTime() + "_" + i;
                            // Each upload reports to the caller's handler with the caller's
                            // options; nothing here waits for all of them or combines their
                            // results.
                            imageUploader.put(paths.get(i), imageName, token, callback, progress);
                        }
                    }
                });
    }
}
