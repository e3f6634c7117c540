// Stand-in for the insurer's policy status and PAN services, not part of the app: the premium and loan-interest
// forms of the portal (ebiz.licindia.in BFFService/policy/validatePolicyForm, validateLoanInterestForm), the
// status chat (lic.corover.ai), the policy details of digisales.licindia.in and the PAN link check with its
// captcha (linkpan.licindia.in). Each answer is computed from the policies of PolicyStore (fields policyNumber,
// dob, doc, firstUnpaid, planNumber, planName, policyTerm, premiumPayingTerm, paymentMode, premiumAmount,
// sumAssured, policyStatus, fullName, agencyCode, servicingBranch, pan, loanOutstanding, dateOfLoan,
// loanInterestDueFrom, loanInterestRate), in the forms that the app's callers build and parse.
package standins;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standins.StandIns.Answer;
import standins.StandIns.Request;

public final class PolicyServicesServer {
    /** The insurer's status codes of the policy details service, as the app reads them back. */
    private static final String[][] STATUS_CODES = {{"21", "In Force"}, {"31", "Reduced Paid-Up"}, {"32", "Fully Paid-Up"},
            {"33", "Single Premium"}, {"41", "Lapse"}, {"43", "Surrender Admitted"}, {"71", "Death"}, {"72", "Matured"},
            {"77", "Surrendered"}, {"84", "Cancellation"}};
    /** Segments (top, upper right, lower right, bottom, lower left, upper left, middle) lit for each digit. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 11, 2, 8}, {2, 19, 8, 2}, {0, 11, 2, 8}, {0, 2, 2, 8}, {2, 9, 8, 2}};
    private static final Map<String, String> chats = new HashMap<>(); // chat token: the policy number asked
    private static final Map<String, String> captchas = new HashMap<>(); // PAN form's uuid: its captcha text
    private static final Random random = new Random();
    private static String lastUuid = "", lastCaptcha = "", panResult = "";

    private PolicyServicesServer() {
    }

    /** The text of the captcha image issued last, as a user reads it off the screen. */
    public static synchronized String issuedCaptcha() {
        return lastCaptcha;
    }

    public static void register() {
        StandIns.route("ebiz.licindia.in", "/BFFService/policy/validatePolicyForm", null, r -> encoded(premiumForm(decoded(r.body))));
        StandIns.route("ebiz.licindia.in", "/BFFService/policy/validateLoanInterestForm", null, r -> encoded(loanForm(decoded(r.body))));
        StandIns.route("lic.corover.ai", "/licAPI/nlp/answer/en", null, PolicyServicesServer::chat);
        StandIns.route("digisales.licindia.in", "/eSales/policy/fetchppdetails/", null, PolicyServicesServer::policyDetails);
        StandIns.route("linkpan.licindia.in", "/UIDSeedingWebApp/getPolicyPANStatus", null, PolicyServicesServer::panStatus);
        StandIns.route("linkpan.licindia.in", "/UIDSeedingWebApp/captcha.jpeg", null, r -> captcha());
        StandIns.route("linkpan.licindia.in", "/UIDSeedingWebApp/redirectPolicyPANStatus", null, r -> panResult());
    }

    // ---- the portal's forms: the body is base64 of the reversed base64 of the JSON, both ways

    static String decoded(String body) {
        String once = new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.ISO_8859_1);
        return new String(Base64.getDecoder().decode(new StringBuilder(once).reverse().toString()), StandardCharsets.UTF_8);
    }

    static Answer encoded(CharSequence json) {
        Base64.Encoder b64 = Base64.getEncoder().withoutPadding();
        String once = b64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        return Answer.json(b64.encodeToString(new StringBuilder(once).reverse().toString().getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** Why the form's policy number, date of birth and premium are refused; null when they are the policy's. */
    static StringBuilder refused(String form, Map<String, String> p) {
        if (p == null || amount(field(form, "premium")) != amount(p.get("premiumAmount")))
            return json("statusCode", "404", "message", "No Data Found For Portfolios");
        return sameDob(field(form, "dob"), p) ? null : json("statusCode", "400", "message", "Invalid Date Of Birth");
    }

    /** The policy of the premium form. */
    static StringBuilder premiumForm(String form) {
        Map<String, String> p = PolicyStore.find(field(form, "policyNumber"));
        if (refused(form, p) != null) return refused(form, p);
        String doc = iso(p.get("doc")), dob = iso(p.get("dob"));
        return json("statusCode", "200", "message", "Success", "policy", json("policyNumber", p.get("policyNumber"), "nameOfAssured", p.get("fullName"),
                "dob", dob, "age", "" + ChronoUnit.YEARS.between(LocalDate.parse(dob), LocalDate.parse(doc)), "commenceDate", doc,
                "plan", p.get("planNumber"), "planName", p.getOrDefault("planName", ""), "policyTerm", p.get("policyTerm"),
                "premiumPayingTerm", p.getOrDefault("premiumPayingTerm", p.get("policyTerm")), "mode", p.get("paymentMode"),
                "premium", p.get("premiumAmount"), "sumAssured", p.get("sumAssured"), "firstUnpaidPremiumDate", iso(p.get("firstUnpaid")),
                "lastAccountDate", lastPaid(p).toString(), "dateOfMaturity", maturity(p).toString(), "policyStatus", p.get("policyStatus"),
                "statusShortDesc", p.get("policyStatus"), "agencyCode", p.getOrDefault("agencyCode", ""), "serviceBranch", p.getOrDefault("servicingBranch", "")));
    }

    /** The loan of the loan-interest form, with its interest from the due date to today. */
    static StringBuilder loanForm(String form) {
        Map<String, String> p = PolicyStore.find(field(form, "policyNumber"));
        if (refused(form, p) != null) return refused(form, p);
        double outstanding = amount(p.getOrDefault("loanOutstanding", "0"));
        if (!(outstanding > 0)) return json("statusCode", "400", "message", "Loan Outstanding is Zero");
        LocalDate from = LocalDate.parse(iso(p.get("loanInterestDueFrom"))), to = LocalDate.now();
        return json("statusCode", "200", "message", "Success", "commenceDate", dmy(LocalDate.parse(iso(p.get("doc")))),
                "loanInfo", json("nameOfAssured", p.get("fullName"), "servicingBranch", p.getOrDefault("servicingBranch", ""),
                        "dateOfLoan", dmy(LocalDate.parse(iso(p.get("dateOfLoan")))), "loanOutstanding", p.get("loanOutstanding"),
                        "loanInterestDueFrom", dmy(from), "loanInterest", "" + loanInterest(p, to), "loanInterestDueTo", dmy(to)));
    }

    /** The interest on the policy's loan outstanding from its due date to the day given, at loanInterestRate (9 when none) a year. */
    static long loanInterest(Map<String, String> p, LocalDate to) {
        LocalDate from = LocalDate.parse(iso(p.get("loanInterestDueFrom")));
        return Math.round(amount(p.getOrDefault("loanOutstanding", "0")) * amount(p.getOrDefault("loanInterestRate", "9")) / 100
                * ChronoUnit.DAYS.between(from, to) / 365);
    }

    // ---- the status chat: a token, then the policy number, then the date of birth with the due check

    static synchronized Answer chat(Request r) {
        String query = field(r.body, "query"), token = field(r.body, "userToken");
        if (!chats.containsKey(token)) {
            token = UUID.randomUUID().toString();
            chats.put(token, "");
            return reply(json("userToken", token, "answer", "Welcome to LIC services. Please enter your policy number."));
        }
        if (!query.startsWith("=")) {
            chats.put(token, query);
            return reply(json("userToken", token, "answer", "Please enter the date of birth of the life assured."));
        }
        Map<String, String> p = PolicyStore.find(chats.get(token));
        if (p == null || !sameDob(field(r.body, "dob"), p))
            return reply(json("userToken", token, "answer", "Sorry, No record found for the details given."));
        return reply(json("userToken", token, "data", json("policyNumber", p.get("policyNumber"), "statusDisplay", p.get("policyStatus"),
                "fupDate", dmy(LocalDate.parse(iso(p.get("firstUnpaid")))), "lastPaidDate", dmy(lastPaid(p)),
                "premiumAmount", p.get("premiumAmount"))));
    }

    // ---- the policy details: the path goes on from the policy number

    static Answer policyDetails(Request r) {
        String rest = r.path.substring(r.path.indexOf("/fetchppdetails/") + 16);
        Map<String, String> p = null;
        for (Map<String, String> each : PolicyStore.where(null, null))
            if (rest.startsWith(each.get("policyNumber")) && (p == null || each.get("policyNumber").length() > p.get("policyNumber").length()))
                p = each;
        if (p == null) return reply(json("message", "No policy found"));
        String status = "0", asked = letters(p.get("policyStatus"));
        for (String[] code : STATUS_CODES)
            if (asked.startsWith(letters(code[1]))) status = code[0];
        return reply(json("policyno", p.get("policyNumber"), "plan", p.get("planNumber"), "term", p.get("policyTerm"),
                "sumassured", p.get("sumAssured"), "doc", LocalDate.parse(iso(p.get("doc"))).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                "policymode", p.get("paymentMode"), "premium", String.format(Locale.ROOT, "%.4f", amount(p.get("premiumAmount"))), "status", status));
    }

    // ---- PAN: the form page with its uuid, the captcha image, the submit, then the page with the result

    static synchronized Answer panStatus(Request r) {
        if (r.method.equals("GET")) {
            lastUuid = UUID.randomUUID().toString();
            return page("<form method=\"post\" action=\"getPolicyPANStatus\"><input type=\"text\" name=\"policyNumber\">"
                    + "<input type=\"text\" name=\"dateOfBirth\"><input type=\"text\" name=\"pan\"><img src=\"captcha.jpeg\">"
                    + "<input type=\"text\" name=\"captchaText\"><input type=\"hidden\" value=\"" + lastUuid + "\" name=\"uuid\"></form>");
        }
        String captcha = captchas.remove(r.param("uuid"));
        if (captcha == null || !captcha.equals(r.param("captchaText").trim())) return page("Invalid captcha. Please try again.");
        Map<String, String> p = PolicyStore.find(r.param("policyNumber"));
        if (p == null || !sameDob(r.param("dateOfBirth"), p))
            panResult = "Policy number and date of birth do not match.";
        else if (r.param("pan").trim().equalsIgnoreCase(p.getOrDefault("pan", "")))
            panResult = "Your PAN details are available with us against the policy number " + p.get("policyNumber") + ".";
        else
            panResult = "PAN not registered in our system against the policy number.";
        return page("Your request is being processed.");
    }

    /** The page of the last check submitted. */
    static synchronized Answer panResult() {
        return page(panResult.isEmpty() ? "Error Occoured. Please try again." : panResult);
    }

    /** A new captcha of five digits for the form page issued last, as a data URL of a PNG image. */
    static synchronized Answer captcha() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(random.nextInt(10));
        lastCaptcha = text.toString();
        captchas.put(lastUuid, lastCaptcha);
        BufferedImage image = new BufferedImage(86, 31, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 86; x++)
            for (int y = 0; y < 31; y++) image.setRGB(x, y, 0xF0F0F0);
        for (int i = 0; i < 5; i++)
            for (int s = 0; s < 7; s++)
                if ((DIGITS[lastCaptcha.charAt(i) - '0'] >> s & 1) == 1)
                    for (int x = 0; x < SEGMENTS[s][2]; x++)
                        for (int y = 0; y < SEGMENTS[s][3]; y++) image.setRGB(5 + i * 16 + SEGMENTS[s][0] + x, 5 + SEGMENTS[s][1] + y, 0x202060);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Answer.text("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    // ---- helpers

    static Answer page(String body) {
        return new Answer(200, "text/html; charset=utf-8", ("<html><head><title>Policy PAN Status</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A value of the JSON text, "" when absent. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json.replace("\\/", "/"));
        return m.find() ? m.group(1).trim() : "";
    }

    static Answer reply(StringBuilder json) {
        return Answer.json(json.toString());
    }

    /** JSON of names and values; a value that is a StringBuilder is JSON already. */
    static StringBuilder json(Object... namesAndValues) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(quote(namesAndValues[i])).append(':');
            b.append(namesAndValues[i + 1] instanceof StringBuilder ? namesAndValues[i + 1] : quote(namesAndValues[i + 1]));
        }
        return b.append('}');
    }

    private static String quote(Object value) {
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A date given as dd/MM/yyyy, dd-MM-yyyy or yyyy-MM-dd, as yyyy-MM-dd; "" when there is none. */
    static String iso(String date) {
        if (date == null) return "";
        Matcher m = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})").matcher(date);
        if (m.find()) return m.group(1) + "-" + m.group(2) + "-" + m.group(3);
        m = Pattern.compile("(\\d{2})[/-](\\d{2})[/-](\\d{4})").matcher(date);
        return m.find() ? m.group(3) + "-" + m.group(2) + "-" + m.group(1) : "";
    }

    static String dmy(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    static boolean sameDob(String given, Map<String, String> p) {
        return !iso(given).isEmpty() && iso(given).equals(iso(p.get("dob")));
    }

    static double amount(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /** The due date of the last premium paid: one mode (in months) before the first unpaid one. */
    static LocalDate lastPaid(Map<String, String> p) {
        return LocalDate.parse(iso(p.get("firstUnpaid"))).minusMonths((long) amount(p.get("paymentMode")));
    }

    static LocalDate maturity(Map<String, String> p) {
        return LocalDate.parse(iso(p.get("doc"))).plusYears((long) amount(p.get("policyTerm")));
    }

    private static String letters(String text) {
        return String.valueOf(text).toLowerCase().replaceAll("[^a-z]", "");
    }
}
