// Stand-in for the vendor's licence and registration server (api.vendor.example, api.licensing.example,
// api.service.example, api.dealerdata.example, api.appvendor.example's data.ashx), not part of the app.
// It always refuses: it knows no user, registers none, activates, transfers and renews no licence,
// validates no key, and a payment is unpaid. Each answer has the form that its caller parses (the first
// character of t=5, the "0" of t=4, ...).
package standins;

import standins.StandIns.Answer;

public final class LicenceServer {
    private LicenceServer() {
    }

    public static void register() {
        for (String host : new String[]{"api.vendor.example", "api.licensing.example"}) {
            // CheckUser, OTPVerification, RegisterTransfer: 1 invalid mobile, 2 user not registered
            StandIns.route(host, "/data.ashx", "5", r -> Answer.text(r.param("mobile").matches("\\d{10}") ? "2" : "1"));
            // the licence tables (REGUSERS, KEYMASTER, device_change) hold no row: a query finds nothing
            StandIns.route(host, "/data.ashx", "6", r -> Answer.text(""));
        }
        // UtilityHome's renewal date from REGUSERS: no row
        StandIns.route("api.appvendor.example", "/data.ashx", "6", r -> Answer.text(""));
        StandIns.route("api.vendor.example", "/data.ashx", "4", r -> Answer.text("Registration not accepted."));
        // Renewal: 1 invalid Key1 and Key2; a renewal key is never valid
        StandIns.route("api.service.example", "/data.ashx", "3", r -> Answer.text("1"));
        StandIns.route("api.service.example", "/data.ashx", "23", r -> Answer.text("Renewal key not valid."));
        StandIns.route("api.service.example", "/events.ashx", "11", r -> Answer.text(""));
        // DeleteAccount: no account of this mobile was deleted, and no mail is sent for an unknown user
        StandIns.route("api.service.example", "/data.ashx", "53", r -> Answer.text("0"));
        StandIns.route("api.service.example", "/data.ashx", "54", r -> Answer.text("Mail not sent: user not registered."));
        for (String host : new String[]{"api.service.example", "api.dealerdata.example"}) {
            // Renewal, BuyNow: no dealer for the division and branch, so no dealer picture
            StandIns.route(host, "/data.ashx", "14", r -> Answer.json("[]"));
            StandIns.route(host, "/data.ashx", "22", r -> Answer.bytes("image/jpeg", new byte[0]));
        }
        // BuyNow: no offer, nothing paid
        StandIns.route("api.dealerdata.example", "/events.ashx", "9", r -> Answer.text("0"));
    }
}
