/*
 * Luban's facade (the image compressor library, not served) under the obfuscated name the uploader
 * calls, joined to its engine that the app holds as ImageCompressor:
 * bcx.a(context).a(file).a() compresses the file into the app's cache and returns the new file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class bcx {
    private final File cacheDir;
    private File file;

    private bcx(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static bcx a(Context context) {
        return new bcx(context);
    }

    public bcx a(File file) {
        this.file = file;
        return this;
    }

    public File a() throws IOException {
        File out = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        return new ImageCompressor(file, out).compressAndSave();
    }
}
