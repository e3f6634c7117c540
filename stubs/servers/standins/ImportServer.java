// Stand-in for the vendor's file server for imports, files.example/Uploads/TABImport/ (J18), not part of the app.
// It serves the files that the run put in (a test's own call, put(name, bytes)) under their names; any other
// name is not found (404), as ImportExcelNBFUP's check for the file expects.
package standins;

import java.util.HashMap;
import java.util.Map;

import standins.StandIns.Answer;

public final class ImportServer {
    private static final String FOLDER = "/Uploads/TABImport/";
    private static final Map<String, byte[]> files = new HashMap<>();

    private ImportServer() {
    }

    public static void register() {
        StandIns.route("files.example", FOLDER, null, r -> {
            byte[] file = get(r.path.substring(FOLDER.length()));
            return file == null ? new Answer(404, "text/plain", new byte[0]) : Answer.bytes("application/octet-stream", file);
        });
    }

    /** Puts a file into the import folder, in place of one of that name. */
    public static synchronized void put(String name, byte[] content) {
        files.put(name, content.clone());
    }

    public static synchronized void clear() {
        files.clear();
    }

    private static synchronized byte[] get(String name) {
        return files.get(name);
    }
}
