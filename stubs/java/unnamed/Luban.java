/*
 * Luban's facade (the image compressor library, not served) under the library's names, joined to
 * its engine that the app holds as ImageCompressor:
 * Luban.with(context).load(file).get() compresses the file into the app's cache and returns the
 * new file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class Luban {
    private final File cacheDir;
    private File file;

    private Luban(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public File get() throws IOException {
        File out = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        return new ImageCompressor(file, out).compressAndSave();
    }
}
