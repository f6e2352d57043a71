/*
 * Downloads the file at a uri to the given path and reports status and errors through the
 * callback.
 */
package unnamed;

import java.io.File;

/**
 * 下载器
 */
public interface UpdateDownloader {

    void download(UpdateDownloadCallback callback, String uri, File path);
}
