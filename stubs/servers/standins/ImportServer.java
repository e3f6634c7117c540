// Stand-in for the vendor's file server for imports (J18), not part of the app.
package standins;

public final class ImportServer {
    private ImportServer() {
    }

    public static void register() {
    }
}
