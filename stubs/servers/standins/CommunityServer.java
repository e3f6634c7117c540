// Stand-in for the vendor's team and community server, not part of the app: connecting an agent to a DO
// (api.appvendor.example/doconnect.ashx t=1, t=2), the DO's team (api.teamportal.example/doconnect.ashx t=6 agents,
// t=3 upload of an agent's policies of a month, t=4 toppers of a month, t=9 competitions; api.vendor.example
// doconnect.ashx t=4 the same ranking), competition toppers and their policies (api.corp-server.example t=14, t=15),
// referrals (api.referral-host.example/api/Refer/Addrefer, Clientdetails; api.lookup-host.example/ishine.ashx t=1)
// and achievers (webservices.example/ishine.ashx t=26, api.example/ishine.ashx t=27, their pictures
// images.example/Achievements/<ServerSrNo>.png and media.example/Achievements/<ServerSrNo>.png).
// It holds what the app sent (connections, uploads, referrals) and what a test's own call put in (DOs, agents,
// competitions, achievers); rankings are computed from the uploads. Dates go out as the vendor's server writes them
// (M/d/yyyy h:mm:ss AM). An achiever's picture is PosterServer's placeholder png() in the colour put in with it.
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standins.StandIns.Answer;
import standins.StandIns.Request;

public final class CommunityServer {
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.US);
    /** The DOs by mobile: their names. */
    private static final Map<String, String> dos = new LinkedHashMap<>();
    /** Agents connected to a DO: DOMOBILE, SRNO, AGENTNAME, AGENTMOBILE, AGENTEMAIL, AGENTCODE, CONNECTEDDATE. */
    private static final List<Map<String, String>> agents = new ArrayList<>();
    /** Each agent's upload of a month, by "mobile|year|month": its policies (MyTeam's fields) and totals. */
    private static final Map<String, JsonObject> uploads = new LinkedHashMap<>();
    private static final List<JsonObject> competitions = new ArrayList<>(), referrals = new ArrayList<>(), achievers = new ArrayList<>();
    /** Each achiever's picture colour by ServerSrNo. */
    private static final Map<String, Integer> achieverColours = new LinkedHashMap<>();
    /** Each achiever's media (DocType, DocLink) by SrNo. */
    private static final Map<String, JsonArray> achieverDocs = new LinkedHashMap<>();

    private CommunityServer() {
    }

    public static void register() {
        StandIns.route("api.appvendor.example", "/doconnect.ashx", "1", r -> Answer.text(doName(r.param("mobile"))));
        StandIns.route("api.appvendor.example", "/doconnect.ashx", "2", r -> Answer.text(connect(r)));
        String team = "api.teamportal.example";
        StandIns.route(team, "/doconnect.ashx", "6", r -> Answer.json(team(r.param("domobile")).toString()));
        StandIns.route(team, "/doconnect.ashx", "3", r -> Answer.text(upload(r.param("mobile"), Integer.parseInt(r.param("year")),
                Integer.parseInt(r.param("month")), r.param("datalist"), r.param("totcommission"), r.param("totlives"))));
        for (String host : new String[]{team, "api.vendor.example"})
            StandIns.route(host, "/doconnect.ashx", "4", r -> Answer.json(toppers(r).toString()));
        StandIns.route(team, "/doconnect.ashx", "9", r -> Answer.json(competitions(r.param("domobile"), r.param("agentcode")).toString()));
        StandIns.route("api.corp-server.example", "/doconnect.ashx", "14", r -> Answer.json(competitionToppers(r.param("srno"), r.param("sort")).toString()));
        StandIns.route("api.corp-server.example", "/doconnect.ashx", "15", r -> Answer.json(competitionPolicies(r.param("srno"), r.param("agentcode")).toString()));
        StandIns.route("api.referral-host.example", "/api/Refer/Addrefer", null, r -> Answer.json(refer(r).toString()));
        StandIns.route("api.referral-host.example", "/api/Refer/Clientdetails", null, r -> Answer.json(referrals(r.param("Cid"), r.param("Pid")).toString()));
        // whether the referred mobile is already a registered user: the licence server registers nobody, so never
        StandIns.route("api.lookup-host.example", "/ishine.ashx", "1", r -> Answer.text("Success"));
        StandIns.route("webservices.example", "/ishine.ashx", "26", r -> Answer.json(achieverList()));
        StandIns.route("api.example", "/ishine.ashx", "27", r -> Answer.json(achieverMedia(r.param("mprimekey"))));
        for (String host : new String[]{"images.example", "media.example"})
            StandIns.route(host, "/Achievements/", null, r -> achieverPicture(r.path.substring("/Achievements/".length())));
    }

    public static synchronized void clear() {
        dos.clear();
        agents.clear();
        uploads.clear();
        competitions.clear();
        referrals.clear();
        achievers.clear();
        achieverDocs.clear();
        achieverColours.clear();
    }

    public static synchronized void addDo(String mobile, String name) {
        dos.put(mobile, name);
    }

    /** Connects an agent to the DO of doMobile, as Connect DO does. */
    public static synchronized void addAgent(String doMobile, String name, String mobile, String agentCode) {
        Map<String, String> agent = new LinkedHashMap<>();
        agent.put("DOMOBILE", doMobile);
        agent.put("SRNO", "" + (agents.size() + 1));
        agent.put("AGENTNAME", name);
        agent.put("AGENTMOBILE", mobile);
        agent.put("AGENTEMAIL", "");
        agent.put("AGENTCODE", agentCode);
        agent.put("CONNECTEDDATE", LocalDateTime.now().withNano(0).format(SERVER_DATE));
        agents.add(agent);
    }

    /**
     * An agent's policies of a month, as MyTeam uploads them: datalist a JSON array of objects with PolicyNo, DOC
     * (yyyy-MM-dd), Plan, Term, PPT, SA, Premium, Status, Paymode (0 yearly ... 5 single), FUPDate, Commission,
     * MemberName; replaces that agent's earlier upload of the month.
     */
    public static synchronized String upload(String mobile, int year, int month, String datalist, String totcommission, String totlives) {
        JsonObject upload = new JsonObject();
        JsonArray policies = JsonParser.parseString(datalist).getAsJsonArray();
        upload.add("policies", policies);
        upload.addProperty("commission", number(totcommission));
        upload.addProperty("lives", number(totlives));
        uploads.put(mobile + "|" + year + "|" + month, upload);
        return policies.size() + " policies of " + month + "/" + year + " uploaded.";
    }

    /**
     * A competition of the DO's agents (codes separated by commas) from start to end (yyyy-MM-dd); rules a JSON
     * array of objects with LOCALSRNO, TYPE (Policies, Premium, Commission, No of Lives), TYPEPREFIX (Above, Below,
     * Equals-To, In-Between), VALUE ("low-high" for In-Between) and REWARD. Returns its SRNO.
     */
    public static synchronized String addCompetition(String doMobile, String name, String start, String end, String agentCodes, String rules) {
        JsonObject c = new JsonObject();
        c.addProperty("SRNO", "" + (competitions.size() + 1));
        c.addProperty("DOMOBILE", doMobile);
        c.addProperty("COMPNAME", name);
        c.addProperty("SETDATE", LocalDate.now().atStartOfDay().format(SERVER_DATE));
        c.addProperty("COMPDESC", JsonParser.parseString(rules).toString());
        c.addProperty("STARTDATE", LocalDate.parse(start).atStartOfDay().format(SERVER_DATE));
        c.addProperty("ENDDATE", LocalDate.parse(end).atStartOfDay().format(SERVER_DATE));
        c.addProperty("REMARK", "");
        c.addProperty("TERMCONDITION", "");
        c.addProperty("STATUS", LocalDate.parse(end).isBefore(LocalDate.now()) ? "Closed" : "Active");
        c.addProperty("AGENTLIST", agentCodes);
        c.addProperty("start", start);
        c.addProperty("end", end);
        competitions.add(c);
        return c.get("SRNO").getAsString();
    }

    /** An achiever, whose picture is drawn in colour (0xRRGGBB); returns its SrNo. */
    public static synchronized String addAchiever(String name, int colour, String agencyCode, String branch, String division, String achievement,
                                                  String year, String feedback) {
        JsonObject a = new JsonObject();
        String srNo = "" + (achievers.size() + 1);
        String[] fields = {"SrNo", srNo, "AchieverName", name, "AgCode", agencyCode, "Branch", branch, "Division", division,
                "Achievement", achievement, "AchievementYear", year, "UploadDate", LocalDateTime.now().withNano(0).format(SERVER_DATE),
                "ServerSrNo", srNo, "feedback", feedback};
        for (int i = 0; i < fields.length; i += 2) a.addProperty(fields[i], fields[i + 1]);
        achievers.add(a);
        achieverColours.put(srNo, colour);
        return srNo;
    }

    /** A medium (Audio, Video or Image) of an achiever. */
    public static synchronized void addAchieverDoc(String srNo, String type, String link) {
        JsonObject doc = new JsonObject();
        doc.addProperty("DocType", type);
        doc.addProperty("DocLink", link);
        achieverDocs.computeIfAbsent(srNo, k -> new JsonArray()).add(doc);
    }

    private static synchronized String doName(String mobile) {
        return dos.getOrDefault(mobile, "Not Found");
    }

    private static synchronized String connect(Request r) {
        String doMobile = null;
        for (Map.Entry<String, String> d : dos.entrySet())
            if (d.getValue().equals(r.param("doname"))) doMobile = d.getKey();
        if (doMobile == null) return "Not Found";
        for (Map<String, String> agent : agents)
            if (agent.get("DOMOBILE").equals(doMobile) && agent.get("AGENTMOBILE").equals(r.param("agentmobile"))) return "Already Present";
        addAgent(doMobile, r.param("agentname"), r.param("agentmobile"), r.param("agentcode"));
        agents.get(agents.size() - 1).put("AGENTEMAIL", r.param("agentemail"));
        return "Inserted";
    }

    private static synchronized JsonArray team(String doMobile) {
        JsonArray list = new JsonArray();
        for (Map<String, String> agent : agents)
            if (agent.get("DOMOBILE").equals(doMobile)) {
                list.add(row(agent, "SRNO", "AGENTNAME", "AGENTMOBILE", "CONNECTEDDATE"));
            }
        return list;
    }

    /** The DO's agents who uploaded the month, best first by sort (Policies, Premium, Commission, Lives); SRNO the rank. */
    private static synchronized JsonArray toppers(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (Map<String, String> agent : agents) {
            JsonObject upload = uploads.get(agent.get("AGENTMOBILE") + "|" + r.param("year") + "|" + r.param("month"));
            if (!agent.get("DOMOBILE").equals(r.param("domobile")) || upload == null) continue;
            JsonObject o = row(agent, "AGENTNAME", "AGENTMOBILE", "CONNECTEDDATE");
            long[] single = new long[2], other = new long[2];
            for (JsonElement p : upload.getAsJsonArray("policies")) {
                long[] sum = field(p, "Paymode").equals("5") ? single : other;
                sum[0]++;
                sum[1] += number(field(p, "Premium"));
            }
            long[] values = {single[0], single[1], other[0], other[1], upload.get("commission").getAsLong(), upload.get("lives").getAsLong()};
            String[] names = {"SINGLEPOLICIES", "SINGLEPREMIUM", "NONSINGLEPOLICIES", "NONSINGLEPREMIUM", "COMMISSION", "LIVES"};
            for (int i = 0; i < names.length; i++) o.addProperty(names[i], "" + values[i]);
            o.addProperty("POLICIES", single[0] + other[0]);
            o.addProperty("PREMIUM", single[1] + other[1]);
            list.add(o);
        }
        return ranked(list, r.param("sort"), "SRNO");
    }

    private static synchronized JsonArray competitions(String doMobile, String agentCode) {
        JsonArray list = new JsonArray();
        for (JsonObject c : competitions)
            if (c.get("DOMOBILE").getAsString().equals(doMobile) && codes(c).contains(agentCode)) {
                JsonObject o = c.deepCopy();
                o.addProperty("RESULT", "Success");
                list.add(o);
            }
        return list;
    }

    /** The competition's agents with their uploaded policies of its dates, best first by sort. */
    private static synchronized JsonArray competitionToppers(String srNo, String sort) {
        JsonObject c = competition(srNo);
        List<JsonObject> list = new ArrayList<>();
        for (Map<String, String> agent : agents)
            if (c != null && agent.get("DOMOBILE").equals(c.get("DOMOBILE").getAsString()) && codes(c).contains(agent.get("AGENTCODE"))) {
                JsonObject o = row(agent, "AGENTNAME", "AGENTCODE");
                long premium = 0, commission = 0;
                Set<String> lives = new HashSet<>();
                List<JsonElement> policies = policies(c, agent);
                for (JsonElement p : policies) {
                    premium += number(field(p, "Premium"));
                    commission += number(field(p, "Commission"));
                    lives.add(field(p, "MemberName"));
                }
                o.addProperty("POLICIES", "" + policies.size());
                o.addProperty("PREMIUM", "" + premium);
                o.addProperty("COMMISSION", "" + commission);
                o.addProperty("LIVES", "" + lives.size());
                list.add(o);
            }
        return ranked(list, sort, null);
    }

    private static synchronized JsonArray competitionPolicies(String srNo, String agentCode) {
        JsonObject c = competition(srNo);
        JsonArray list = new JsonArray();
        for (Map<String, String> agent : agents)
            if (c != null && agent.get("DOMOBILE").equals(c.get("DOMOBILE").getAsString()) && agent.get("AGENTCODE").equals(agentCode))
                for (JsonElement p : policies(c, agent)) {
                    JsonObject o = new JsonObject();
                    String[] names = {"HOLDERNAME", "MemberName", "POLICYNO", "PolicyNo", "DOC", "DOC", "PLAN", "Plan", "TERM", "Term",
                            "PPT", "PPT", "SA", "SA", "PREMIUM", "Premium", "FUPDATE", "FUPDate", "PAMODE", "Paymode", "STATUS", "Status",
                            "COMMISSION", "Commission"};
                    for (int i = 0; i < names.length; i += 2) o.addProperty(names[i], field(p, names[i + 1]));
                    for (String date : new String[]{"DOC", "FUPDATE"})
                        if (o.get(date).getAsString().matches("\\d{4}-\\d\\d-\\d\\d"))
                            o.addProperty(date, LocalDate.parse(o.get(date).getAsString()).atStartOfDay().format(SERVER_DATE));
                    o.addProperty("RESULT", "Success");
                    list.add(o);
                }
        return list;
    }

    private static synchronized JsonObject refer(Request r) {
        JsonObject answer = new JsonObject();
        for (JsonObject referral : referrals)
            if (referral.get("MOBILE").getAsString().equals(r.param("MOBILE"))) {
                answer.addProperty("RESULT", "Fail");
                answer.addProperty("Message", "Mobile " + r.param("MOBILE") + " is already referred.");
                return answer;
            }
        JsonObject referral = new JsonObject();
        String[] fields = {"CID", r.param("CID"), "PID", r.param("PID"), "NAME", r.param("NAME"), "MOBILE", r.param("MOBILE"),
                "BRANCH", r.param("BRANCH"), "REGDATE", "", "ENTRYDATE", LocalDateTime.now().withNano(0).format(SERVER_DATE),
                "STATUS", "Not Registered", "CIDRLDATE", ""};
        for (int i = 0; i < fields.length; i += 2) referral.addProperty(fields[i], fields[i + 1]);
        referrals.add(referral);
        answer.addProperty("RESULT", "Success");
        answer.addProperty("Message", r.param("NAME") + " referred.");
        return answer;
    }

    private static synchronized JsonObject referrals(String cid, String pid) {
        JsonArray list = new JsonArray();
        for (JsonObject referral : referrals)
            if (referral.get("CID").getAsString().equals(cid) && referral.get("PID").getAsString().equals(pid)) list.add(referral);
        JsonObject answer = new JsonObject();
        answer.addProperty("RESULT", list.size() > 0 ? "Success" : "Fail");
        answer.addProperty("Message", list.size() + " referrals");
        answer.add("ClientList", list);
        return answer;
    }

    /** "0" when there is no achiever, as AchiverList reads it. */
    private static synchronized String achieverList() {
        JsonArray list = new JsonArray();
        achievers.forEach(list::add);
        return list.size() == 0 ? "0" : list.toString();
    }

    /** The picture of the achiever held under this ServerSrNo (name <ServerSrNo>.png), not found for others. */
    private static synchronized Answer achieverPicture(String name) throws Exception {
        for (Map.Entry<String, Integer> a : achieverColours.entrySet())
            if (name.equals(a.getKey() + ".png")) return PosterServer.png(a.getValue());
        return new Answer(404, "text/plain", new byte[0]);
    }

    private static synchronized String achieverMedia(String srNo) {
        return achieverDocs.getOrDefault(srNo, new JsonArray()).toString();
    }

    private static JsonObject competition(String srNo) {
        for (JsonObject c : competitions)
            if (c.get("SRNO").getAsString().equals(srNo)) return c;
        return null;
    }

    private static List<String> codes(JsonObject c) {
        return Arrays.asList(c.get("AGENTLIST").getAsString().split("\\s*,\\s*"));
    }

    /** The agent's uploaded policies whose DOC falls in the competition's dates, each policy once. */
    private static List<JsonElement> policies(JsonObject c, Map<String, String> agent) {
        Map<String, JsonElement> found = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> upload : uploads.entrySet())
            if (upload.getKey().startsWith(agent.get("AGENTMOBILE") + "|"))
                for (JsonElement p : upload.getValue().getAsJsonArray("policies")) {
                    String doc = field(p, "DOC");
                    if (doc.compareTo(c.get("start").getAsString()) >= 0 && doc.compareTo(c.get("end").getAsString()) <= 0)
                        found.put(field(p, "PolicyNo"), p);
                }
        return new ArrayList<>(found.values());
    }

    /** The rows best first by the sort's figure, each with RESULT Success (and its rank in rankField). */
    private static JsonArray ranked(List<JsonObject> list, String sort, String rankField) {
        String key = sort.equals("Premium") ? "PREMIUM" : sort.equals("Commission") ? "COMMISSION" : sort.equals("Lives") ? "LIVES" : "POLICIES";
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get(key).getAsLong()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject o : list) {
            if (rankField != null) {
                o.addProperty(rankField, "" + (answer.size() + 1));
                o.remove("POLICIES");
                o.remove("PREMIUM");
            }
            o.addProperty("RESULT", "Success");
            answer.add(o);
        }
        return answer;
    }

    private static JsonObject row(Map<String, String> agent, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, agent.get(f));
        o.addProperty("RESULT", "Success");
        return o;
    }

    private static String field(JsonElement policy, String name) {
        JsonElement v = policy.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long number(String s) {
        try {
            return Math.round(Double.parseDouble(s.trim()));
        } catch (Exception e) {
            return 0;
        }
    }
}
