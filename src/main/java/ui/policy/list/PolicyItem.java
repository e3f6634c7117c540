package ui.policy.list;

/** Texts of one commission row (policy, member, FUP, premium, DOC, commission, mode, plan, total, instalments, late fee). */
public class PolicyItem {
    public final String[] labels;

    public PolicyItem(String... labels) {
        // The array is stored as passed, so a caller that passes an array and later changes it
        // changes labels too.
        this.labels = labels;
    }
}
