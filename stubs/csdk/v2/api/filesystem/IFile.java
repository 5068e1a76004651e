package csdk.v2.api.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the CSDK's file, of a project or of the local disk. */
public interface IFile {
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    /** Closes the file; when forced, the streams still open too. */
    void close(boolean force) throws IOException;
}
