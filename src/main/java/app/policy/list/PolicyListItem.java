package app.policy.list;

/** Texts of one notification row; the last one is the member's mobile number. */
public class PolicyListItem {
    public final String[] labels;
    public final String mobileNo;

    public PolicyListItem(String l1, String l2, String l3, String l4, String l5, String l6, String l7, String l8, String l9,
                          String mobileNo) {
        // Entry i is shown in the TextView PolicyAdapter.IDS[i].
        labels = new String[]{l1, l2, l3, l4, l5, l6, l7, l8, l9};
        this.mobileNo = mobileNo;
    }
}
