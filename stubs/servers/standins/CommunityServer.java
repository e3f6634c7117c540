// Stand-in for the vendor's team and community server (J23), not part of the app.
package standins;

public final class CommunityServer {
    private CommunityServer() {
    }

    public static void register() {
    }
}
