// Stand-in for the vendor's profile server (J20), not part of the app.
package standins;

public final class ProfileServer {
    private ProfileServer() {
    }

    public static void register() {
    }
}
