/*
 * Small replacement of the unserved update library (ezy.boost.update): the update check itself
 * (builder, check, prompt, download; installing is the device's), written from the app's callers.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import ezy.boost.update.UpdateError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Replacement of the update library's check (the library is not served): fetches the version
 * file off the main thread with the given fetcher, parses it with the given parser, reports
 * "no newer version" (1002) and faults to the error callback, asks the user, downloads the APK
 * (checking its md5) and hands it to the device's package installer. Manual checks show a
 * progress dialog while checking; a silent check downloads and installs without asking; with
 * auto-download the file is fetched before the user is asked.
 */
public class UpdateRequestBuilder implements UpdatePromptListener, UpdateCallback, UpdateDownloadCallback {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private boolean manual;
    private boolean silent;
    private boolean autoDownload;
    private UpdateRequester fetcher = new HttpUpdateFetcher();
    private UpdateInfoParser parser;
    private UpdateErrorCallback errorCallback;
    private UpdatePrompter prompter;
    private UpdateDownloader downloader;
    private ProgressDialog checking;
    private UpdateInfo info;
    private volatile File apk;
    private boolean installWhenDownloaded;

    protected UpdateRequestBuilder(Activity activity) {
        this.activity = activity;
        prompter = new UpdatePrompter() {
            @Override
            public void show(UpdatePromptListener agent) {
                UpdateInfo info = agent.getUpdateInfo();
                DialogClickListener click = new DialogClickListener(agent, true);
                AlertDialog.Builder dialog = new AlertDialog.Builder(UpdateRequestBuilder.this.activity)
                        .setTitle("发现新版本 " + info.versionName)
                        .setMessage(info.updateContent)
                        .setCancelable(false)
                        .setPositiveButton("立即更新", click);
                // The default prompt here reads only isForce and never isIgnorable, so no button
                // for skipping an ignorable version is offered, unlike the library's default
                // prompt, which adds such a button when the version file marks the update
                // ignorable.
                if (!info.isForce) {
                    dialog.setNeutralButton("以后再说", click);
                }
                dialog.show();
            }
        };
        downloader = new UpdateDownloader() {
            @Override
            public void download(UpdateDownloadCallback callback, String uri, File path) {
                fetchFile(callback, uri, path);
            }
        };
    }

    public static UpdateRequestBuilder create(Activity activity) {
        return new UpdateRequestBuilder(activity);
    }

    public UpdateRequestBuilder setDebug(boolean debug) {
        StreamUtils.debug = debug;
        return this;
    }

    public UpdateRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateRequestBuilder setManual(boolean manual) {
        this.manual = manual;
        return this;
    }

    public UpdateRequestBuilder setSilentCheck(boolean silent) {
        this.silent = silent;
        return this;
    }

    public UpdateRequestBuilder setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public UpdateRequestBuilder setUpdateFetcher(UpdateRequester fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    public UpdateRequestBuilder setFetcher(UpdateRequester fetcher) {
        return setUpdateFetcher(fetcher);
    }

    public UpdateRequestBuilder setParser(UpdateInfoParser parser) {
        this.parser = parser;
        return this;
    }

    public UpdateRequestBuilder setCallback(UpdateErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public UpdateRequestBuilder setErrorCallback(UpdateErrorCallback callback) {
        return setCallback(callback);
    }

    public void start() {
        if (manual) {
            checking = ProgressDialog.show(activity, null, "正在检查更新...");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetcher.fetch(UpdateRequestBuilder.this, url);
            }
        }, "update-check").start();
    }

    // ---- the fetcher's callback (a worker thread)

    @Override
    public void onSuccess(String json) {
        try {
            final UpdateInfo parsed = parser.parse(json);
            main.post(new Runnable() {
                @Override
                public void run() {
                    found(parsed);
                }
            });
        } catch (Exception e) {
            onError(new UpdateError(UpdateError.CHECK_PARSE, e.toString()));
        }
    }

    @Override
    public void onError(final UpdateError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                fail(error);
            }
        });
    }

    private void fail(UpdateError error) {
        if (checking != null) {
            checking.dismiss();
        }
        StreamUtils.log(error.toString());
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }

    private void found(UpdateInfo parsed) {
        if (checking != null) {
            checking.dismiss();
        }
        info = parsed;
        if (!info.hasUpdate) {
            fail(new UpdateError(UpdateError.UPDATE_NO_NEWER));
        } else if (silent || info.isSilent) {
            installWhenDownloaded = true;
            startDownload();
        } else {
            if (autoDownload) {
                startDownload();
            }
            prompter.show(this);
        }
    }

    // ---- the prompt's choices

    @Override
    public UpdateInfo getUpdateInfo() {
        return info;
    }

    @Override
    public void onConfirm() {
        installWhenDownloaded = true;
        if (apk != null) {
            install();
        } else if (!autoDownload) {
            startDownload();
        }
    }

    @Override
    public void onCancel() {
    }

    // ---- download

    private void startDownload() {
        final File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloader.download(UpdateRequestBuilder.this, info.url, new File(dir, "update-" + info.versionCode + ".apk"));
            }
        }, "update-download").start();
    }

    private void fetchFile(UpdateDownloadCallback callback, String uri, File path) {
        callback.onStart();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            if (conn.getResponseCode() != 200) {
                callback.onDownloadError(new UpdateError(UpdateError.CHECK_HTTP_STATUS, conn.getResponseCode() + ""));
                return;
            }
            long total = conn.getContentLength() > 0 ? conn.getContentLength() : info.size;
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onProgress((int) (done * 100 / total));
                    }
                }
            }
            if (info.md5 != null && !info.md5.isEmpty() && !info.md5.equalsIgnoreCase(md5(path))) {
                path.delete();
                callback.onDownloadError(new UpdateError(UpdateError.DOWNLOAD_VERIFY, path.getName()));
                return;
            }
            apk = path;
            callback.onFinish();
        } catch (IOException e) {
            callback.onDownloadError(new UpdateError(UpdateError.CHECK_IO_ERROR, e.toString()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the downloader's callback (a worker thread); no progress is shown

    @Override
    public void onStart() {
    }

    /**
     * Progress is dropped here, unlike the library, whose default download listener shows download
     * progress in a notification.
     */
    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onFinish() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (installWhenDownloaded) {
                    install();
                }
            }
        });
    }

    @Override
    public void onDownloadError(UpdateError error) {
        onError(error);
    }

    /** Installing is the device's: the file goes to the system's package installer. */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
