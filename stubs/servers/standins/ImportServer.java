// Stand-in for the vendor's file servers, not part of the app: the import files, files.example/Uploads/TABImport/,
// the add-on app's download page, downloads.vendor.example/download.aspx?pid= (download), and the pages of the
// Anti-Corona brochure, files.example/Downloads/Corona/Page<n>.png (ShineCombinationsHome).
// It serves the files that the run put in (a test's own call, put(name, bytes), download(pid, bytes),
// coronaPage(n, colour)) under their names, product ids or page numbers; any other is not found (404), as
// ImportExcelNBFUP's check for the file expects. A brochure page is PosterServer's placeholder png() in its colour.
package standins;

import java.util.HashMap;
import java.util.Map;

import standins.StandIns.Answer;

public final class ImportServer {
    private static final String FOLDER = "/Uploads/TABImport/";
    private static final Map<String, byte[]> files = new HashMap<>(), downloads = new HashMap<>();
    /** The brochure's pages by number: their colours. */
    private static final Map<Integer, Integer> coronaPages = new HashMap<>();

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
        StandIns.route("files.example", "/Downloads/Corona/", null, r -> servePage(r.path.substring("/Downloads/Corona/".length())));
    }

    /** Puts a file into the import folder, in place of one of that name. */
    public static synchronized void put(String name, byte[] content) {
        files.put(name, content.clone());
    }

    /** Puts the file that the download page serves for a product id, in place of one held for it. */
    public static synchronized void download(String pid, byte[] content) {
        downloads.put(pid, content.clone());
    }

    /** Holds page n of the Anti-Corona brochure, a picture in colour (0xRRGGBB). */
    public static synchronized void coronaPage(int n, int colour) {
        coronaPages.put(n, colour);
    }

    public static synchronized void clear() {
        files.clear();
        downloads.clear();
        coronaPages.clear();
    }

    private static synchronized Answer servePage(String name) throws Exception {
        Integer colour = name.matches("Page\\d{1,9}\\.png") ? coronaPages.get(Integer.parseInt(name.replaceAll("\\D", ""))) : null;
        return colour == null ? new Answer(404, "text/plain", new byte[0]) : PosterServer.png(colour);
    }

    private static synchronized byte[] get(Map<String, byte[]> from, String name) {
        return from.get(name);
    }
}
