package tecgraf.javautils.core.io;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for javautils' file helpers. */
public class FileUtils {
    /** Closes a stream, if there is one. */
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }
}
