/*
 * Download callback whose convert step streams the response body into destFileName inside
 * destFileDir in 8192-byte chunks. It calls downloadProgress after each chunk and returns the
 * written file. Subclasses override downloadProgress, which does nothing by default.
 */
package e.l.a.c.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lib.net.http.client.callback.JsonCallback;
import okhttp3.Response;

/** FileCallback under its shrunk name: saves the body as destFileName in destFileDir, reporting progress on the way. */
public abstract class d_2 extends JsonCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public d_2(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    protected File convert(Response response) throws Exception {
        File dir = new File(destFileDir);
        // Missing directories are created, and an existing file of that name is overwritten.
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                // Progress is the fraction written so far, e.g. 4096 of 8192 bytes gives 0.5. An
                // unknown length of -1 gives 0 throughout, and the speed is always passed as 0.
                downloadProgress(current, total, total > 0 ? current * 1f / total : 0, 0);
            }
        }
        return file;
    }
}
