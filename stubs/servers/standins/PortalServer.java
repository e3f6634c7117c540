// Stand-in for the insurer's agent portal (ebiz), not part of the app.
package standins;

public final class PortalServer {
    private PortalServer() {
    }

    public static void register() {
    }
}
