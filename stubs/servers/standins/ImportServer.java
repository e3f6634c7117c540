// Stand-in for the vendor's file servers, not part of the app: the import files, files.example/Uploads/TABImport/
// (J18), and the add-on app's download page, downloads.vendor.example/download.aspx?pid= (download).
// It serves the files that the run put in (a test's own call, put(name, bytes), download(pid, bytes)) under their
// names or product ids; any other is not found (404), as ImportExcelNBFUP's check for the file expects.
package standins;

import java.util.HashMap;
import java.util.Map;

import standins.StandIns.Answer;

public final class ImportServer {
    private static final String FOLDER = "/Uploads/TABImport/";
    private static final Map<String, byte[]> files = new HashMap<>(), downloads = new HashMap<>();

    private ImportServer() {
    }

    public static void register() {
        StandIns.route("files.example", FOLDER, null, r -> {
            byte[] file = get(files, r.path.substring(FOLDER.length()));
            return file == null ? new Answer(404, "text/plain", new byte[0]) : Answer.bytes("application/octet-stream", file);
        });
        StandIns.route("downloads.vendor.example", "/download.aspx", null, r -> {
            byte[] file = get(downloads, r.param("pid"));
            return file == null ? new Answer(404, "text/plain", new byte[0]) : Answer.bytes("application/vnd.android.package-archive", file);
        });
    }

    /** Puts a file into the import folder, in place of one of that name. */
    public static synchronized void put(String name, byte[] content) {
        files.put(name, content.clone());
    }

    /** Puts the file that the download page serves for a product id, in place of one held for it. */
    public static synchronized void download(String pid, byte[] content) {
        downloads.put(pid, content.clone());
    }

    public static synchronized void clear() {
        files.clear();
        downloads.clear();
    }

    private static synchronized byte[] get(Map<String, byte[]> from, String name) {
        return from.get(name);
    }
}
