// The store of agents' policies behind the stand-ins of the insurer's portal and policy services, not part
// of the app. The run fills it (a test's own call); each policy is a map of the portal's field names
// (policyNumber, doc, firstUnpaid, planNumber, policyTerm, premiumAmount, paymentMode, sumAssured,
// policyStatus, fullName, agencyCode, cliaCode, dob, the life assured's address1, address2, address3, pin, the
// nominee's nomineeName, nomineeRelation, nomineeAge, masked "Yes" for a policy that the portal lists masked, ...).
package standins;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PolicyStore {
    private static final List<Map<String, String>> policies = new ArrayList<>();

    private PolicyStore() {
    }

    /** Adds a policy given as field, value, field, value, ... */
    public static synchronized Map<String, String> put(String... fieldsAndValues) {
        Map<String, String> policy = new LinkedHashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) policy.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        policies.add(policy);
        return policy;
    }

    public static synchronized void clear() {
        policies.clear();
    }

    /** A copy of the policies whose field has the value (all policies when field is null). */
    public static synchronized List<Map<String, String>> where(String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> policy : policies)
            if (field == null || value.equals(policy.get(field))) found.add(policy);
        return found;
    }

    /** The policy of that number, or null. */
    public static Map<String, String> find(String policyNumber) {
        List<Map<String, String>> found = where("policyNumber", policyNumber);
        return found.isEmpty() ? null : found.get(0);
    }
}
