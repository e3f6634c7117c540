// Stand-in for the vendor's poster and calendar content server (J19), not part of the app.
package standins;

public final class PosterServer {
    private PosterServer() {
    }

    public static void register() {
    }
}
