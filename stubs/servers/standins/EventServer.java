// Stand-in for the vendor's event and version lookups, not part of the app: the event of the day
// (events.ashx?t=0&ty=1&cid= on api.company.example, HomePage, and api.backend.example, FirstPage's daily call),
// answered "<srno>#<heading>#<link>" for the event held for that customer, else the one held for all, "0" when none;
// the event's details (api.events.example/events.ashx?t=0&ty=2&srno=&cid=, UpcomingEvents) as a JSON array;
// the event's picture, the link and IMAGEURL (api.events.example/EventImages/<srno>.png, a small PNG of one solid
// disc); the latest version of the app (api.company.example/data.ashx?t=2&id=009) as "major.minor.revision".
// It holds only what a test puts in (event, version).
package standins;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standins.StandIns.Answer;

public final class EventServer {
    private static final String[] FIELDS = {"EVENTDATE", "HEADING", "SUBHEADING", "DESCRIPTIONS", "VIDEOURL", "IMAGEURL",
            "ACTIONCALL", "URL", "YOUTUBEURL", "FACEBOOKURL", "TELEGRAMURL"};
    private static final String IMAGES = "/EventImages/";
    /** The event row by customer id ("" for all); its "srno" is the event's number. */
    private static final Map<String, Map<String, String>> events = new HashMap<>();
    private static String version;

    private EventServer() {
    }

    /** Forgets the events and the version. */
    public static synchronized void clear() {
        events.clear();
        version = null;
    }

    /**
     * Holds event srno for the customer cid (null: for all) on date; more are further field/value pairs
     * (SUBHEADING, VIDEOURL, ACTIONCALL, URL, ...). Its picture is the link and IMAGEURL.
     */
    public static synchronized void event(String cid, String srno, String heading, LocalDate date, String description,
                                          String... more) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String field : FIELDS) row.put(field, "");
        row.put("EVENTDATE", date.getMonthValue() + "/" + date.getDayOfMonth() + "/" + date.getYear());
        row.put("HEADING", heading);
        row.put("DESCRIPTIONS", description);
        row.put("IMAGEURL", "http://api.events.example" + IMAGES + srno + ".png");
        for (int i = 0; i + 1 < more.length; i += 2) row.put(more[i], more[i + 1]);
        row.put("srno", srno);
        events.put(cid == null ? "" : cid, row);
    }

    /** Holds the latest version of the app, as major.minor.revision (1.0.1 is version 1.01). */
    public static synchronized void version(String latest) {
        version = latest;
    }

    private static synchronized Map<String, String> eventFor(String cid) {
        return events.containsKey(cid) ? events.get(cid) : events.get("");
    }

    private static Answer notFound() {
        return new Answer(404, "text/plain", new byte[0]);
    }

    public static void register() {
        for (String host : new String[]{"api.company.example", "api.backend.example"})
            StandIns.route(host, "/events.ashx", "0", r -> {
                if (!r.param("ty").equals("1")) return notFound();
                Map<String, String> e = eventFor(r.param("cid"));
                return Answer.text(e == null ? "0" : e.get("srno") + "#" + e.get("HEADING") + "#" + e.get("IMAGEURL"));
            });
        StandIns.route("api.events.example", "/events.ashx", "0", r -> {
            if (!r.param("ty").equals("2")) return notFound();
            Map<String, String> e = eventFor(r.param("cid"));
            if (e == null || !e.get("srno").equals(r.param("srno"))) return Answer.json("[]");
            Map<String, String> row = new LinkedHashMap<>(e);
            row.remove("srno");
            return Answer.json(new Gson().toJson(List.of(row)));
        });
        StandIns.route("api.events.example", IMAGES, null, r -> {
            synchronized (EventServer.class) {
                for (Map<String, String> held : events.values())
                    if (r.path.equals(IMAGES + held.get("srno") + ".png")) return PosterServer.png(0xFFA500);
            }
            return notFound();
        });
        StandIns.route("api.company.example", "/data.ashx", "2", r -> {
            String latest;
            synchronized (EventServer.class) {
                latest = version;
            }
            return latest == null || !r.param("id").equals("009") ? notFound() : Answer.text(latest);
        });
    }
}
