// Stand-in for the insurer's policy status and PAN services, not part of the app.
package standins;

public final class PolicyServicesServer {
    private PolicyServicesServer() {
    }

    public static void register() {
    }
}
