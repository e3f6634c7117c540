// Stand-in for the vendor's poster and calendar content server, not part of the app: the day's
// posters (api.posters.example t=28 today, t=21 a day before or after, t=43 the strip of undated
// posters), FirstPage's daily call (api.portal.example ClientDetails,
// push.portal.example, portal.example/images/), the poster images under /Uploads/ on images.example,
// media.example and group.vendor.example, the calendar posters of api.calendar-host.example, and the
// staff's Create Portal (api.portal.example/api/User/CreatePortal, a JSON body with pcode, createdby, name,
// mobile, email, city), which answers {"Message": ...}: created for a mobile it holds no portal of, else
// already there. It holds what a test puts in (poster, calendar) and the portals that it created; each
// image is a small PNG of one solid disc in the colour that was put in with it.
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standins.StandIns.Answer;

public final class PosterServer {
    /** The fields that the callers read from a poster row; a field not put in is "". */
    private static final String[] FIELDS = {"ServerSrNo", "Category", "SubCategory", "sDescription1", "LanguageCode",
            "Ltrhdposition", "LtrhdAllign", "LtrhdColor", "ClientNmPosition", "ClientNmAllign", "ClientNmColor",
            "IsClientNmBgrnd", "Watermarkcolor", "Contposition"};

    private static final class Poster {
        final LocalDate day;
        final Map<String, String> row = new LinkedHashMap<>();
        final int colour;

        Poster(LocalDate day, int colour) {
            this.day = day;
            this.colour = colour;
        }
    }

    private static final List<Poster> posters = new ArrayList<>();
    /** Calendar posters by year, in the order put in: code (file name) and colour. */
    private static final Map<Integer, Map<String, Integer>> calendars = new HashMap<>();
    /** The portals created, by client mobile: the request that created each. */
    private static final Map<String, JsonObject> portals = new LinkedHashMap<>();

    private PosterServer() {
    }

    /** Forgets every poster, calendar poster and created portal. */
    public static synchronized void clear() {
        posters.clear();
        calendars.clear();
        portals.clear();
    }

    /** Creates the client's portal unless its mobile already has one. */
    private static synchronized Answer createPortal(String body) {
        JsonObject client = JsonParser.parseString(body).getAsJsonObject(), answer = new JsonObject();
        String mobile = client.get("mobile").getAsString();
        if (portals.containsKey(mobile)) {
            answer.addProperty("Message", "Portal already exists for mobile " + mobile + ".");
        } else {
            portals.put(mobile, client);
            answer.addProperty("Message", "Portal created for " + client.get("name").getAsString() + " (" + mobile + ").");
        }
        return Answer.json(answer.toString());
    }

    /**
     * Holds a poster for day (null: the strip of undated posters), drawn in colour (0xRRGGBB);
     * more are further field/value pairs (Ltrhdposition, Watermarkcolor, ...).
     */
    public static synchronized void poster(LocalDate day, int colour, String category, String subCategory, String serverSrNo,
                                           String description, String... more) {
        Poster p = new Poster(day, colour);
        for (String field : FIELDS) p.row.put(field, "");
        p.row.put("Category", category);
        p.row.put("SubCategory", subCategory);
        p.row.put("ServerSrNo", serverSrNo);
        p.row.put("sDescription1", description);
        for (int i = 0; i + 1 < more.length; i += 2) p.row.put(more[i], more[i + 1]);
        posters.add(p);
    }

    /** Holds a calendar poster of year under code (its file name, e.g. jan2024.png), drawn in colour. */
    public static synchronized void calendar(int year, String code, int colour) {
        calendars.computeIfAbsent(year, y -> new LinkedHashMap<>()).put(code, colour);
    }

    private static synchronized List<Map<String, String>> rows(LocalDate day) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Poster p : posters)
            if (day == null ? p.day == null : day.equals(p.day)) rows.add(p.row);
        return rows;
    }

    private static String json(Object o) {
        return new Gson().toJson(o);
    }

    /** The poster whose image path (.../<SubCategory>/<ServerSrNo>.png) this is. */
    private static synchronized Answer image(String path) throws Exception {
        for (Poster p : posters)
            if (path.endsWith("/" + p.row.get("SubCategory") + "/" + p.row.get("ServerSrNo") + ".png")) return png(p.colour);
        return new Answer(404, "text/plain", new byte[0]);
    }

    private static synchronized Answer calendarList(String year) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String code : calendars.getOrDefault(Integer.parseInt(year), new LinkedHashMap<>()).keySet())
            rows.add(Map.of("PRODUCTCODE", code));
        return Answer.json(json(rows));
    }

    private static synchronized Answer calendarPoster(String code) throws Exception {
        for (Map<String, Integer> year : calendars.values())
            if (year.containsKey(code)) return png(year.get(code));
        return new Answer(404, "text/plain", new byte[0]);
    }

    /** A small placeholder: one solid disc of the colour on white (also the other stand-ins' pictures). */
    static Answer png(int colour) throws Exception {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 80);
        g.setColor(new Color(colour));
        g.fillOval(5, 15, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Answer.bytes("image/png", out.toByteArray());
    }

    public static void register() {
        String posterHost = "api.posters.example";
        StandIns.route(posterHost, "/data.ashx", "28", r -> Answer.json(json(rows(LocalDate.now()))));
        // SlidingImages asks type=-1: the posters of the day before
        StandIns.route(posterHost, "/data.ashx", "21",
                r -> Answer.json(json(rows(LocalDate.now().plusDays(Long.parseLong(r.param("type")))))));
        StandIns.route(posterHost, "/data.ashx", "43", r -> Answer.json(json(rows(null))));
        for (String host : new String[]{"images.example", "media.example", "group.vendor.example"})
            StandIns.route(host, "/Uploads/", null, r -> image(r.path));
        StandIns.route("api.calendar-host.example", "/events.ashx", "17", r -> calendarList(r.param("year")));
        StandIns.route("api.calendar-host.example", "/CalendarPosters/", null,
                r -> calendarPoster(r.path.substring("/CalendarPosters/".length())));

        // FirstPage's daily call: the vendor knows no product, dealer or event of this user (the licence
        // stays with the licence server), and hands on today's posters and the strip as combo posters
        StandIns.route("api.portal.example", "/api/User/ClientDetails", null, r -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("PosterList", rows(LocalDate.now()));
            reply.put("ComboPosterList", rows(null));
            reply.put("ProductList", new ArrayList<>());
            for (String field : new String[]{"Empname", "EmpMobileNo", "BankDetails", "Profession"}) reply.put(field, "");
            reply.put("HPPStatus", "0");
            return Answer.json(json(reply));
        });
        StandIns.route("api.portal.example", "/api/User/CreatePortal", null, r -> createPortal(r.body));
        // the agent's FCM token is taken when the form names the agent and the token
        StandIns.route("push.portal.example", "/data.ashx", "54",
                r -> Answer.text(r.param("dealermobile").isEmpty() || r.param("token").isEmpty() ? "Fail" : "Success"));
        // the first page's combo card: the first combo poster
        StandIns.route("portal.example", "/images/", null, r -> {
            List<Map<String, String>> strip = rows(null);
            return strip.isEmpty() ? new Answer(404, "text/plain", new byte[0]) : image(imagePath(strip.get(0)));
        });
    }

    private static String imagePath(Map<String, String> row) {
        return "/" + row.get("SubCategory") + "/" + row.get("ServerSrNo") + ".png";
    }
}
