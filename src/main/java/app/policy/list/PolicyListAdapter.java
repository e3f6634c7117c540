package app.policy.list;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obbemex.shinetab.R;

import java.util.ArrayList;

import ui.policy.list.PolicyAdapter;

/**
 * Notification list (premium due, outstanding, lapsed, birthdays, SB/maturity, MDRT, appointments):
 * one row_policy_item per item, empty texts hidden; tapping a row dials the member's mobile number.
 */
public class PolicyListAdapter extends ArrayAdapter<PolicyListItem> {
    public PolicyListAdapter(Context context, int resource, ArrayList<PolicyListItem> items, String category, SQLiteDatabase db) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_policy_item, parent, false);
        final PolicyListItem item = getItem(position);
        // One TextView per entry of PolicyAdapter.IDS. Labels past the ids are not shown, and ids
        // past the labels get "" and are hidden.
        for (int i = 0; i < PolicyAdapter.IDS.length; i++) {
            String text = i < item.labels.length && item.labels[i] != null ? item.labels[i] : "";
            TextView t = (TextView) v.findViewById(PolicyAdapter.IDS[i]);
            t.setText(text);
            // GONE rather than INVISIBLE, so a row with fewer texts collapses without gaps. Set on
            // every bind because a recycled view keeps its old visibility.
            t.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null or blank number makes the tap do nothing. ACTION_DIAL only opens the
                // dialer with the trimmed number and does not place the call.
                if (item.mobileNo != null && item.mobileNo.trim().length() > 0)
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.mobileNo.trim())));
            }
        });
        return v;
    }
}
