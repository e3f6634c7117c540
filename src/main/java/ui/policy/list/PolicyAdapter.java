package ui.policy.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obbemex.shinetab.R;

import java.util.ArrayList;

/** Commission list: one row_policy_item per PolicyItem; empty texts are hidden. */
public class PolicyAdapter extends ArrayAdapter<PolicyItem> {
    public static final int[] IDS = {R.id.lblText1, R.id.lblText2, R.id.lblText3, R.id.lblText4, R.id.lblText5, R.id.lblText6,
            R.id.lblText7, R.id.lblText8, R.id.lblText9, R.id.lblText10, R.id.lblText11};

    public PolicyAdapter(Context context, int resource, ArrayList<PolicyItem> items, SQLiteDatabase db) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are fully reset: all 11 labels get text and visibility on every call, so
        // no text from an earlier item remains.
        View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_policy_item, parent, false);
        String[] labels = getItem(position).labels;
        for (int i = 0; i < IDS.length; i++) {
            // A short labels array or a null entry leaves that label hidden; entries beyond the
            // 11th are ignored.
            String text = i < labels.length && labels[i] != null ? labels[i] : "";
            TextView t = (TextView) v.findViewById(IDS[i]);
            t.setText(text);
            t.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
        return v;
    }
}
