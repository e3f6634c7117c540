// Stand-in for the vendor's profile server, api.company.example/data.ashx t=6, t=15 and t=16, not part of the app.
// t=6 runs the caller's SQL (MyProfile's and BackupRestore's renewal date, HomePage's suggestions and big-agent check,
// BackupRestore's failure reasons) on an SQLite database of its own, in memory and empty at start, that holds the
// tables those queries name; it answers the first value a query finds ("" when none), "Success" for a write, "Error"
// when the SQL fails. The licence tables (REGUSERS, KEYMASTER, device_change) stay empty: a query on them finds
// nothing, a write to them changes nothing. t=16 keeps MyProfile's additional details by customer id, t=15 gives them
// back as MyProfile parses them. The vendor's data service, api.dataservice.example/data.ashx t=6 (the CLIA star's
// wait between portal calls), runs SQL on the same database, whose LICServerInfo a test fills (serverInfo).
// The ChatBot subscriptions, api.botvendor.example (UtilityHome's Export to ChatBot) and api.chatservice.example
// (MyProfile's ChatBot number) /api/User/GetChatBotDetails: a POST of {"mobile"} gets {"List":[...]} with the rows
// (cid, name, mobile, branch, division, entrydate, chatbottype, status, orderby) of the subscription that a test
// holds for that mobile (chatBot), an empty List for another.
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import standins.StandIns.Answer;

public final class ProfileServer {
    private static final String HOST = "api.company.example";
    private static final String[] LICENCE_TABLES = {"REGUSERS", "KEYMASTER", "device_change"};
    private static Connection db;

    private ProfileServer() {
    }

    public static void register() throws Exception {
        db = DriverManager.getConnection("jdbc:sqlite::memory:");
        try (Statement s = db.createStatement()) {
            s.execute("CREATE TABLE CUSTSUGGESTION (SrNo INTEGER, SuggDate TEXT, Customerid TEXT, Product TEXT, SuggMsg TEXT, IsSeen TEXT)");
            s.execute("CREATE TABLE SHINETABHPPAGENTS (CLIENTMOBILENO TEXT)");
            s.execute("CREATE TABLE CLIA_Logins (LoginId TEXT, LoginPass TEXT, AgentCode TEXT, isActive TEXT)");
            s.execute("CREATE TABLE ClientInfo (CustomerId TEXT, EntryDate TEXT, Designation TEXT, AgencyYear TEXT, Achievement TEXT, Feedback TEXT)");
            s.execute("CREATE TABLE LICServerInfo (sProduct TEXT, isworking TEXT)");
            s.execute("CREATE TABLE ChatBotSubscription (cid TEXT, name TEXT, mobile TEXT, branch TEXT, division TEXT, entrydate TEXT,"
                    + " chatbottype TEXT, status TEXT, orderby TEXT)");
            s.execute("CREATE TABLE REGUSERS (CUSTOMERID TEXT, KEY1 TEXT, KEY2 TEXT, MACHINEDETAIL TEXT, RLDATE TEXT, PRODUCTCODE TEXT)");
            s.execute("CREATE TABLE KEYMASTER (KEY1 TEXT, KEY2 TEXT, ISUSED TEXT)");
            s.execute("CREATE TABLE device_change (SrNo INTEGER, CUSTOMERID TEXT, KEY1 TEXT, KEY2 TEXT, DeviceID TEXT, Count INTEGER)");
            for (String table : LICENCE_TABLES)
                s.execute("CREATE TRIGGER refuse_" + table + " BEFORE INSERT ON " + table + " BEGIN SELECT RAISE(IGNORE); END");
        }
        for (String host : new String[]{HOST, "api.dataservice.example"})
            StandIns.route(host, "/data.ashx", "6", r -> Answer.text(run(r.param("query"))));
        StandIns.route(HOST, "/data.ashx", "16", r -> {
            synchronized (ProfileServer.class) {
                update("DELETE FROM ClientInfo WHERE CustomerId=?", r.param("cid"));
                update("INSERT INTO ClientInfo VALUES (?, ?, ?, ?, ?, ?)", r.param("cid"), r.param("date"), r.param("designation"),
                        r.param("agencyyear"), r.param("achievement"), r.param("feedback"));
            }
            return Answer.text("Success");
        });
        StandIns.route(HOST, "/data.ashx", "15", r -> Answer.json(clientInfo(r.param("cid"))));
        for (String host : new String[]{"api.botvendor.example", "api.chatservice.example"})
            StandIns.route(host, "/api/User/GetChatBotDetails", null,
                    r -> Answer.json(chatBotRows(JsonParser.parseString(r.body).getAsJsonObject().get("mobile").getAsString())));
    }

    /**
     * Holds the subscription of a ChatBot mobile, in place of its rows: each row is its cid, name, branch, division,
     * entrydate, chatbottype, status and orderby.
     */
    public static synchronized void chatBot(String mobile, String[]... rows) throws Exception {
        update("DELETE FROM ChatBotSubscription WHERE mobile=?", mobile);
        for (String[] row : rows)
            update("INSERT INTO ChatBotSubscription VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", row[0], row[1], mobile, row[2], row[3],
                    row[4], row[5], row[6], row[7]);
    }

    /** Holds the product's isworking (the seconds that the app waits between portal calls), in place of its row. */
    public static synchronized void serverInfo(String product, String isworking) throws Exception {
        update("DELETE FROM LICServerInfo WHERE sProduct=?", product);
        update("INSERT INTO LICServerInfo VALUES (?, ?)", product, isworking);
    }

    /** The caller's SQL, written for the vendor's SQL Server, as SQLite takes it: no N'' prefix, convert(datetime,'dd-MM-yyyy',103) a date. */
    static String sqlite(String sql) {
        StringBuilder out = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') quoted = !quoted;
            else if (!quoted && (c == 'N' || c == 'n') && sql.startsWith("'", i + 1) && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1))))
                continue;
            out.append(c);
        }
        return out.toString().replaceAll("(?i)convert\\(\\s*datetime\\s*,\\s*'(\\d\\d)[-/](\\d\\d)[-/](\\d{4})'\\s*,\\s*103\\s*\\)", "'$3-$2-$1'");
    }

    private static synchronized String run(String sql) {
        if (!sql.trim().matches("(?is)(select|insert|update|delete)\\b.*")) return "Error";
        try (PreparedStatement ps = db.prepareStatement(sqlite(sql))) {
            if (!ps.execute()) return "Success";
            try (ResultSet rs = ps.getResultSet()) {
                String value = rs.next() ? rs.getString(1) : null;
                return value == null ? "" : value;
            }
        } catch (Exception e) {
            return "Error";
        }
    }

    private static void update(String sql, String... values) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setString(i + 1, values[i]);
            ps.executeUpdate();
        }
    }

    private static synchronized String clientInfo(String cid) throws Exception {
        return rows("SELECT Designation, AgencyYear, Achievement, Feedback FROM ClientInfo WHERE CustomerId=?", cid).toString();
    }

    private static synchronized String chatBotRows(String mobile) throws Exception {
        JsonObject answer = new JsonObject();
        answer.add("List", rows("SELECT cid, name, mobile, branch, division, entrydate, chatbottype, status, orderby FROM ChatBotSubscription"
                + " WHERE mobile=? ORDER BY orderby", mobile));
        return answer.toString();
    }

    /** The rows that the query finds, each a JSON object by column name. */
    private static JsonArray rows(String sql, String value) throws Exception {
        JsonArray rows = new JsonArray();
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            ps.setString(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    JsonObject row = new JsonObject();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                        row.addProperty(rs.getMetaData().getColumnName(i), rs.getString(i));
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
