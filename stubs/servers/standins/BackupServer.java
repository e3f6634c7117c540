// Stand-in for the vendor's cloud backup, not part of the app: the FTP account of
// api.company.example/data.ashx?t=48 (BackuptoServer, BackupRestore) and of api.appvendor.example/data.ashx?t=48
// (UtilityHome's export to ChatBot), an FTP server (Apache FtpServer) on the address of the setting
// shinetab.ftp.host, port 21, whose account it creates at start (home target/standins/ftp, backups in
// /iShineGRO/ShineTABBackup/, ChatBot exports in /ChatBot/ShineTABBackup/), and the backups as the restore reads them:
// utility.company.example/other.ashx?t=0 (BackupRestore: is there a backup?) and
// backup-host.example/ShineTABBackup/<file> (BackupfrommServerVPS: the download).
// The same server, as ftp.example, ftp.vendor.example and ftp.company.example, holds the account that the code names,
// FTP_USER / FTP_PASSWORD, on the same home: ExporttoShineDO uploads an agency's policies to
// /iShineGRO/ShineDOBackup/fromShineTAB/, ImportfromShineDO and HomePage's restore offer look in
// /iShineGRO/ShineTABBackup/; utility.vendor.example/ShineDOBackup/fromShineTAB/<file> (ImportfromShineDO: the
// download) serves /iShineGRO/ShineDOBackup/fromShineTAB/.
package standins;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;

import standins.StandIns.Answer;

public final class BackupServer {
    static final String HOST = System.getProperty("shinetab.ftp.host", "127.0.0.1"), USER = "backup";
    static String password;
    static File home, backups, chatBot, shineDO;
    static FtpServer ftp;

    private BackupServer() {
    }

    /** Deletes the backups, ChatBot exports and Shine DO files that were uploaded. */
    public static void clear() {
        for (File dir : new File[]{backups, chatBot, shineDO})
            for (File old : dir.listFiles()) old.delete();
    }

    /** A file of the FTP home by its path there: one that the app uploaded, or one that a test puts in. */
    public static File file(String path) {
        return new File(home, path);
    }

    public static void register() throws Exception {
        home = new File(new File(System.getProperty("shinetab.standins.keystore", "target/standins/server.p12"))
                .getAbsoluteFile().getParentFile(), "ftp");
        backups = new File(home, "iShineGRO/ShineTABBackup");
        chatBot = new File(home, "ChatBot/ShineTABBackup");
        shineDO = new File(home, "iShineGRO/ShineDOBackup/fromShineTAB");
        backups.mkdirs();
        chatBot.mkdirs();
        shineDO.mkdirs();
        clear(); // each run starts with no backup and no export
        byte[] random = new byte[9];
        new SecureRandom().nextBytes(random);
        password = Base64.getUrlEncoder().encodeToString(random);

        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(password);
        user.setHomeDirectory(home.getPath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        UserManager users = new PropertiesUserManagerFactory().createUserManager(); // no file: held in memory
        users.save(user);
        BaseUser named = new BaseUser(user); // the account that ExporttoShineDO, ImportfromShineDO and HomePage name
        named.setName("FTP_USER");
        named.setPassword("FTP_PASSWORD");
        users.save(named);
        FtpServerFactory server = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(HOST);
        listener.setPort(21);
        server.addListener("default", listener.createListener());
        server.setUserManager(users);
        ftp = server.createServer();
        ftp.start();

        // the account that this stand-in created, its password in Base64 as the callers decode it
        for (String host : new String[]{"api.company.example", "api.appvendor.example"})
            StandIns.route(host, "/data.ashx", "48", r -> Answer.json(!"BackupRestore".equals(r.param("usedfor")) ? "[]"
                    : "[{\"FTPHOST\":\"" + HOST + "\",\"FTPUSER\":\"" + USER + "\",\"FTPPASS\":\""
                    + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)) + "\"}]"));
        // the caller looks for "Found" in the answer
        StandIns.route("utility.company.example", "/other.ashx", "0",
                r -> Answer.text(new File(backups, r.param("cid") + ".txt").isFile() ? "Found" : "No backup"));
        StandIns.route("backup-host.example", "/ShineTABBackup/", null, r -> download(backups, r.path));
        StandIns.route("utility.vendor.example", "/ShineDOBackup/fromShineTAB/", null, r -> download(shineDO, r.path));
    }

    private static Answer download(File dir, String path) throws Exception {
        File file = new File(dir, new File(path).getName());
        return file.isFile() ? Answer.bytes("application/octet-stream", Files.readAllBytes(file.toPath()))
                : new Answer(404, "text/plain", new byte[0]);
    }
}
