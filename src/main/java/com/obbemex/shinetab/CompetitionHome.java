package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The active competitions that MyTeam has just loaded (MyTeam.complist). A tap opens the
 * competition's toppers, a long tap shows its terms.
 */
public class CompetitionHome extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_home);
        final ArrayAdapter<CompetitionListItemsNew> adapter = new ArrayAdapter<CompetitionListItemsNew>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, MyTeam.complist) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from toString(); both lines are overwritten here.
                View v = super.getView(position, convertView, parent);
                CompetitionListItemsNew it = getItem(position);
                ((TextView) v.findViewById(android.R.id.text1)).setText(it.LocalSrNo + ". " + it.CompName);
                ((TextView) v.findViewById(android.R.id.text2)).setText(it.StartDate + " to " + it.EndDate + "\n" + it.Remark);
                return v;
            }
        };
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            CompetitionListItemsNew it = adapter.getItem(position);
            try {
                // CompetitionTopper gets name, status and description as one JSON string in
                // DataList, and the server SrNo (not LocalSrNo) as PrimeKey.
                JSONObject data = new JSONObject();
                data.put("CompetitionName", it.CompName);
                data.put("CompetitionStatus", it.Status);
                data.put("CompDesc", it.CompDesc);
                Intent intent = new Intent(CompetitionHome.this, CompetitionTopper.class);
                intent.putExtra("PrimeKey", it.SrNo);
                intent.putExtra("DataList", data.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } catch (Exception e) {
                // JSONObject.put declares JSONException; on any exception the tap opens nothing.
                e.printStackTrace();
            }
        });
        listview.setOnItemLongClickListener((parent, view, position, id) -> {
            CompetitionListItemsNew it = adapter.getItem(position);
            new AlertDialog.Builder(this).setTitle(it.CompName).setMessage(it.TermCondition)
                    .setPositiveButton("OK", null).show();
            // Returning true consumes the long tap, so no click follows it.
            return true;
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
