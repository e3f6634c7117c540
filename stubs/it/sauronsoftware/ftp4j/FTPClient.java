// Stand-in for ftp4j's FTPClient, handing on to commons-net's FTPClient.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * A refused reply throws an IOException carrying the reply text here; ftp4j throws FTPException.
 */
public class FTPClient {
    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

    /**
     * Returns nothing here; ftp4j's connect returns the server's welcome lines.
     */
    public void connect(String host, int port) throws IOException {
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            ftp.disconnect();
            throw new IOException(ftp.getReplyString());
        }
        ftp.enterLocalPassiveMode();
    }

    public void login(String user, String password) throws IOException {
        check(ftp.login(user, password));
    }

    public void setType(int type) throws IOException {
        check(ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE));
    }

    public void changeDirectory(String path) throws IOException {
        check(ftp.changeWorkingDirectory(path));
    }

    public String[] listNames() throws IOException {
        String[] names = ftp.listNames();
        check(names != null);
        return names;
    }

    public Date modifiedDate(String path) throws IOException {
        Calendar c = ftp.mdtmCalendar(path);
        check(c != null);
        return c.getTime();
    }

    public void upload(File file, final FTPDataTransferListener listener) throws IOException {
        listener.started();
        ftp.setCopyStreamListener(new CopyStreamAdapter() {
            @Override
            public void bytesTransferred(long total, int bytes, long size) {
                listener.transferred(bytes);
            }
        });
        boolean ok;
        try (InputStream in = new FileInputStream(file)) {
            ok = ftp.storeFile(file.getName(), in);
        } catch (IOException e) {
            listener.failed();
            throw e;
        } finally {
            ftp.setCopyStreamListener(null);
        }
        if (!ok) {
            listener.failed();
            throw new IOException(ftp.getReplyString());
        }
        listener.completed();
    }

    private void check(boolean ok) throws IOException {
        if (!ok) {
            throw new IOException(ftp.getReplyString());
        }
    }
}
