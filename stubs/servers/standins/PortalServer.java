// Stand-in for the insurer's agent portal (ebiz.licindia.in), not part of the app. Sign-in (password check,
// OTP, MPIN, tokens) is plain: any user id and date of birth (or, a CLIA's customerauthenticate, any user id) get an
// OTP reference, any OTP for a known reference gets a token, and the token names that user. The data answers come
// from PolicyStore, filtered by the token's user (agencyCode; a CLIA's search, header userType Clia, takes the
// policies whose cliaCode is the user), the policy number and the dates in the request. The premium search gives a
// policy that the store marks masked ("masked" Yes) under its masked number (first digit, ****, the last four), as
// the portal does; policyMaskedInfo finds the one policy of the user's (agencyCode or cliaCode) that fits such a
// mask and the premium (none when two fit), and policyInfo gives a policy's details (life assured, address,
// nominee) as plain JSON. Fields the app RSA-encrypts are ignored. Other bodies are wrapped as the app's
// encodeRequest/decodeResponse do (Base64 without padding, reversed, Base64 again).
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standins.StandIns.Answer;
import standins.StandIns.Request;

public final class PortalServer {
    static final String HOST = "ebiz.licindia.in";
    /** What the app sent before: OTP references, idam ids, MPIN user keys and tokens, each to its user id. */
    private static final Map<String, String> otpRefs = new ConcurrentHashMap<>(), idams = new ConcurrentHashMap<>(),
            userKeys = new ConcurrentHashMap<>(), tokens = new ConcurrentHashMap<>(), statements = new ConcurrentHashMap<>(),
            reports = new ConcurrentHashMap<>();

    private PortalServer() {
    }

    public static void register() {
        for (String p : new String[]{"/BFFService/prelogin/forgot/generate", "/BFFService/login/resendotp"})
            route(p, r -> encoded(otp(json(decode(r.body)))));
        for (String p : new String[]{"/BFFService/login/validateotp", "//BFFService/login/validateotp"})
            route(p, r -> encoded(validateOtp(json(decode(r.body)))));
        route("/BFFService/login/validate/secure", r -> encoded(user(r) == null ? status(401, "Invalid Authorization Token")
                : status(200, "Authentication Suceess")));
        route("/intellect-platform-services/v1.0/mpin/registermpin", r -> Answer.json(registerMpin(json(r.body))));
        route("/intellect-platform-services/v1.0/mpin/loginmpin", r -> Answer.json(loginMpin(json(r.body))));
        route("/BFFService/v1.0/login/customerauthenticate", r -> encoded(customerAuthenticate(json(decode(r.body)))));
        route("/AgentBFFService/agents/policysearch", r -> encoded(policySearch(r)));
        route("/AgentBFFService/agentpolicy/policyMaskedInfo", r -> encoded(maskedInfo(r)));
        route("/BFFService/policy/policyInfo", r -> Answer.json(policyInfo(r).toString()));
        route("/AgentBFFService/agents/allpolicies", r -> encoded(allPolicies(r)));
        route("/AgentBFFService/loginsearch/fetchclaimmanagementdetails", r -> encoded(claims(r)));
        route("/AgentBFFService/loginsearch/fetchlapsemanagementdetails", r -> encoded(lapsed(r)));
        route("/BFFService/policy/validateLoanRepaymentForm", r -> encoded(loanRepayment(json(json(decode(r.body)).getOrDefault("policyForm", "{}")))));
        route("/BFFService/policy/policyPremiumStatementForAgent/", PortalServer::statement);
        route("/BFFService/document/individualPremReport/", PortalServer::report);
        route("/BFFService/document/getReport/", PortalServer::pdf);
    }

    private static void route(String path, StandIns.Handler h) {
        StandIns.route(HOST, path, null, h);
    }

    // ---- the app's wrapping: Base64 (its alphabet has no '+' or '/', so those characters are escaped first)

    static String decode(String s) {
        Base64.Decoder d = Base64.getDecoder();
        String inner = new String(d.decode(s.replaceAll("[^A-Za-z0-9]", "")), StandardCharsets.ISO_8859_1);
        return new String(d.decode(new StringBuilder(inner).reverse().toString()), StandardCharsets.UTF_8);
    }

    static Answer encoded(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (char c : new Gson().toJson(o).toCharArray())
            sb.append(c > 0x7d || c == '>' || c == '?' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        Base64.Encoder e = Base64.getEncoder().withoutPadding();
        String inner = e.encodeToString(sb.toString().getBytes(StandardCharsets.US_ASCII));
        return Answer.text(e.encodeToString(new StringBuilder(inner).reverse().toString().getBytes(StandardCharsets.US_ASCII)));
    }

    static Map<String, String> json(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
        if (e != null && e.isJsonObject())
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                m.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
        return m;
    }

    static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        return o;
    }

    static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The user that the request's token names, or null. */
    static String user(Request r) {
        return tokens.get(r.headers.getOrDefault("authorization", ""));
    }

    // ---- sign-in

    /** forgot/generate (userId, dob) and resendotp (idamId): a new OTP reference for the user. */
    static JsonObject otp(Map<String, String> req) {
        String userId = req.get("userId"), user = userId != null ? userId.trim() : idams.get(String.valueOf(req.get("idamId")));
        if (user == null || user.isEmpty()) return status(400, "Invalid UserId");
        if (userId != null && !String.valueOf(req.get("dob")).matches("\\d{4}-\\d{2}-\\d{2}T.*")) return status(400, "Invalid Date Of Birth");
        String idam = newKey(), ref = newKey();
        idams.put(idam, user);
        otpRefs.put(ref, user);
        JsonObject o = status(200, "OTP sent");
        o.addProperty("idamId", idam);
        o.addProperty(userId != null ? "mobileOTPReference" : "otpReference", ref);
        o.addProperty("custName", user);
        o.addProperty("emailId", user.toLowerCase() + "@agents.example");
        o.addProperty("mobileNo", "XXXXXXXXXX");
        return o;
    }

    /** A CLIA's sign-in (userId; password RSA-encrypted, ignored): a new OTP reference for the user. */
    static JsonObject customerAuthenticate(Map<String, String> req) {
        String user = String.valueOf(req.getOrDefault("userId", "")).trim();
        if (user.isEmpty()) return status(400, "Invalid UserId");
        String idam = newKey(), ref = newKey();
        idams.put(idam, user);
        otpRefs.put(ref, user);
        JsonObject o = status(200, "OTP sent");
        o.addProperty("idamId", idam);
        o.addProperty("otpReference", ref);
        o.addProperty("name", user);
        o.addProperty("emailAddress", user.toLowerCase() + "@agents.example");
        o.addProperty("phoneNumber", "XXXXXXXXXX");
        return o;
    }

    static JsonObject validateOtp(Map<String, String> req) {
        String ref = String.valueOf(req.get("otpReference")), user = otpRefs.get(ref);
        if (user == null || !String.valueOf(req.get("otp")).matches("\\d{4,8}")) return status(400, "Invalid OTP");
        otpRefs.remove(ref);
        String token = newKey();
        tokens.put(token, user);
        JsonObject o = status(200, "SUCCESS");
        o.addProperty("accesstoken", token);
        return o;
    }

    static String registerMpin(Map<String, String> req) {
        String key = newKey();
        userKeys.put(key, req.get("userId") + "|" + req.get("mobileNumber"));
        return "{\"status\":200,\"result\":\"RESULT_SUCCESS\",\"userKey\":\"" + key + "\"}";
    }

    static String loginMpin(Map<String, String> req) {
        String[] u = userKeys.getOrDefault(String.valueOf(req.get("userKey")), "|").split("\\|", -1);
        if (u[0].isEmpty() || !u[1].equals(req.get("mobileNumber"))) return "{\"status\":401,\"result\":\"RESULT_FAILURE\"}";
        String token = newKey();
        tokens.put(token, u[0]);
        return "{\"status\":200,\"result\":\"RESULT_SUCCESS\",\"token\":\"" + token + "\"}";
    }

    // ---- the agent's data

    /** The policies of the token's user: its own, or for a CLIA (header userType Clia) its agents'. */
    static List<Map<String, String>> policies(Request r) {
        String user = user(r);
        return user == null ? null : PolicyStore.where("Clia".equals(r.headers.get("usertype")) ? "cliaCode" : "agencyCode", user);
    }

    static JsonObject list(String name, List<JsonObject> rows) {
        JsonObject o = status(200, rows.isEmpty() ? "No Policies Found" : "Policies Found with Given Criteria");
        o.addProperty("count", rows.size());
        o.add(name, new Gson().toJsonTree(rows));
        return o;
    }

    static JsonObject row(Map<String, String> p, String... namesAndFields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndFields.length; i += 2)
            o.addProperty(namesAndFields[i], p.getOrDefault(namesAndFields[i + 1], ""));
        return o;
    }

    /** Premium search (context, min and max premium: all policies) or, without a premium range, the NACH search. */
    static JsonObject policySearch(Request r) {
        List<Map<String, String>> found = policies(r);
        if (found == null) return status(401, "Invalid Authorization Token");
        boolean nach = !r.params.containsKey("minPremium");
        List<JsonObject> rows = new ArrayList<>();
        for (Map<String, String> p : found) {
            if (!nach) {
                JsonObject o = new Gson().toJsonTree(p).getAsJsonObject();
                if ("Yes".equals(p.get("masked"))) o.addProperty("policyNumber", mask(p.get("policyNumber")));
                rows.add(o);
            }
            else if ("Yes".equals(p.get("ecsNach"))) {
                JsonObject o = row(p, "doc", "doc", "premiumAmount", "premiumAmount", "planNumber", "planNumber");
                String no = p.get("policyNumber");
                o.addProperty("policyno", "*****" + no.substring(Math.max(0, no.length() - 4)));
                rows.add(o);
            }
        }
        return list("policySearch", rows);
    }

    /** The number as the portal masks it: the first digit, ****, the last four. */
    static String mask(String no) {
        return no.substring(0, 1) + "****" + no.substring(Math.min(5, no.length()));
    }

    /** The policies that the user may look up: its own (agencyCode) and, for a CLIA, its agents' (cliaCode). */
    static List<Map<String, String>> reach(String user) {
        List<Map<String, String>> found = PolicyStore.where(null, null);
        found.removeIf(p -> !user.equals(p.get("agencyCode")) && !user.equals(p.get("cliaCode")));
        return found;
    }

    /** The number of the one policy of the user's (of agencyCode, when given) that fits the Base64 mask ('*' any digit)
     *  and whose premium is instalmentPremium; none when no policy or more than one fits. */
    static JsonObject maskedInfo(Request r) {
        String user = user(r), agency = r.param("agencyCode").trim();
        if (user == null) return status(401, "Invalid Authorization Token");
        String mask = new String(Base64.getMimeDecoder().decode(r.param("policyNo")), StandardCharsets.UTF_8).trim();
        List<String> found = new ArrayList<>();
        for (Map<String, String> p : reach(user)) {
            String no = p.get("policyNumber");
            boolean fits = no.length() == mask.length() && (agency.isEmpty() || agency.equals(p.get("agencyCode")))
                    && amount(r.param("instalmentPremium")).equals(amount(p.get("premiumAmount")));
            for (int i = 0; fits && i < no.length(); i++) fits = mask.charAt(i) == '*' || mask.charAt(i) == no.charAt(i);
            if (fits) found.add(no);
        }
        if (found.size() != 1) return status(404, "No Data Found");
        JsonObject o = status(200, "SUCCESS");
        o.addProperty("policyNo", found.get(0));
        return o;
    }

    /** The number as the app's encodeReversedKeyed sends it: Base64 without padding, reversed, each of the first 13
     *  characters followed by one of the key's, from its last back. */
    static String keyed(String no) {
        String b = new StringBuilder(Base64.getEncoder().withoutPadding().encodeToString(no.getBytes(StandardCharsets.ISO_8859_1))).reverse().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < b.length(); i++) out.append(b.charAt(i)).append(i < 13 ? String.valueOf("XifXtU234o00_".charAt(12 - i)) : "");
        return out.toString();
    }

    /** The details of the user's policy whose keyed number is policyNumber: assured, policy, address, age, nominees. */
    static JsonObject policyInfo(Request r) {
        String user = user(r);
        if (user == null) return status(401, "Invalid Authorization Token");
        for (Map<String, String> p : reach(user)) {
            if (!keyed(p.get("policyNumber")).equals(r.param("policyNumber"))) continue;
            String dob = PolicyServicesServer.iso(p.get("dob"));
            JsonObject o = row(p, "policyNumber", "policyNumber", "nameOfAssured", "fullName"), person = new JsonObject();
            o.addProperty("statusCode", 200);
            JsonObject policy = row(p, "plan", "planNumber", "premium", "premiumAmount");
            policy.addProperty("commenceDate", PolicyServicesServer.iso(p.get("doc")));
            policy.addProperty("dob", dob);
            o.add("policy", policy);
            o.add("address", row(p, "address1", "address1", "address2", "address2", "address3", "address3", "pin", "pin"));
            person.addProperty("age", dob.isEmpty() ? "" : "" + ChronoUnit.YEARS.between(LocalDate.parse(dob), LocalDate.now()));
            o.add("person", person);
            JsonArray nominees = new JsonArray();
            if (p.containsKey("nomineeName"))
                nominees.add(row(p, "nomineeName", "nomineeName", "nomineeRelation", "nomineeRelation", "nomineeAge", "nomineeAge"));
            o.add("nominees", nominees);
            return o;
        }
        return status(404, "No Data Found");
    }

    static JsonObject allPolicies(Request r) {
        List<Map<String, String>> found = policies(r);
        if (found == null) return status(401, "Invalid Authorization Token");
        List<JsonObject> rows = new ArrayList<>();
        for (Map<String, String> p : found)
            rows.add(row(p, "policyNumber", "policyNumber", "mobileNo", "mobileNo", "email", "email", "dob", "dob"));
        JsonObject o = list("policies", rows);
        o.addProperty("message", "SUCCESS");
        return o;
    }

    static LocalDate date(String d) {
        return LocalDate.parse(d.length() > 10 ? d.substring(0, 10) : d);
    }

    /** Claims of the month (MM-yyyy): maturities (M) at DOC plus term, survival benefits (S) and deaths (D) at claimDueDate; due date sent as dd-MM-yyyy. */
    static JsonObject claims(Request r) {
        List<Map<String, String>> found = policies(r);
        if (found == null) return status(401, "Invalid Authorization Token");
        String type = r.param("claimTypeSel"), month = r.param("month");
        List<JsonObject> rows = new ArrayList<>();
        for (Map<String, String> p : found) {
            String due = type.equals("M") ? date(p.get("doc")).plusYears(Long.parseLong(p.get("policyTerm").replace(".00", ""))).toString()
                    : type.equals(p.get("claimType")) ? p.get("claimDueDate") : null;
            if (due == null || !(due.substring(5, 7) + "-" + due.substring(0, 4)).equals(month)) continue;
            JsonObject o = row(p, "policyNo", "policyNumber", "name", "fullName", "agencyCode", "agencyCode", "paidDate", "paidDate",
                    "claimStatus", "claimStatus", "neftStatus", "neftStatus");
            String amount = p.getOrDefault("claimAmount", p.get("sumAssured"));
            o.addProperty("claimType", type);
            o.addProperty("claimDueDate", due.substring(8, 10) + "-" + due.substring(5, 7) + "-" + due.substring(0, 4));
            o.addProperty("claimAmount", amount);
            o.addProperty("totalPayment", amount);
            o.addProperty("totalDeduction", "0");
            o.addProperty("netAmount", amount);
            rows.add(o);
        }
        return list("claimsListResponse", rows);
    }

    /** Lapsed policies of the agent. */
    static JsonObject lapsed(Request r) {
        List<Map<String, String>> found = policies(r);
        if (found == null) return status(401, "Invalid Authorization Token");
        List<JsonObject> rows = new ArrayList<>();
        for (Map<String, String> p : found)
            if (p.getOrDefault("policyStatus", "").startsWith("Lapse"))
                rows.add(row(p, "policyNo", "policyNumber", "fullName", "fullName", "commencement_date", "doc", "sum_assured", "sumAssured",
                        "policy_term", "policyTerm", "premium_paying_term", p.containsKey("premiumPayingTerm") ? "premiumPayingTerm" : "policyTerm",
                        "payment_mode", "paymentMode", "agencyCode", "agencyCode", "installment_premium", "premiumAmount", "plan", "planNumber",
                        "first_unpaid_premium_date", "firstUnpaid", "neftInd", "neftInd"));
        return list("serviceManagement", rows);
    }

    /** Loan repayment form: the policy's loan when the life assured's dob and the premium match, with its interest to today
     *  worked out as the loan-interest form does. */
    static JsonObject loanRepayment(Map<String, String> form) {
        Map<String, String> p = PolicyStore.find(String.valueOf(form.get("policyNumber")));
        if (p == null) return status(500, "Fetching Error");
        if (!PolicyServicesServer.sameDob(String.valueOf(form.get("dob")), p) || !amount(form.get("premium")).equals(amount(p.get("premiumAmount"))))
            return status(200, "No Data Found For Portfolios");
        if (amount(p.get("loanOutstanding")).equals(amount("0"))) return status(200, "Loan Outstanding is Zero");
        LocalDate today = LocalDate.now();
        long interest = PolicyServicesServer.loanInterest(p, today);
        JsonObject loan = row(p, "nameOfAssured", "fullName", "servicingBranch", "servicingBranch", "dateOfLoan", "dateOfLoan",
                "loanOutstanding", "loanOutstanding", "loanInterestDueFrom", "loanInterestDueFrom", "planNumber", "planNumber", "planTerm", "policyTerm");
        loan.addProperty("loanInterest", "" + interest);
        loan.addProperty("loanInterestDueTo", PolicyServicesServer.dmy(today));
        loan.addProperty("totalAmountPayable", String.format("%.2f", Double.parseDouble(amount(p.get("loanOutstanding"))) + interest));
        JsonObject o = status(200, "Success");
        o.add("loanParticulars", loan);
        return o;
    }

    static String amount(String s) {
        try {
            return String.format("%.2f", Double.parseDouble(s));
        } catch (Exception e) {
            return String.format("%.2f", 0.0);
        }
    }

    // ---- premium-paid certificate: statement (policy in the path), report (policies RSA-encrypted: the statement's), PDF

    /** The installments paid in the financial year "yyyy-yyyy": due dates from DOC every paymentMode months, before the FUP. */
    static List<String> paid(Map<String, String> p, String year) {
        LocalDate from = LocalDate.of(Integer.parseInt(year.substring(0, 4)), 4, 1), to = from.plusYears(1);
        LocalDate fup = date(p.get("firstUnpaid"));
        int months = Integer.parseInt(p.get("paymentMode").replace(".00", ""));
        List<String> dues = new ArrayList<>();
        for (LocalDate d = date(p.get("doc")); d.isBefore(to) && d.isBefore(fup); d = d.plusMonths(months)) {
            if (!d.isBefore(from)) dues.add(d.toString());
            if (months == 0) break;
        }
        return dues;
    }

    static Answer statement(Request r) {
        String[] part = r.path.substring(r.path.indexOf("StatementForAgent/") + 18).split("/");
        Map<String, String> p = part.length < 3 ? null : PolicyStore.find(part[1]);
        String user = user(r);
        if (user == null) return encoded(status(401, "Invalid Authorization Token"));
        if (p == null || !part[2].equals(p.get("agencyCode")) || !part[0].matches("\\d{4}-\\d{4}"))
            return new Answer(500, "text/plain", new byte[0]);
        statements.put(r.headers.get("authorization"), part[0] + "/" + part[1]);
        JsonObject o = status(200, "SUCCESS");
        o.addProperty("policyNumber", p.get("policyNumber"));
        o.addProperty("fullName", p.getOrDefault("fullName", ""));
        o.add("premiumsPaid", new Gson().toJsonTree(paid(p, part[0])));
        return encoded(o);
    }

    static Answer report(Request r) {
        String asked = statements.get(r.headers.getOrDefault("authorization", "")), year = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, String> body = json(decode(r.body));
        if (user(r) == null || asked == null || !asked.startsWith(year + "/") || !body.containsKey("policies"))
            return new Answer(500, "text/plain", new byte[0]);
        String key = newKey();
        reports.put(key, asked);
        JsonObject o = status(200, "SUCCESS");
        o.addProperty("fileKey", key);
        return encoded(o);
    }

    static Answer pdf(Request r) throws Exception {
        String asked = reports.get(r.param("filekey"));
        if (asked == null) return new Answer(404, "text/plain", new byte[0]);
        String year = asked.substring(0, 9);
        Map<String, String> p = PolicyStore.find(asked.substring(10));
        List<String> dues = paid(p, year);
        double premium = Double.parseDouble(p.get("premiumAmount"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph("Premium Paid Certificate for the financial year " + year));
        doc.add(new Paragraph("Policy No: " + p.get("policyNumber") + "   Name: " + p.getOrDefault("fullName", "")
                + "   Plan: " + p.getOrDefault("planNumber", "")));
        for (String due : dues) doc.add(new Paragraph("Due " + due + "   Premium " + p.get("premiumAmount")));
        doc.add(new Paragraph("Total premium paid: " + String.format("%.2f", premium * dues.size())));
        doc.close();
        return Answer.bytes("application/pdf", out.toByteArray());
    }
}
