// Stand-in for the vendor's cloud backup details and its FTP server (J17), not part of the app.
package standins;

public final class BackupServer {
    private BackupServer() {
    }

    public static void register() {
    }
}
