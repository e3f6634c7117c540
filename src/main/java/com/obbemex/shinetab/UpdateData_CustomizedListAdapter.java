package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of UpdateData: the typed mobile number goes into the row's item; the contact button lets the
 * user pick a number, which UpdateData.onActivityResult puts into row CommonFunctions.Num.
 */
public class UpdateData_CustomizedListAdapter extends ArrayAdapter<UpdateData_ListViewItems> {
    Context context;
    ArrayList<UpdateData_ListViewItems> planets;

    public UpdateData_CustomizedListAdapter(Context context, int textViewResourceId, ArrayList<UpdateData_ListViewItems> planets) {
        super(context, textViewResourceId, planets);
        this.context = context;
        this.planets = planets;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UpdateData_ListViewItems planet = planets.get(position);
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_update_data, null);
        ((TextView) rowView.findViewById(R.id.lblSrNo)).setText(planet.SrNo);
        ((TextView) rowView.findViewById(R.id.lblPolicyNo)).setText(planet.PolicyNo);
        ((TextView) rowView.findViewById(R.id.lblName)).setText(planet.PName);
        EditText txtMobileNo = (EditText) rowView.findViewById(R.id.txtMobileNo);
        txtMobileNo.setText(planet.MobileNo);
        txtMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                planet.MobileNo = s.toString();
            }
        });
        rowView.findViewById(R.id.btnContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.Num = position;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        return rowView;
    }
}
