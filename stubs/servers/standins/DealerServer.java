// Stand-in for the vendor's dealer and pincode lookups, not part of the app: the dealer of a division and
// branch (api.backend.example/data.ashx t=14, FirstPage's Support) and a dealer's photo by name (t=22, also
// asked by FirstPage's daily call), and the city, district and state of a pincode
// (api.appointments.example/events.ashx t=16, AddApointment). It holds only what a test puts in (dealer,
// pincode); a photo is a small PNG of one solid disc in the colour put in with the dealer.
package standins;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standins.StandIns.Answer;

public final class DealerServer {
    /** Dealer rows (EMPNAME, EMPMOBILENO) by division and branch; photo colours by dealer name. */
    private static final Map<String, Map<String, String>> dealers = new HashMap<>();
    private static final Map<String, Integer> photos = new HashMap<>();
    /** CITY, DISTRICT, STATE by pincode. */
    private static final Map<String, Map<String, String>> pincodes = new HashMap<>();

    private DealerServer() {
    }

    /** Holds the dealer of division and branch; photo is the colour (0xRRGGBB) of the photo, null for none. */
    public static synchronized void dealer(String division, String branch, String name, String mobile, Integer photo) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("EMPNAME", name);
        row.put("EMPMOBILENO", mobile);
        dealers.put(division + "\n" + branch, row);
        if (photo == null) photos.remove(name);
        else photos.put(name, photo);
    }

    /** Holds the city, district and state of pincode. */
    public static synchronized void pincode(String pincode, String city, String district, String state) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("CITY", city);
        row.put("DISTRICT", district);
        row.put("STATE", state);
        pincodes.put(pincode, row);
    }

    /** The row held under key, as a JSON array of one row, "[]" when none. */
    private static synchronized Answer rows(Map<String, Map<String, String>> held, String key) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (held.containsKey(key)) rows.add(held.get(key));
        return Answer.json(new Gson().toJson(rows));
    }

    private static synchronized Answer photo(String name) throws Exception {
        Integer colour = photos.get(name);
        if (colour == null) return Answer.bytes("image/png", new byte[0]);
        return PosterServer.png(colour);
    }

    public static void register() {
        StandIns.route("api.backend.example", "/data.ashx", "14",
                r -> rows(dealers, r.param("division") + "\n" + r.param("branch")));
        StandIns.route("api.backend.example", "/data.ashx", "22", r -> photo(r.param("empname")));
        StandIns.route("api.appointments.example", "/events.ashx", "16", r -> rows(pincodes, r.param("pincode")));
    }
}
