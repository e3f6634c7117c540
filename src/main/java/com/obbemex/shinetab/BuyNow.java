/*
 * Shows the dealer for the division and branch stored in the local SQLite file, with buttons to
 * dial the dealer, open a chat link and open a payment link. onCreate binds the views, starts
 * DownloadFromServer and attaches the click handlers. The task's background step reads division
 * and branch through GetSingleRecordString, calls the server, and fills the shared fields
 * strDealerName, strDealerMobileNo, BankDetails, pic and picAvail. onPostExecute then reads those
 * fields on the UI thread to pick between the dealer layout and the e-wallet layout. The call and
 * chat handlers use strDealerMobileNo, which stays empty until the download has filled it.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class BuyNow extends Activity {

    LinearLayout layBankDetails,layDealer,layEwalet;
    TextView txtDealerName,lblBankDetails,txtOffer;
    Button btnCall,btnWhatsapp,btnPayNow;
    /**
     * Written on the background thread by DownloadFromServer, then read by onPostExecute and the
     * click handlers; they stay empty when the server returns no dealer.
     */
    String strDealerName="",strDealerMobileNo="",BankDetails="";
    byte[] pic;
    ImageView imgDealerPic;
    /**
     * Set to 1 only when the picture request returned a non-empty body that is now held in pic;
     * reset to 0 at the start of each download.
     */
    int picAvail=0;

    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinfo);

        layBankDetails=(LinearLayout)findViewById(R.id.LayoutBankDetails);
        layDealer=(LinearLayout)findViewById(R.id.LayoutDealer);
        layEwalet=(LinearLayout)findViewById(R.id.LayoutEWallet);
        txtDealerName=(TextView)findViewById(R.id.txtDealerName);
        lblBankDetails=(TextView)findViewById(R.id.text2);
        btnCall=(Button)findViewById(R.id.btnCall);
        btnWhatsapp=(Button)findViewById(R.id.btnWhatsApp);
        imgDealerPic=(ImageView)findViewById(R.id.imgDealerPic);
        txtOffer=(TextView)findViewById(R.id.txtOffer);

        // Runs asynchronously, so the dealer fields below are still empty when the rest of
        // onCreate runs.
        new DownloadFromServer().execute();

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the dealer as a contact before dialing, unless the phone lookup already
                // finds the number.
                if (!contactExists(BuyNow.this,strDealerMobileNo)) {
                    addContact(strDealerName,strDealerMobileNo);
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call starts
                // without the user.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + strDealerMobileNo));
                startActivity(callIntent);
            }
        });

        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Strips parentheses from the stored number and prefixes the fixed digits 91;
                    // a number "(12345)" gives the path "9112345".
                    String str1 = "https://wa.me/91" + strDealerMobileNo.replace("(", "").replace(")", "");
                    Intent chatIntent = new Intent(Intent.ACTION_VIEW);
                    chatIntent.setData(Uri.parse(str1));
                    startActivity(chatIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // strDealerName is still "" at this point; onPostExecute sets the real text once the
        // download ends.
        txtDealerName.setText(strDealerName);

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnPayNow=(Button)findViewById(R.id.btnappinfoContinue);
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://rzp.io/l/PAYMENT_LINK_ID"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Uses the older Contacts.People provider in two inserts: first a person row carrying name,
     * custom label and number, then a mobile phone row under that person's phones directory.
     */
    private void addContact(String name, String phone) {
        ContentValues values = new ContentValues();

        // People
        values.put(Contacts.People.NUMBER, phone);
        values.put(Contacts.People.TYPE, Contacts.People.TYPE_CUSTOM);
        values.put(Contacts.People.LABEL, name);
        values.put(Contacts.People.NAME, name);

        Uri dataUri = getContentResolver().insert(Contacts.People.CONTENT_URI, values);

        // The phone row must go under the URI returned by the first insert, so that it is linked
        // to the new person.
        Uri numberUri = Uri.withAppendedPath(dataUri, Contacts.People.Phones.CONTENT_DIRECTORY);

        // Reuses the same ContentValues, so it is cleared first to keep the person columns out of
        // the phone insert.
        values.clear();
        values.put(Contacts.People.Phones.TYPE, Contacts.People.TYPE_MOBILE);
        values.put(Contacts.People.NUMBER, phone);
        getContentResolver().insert(numberUri, values);
    }
    /**
     * Looks the number up through the PhoneLookup filter URI, which matches numbers in
     * phone-number form rather than by exact text; it returns true when at least one row comes
     * back.
     */
    public boolean contactExists(Activity activity, String number) {
        Uri people = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
        Uri withAppendedPath = Uri.withAppendedPath(people, Uri.encode(number));
        String[] projection = new String[] { ContactsContract.Contacts._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
        Cursor cursor = activity.getContentResolver().query(withAppendedPath, projection, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    /**
     * Opens the database file, returns column 0 of the first row and closes both handles. It
     * returns "0" when there are no rows or the value is SQL NULL, and null after showing a toast
     * if anything throws. For example, an empty UnlockInfo table gives "0", so the request is sent
     * with branch=0.
     */
    public String GetSingleRecordString(String strQuery) {
        String strData = null;
        try {
            SQLiteDatabase myDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, 0);
            Cursor mCur = myDatabase.rawQuery(strQuery, null);
            int icount = mCur.getCount();
            mCur.moveToFirst();
            if (icount < 1) {
                strData = "0";
            } else {
                if (mCur.getString(0) == null) {
                    strData = "0";
                } else {
                    strData = mCur.getString(0);
                }
            }
            mCur.close();
            myDatabase.close();
            return strData;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the screen with the right-slide animation, yet the event is still passed
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Shows a blocking progress dialog, fetches the dealer record, the dealer picture and the
     * offer text in the background, then updates the layouts.
     */
    class DownloadFromServer extends AsyncTask<String, String, String> {


        private ProgressDialog dialog;
        /**
         * iShowDealer becomes 1 when the server returns a non-empty dealer array and 0 when it
         * returns "[]".
         */
        int isAllowed = 0,iShowDealer=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(BuyNow.this);
            dialog.setMessage("Please wait, finding Dealer..");
            // Not cancelable, so the screen stays blocked until onPostExecute or the outer catch
            // dismisses the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                picAvail=0;
                String strDivision=GetSingleRecordString("Select DivisionName FROM UnlockInfo");
                String strBranch=GetSingleRecordString("Select BranchNo FROM UnlockInfo");
                String strText = "";
                try {
                    String url,strServerURL;
                    strServerURL="https://api.dealerdata.example/";
                    DefaultHttpClient httpClient;
                    HttpGet httpGet;
                    HttpResponse httpResponse;
                    HttpEntity httpEntity;

                    httpClient = new DefaultHttpClient();
                    // Division and branch come straight from the local UnlockInfo table; a failed
                    // read puts "null" or "0" into the query.
                    url = strServerURL+"data.ashx?t=14&division=" + strDivision + "&branch=" + strBranch+"";
                    // Only spaces are escaped, which is enough for division names that contain
                    // spaces to form a valid request.
                    url=url.replace(" ","%20");
                    httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                    httpEntity = httpResponse.getEntity();
                    strText = EntityUtils.toString(httpEntity);

                    String strEmpName = "";
                    // The literal text "[]" means no dealer; any other body is parsed as a JSON
                    // array and only its first object is used.
                    if (!strText.equals("[]")) {
                        JSONArray loginjsonArray = new JSONArray(strText);
                        iShowDealer=1;
                        // replace("null", "") turns a JSON null, which getString returns as the
                        // text "null", into an empty string; EMPNAME "A B" with EMPMOBILENO
                        // "12345" gives strDealerName "Name: A B\nMobile: 12345".
                        strEmpName = loginjsonArray.getJSONObject(0).getString("EMPNAME").trim().replace("null", "");
                        strDealerName="Name: "+loginjsonArray.getJSONObject(0).getString("EMPNAME").trim().replace("null", "")+"\nMobile: "+loginjsonArray.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
                        strDealerMobileNo=loginjsonArray.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
                        BankDetails=loginjsonArray.getJSONObject(0).getString("BANKDETAILS").trim().replace("null", "");

                        //Code for Dealer Pic from Name
                        url = strServerURL + "data.ashx?t=22&empname=" + loginjsonArray.getJSONObject(0).getString("EMPNAME").trim().replace("null", "");
                        url = url.replace(" ", "%20");
                        httpGet = new HttpGet(url);
                        httpResponse = httpClient.execute(httpGet);
                        httpEntity = httpResponse.getEntity();
                        byte[] file_contents = EntityUtils.toByteArray(httpEntity);
                        // A zero-length body means there is no picture, so picAvail stays 0 and
                        // the image view is hidden later.
                        if (file_contents.length != 0) {
                            pic = new byte[file_contents.length];
                            pic = file_contents;
                            picAvail=1;
                        }
                    }
                    else
                    {
                        iShowDealer=0;
                    }
                    //CODE FOR EVENT DISCOUNT
                    if(!strEmpName.equals("")) {
                        url = "https://api.dealerdata.example/events.ashx?t=9&pcode=009&dealer=" + strEmpName;
                        url=url.replace(" ","%20");
                        httpGet = new HttpGet(url);
                        httpResponse = httpClient.execute(httpGet);
                        httpEntity = httpResponse.getEntity();
                        strText = EntityUtils.toString(httpEntity);
                        // An empty body or "0" means no offer, and txtOffer keeps its layout text.
                        if (!strText.equals("") && !strText.equals("0")) {
                            final String strOffer = strText;
                            // Views may only be touched on the main thread, so the offer text is
                            // posted there from the background thread.
                            runOnUiThread(() -> txtOffer.setText("₹ "+strOffer+"/- only"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isAllowed = 0;
                }
            } catch (Exception e) {
                // Dismissing here makes onPostExecute skip every UI update, because it acts only
                // while the dialog is still showing.
                dialog.dismiss();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                // The pay button shows only when the offer text contains "1800"; otherwise it is
                // hidden.
                if(!txtOffer.getText().toString().contains("1800"))
                {
                    btnPayNow.setVisibility(View.GONE);
                }
                else
                {
                    btnPayNow.setVisibility(View.VISIBLE);
                }
                // With no dealer, the dealer panel is hidden and the e-wallet panel is shown
                // instead.
                if(iShowDealer==0)
                {
                    layDealer.setVisibility(View.GONE);
                    layEwalet.setVisibility(View.VISIBLE);
                }
                else
                {
                    if(picAvail==1)
                    {
                        //Convert byte array to bitmap
                        Bitmap bmp = BitmapFactory.decodeByteArray(pic,0,pic.length);
                        imgDealerPic.setImageBitmap(bmp);
                    }
                    else
                    {
                        imgDealerPic.setVisibility(View.GONE);
                    }
                    txtDealerName.setText(strDealerName);
                    layDealer.setVisibility(View.VISIBLE);
                    lblBankDetails.setText(BankDetails);
                    layEwalet.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.onAttach before it is attached, so that the
        // result of that call is the context this screen uses.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
