package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The agent's contact card: edits the one row of ContactUsForm (which the quotation PDFs print
 * as "How to contact us") and shares it as text.
 */
public class DigitalCard extends Activity {
    /**
     * COLUMNS and FIELDS are parallel: index i of one must match index i of the other. The select
     * below returns columns in this order, so cursor index i lines up too.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    static final String[] COLUMNS = {"AboutUs", "FBPage", "Twitter", "LinkedIN", "Instagram", "YouTube", "WhatsApp", "Website", "Email",
            "Phone", "Phone2", "Address", "Blog"};
    static final int[] FIELDS = {R.id.txtAboutUs, R.id.txtFBPage, R.id.txtTwitter, R.id.txtLinkedIN, R.id.txtInstagram, R.id.txtYouTube,
            R.id.txtWhatsApp, R.id.txtWebsite, R.id.txtEmail, R.id.txtPhone, R.id.txtPhone2, R.id.txtAddress, R.id.txtBlog};
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_card);
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = db.rawQuery("Select " + String.join(",", COLUMNS) + " From ContactUsForm", null);
        // moveToLast takes the last row if several exist. With no row, the fields keep whatever
        // the layout gave them.
        if (cur.moveToLast())
            for (int i = 0; i < FIELDS.length; i++)
                field(i).setText(cur.isNull(i) ? "" : cur.getString(i));
        cur.close();
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < FIELDS.length; i++)
                cv.put(COLUMNS[i], field(i).getText().toString().trim());
            // Deleting and then inserting keeps ContactUsForm at exactly one row. Empty fields are
            // saved as empty strings, never as null.
            db.delete("ContactUsForm", null, null);
            db.insert("ContactUsForm", null, cv);
            Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.btnShare).setOnClickListener(v -> {
            // The card starts with the letterhead text, then adds one "hint: value" line per
            // filled field. Empty fields are left out.
            StringBuilder card = new StringBuilder(clsFunctions.fnGetLetterHead(db, 4));
            for (int i = 0; i < FIELDS.length; i++)
                if (field(i).getText().toString().trim().length() > 0)
                    card.append("\n").append(field(i).getHint()).append(": ").append(field(i).getText().toString().trim());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, card.toString());
            startActivity(Intent.createChooser(share, "Share Card"));
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
    }

    private EditText field(int i) {
        return (EditText) findViewById(FIELDS[i]);
    }

    private void goBack() {
        // db is opened in onCreate and closed only here. The back key also comes through goBack,
        // so both exits close it.
        db.close();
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
