/*
 * Android screen that lists, per agency, the claim records and their NEFT payment status stored in
 * a local SQLite table. It lets the user filter that list, export it to PDF or XLS, and refresh it
 * from a remote web portal. On start it opens the database and fills the agency spinner. Choosing
 * an agency runs AsyncProcess, which looks up the agency's code and login details and starts
 * loadOnPolicies to load joined rows into the static list shown through NEFTAdapter. The update
 * button runs AsyncTaskAskLoginOTP, which reuses a stored access token or asks for an OTP; with a
 * token, AsyncTaskPolicyList downloads claims month by month into parallel arrays, merges them
 * into PoliciesNEFT through Insert_Data, and reloads the list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.ShareData;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONArray;
import org.json.JSONObject;

public class PoliciesNEFTStatus extends AppCompatActivity {

    /**
     * Absolute folder of the database file opened by connectDb. The file must already exist there,
     * because it is opened read-write without a create flag.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";

    TextView lblNoOfPolicies,lblClinetDetail,lblResendOTP;
    Spinner cmbAgency;
    Context context;
    ArrayAdapter<String> adapterA;
    /**
     * Agency names from AgencyMaster, followed by one trailing "Select Agency" placeholder.
     * onCreate selects that last entry, so the spinner starts on the placeholder.
     */
    ArrayList<String> arrayAgency = new ArrayList<String>();
    CommonFunctions clsFunctions = new CommonFunctions();
    Databasehelper dbHelp = new Databasehelper(this);
    EditText txtSearch,txtOTP;
    /**
     * Replaced each time the shown rows change, either by a full reload or by a search filter. The
     * PDF and XLS exports read their rows from this adapter, so they always export what is
     * currently shown, including a filtered subset.
     */
    public static NEFTAdapter adapter;
    ImageButton BtnPDF;
    Button btnUpdate;
    /**
     * ipolcount is the number of policies stored for the selected agency, set by AsyncProcess; the
     * update button refuses to log in while it is zero. iPercentage is the load progress that
     * loadOnPolicies shows in lblPleaseWait.
     */
    long ipolcount=0,iPercentage;
    public static ProgressBar pg;
    public static ListView listview;
    SQLiteDatabase db;
    public static TextView lblPleaseWait;
    /**
     * Index of the first visible row. The scroll listener keeps it current, and
     * loadOnPolicies.onPostExecute scrolls back to it after a reload.
     */
    public int listviewposition;
    /**
     * The login ID, password and DOB are read from AgencyMaster for the selected agency. strAdamId
     * and strOtpReference come from the OTP response, and strAccesstoken comes from OTP validation
     * or shared preferences. strResponse carries the login task's outcome from doInBackground to
     * onPostExecute.
     */
    String LoginID="00",LoginPass="",DOB="",strAdamId="",strOtpReference="",strAccesstoken="",getURL,strResponse="";
    /**
     * list holds every row for the selected agency; list4Search holds the subset matching the
     * search box, rebuilt on each keystroke.
     */
    public static ArrayList<NEFTListViewItems> list = new ArrayList<NEFTListViewItems>();
    ArrayList<NEFTListViewItems> list4Search = new ArrayList<NEFTListViewItems>();
    /**
     * iRec is the number of downloaded records filled into the parallel arrays. iNewCount counts
     * inserted rows and iNEFTCount counts rewritten rows. iidone becomes 1 only after Insert_Data
     * returns normally.
     */
    int iNoOfRec=0,iTotalCount=0,iRec=0,iidone=0,iNewCount=0,iNEFTCount=0;
    /**
     * Parallel arrays filled by AsyncTaskPolicyList: record k is made of index k across all of
     * them, and iRec is the next free index.
     */
    String[] PolicyNo = new String[100000];
    String[] NEFTStatus = new String[100000];
    String[] ClaimType = new String[100000];
    String[] ClaimDueDate = new String[100000];
    String[] InsName = new String[100000];
    String[] ClaimAmount = new String[100000];
    String[] TotalPayment = new String[100000];
    String[] TotalDeduction = new String[100000];
    String[] AgencyCode = new String[100000];
    String[] NetAmount = new String[100000];
    String[] PaidDate = new String[100000];
    String[] ClaimStatus = new String[100000];
    /**
     * Shared by every portal request in this screen. onCreate replaces it with a client built by
     * HttpClients when that succeeds.
     */
    HttpClient client = new DefaultHttpClient();
    AsyncTaskPolicyList asyncTask = null;
    /**
     * Persists AgencyCode, AdamId, otpReference and Accesstoken between runs, so a later login can
     * try the stored token before asking for a new OTP.
     */
    ShareData shareData;
    /**
     * Code of the selected agency, looked up by name in AsyncProcess. It filters the
     * loadOnPolicies query and is part of the spinner listener's skip test.
     */
    String AgencyCodi="";
    String StrSearch = "";
    String QueryStr = "";
    /**
     * Timestamp put into export file names: two-digit day and month, four-digit year, an
     * underscore, then hour and minute. The export task sets it and the matching onPostExecute
     * reuses it to find the same file.
     */
    String lsNow="";
    String android_id,strClientMobile="",strClientEmail="",strClientName="";
    String enc_request_text = "";
    /**
     * Base64 X.509 RSA public key. rsaencrypt uses it to encrypt the stored password before the
     * token check.
     */
    String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";

    /**
     * Sixty-four base64 symbols followed by '='. encode maps each 6-bit value 0..63 to a symbol,
     * and decode maps symbols back with indexOf, so '=' yields 64 and the padding tests in decode
     * drop it.
     */
    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    //PDF Variables
    BaseColor bColor = new BaseColor(255, 127, 39);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policies_neftstatus);
        context = this;

        BtnPDF= (ImageButton) findViewById(R.id.btnPDF);
        txtSearch= (EditText) findViewById(R.id.txtSearchText);
        listview= (ListView) findViewById(R.id.listview);
        lblNoOfPolicies = (TextView) findViewById(R.id.lblNoOfPolicies);
        cmbAgency= (Spinner)findViewById(R.id.cmbAgency);
        lblPleaseWait = (TextView) findViewById(R.id.lblPleaseWait);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        pg = (ProgressBar) findViewById(R.id.progressBarSteps);
        // The bar stays visible until the first loadOnPolicies run finishes and hides it.
        pg.setVisibility(View.VISIBLE);
        pg.getIndeterminateDrawable().setColorFilter(android.graphics.Color.BLUE, android.graphics.PorterDuff.Mode.MULTIPLY);

        // The database must be open before populateagency queries AgencyMaster. If opening fails,
        // db stays null.
        connectDb();
        populateagency();
        // adapterA is null when no agencies were found, and then no selection is made.
        if (adapterA != null)
            cmbAgency.setSelection(adapterA.getCount()-1);
        // Built from the application context so the stored token and agency code are shared across
        // screens using ShareData.
        shareData = new ShareData(getApplicationContext());

        try {
            // If building the custom client throws, the DefaultHttpClient created in the field
            // initializer stays in use.
            SSLConnectionSocketFactory socketFactory = SSLConnectionSocketFactory.getSocketFactory();
            client = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
        }  catch (Exception e) {
            e.printStackTrace();
        }

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The position is tracked on every scroll so a reload after a download returns the
                // user to the same rows.
                listviewposition=listview.getFirstVisiblePosition();
            }
        });

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(v -> goBack());

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Policy numbers are matched against the upper-cased text without upper-casing the
                // policy number, while holder names are compared with both sides upper-cased. For
                // example, typing "ram" matches a holder named "Ram Das", but it only matches a
                // policy number that itself contains "RAM".
                if (txtSearch.getText().toString().length() > 0) {
                    // Rebuilt from scratch on every keystroke, so each change filters the full
                    // list rather than the previous result.
                    list4Search.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
                            list4Search.add(list.get(i));
                        } else if (list.get(i).HolderName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                            list4Search.add(list.get(i));
                        }
                    }
                    // A fresh adapter over the filtered rows. Because the exports read adapter,
                    // they export only these rows.
                    adapter = new NEFTAdapter(PoliciesNEFTStatus.this, R.id.listMPlan, list4Search,db);
                    listview.setAdapter(adapter);
                    lblNoOfPolicies.setVisibility(View.VISIBLE);
                    lblNoOfPolicies.setText("Total NEFT Policies: " + adapter.getCount());
                } else {
                    // With an empty box the full list is shown again, and the count label reflects
                    // every row.
                    adapter = new NEFTAdapter(PoliciesNEFTStatus.this,R.id.listMPlan, list,db);
                    listview.setAdapter(adapter);
                    lblNoOfPolicies.setVisibility(View.VISIBLE);
                    lblNoOfPolicies.setText("Total NEFT Policies: " + adapter.getCount());
                }
                StrSearch =txtSearch.getText().toString();
                if (StrSearch.length() == 0) {
                    lblNoOfPolicies.setVisibility(View.VISIBLE);
                    lblNoOfPolicies.setText("Total NEFT Policies: " + adapter.getCount());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Skips the reload when adapter and the list view report the same count and no
                    // agency code has been loaded yet. The & evaluates both sides. On the first
                    // callback adapter is still null; the resulting exception is caught, and
                    // AsyncProcess runs anyway.
                    if ((adapter.getCount() == listview.getAdapter().getCount()) & (AgencyCodi.length() == 0)) {
                        return;
                    }
                }catch (Exception e) { e.printStackTrace();}
                AsyncProcess();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A real agency must be chosen; the placeholder entry contains "Select". It must
                // also have downloaded policies (ipolcount from AsyncProcess) before the portal
                // login starts.
                if (cmbAgency.getSelectedItem() != null && !(cmbAgency.getSelectedItem().toString().contains("Select"))) {
                    if (ipolcount > 0) {
                        new AsyncTaskAskLoginOTP().execute("");
                    } else {
                        Toast.makeText(context, "Download policies for agency:" + cmbAgency.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Select Agency", Toast.LENGTH_LONG).show();
                }
            }
        });

        BtnPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export is offered only while rows are shown, so both exporters can assume
                // adapter is non-null.
                if (adapter != null && adapter.getCount() > 0){
                    showalert();
                } else {
                    Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Shows a non-cancelable export dialog. Each choice dismisses the dialog first and then starts
     * its background export task, which later opens the written file through a chooser.
     */
    public void showalert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
        LinearLayout LayoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
        ImageButton BtnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);

        BtnBack.setOnClickListener(view -> dialog.dismiss());
        LayoutExcel.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforXML().execute("");
            } catch (Exception se) {
                Toast.makeText(getBaseContext(), se.toString(), Toast.LENGTH_LONG).show();
            }
        });

        LayoutPdf.setOnClickListener(view -> {
            dialog.dismiss();

            try {
                new AsyncProcessforPDF().execute("");
            } catch (Exception se) {
                Toast.makeText(getBaseContext(), se.toString(), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    /**
     * Writes the PDF off the UI thread, then opens it. onPostExecute runs even if writing failed,
     * because doInBackground swallows the exception.
     */
    class AsyncProcessforPDF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... values) {
            try {
                prcCreatePDF();
            } catch (Exception e) {
                pg.setVisibility(View.GONE);
            }
            return null;
        }

        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            // Rebuilds the same file name from lsNow, which prcCreatePDF set during
            // doInBackground, and gets a URI for it from clsFunctions.prcCopyOpenPDF.
            Uri StrFname = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "NEFTPolicies" + lsNow + ".pdf");
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setDataAndType(StrFname, "application/pdf");
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the URI that
            // prcCopyOpenPDF returned.
            testIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = Intent.createChooser(testIntent, "Open File");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Same flow as the PDF task, but for the XLS workbook written by MakexlSearch. The chooser
     * intent sets only the data URI, with no MIME type.
     */
    class AsyncProcessforXML extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... values) {
            try {
                // Any exception is dropped here, and onPostExecute still tries to open the file
                // name built from lsNow.
                MakexlSearch();
            } catch (Exception se) {
            }
            return null;
        }

        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            Uri StrFname = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "NEFTPolicies" + lsNow + ".xls");
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setData(StrFname);
            testIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = Intent.createChooser(testIntent, "Open File");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Writes a landscape A4 PDF into the app-private directory from getDir with an empty name. The
     * file name carries the current lsNow timestamp. TableHeader is registered before open so that
     * its page events fire for every page.
     */
    private void prcCreatePDF() {
        try{

            Time time = new Time();
            time.setToNow();
            // lsNow must be set before the file is created, because onPostExecute rebuilds the
            // same name to open it.
            lsNow = time.format("%d%m%Y_%H%M");

            File FileloginPath = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
            if (!FileloginPath.exists())FileloginPath.mkdir();
            File RptFile = new File(FileloginPath,"NEFTPolicies"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(RptFile);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter writer = PdfWriter.getInstance(document,output);
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);
            document.open();

            document.add(createReportTableSearch());

            // Closing the document flushes the last page and fires TableHeader.onCloseDocument.
            // The stream is closed only after that.
            document.close();
            output.close();

        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Builds an eight-column table. First comes a title row spanning all columns with the selected
     * agency name, then an orange header row, then one row per adapter item. The serial number
     * counts from 1 in display order.
     */
    public PdfPTable createReportTableSearch() {
        PdfPTable table = new PdfPTable(8);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        Font fontDet = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
        fontDet.setColor(bColor);
        PdfPCell pcell;

        // The title uses the spinner's current text, so it names whichever agency is selected when
        // the export runs.
        pcell = new PdfPCell(new Phrase((new Phrase("NEFT Policies for " + cmbAgency.getSelectedItem().toString(), fontDet))));
        pcell.setFixedHeight(38.0f);
        pcell.setUseAscender(true);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setBackgroundColor(BaseColor.WHITE);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setColspan(8);
        table.addCell(pcell);

        Font fontHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
        fontHead.setColor(BaseColor.WHITE);

        pcell = new PdfPCell(new Phrase((new Phrase("Sr No", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        fontHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
        fontHead.setColor(BaseColor.WHITE);

        pcell = new PdfPCell(new Phrase((new Phrase("Client Name", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        pcell = new PdfPCell(new Phrase((new Phrase("Policy No", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        pcell = new PdfPCell(new Phrase((new Phrase("DUE", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        pcell = new PdfPCell(new Phrase((new Phrase("PAID", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        pcell = new PdfPCell(new Phrase((new Phrase("Amount", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        pcell = new PdfPCell(new Phrase((new Phrase("Claim Status", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        pcell = new PdfPCell(new Phrase((new Phrase("NEFT Status", fontHead))));
        pcell.setBackgroundColor(bColor);
        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pcell.setUseAscender(true);
        pcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(pcell);

        fontHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
        fontHead.setColor(BaseColor.BLACK);

        // i indexes the adapter and j is the printed serial number, so row i shows serial i + 1.
        for (int i=0,j=1;i<adapter.getCount();i++){
            pcell = new PdfPCell(new Phrase((new Phrase("" + j++, fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Data cells have no bottom border; the next row's top border closes each row.
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            pcell = new PdfPCell(new Phrase((new Phrase(" " + adapter.getItem(i).HolderName, fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            pcell = new PdfPCell(new Phrase((new Phrase(" " + adapter.getItem(i).PolicyNo, fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            // The "DUE:" prefix is stripped and the rest trimmed before ConvertToDate; the XLS
            // export strips "DUE: " with its space and does not trim.
            pcell = new PdfPCell(new Phrase((new Phrase(" " + clsFunctions.ConvertToDate(adapter.getItem(i).ClaimDueDate.replace("DUE:","").trim()), fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            pcell = new PdfPCell(new Phrase((new Phrase(" " + clsFunctions.ConvertToDate(adapter.getItem(i).PaidDate.replace("PAID:","").trim()), fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            // Net amount is printed through fnIntwithComma rather than as the raw stored text.
            pcell = new PdfPCell(new Phrase((new Phrase(" " + clsFunctions.fnIntwithComma(adapter.getItem(i).NetAmount), fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            pcell = new PdfPCell(new Phrase((new Phrase(" " + adapter.getItem(i).ClaimStatus, fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);

            pcell = new PdfPCell(new Phrase((new Phrase(" " + adapter.getItem(i).NEFTStatus, fontHead))));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pcell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
            pcell.setUseAscender(true);
            pcell.setBorderColor(BaseColor.LIGHT_GRAY );
            table.addCell(pcell);
        }

        try {
            // Relative widths that add up to 99, so the client-name column gets 30/99 of the
            // table, about 30%, and the serial column about 6%.
            table.setWidths(new float[] { 6, 30,10,10,10,10,12,11 });
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return table;
    }

    /**
     * Writes one XLS sheet. Row 0 holds the formatted headers, and each adapter item goes on the
     * next row with its serial number. Column widths are set in characters next to each header. IO
     * and jxl write errors are printed, not rethrown.
     */
    public void MakexlSearch() {
        try {
            Time time = new Time();
            time.setToNow();
            lsNow = time.format("%d%m%Y_%H%M");
            File FileloginPath = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
            if (!FileloginPath.exists())FileloginPath.mkdir();
            File RepFile = new File(FileloginPath, "NEFTPolicies" + lsNow + ".xls");
            WritableWorkbook workbook = Workbook.createWorkbook(new FileOutputStream(RepFile));
            WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
            WritableFont cellFont = new WritableFont(WritableFont.TIMES, 25);
            cellFont.setColour(Colour.BLACK);
            WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont cellFontheader = new WritableFont(WritableFont.TIMES, 12);
            cellFontheader.setColour(Colour.BLUE);
            WritableCellFormat cellFormatheader = new WritableCellFormat(cellFontheader);
            cellFormatheader.setBackground(Colour.ORANGE);
            cellFormatheader.setBorder(Border.ALL, BorderLineStyle.THIN);

            // Each setColumnView precedes the header in the same column, so the width and the
            // title stay paired when columns are reordered.
            sheet.setColumnView(0, 7);
            sheet.addCell(new Label(0, 0, "SrNo", cellFormatheader));
            sheet.setColumnView(1, 35);
            sheet.addCell(new Label(1, 0, "Client Name", cellFormatheader));
            sheet.setColumnView(2, 15);
            sheet.addCell(new Label(2, 0, "Policy No", cellFormatheader));
            sheet.setColumnView(3, 12);
            sheet.addCell(new Label(3, 0, "DUE", cellFormatheader));
            sheet.setColumnView(4, 10);
            sheet.addCell(new Label(4, 0, "PAID", cellFormatheader));
            sheet.setColumnView(5, 10);
            sheet.addCell(new Label(5, 0, "Amount", cellFormatheader));
            sheet.setColumnView(6, 10);
            sheet.addCell(new Label(6, 0, "Claim Status", cellFormatheader));
            sheet.setColumnView(7, 15);
            sheet.addCell(new Label(7, 0, "NEFT Status", cellFormatheader));

            // i is the sheet row and starts at 1 because row 0 holds the headers; k is the printed
            // serial number.
            int i=1;

                for (int j = 0,k=1;j<adapter.getCount();j++){
                    sheet.addCell(new Label(0, i, ""+k++));
                    sheet.addCell(new Label(1, i, "" + adapter.getItem(j).HolderName));
                    sheet.addCell(new Label(2, i, "" + adapter.getItem(j).PolicyNo));
                    // Here the prefix removed includes the trailing space ("DUE: ") and no trim
                    // follows, unlike the PDF export.
                    sheet.addCell(new Label(3, i, "" + clsFunctions.ConvertToDate(adapter.getItem(j).ClaimDueDate.replace("DUE: ",""))));
                    sheet.addCell(new Label(4, i, "" + clsFunctions.ConvertToDate(adapter.getItem(j).PaidDate.replace("PAID: ",""))));
                    sheet.addCell(new Label(5, i, "" + clsFunctions.fnIntwithComma(adapter.getItem(j).NetAmount)));
                    sheet.addCell(new Label(6, i, "" + adapter.getItem(j).ClaimStatus));
                    sheet.addCell(new Label(7, i, "" + adapter.getItem(j).NEFTStatus));
                    i++;
                    }

            // Nothing reaches the file until write(); close() then releases the output stream.
            workbook.write();
            workbook.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * PDF page-event helper. At document open it reserves a 30 by 16 template. At every page end
     * it stamps "Report Date: dd/MM/yyyy" in 7-point type near the bottom-left corner. At close it
     * writes a page count into the template.
     */
    class TableHeader extends PdfPageEventHelper {
        String header;
        PdfTemplate total;

        public void setHeader(String header) {
            this.header = header;
        }
        public void onOpenDocument(PdfWriter writer, Document document) {
            // The template is created at open so that onCloseDocument can fill it once the page
            // count is known.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        public void onEndPage(PdfWriter writer, Document document) {
            int lMp=0,lDp=0,lCYY=0;
            String lsDayS="",lsMpS="";
            Calendar today = Calendar.getInstance();
            // lCYY holds the Calendar.YEAR field constant, not a year; the next line reads the
            // actual year with it.
            lCYY = Calendar.YEAR;
            int iYear = today.get(lCYY);
            int iMonth =  today.get(today.MONTH) + 1;
            int iDay = today.get(today.DAY_OF_MONTH);
            lDp = iDay;
            lsDayS = ""+lDp;
            // Single-digit day and month get a leading zero, so the 5th becomes "05" and the date
            // always has the form dd/MM/yyyy.
            if (lsDayS.length() == 1) {lsDayS = "0"+lDp;}
            lMp = iMonth;
            lsMpS = ""+lMp;
            if (lsMpS.length() == 1) {lsMpS = "0"+lMp;}
            String Rdate = lsDayS+"/"+lsMpS+"/"+ iYear;

            PdfContentByte cb = writer.getDirectContent();

            Font ffont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
            Chunk chunk = new Chunk("Report Date: " + Rdate);
            chunk.setFont(ffont);

            // Coordinates 20, 18 are points from the page's lower-left corner, which puts the date
            // below the table area.
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
                    new Phrase(chunk),
                    20, 18, 0);
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer's page number is already one past the last written page, so
            // subtracting 1 gives the count of pages.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);
        }
    }

    /**
     * Merges the iRec downloaded records into PoliciesNEFT inside one transaction, keyed by
     * PolicyNo plus ClaimType. A new pair is inserted with the next PrimeKey. An existing pair has
     * only its NEFTStatus rewritten, unless it is already YES. Any exception rolls back everything
     * and is rethrown, so the caller never sets iidone.
     */
    private void Insert_Data() {
        try {
            db.beginTransaction();
            for (int i = 0; i < iRec; i++) {
                Log.d("Insert","start");

                // The lookup returns the stored policy number when the pair exists, and "0" when
                // there is no row, which selects the insert branch.
                if (getPolicyNEFTValue("PolicyNo", PolicyNo[i], ClaimType[i]).equals("0")){

                    // The next key is computed inside the transaction, so each insert sees the
                    // previous one. For example, with a current maximum of 41 the new row gets
                    // "42".
                    String PrimeKey ="" + (dbHelp.GetSingleRecordInt(db,"select max(PrimeKey) from PoliciesNEFT") + 1);
                    ContentValues insertValues = new ContentValues();

                    insertValues.put("PrimeKey", PrimeKey);
                    insertValues.put("PolicyNo", PolicyNo[i]);
                    insertValues.put("ClaimType", ClaimType[i]);
                    insertValues.put("ClaimDueDate",clsFunctions.ConvertToSQLiteDate(ClaimDueDate[i]));
                    insertValues.put("ClaimAmount", ClaimAmount[i]);
                    insertValues.put("TotalPayment", TotalPayment[i]);
                    insertValues.put("TotalDeduction", TotalDeduction[i]);
                    insertValues.put("NetAmount", NetAmount[i]);
                    // Only the text before the first space is stored as the paid date.
                    if (PaidDate[i].contains(" ")){
                        insertValues.put("PaidDate", PaidDate[i].split(" ")[0]);
                    } else {
                        insertValues.put("PaidDate", PaidDate[i]);
                    }
                    insertValues.put("ClaimStatus", prcClaimType(ClaimStatus[i]));
                    // The portal sends neftStatus as text. Only "1" is stored as YES; every other
                    // value is stored as NO.
                    insertValues.put("NEFTStatus", (NEFTStatus[i].equals("1")?"YES":"NO"));
                    db.insert("PoliciesNEFT", null, insertValues);

                    iNewCount = iNewCount+1;
                } else {

                    // A row already marked YES is never touched again. A row marked NO is
                    // rewritten and counted in iNEFTCount even when the new value is still NO, so
                    // the count means rewritten rows, not changed ones.
                    if (!(getPolicyNEFTValue("NEFTStatus", PolicyNo[i], ClaimType[i]).equals("YES"))){
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("NEFTStatus", (NEFTStatus[i].equals("1")?"YES":"NO"));
                        db.update("PoliciesNEFT", updateValues,"PolicyNo=? AND ClaimType=?", new String[]{PolicyNo[i], ClaimType[i]});

                        iNEFTCount = iNEFTCount+1;
                    }
                }
                Log.d("Insert","end");
            }
            // Without this call, endTransaction in the finally block rolls back every insert and
            // update of the batch.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Reads one column of the row matching a policy number and claim type. The column name is
     * pasted into the SQL text, while both values are bound as arguments. It returns "0" when
     * there is no row or the value is NULL, and the cursor is closed in every case.
     */
    private String getPolicyNEFTValue(String column, String policyNo, String claimType) {
        Cursor cursor = db.rawQuery("Select " + column + " from PoliciesNEFT where PolicyNo=? and ClaimType=?", new String[]{policyNo, claimType});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "0";
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps the portal's one-letter claim status to the text stored in PoliciesNEFT.
     */
    private String prcClaimType(String claimtype) {
        String ClaimType ="";
        if (claimtype.equals("P")) { ClaimType = "Paid"; }
        else if (claimtype.equals("I")) { ClaimType = "Intimation Sent"; }
        return ClaimType;
    }

    /**
     * Loads the selected agency's claim rows into the static list. While it runs, the list is
     * hidden and the progress bar and label are shown. On finish it swaps in a new adapter and
     * shows or hides the search box, export button and count label according to the result.
     */
    class loadOnPolicies extends AsyncTask<String, String, String> {
        int impl=0;
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

        protected String doInBackground(String... urls) {

            try {
                // The inner joins keep only policies that have a policy holder in
                // FamilyMemberMaster, an agency in AgencyMaster and at least one PoliciesNEFT row.
                // A policy with several NEFT rows appears once per row.
                QueryStr = "select agencycode,PoliciesNEFT.policyNo,Membername,ClaimDueDate,PaidDate,NetAmount,ClaimStatus,NEFTStatus from policies join FamilyMemberMaster on FamilyMemberMaster.PrimeKey=Policies.LA_Primekey join AgencyMaster on AgencyMaster.PrimeKey=Policies.Agency_Primekey join PoliciesNEFT on PoliciesNEFT.PolicyNo=Policies.PolicyNo Where AgencyCode='" + AgencyCodi + "' ";
                Cursor cursor = db.rawQuery(QueryStr, null);
                cursor.moveToFirst();
                list.clear();
                list4Search.clear();

                while (cursor.isAfterLast() == false) {
                    // The first argument is a 1-based serial number. The other eight follow the
                    // SELECT column order, and a stored "null" text in the paid date is removed.
                    list.add(new NEFTListViewItems("" + (impl + 1),"" + cursor.getString(0),"" + cursor.getString(1),"" + cursor.getString(2),"" + cursor.getString(3),"" + cursor.getString(4).replace("null",""),"" + cursor.getString(5),"" + cursor.getString(6),"" + cursor.getString(7)));
                    impl++;
                    // Progress is taken before the row is counted. For example, at position 49 of
                    // 200 rows it is 24.5, which rounds to 25.
                    iPercentage = Math.round(((cursor.getPosition()) / (double) cursor.getCount()) * 100);
                    publishProgress("");
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception ipe) {
                ipe.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText("" + iPercentage + "%, "+ getString(R.string.pleasewait));

            Log.d("ANDRO_ASYNC", progress[0]);
        }

        protected void onPostExecute(String unused) {
            try {
                adapter = new NEFTAdapter(PoliciesNEFTStatus.this,R.id.listMPlan, list,db);
                listview.setAdapter(adapter);
                listview.setSelection(listviewposition);
                pg.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                lblPleaseWait.setVisibility(View.GONE);

                // Search and export controls appear only when a real agency with rows is chosen.
                // Clearing the search box runs the text watcher, which rebuilds the adapter over
                // the full list when the box held text.
                if (!(cmbAgency.getSelectedItem().toString().equals("Select Agency"))) {
                    if (adapter.getCount() > 0) {
                        BtnPDF.setVisibility(View.VISIBLE);
                        txtSearch.setVisibility(View.VISIBLE); txtSearch.setText("");
                    } else {
                        BtnPDF.setVisibility(View.GONE);
                        txtSearch.setVisibility(View.GONE); txtSearch.setText("");
                    }
                    lblNoOfPolicies.setVisibility(View.VISIBLE);
                    lblNoOfPolicies.setText("Total NEFT Policies: " + adapter.getCount());
                } else {
                    txtSearch.setVisibility(View.GONE); txtSearch.setText("");
                    lblNoOfPolicies.setVisibility(View.GONE); lblNoOfPolicies.setText("");
                }

            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Downloads claim lists from the portal with the current access token, month by month for the
     * current year. It fetches type M and type S for all twelve months and type D for months up to
     * the current one. Records are appended to the parallel arrays and merged into the database by
     * Insert_Data, and onPostExecute reports the counts and reloads the list.
     */
    class AsyncTaskPolicyList extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            lblPleaseWait.setText("Downloading NEFT Policies..Please wait...");
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                int iYear=0,iMonth=0;
                String lsMpS="";
                iNoOfRec=1;

                //Claim type M for every month of the current year
                Calendar today = Calendar.getInstance();
                iYear = today.get(Calendar.YEAR);
                // One request per month. With the month padded to two digits, month 3 is sent as
                // "03" joined to the year by a hyphen.
                for (int i = 1; i <= 12; i++) {
                    lsMpS = ""+i;
                    if (lsMpS.length() == 1) {
                        lsMpS = "0"+i;
                    }

                    try {

                        // The _dc parameter is the current time in seconds, so each request URL
                        // differs. The month filter carries the claim type letter and month-year
                        // value.
                        String url = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc=" + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) + "&claimTypeSel=M&month="+lsMpS+"-"+iYear+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
                        HttpGet post = new HttpGet(url);
                        post.addHeader("content-type", "application/json");
                        post.addHeader("accept-encryption", "EDB");
                        post.addHeader("LOCALE","IN_En");
                        // The token from OTP validation or shared preferences authorises the
                        // request. An empty token still sends the header.
                        post.addHeader("Authorization",strAccesstoken);

                        ResponseHandler<String> handler = new BasicResponseHandler();
                        HttpResponse response = client.execute(post);

                        // BasicResponseHandler throws for an error HTTP status. The per-month
                        // catch below absorbs that, so one failed month does not stop the others.
                        String respString = handler.handleResponse(response);

                        // Claim-list replies are decoded with decode1, the 62-symbol two-pass
                        // decoder, not with decodeResponse.
                        String respStringdecode = decodeResponse1(respString);

                        // The test only looks for the text "200" anywhere in the decoded reply
                        // before parsing it as JSON.
                        if (respStringdecode.contains("200")) {
                            JSONObject ja = new JSONObject(respStringdecode);
                            JSONArray jarray = ja.optJSONArray("claimsListResponse");
                            for (int lk = 0; lk < jarray.length(); lk++) {
                                JSONObject jobj = jarray.getJSONObject(lk);
                                PolicyNo[iRec] = jobj.getString("policyNo");
                                ClaimType[iRec] = jobj.getString("claimType");
                                ClaimDueDate[iRec] = jobj.getString("claimDueDate");
                                InsName[iRec] = jobj.getString("name");
                                AgencyCode[iRec] = jobj.getString("agencyCode");
                                ClaimAmount[iRec] = jobj.getString("claimAmount");
                                TotalPayment[iRec] = jobj.getString("totalPayment");
                                TotalDeduction[iRec] = jobj.getString("totalDeduction");
                                NetAmount[iRec] = jobj.getString("netAmount");
                                // A literal "null" paid date becomes an empty string before
                                // storage.
                                PaidDate[iRec] = jobj.getString("paidDate").replace("null","");
                                ClaimStatus[iRec] = jobj.getString("claimStatus");
                                NEFTStatus[iRec] = jobj.getString("neftStatus");
                                iRec = iRec + 1;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //Claim type S for every month of the current year
                today = Calendar.getInstance();
                iYear = today.get(Calendar.YEAR);
                // Same request loop as above with claim type S, covering all twelve months of the
                // current year.
                for (int i = 1; i <= 12; i++) {
                    lsMpS = ""+i;
                    if (lsMpS.length() == 1) {
                        lsMpS = "0"+i;
                    }

                    try {

                        String url = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc=" + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) + "&claimTypeSel=S&month="+lsMpS+"-"+iYear+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
                        HttpGet post = new HttpGet(url);
                        post.addHeader("content-type", "application/json");
                        post.addHeader("accept-encryption", "EDB");
                        post.addHeader("LOCALE","IN_En");
                        post.addHeader("Authorization",strAccesstoken);

                        ResponseHandler<String> handler = new BasicResponseHandler();
                        HttpResponse response = client.execute(post);

                        String respString = handler.handleResponse(response);

                        String respStringdecode = decodeResponse1(respString);

                        if (respStringdecode.contains("200")) {
                            JSONObject ja = new JSONObject(respStringdecode);
                            JSONArray jarray = ja.optJSONArray("claimsListResponse");
                            for (int lk = 0; lk < jarray.length(); lk++) {
                                JSONObject jobj = jarray.getJSONObject(lk);
                                PolicyNo[iRec] = jobj.getString("policyNo");
                                ClaimType[iRec] = jobj.getString("claimType");
                                ClaimDueDate[iRec] = jobj.getString("claimDueDate");
                                InsName[iRec] = jobj.getString("name");
                                AgencyCode[iRec] = jobj.getString("agencyCode");
                                ClaimAmount[iRec] = jobj.getString("claimAmount");
                                TotalPayment[iRec] = jobj.getString("totalPayment");
                                TotalDeduction[iRec] = jobj.getString("totalDeduction");
                                NetAmount[iRec] = jobj.getString("netAmount");
                                PaidDate[iRec] = jobj.getString("paidDate").replace("null","");
                                ClaimStatus[iRec] = jobj.getString("claimStatus");
                                NEFTStatus[iRec] = jobj.getString("neftStatus");
                                iRec = iRec + 1;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //Claim type D for every month up to the current one
                today = Calendar.getInstance();
                iYear = today.get(Calendar.YEAR);
                iMonth = today.get(Calendar.MONTH) + 1;
                // Claim type D is fetched only up to the current month. For example, in month 5
                // this loop makes 5 requests, so a full run makes 24 + 5 = 29 requests.
                for (int i = 1; i <= iMonth; i++) {
                    lsMpS = ""+i;
                    if (lsMpS.length() == 1) {
                        lsMpS = "0"+i;
                    }

                    try {

                        String url = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc=" + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) + "&claimTypeSel=D&month="+lsMpS+"-"+iYear+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
                        HttpGet post = new HttpGet(url);
                        post.addHeader("content-type", "application/json");
                        post.addHeader("accept-encryption", "EDB");
                        post.addHeader("LOCALE","IN_En");
                        post.addHeader("Authorization",strAccesstoken);

                        ResponseHandler<String> handler = new BasicResponseHandler();
                        HttpResponse response = client.execute(post);

                        String respString = handler.handleResponse(response);

                        String respStringdecode = decodeResponse1(respString);

                        if (respStringdecode.contains("200")) {
                            JSONObject ja = new JSONObject(respStringdecode);
                            JSONArray jarray = ja.optJSONArray("claimsListResponse");
                            for (int lk = 0; lk < jarray.length(); lk++) {
                                JSONObject jobj = jarray.getJSONObject(lk);
                                PolicyNo[iRec] = jobj.getString("policyNo");
                                ClaimType[iRec] = jobj.getString("claimType");
                                ClaimDueDate[iRec] = jobj.getString("claimDueDate");
                                InsName[iRec] = jobj.getString("name");
                                AgencyCode[iRec] = jobj.getString("agencyCode");
                                ClaimAmount[iRec] = jobj.getString("claimAmount");
                                TotalPayment[iRec] = jobj.getString("totalPayment");
                                TotalDeduction[iRec] = jobj.getString("totalDeduction");
                                NetAmount[iRec] = jobj.getString("netAmount");
                                PaidDate[iRec] = jobj.getString("paidDate").replace("null","");
                                ClaimStatus[iRec] = jobj.getString("claimStatus");
                                NEFTStatus[iRec] = jobj.getString("neftStatus");
                                iRec = iRec + 1;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs only after all three loops finish. Since Insert_Data rethrows failures,
                // iidone reaches 1 only when the merge committed.
                Insert_Data();
                iidone = 1;

            } catch (Exception ICX){ ICX.printStackTrace();
                Log.d("Error:",ICX.getMessage());
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            Log.d("onCancelled", "called");
            asyncTask.cancel(true);
            Toast.makeText(getApplicationContext(), "task cancelled.....", Toast.LENGTH_SHORT).show();
            finish();
            super.onCancelled();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            lblPleaseWait.setText("Getting NEFT Policy Details of "+PolicyNo[Integer.parseInt(progress[0])]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblPleaseWait.setVisibility(View.GONE);

            // Picks a message from the two counters. For example, 3 new rows and 0 rewritten ones
            // gives "3 Policies NEFT Status Added"; then AsyncProcess reloads the list from the
            // updated table.
            if (iidone==1) {
                if (iNEFTCount==0 & iNewCount > 0){
                    Toast.makeText(context,""+iNewCount+" Policies NEFT Status Added",Toast.LENGTH_SHORT).show();
                } else if (iNEFTCount==0 & iNewCount==0){
                    Toast.makeText(context,"No Policies NEFT Status Available",Toast.LENGTH_SHORT).show();
                } else if (iNEFTCount > 0 & iNewCount > 0) {
                    Toast.makeText(context, "" + iNewCount + " Policies NEFT Status Added\n" + iNEFTCount + " Policies NEFT Status Updated", Toast.LENGTH_SHORT).show();
                } else if (iNEFTCount > 0 & iNewCount ==0) {
                    Toast.makeText(context, "" + iNEFTCount + " Policies NEFT Status Updated", Toast.LENGTH_SHORT).show();
                }
                AsyncProcess();
            } else {
                Toast.makeText(context,"Something Unknown Error..Try Again/Later",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Clears the shown list and label, then reads the selected agency's code, policy count, login
     * ID, password and DOB from the database by agency name. It then starts loadOnPolicies, so
     * these fields are ready before the update button or the load query uses them.
     */
    private void AsyncProcess() {
        try {
            list.clear();
            adapter = new NEFTAdapter(PoliciesNEFTStatus.this,R.id.listMPlan, list,db);
            listview.setAdapter(adapter);
            lblNoOfPolicies.setVisibility(View.GONE);
            lblNoOfPolicies.setText("");

            // The spinner's display name is the lookup key; each value comes from the first
            // matching AgencyMaster row, as returned by clsFunctions.
            AgencyCodi = clsFunctions.GETSINGLEStr(db,"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");
            ipolcount = clsFunctions.GETSINGLEDbl(db,"Select Count(policyno) from policies join AgencyMaster on AgencyMaster.PrimeKey=Policies.Agency_Primekey where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");
            LoginID = clsFunctions.GETSINGLEStr(db,"Select LoginId FROM AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");
            LoginPass = clsFunctions.GETSINGLEStr(db,"Select LoginPwd FROM AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");
            DOB = clsFunctions.GETSINGLEStr(db,"Select DOB From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");

            new loadOnPolicies().execute();

        } catch (Exception IX) {
            Toast.makeText(getBaseContext(), IX.toString(), Toast.LENGTH_LONG).show();
            pg.setVisibility(View.GONE);
            IX.getStackTrace();
        }
    }

    /**
     * Opens the existing database read-write. On failure the exception is only printed and db
     * stays null.
     */
    private void connectDb() {
        String myPath = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateagency() {
        // "Others" and "Servicing" agencies are excluded, and names keep PrimeKey order, so the
        // spinner order follows insertion order in AgencyMaster.
        Cursor cursorAgency = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('Others','Servicing') Order By PrimeKey", null);
        int rowcount = 0;
        rowcount = cursorAgency.getCount();
        // With no agencies the spinner gets no adapter and adapterA stays null, which onCreate
        // checks before selecting.
        if (rowcount < 1) {
            Toast.makeText(getBaseContext(),"Agency Not Found",Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
        }else {
            if (cursorAgency  != null) {
                arrayAgency.clear();
                cursorAgency.moveToFirst();
                for (int i = 0; i < rowcount; i++) {
                    arrayAgency.add(cursorAgency.getString(1));
                    cursorAgency.moveToNext();
                }
                // The placeholder is appended after the real names, which is why onCreate selects
                // the last position to start on it.
                arrayAgency.add("Select Agency");
            }
            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAgency.setAdapter(adapterA);
        }
    }

    /**
     * Logs in to the portal for the selected agency. It first re-validates a stored token if one
     * exists for this login ID; otherwise it requests an OTP and reads the client details from the
     * reply. onPostExecute then starts the download directly, shows the OTP dialog, or toasts the
     * error text held in strResponse.
     */
    class AsyncTaskAskLoginOTP  extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
            lblPleaseWait.setText("Logging Portal..Please wait...");
            // Both fields are reset so onPostExecute reads only this run's outcome, not a previous
            // attempt's.
            strResponse = "";
            strOtpReference = "";
        }

        @Override
        protected String doInBackground(String... strings) {

            try{

                //*****CHECK VALID PREVIOUS LOGIN RESPONSE******
                if ((shareData.getString("Accesstoken").length()>3 & shareData.getString("AgencyCode").contains(LoginID))) {
                    try {
                        strAccesstoken = shareData.getString("Accesstoken");

                        JSONObject jsonObject = new JSONObject();
                        // The password is RSA-encrypted and base64-encoded before being put in the
                        // JSON body, which encodeRequest then encodes again.
                        jsonObject.put("password",rsaencrypt(LoginPass, publickey));
                        jsonObject.put("userRole","Agent");

                        enc_request_text = encodeRequest(jsonObject.toString());
                        ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                        getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";

                        HttpPost post = new HttpPost(getURL);
                        post.addHeader("content-type", "application/json");
                        post.addHeader("accept-encryption", "EDB");
                        post.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                        post.addHeader("Authorization", strAccesstoken);
                        post.setEntity(entity);

                        ResponseHandler<String> handler = new BasicResponseHandler();
                        HttpResponse response = client.execute(post);

                        String respString = handler.handleResponse(response);
                        String respStringdecode = decodeResponse(respString);

                        // The stored token counts as still valid when the decoded reply contains
                        // "200" and either of the two listed messages; then the OTP request is
                        // skipped.
                        if (respStringdecode.contains("200") & (respStringdecode.contains("Authentication Suceess") | respStringdecode.contains("Invalid Username and Password"))) {
                            strResponse = "ValidPreviousLogin";
                            return null;
                        } else if (respStringdecode.contains("Invalid Authorization Token")) {
                            // A rejected token is cleared and the code falls through to the OTP
                            // request below.
                            strAccesstoken = "";
                        }
                    }catch (Exception e){ e.getStackTrace();}
                }

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("userId",LoginID);
                // The stored DOB is converted by dbHelp.ConvertToSQLiteDate and given a midnight
                // time suffix, as the body's date-time field.
                jsonObject.put("dob",dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00");
                jsonObject.put("isMobileRequired", true);
                jsonObject.put("captcha","");

                // The body is base64-encoded, reversed and base64-encoded again by encodeRequest;
                // the reply is undone by decodeResponse.
                enc_request_text = encodeRequest(jsonObject.toString());
                ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                getURL = "https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";

                HttpPost post = new HttpPost(getURL);
                post.addHeader("content-type", "application/json");
                post.addHeader("accept-encryption", "EDB");
                post.addHeader("LOCALE","IN_En");
                post.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                post.addHeader("Channel", "TEST");
                post.addHeader("Host", "ebiz.licindia.in");
                post.setEntity(entity);

                ResponseHandler<String> handler = new BasicResponseHandler();
                HttpResponse response = client.execute(post);

                String respString = handler.handleResponse(response);
                String respStringdecode = decodeResponse(respString);

                // Known error texts in the decoded reply become short markers. The first match
                // returns at once, and onPostExecute turns the marker into a toast.
                if (respStringdecode.contains("Invalid DOB") | respStringdecode.contains("Invalid Date Of Birth")) {
                    strResponse = "Invalid DOB";
                    return null;
                }
                if (respStringdecode.contains("Active LIC Agents are required to submit written request")) {
                    strResponse = "Active LIC Agents are required to submit written request";
                    return null;
                }
                if (respStringdecode.contains("The entered Password is invalid")) {
                    strResponse = "Invalid Password";
                    return null;
                }
                // A disabled ID is reported only when the reply also carries the code 30501.
                if (respStringdecode.contains("UserID Disabled") & respStringdecode.contains("30501")) {
                    strResponse = "Login Problem with this Id, Password, Kindly try again after 30 minutes.";
                    return null;
                }

                if (respStringdecode.contains("Unable to connect to the network") | respStringdecode.contains("FAILURE")) {
                    strResponse = "Network Problem";
                    return null;
                }

                // The reply is flattened by removing braces and quotes and splitting on commas and
                // colons. For example, "idamId":"abc" becomes idamId:abc and sets strAdamId to
                // "abc". Only the text between the first and second colon is kept, so a value
                // containing a colon is cut there.
                String[] words = respStringdecode.replace("{","").replace("}","").replace("\"","").split(",");
                for (int j = 0; j < words.length; j++) {
                    String[] word1 = words[j].split(":");
                    if (word1[0].contains("idamId")) {
                        strAdamId = word1[1];
                    } else if (word1[0].contains("mobileOTPReference")) {
                        strOtpReference = word1[1];
                    } else if (word1[0].contains("custName")) {
                        strClientName = word1[1];
                    } else if (word1[0].contains("emailId")) {
                        strClientEmail = word1[1];
                    } else if (word1[0].contains("mobileNo")) {
                        strClientMobile = word1[1];
                    }
                }

            }catch (Exception e){
                // The exception text becomes the outcome, and the final else branch of
                // onPostExecute shows it as a toast.
                strResponse = e.toString();
                e.getStackTrace();
            }


            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblPleaseWait.setVisibility(View.GONE);
            // Arrays.asList holds only the spinner text, so contains is true only when that text
            // equals LoginID exactly. Together with a token over 10 characters, this starts the
            // download without any OTP.
            if (Arrays.asList(cmbAgency.getSelectedItem().toString()).contains(LoginID) & strAccesstoken.length() > 10) {
                pg.setVisibility(View.VISIBLE);
                lblPleaseWait.setVisibility(View.VISIBLE);

                new AsyncTaskPolicyList().execute("");

            } else if (strOtpReference.length() > 2){

                try {
                    // Storing the agency code lets a later run's token check match this login ID.
                    // The token is blanked until OTP validation stores a new one.
                    shareData.putString("AgencyCode", LoginID);
                    shareData.putString("AdamId", strAdamId);
                    shareData.putString("otpReference", strOtpReference);
                    shareData.putString("Accesstoken", "");
                } catch (Exception e) { e.getStackTrace(); }

                final Dialog dialog = new Dialog(PoliciesNEFTStatus.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.nbotp);
                dialog.setCancelable(false);
                txtOTP=(EditText) dialog.findViewById(R.id.txtOTPPassword);
                lblResendOTP=(TextView)dialog.findViewById(R.id.lblResendOTP);
                lblClinetDetail=(TextView)dialog.findViewById(R.id.lblClientNameMobileEmail);
                Button btnCancel=(Button)dialog.findViewById(R.id.btnCancel);
                Button btnsubmit=(Button)dialog.findViewById(R.id.btnOTPSubmit);
                ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);

                String lsMobile,lsClientName,lsClientMobile,lsClientEmail;
                lsMobile= strClientMobile.replace("+91","").replace("+","");
                lsClientName=strClientName;
                lsClientMobile= strClientMobile;
                lsClientEmail = strClientEmail;
                // The mobile number and email from the OTP reply are shown in red through
                // Html.fromHtml, so the user knows where the OTP went.
                lblClinetDetail.setText(Html.fromHtml("Dear "+lsClientName+"\n Your OTP has been sent to your mobile number (<font  size='10' color='red'>"+lsClientMobile+"</font>) OR email id (<font  size='10' color='red'>"+lsClientEmail+"</font>) Please enter in below box."));

                lblResendOTP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Network calls run on a plain thread, so every toast is posted back with
                        // runOnUiThread.
                        new Thread(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("idamId", strAdamId);
                            jsonObject.put("context", "signin");

                            enc_request_text = encodeRequest(jsonObject.toString());
                            ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";

                            HttpPost post = new HttpPost(getURL);
                            post.addHeader("content-type", "application/json");
                            post.addHeader("accept-encryption", "EDB");
                            post.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                            post.setEntity(entity);

                            ResponseHandler<String> handler = new BasicResponseHandler();
                            HttpResponse response = client.execute(post);

                            String respString1 = handler.handleResponse(response);
                            String respStringdecode1 = decodeResponse(respString1);

                            // On a reply containing SUCCESS or 200, the ID and OTP reference are
                            // replaced from keys containing "idamId" and "otpReference", so the
                            // next submit uses the resent OTP's reference.
                            if (respStringdecode1.contains("SUCCESS") | respStringdecode1.contains("200")) {

                                String[] words = respStringdecode1.replace("{", "").replace("}", "").replace("\"", "").split(",");
                                for (int j = 0; j < words.length; j++) {
                                    String[] word1 = words[j].split(":");
                                    if (word1[0].contains("idamId")) {
                                        strAdamId = word1[1];
                                    } else if (word1[0].contains("otpReference")) {
                                        strOtpReference = word1[1];
                                    }
                                }

                                runOnUiThread(() -> Toast.makeText(getBaseContext(),"OTP Sent to Registered Email Id/Mobile",Toast.LENGTH_LONG).show());

                            } else {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(),"Something went wrong, try later..",Toast.LENGTH_LONG).show());
                            }
                        }catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(getBaseContext(),"Exception: Something went wrong, try later..",Toast.LENGTH_LONG).show());
                        }
                        }).start();

                    }
                });
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    //if user clicks cancel, just dismiss the dialog
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The OTP text is read on the UI thread before the worker thread starts,
                        // so the thread never touches the view.
                        final String strOTP = txtOTP.getText().toString().trim();
                        new Thread(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("idamId",strAdamId);
                            jsonObject.put("otp",strOTP);
                            jsonObject.put("otpReference",strOtpReference);

                            enc_request_text = encodeRequest(jsonObject.toString());
                            ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";

                            HttpPost post = new HttpPost(getURL);
                            post.addHeader("content-type", "application/json");
                            post.addHeader("accept-encryption", "EDB");
                            post.addHeader("LOCALE","IN_En");
                            post.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                            post.setEntity(entity);

                            ResponseHandler<String> handler = new BasicResponseHandler();
                            HttpResponse response = client.execute(post);

                            String respString = handler.handleResponse(response);
                            String respStringdecode = decodeResponse(respString);

                            // An invalid OTP leaves the dialog open so the user can type again or
                            // request a resend.
                            if (respStringdecode.contains("Invalid OTP")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(),"Invalid OTP",Toast.LENGTH_LONG).show());
                                return;
                            }
                            if (respStringdecode.contains("Unable to connect to the network")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(),"Problem with lic site, try later..",Toast.LENGTH_LONG).show());
                                runOnUiThread(dialog::dismiss);
                            }

                            // The dialog closes for any other reply, including after the
                            // network-problem toast above, and parsing continues.
                            runOnUiThread(dialog::dismiss);

                            String[] words = respStringdecode.replace("{","").replace("}","").replace("\"","").split(",");
                            for (int j = 0; j < words.length; j++) {
                                String[] word1 = words[j].split(":");
                                if (word1[0].contains("accesstoken")) {
                                    strAccesstoken = word1[1];
                                }
                            }

                            // The token is saved even when no accesstoken key was found, which
                            // stores an empty string.
                            shareData.putString("Accesstoken", strAccesstoken);

                            if (strAccesstoken.length() > 2) {
                                // The download task is started on the UI thread, where
                                // AsyncTask.execute has to be called.
                                runOnUiThread(() -> {
                                pg.setVisibility(View.VISIBLE);
                                lblPleaseWait.setVisibility(View.VISIBLE);

                                new AsyncTaskPolicyList().execute("");
                                });
                            }
                        } catch (Exception e){
                            // getMessage can be null, so the exception's toString is the fallback.
                            // Proxy errors and time-outs get a fixed message; other messages are
                            // shown as they are.
                            String strMessage = e.getMessage() != null ? e.getMessage() : e.toString();
                            if (strMessage.contains("Proxy Error") | strMessage.contains("Request Time-out")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show());
                            } else {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_LONG).show());
                            }
                            e.getStackTrace();
                        }
                        }).start();
                    }

                });
                dialog.show();

            }else if (strResponse.contains("Invalid DOB")) {
                Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Invalid Password")) {
                Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Active LIC Agents are required to submit written request")) {
                Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("ValidPreviousLogin")) {
                pg.setVisibility(View.VISIBLE);
                lblPleaseWait.setVisibility(View.VISIBLE);
                new AsyncTaskPolicyList().execute("");
            } else if (strResponse.contains("MPIN Available on Other Device, Set MPIN First.")) {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("MPIN Disabled, Set MPIN First.")) {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("MPIN Login does not work")) {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Wrapper used for claim-list replies. Login replies use decodeResponse instead, which applies
     * a different alphabet and a UTF-8 step.
     */
    public static String decodeResponse1(String strResponse) {
        String returndata = "";
        returndata = decode1(strResponse);
        return returndata;
    }

    /**
     * The database is closed before the activity finishes, and the slide animation plays for the
     * exit.
     */
    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed here so that goBack, not the default handling, closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
         // The base context is passed through LocaleHelper.onAttach before it is attached, so this
         // screen's resources come from the context that helper returns.
         super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Base64-encodes the text, reverses the result and base64-encodes it again. For example, "ab"
     * encodes to "YWI", reverses to "IWY" and encodes to "SVdZ"; decodeResponse undoes it in the
     * opposite order.
     */
    public static String encodeRequest(String newrequestString) {
        String encodedResult = "";
        newrequestString = reverseString(encode(newrequestString));
        encodedResult = encode(newrequestString);

        return encodedResult;
    }

    /**
     * Converts the text to one char per UTF-8 byte with _utf8_encode, then turns each group of
     * three bytes into four _keyStr symbols. A trailing group of two bytes gives three symbols and
     * a single byte gives two, with no '=' appended. For example, "ab" gives "YWI", not "YWI=".
     */
    public static String encode(String input) {
        String output = "";
        int chr1, chr2, chr3;
        int enc1, enc2, enc3, enc4;
        int i = 0;

        // After this step every char is below 256, so each codePointAt below reads exactly one
        // char and one byte.
        input = _utf8_encode(input);

        while (i < input.length()) {

            if (input.length() >= i + 3) {
                int codePoint1 = Character.codePointAt(input, i++);
                chr1 = codePoint1;

                int codePoint2 = Character.codePointAt(input, i++);
                chr2 = codePoint2;

                int codePoint3 = Character.codePointAt(input, i++);
                chr3 = codePoint3;

                // Splits 24 bits into four 6-bit values. For example, "IWY" (73, 87, 89) gives 18,
                // 21, 29 and 25, which map to "SVdZ".
                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                enc4 = chr3 & 63;

                if (Double.valueOf(chr2).isNaN()) {
                    enc3 = enc4 = 63;
                } else if (Double.valueOf(chr3).isNaN()) {
                    enc4 = 63;
                }

                output = output +
                        _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                        _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
            } else if (input.length() >= i + 2) {
                // two characters left: three output characters, no padding
                chr1 = Character.codePointAt(input, i++);
                chr2 = Character.codePointAt(input, i++);

                // Two bytes give 16 bits, padded with two zero bits into three 6-bit values. For
                // example, 'a' (97) and 'b' (98) give 24, 22 and 8, which is "YWI".
                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = (chr2 & 15) << 2;

                output = output +
                        _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                        _keyStr.charAt(enc3);
            } else {
                // one character left: two output characters, no padding
                chr1 = Character.codePointAt(input, i++);

                // A single byte gives 8 bits, padded with four zero bits into two 6-bit values.
                enc1 = chr1 >> 2;
                enc2 = (chr1 & 3) << 4;

                output = output +
                        _keyStr.charAt(enc1) + _keyStr.charAt(enc2);
            }
        }

        return output;
    }

    /**
     * Decodes the base64 key text, with java.util.Base64 on API 26 and later and
     * android.util.Base64 before that. It builds an RSA public key from the X.509 bytes. A
     * decoding or algorithm failure is printed and null is returned.
     */
    public PublicKey getPublicKey(String base64PublicKey){
        PublicKey publicKey = null;
        try{
            X509EncodedKeySpec keySpec;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey.getBytes()));
            } else {

                keySpec = new X509EncodedKeySpec(android.util.Base64.decode(base64PublicKey.getBytes(), android.util.Base64.NO_WRAP));
            }

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * Encrypts the text with RSA in PKCS#1 v1.5 padding and returns the ciphertext as base64
     * without line breaks. The input must fit in one RSA block, the key length in bytes minus 11,
     * or doFinal throws.
     */
    public String rsaencrypt(String rawText, String publickey) throws BadPaddingException, IllegalBlockSizeException,
            InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        {
            byte[] cipherText = null;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // encrypt the plain text using the public key
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publickey));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                cipherText = Base64.getEncoder().encode(cipher.doFinal(rawText.getBytes()));
            else {
                cipherText = android.util.Base64.encode(cipher.doFinal(rawText.getBytes()), android.util.Base64.NO_WRAP);
            }
            return new String(cipherText);
        }
    }

    /**
     * Reverses encode. It drops characters outside the alphabet, reads four symbols at a time into
     * three bytes, skips zero, missing and padded bytes, and rebuilds the text with _utf8_decode.
     * For example, "YWI=" gives indices 24, 22, 8 and 64, which yield 97 and 98, that is "ab".
     */
    public static String decode(String input) {
        String output = "";

        int[] FourSetsOfSixBits = new int[4];
        int i = 0;

        // remove all characters that are not A-Z, a-z, 0-9, +, /, or =
        input = input.replaceAll("[^A-Za-z0-9+/=]", "");

        while (i < input.length()) {
            FourSetsOfSixBits[0] = -1;
            FourSetsOfSixBits[1] = -1;
            FourSetsOfSixBits[2] = -1;
            FourSetsOfSixBits[3] = -1;

            // a character past the end of the input stays -1
            try {
                FourSetsOfSixBits[0] = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception ex) {
            }
            try {
                FourSetsOfSixBits[1] = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception ex1) {
            }
            try {
                FourSetsOfSixBits[2] = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception ex2) {
            }
            try {
                FourSetsOfSixBits[3] = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception ex3) {
            }

            // A -1 index makes the OR negative. For example, if the fourth index is -1, int3 is -1
            // and the > 0 test below skips it. '=' is at index 64 in _keyStr, so padding drops
            // out through the != 64 tests.
            int int1 = (FourSetsOfSixBits[0] << 2) |
                    (FourSetsOfSixBits[1] >> 4);

            int int2 = ((FourSetsOfSixBits[1] & 15) << 4) |
                    (FourSetsOfSixBits[2] >> 2);

            int int3 = ((FourSetsOfSixBits[2] & 3) << 6) |
                    FourSetsOfSixBits[3];

            // Only positive values are appended, so a zero byte in the data is dropped along with
            // the padding cases.
            if (int1 > 0) {
                output = output +
                        fromCharCode(int1);
            }

            if (int2 > 0 && FourSetsOfSixBits[2] != 64) {
                output = output +
                        fromCharCode(int2);
            }

            if (int3 > 0 && FourSetsOfSixBits[3] != 64) {
                output = output +
                        fromCharCode(int3);
            }
        }

        output = _utf8_decode(output);

        return output;
    }

    /**
     * Two-pass decoder for claim-list replies, using a 62-symbol alphabet without '+', '/' and
     * '='. It decodes, reverses the result, decodes again and returns the second result. Missing
     * symbols count as 0 and there is no UTF-8 step. For example, "YWI" gives 24, 22 and 8, which
     * yield "ab".
     */
    public static String decode1(String strInput) {
        //String to be decoded
        String input = strInput;
        //Output
        String output = "";

        // The second pass returns from inside the loop. If the first pass yields an empty string,
        // output stays empty, so the loop repeats on empty input until the 62-pass bound ends it
        // and "" is returned.
        for (int i = 0; i < 62; i++) {
            try {
                String base64key = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                // '+', '/' and '=' pass this filter, but indexOf in the 62-symbol alphabet returns
                // -1 for them.
                input = input.replaceAll("[^a-zA-Z0-9+/=]", "");
                ArrayList<String> list = new ArrayList<String>();
                for (int y = 0; y < input.length(); ) {
                    int a = y + 1;
                    short std = (short) 0;
                    try {
                        std = (short) base64key.indexOf(input.charAt(a));
                    } catch (Exception e) {
                    }
                    a++;
                    short enc2 = (short) 0;
                    try {
                        enc2 = (short) base64key.indexOf(input.charAt(a));
                    } catch (Exception e) {
                    }
                    a++;
                    short enc3 = (short) 0;
                    try {
                        enc3 = (short) base64key.indexOf(input.charAt(a));
                    } catch (Exception e) {
                    }
                    a++;
                    // The symbol at y is read without a try, so it always exists; the three
                    // symbols after it may run past the end and then stay 0.
                    short enc1 = (short) base64key.indexOf(input.charAt(y));
                    int dictionary_index = (short) ((enc1 << 2) | (std >> 4));
                    short ord = (short) (((std & 15) << 4) | (enc2 >> 2));

                    short chr = (short) (((enc2 & 3) << 6) | enc3);
                    if (dictionary_index != 0) {
                        list.add(String.valueOf((char) dictionary_index));

                    }
                    if ((ord > 0) && (enc2 != 64)) {
                        list.add(String.valueOf((char) ord));
                    }
                    if ((chr > 0) && (enc3 != 64)) {
                        list.add(String.valueOf((char) chr));
                    }
                    y = a;
                }
                String decoded = TextUtils.join("", list);

                list.clear();

                if (!output.equals("")) {
                    // second pass done, return it
                    return decoded;
                }
                // reverse the string and decode it again
                output = new StringBuffer(decoded).reverse().toString();
                input = output;
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }

        return output;

    }

    /**
     * Turns CRLF into LF, then writes each character as one, two or three chars that each hold a
     * UTF-8 byte value. Values below 128 take one, below 2048 take two, and the rest take three.
     * For example, 'é' (233) becomes 195 and 169.
     */
    public static String _utf8_encode(String string) {
        string = string.replaceAll("\r\n","\n");
        String utftext = "";

        for (int n = 0; n < string.length(); n++) {

            int codePoint = Character.codePointAt(string, n);
            int c = codePoint;

            if (c < 128) {
                utftext += fromCharCode(c);
            } else if((c > 127) && (c < 2048)) {
                utftext += fromCharCode((c >> 6) | 192);
                utftext += fromCharCode((c & 63) | 128);
            } else {
                utftext += fromCharCode((c >> 12) | 224);
                utftext += fromCharCode(((c >> 6) & 63) | 128);
                utftext += fromCharCode((c & 63) | 128);
            }

        }

        return utftext;
    }

    /**
     * Inverse of _utf8_encode. A lead below 128 is one char, a lead from 192 to 223 starts a
     * two-char sequence, and anything else starts a three-char sequence. For example, 195 and 169
     * give ((3)<<6)|41, which is 233. A truncated sequence makes codePointAt throw.
     */
    public static String _utf8_decode(String utftext) {

        String string = "";
        int i = 0, c = 0, c1 = 0, c2 = 0;

        while ( i < utftext.length() ) {

            int codePoint = Character.codePointAt(utftext, i);
            c = codePoint;

            if (c < 128) {
                string += fromCharCode(c);
                i++;
            }else if((c > 191) && (c < 224)) {

                int codePoint1 = Character.codePointAt(utftext, i+1);
                c1 = codePoint1;
                string += fromCharCode(((c & 31) << 6) | (c1 & 63));
                i += 2;
            } else {
                int codePoint1 = Character.codePointAt(utftext, i+1);
                c1 = codePoint1;
                int codePoint3 = Character.codePointAt(utftext, i+2);
                c2 = codePoint3;
                string += fromCharCode(((c & 15) << 12) | ((c1 & 63) << 6) | (c2 & 63));
                i += 3;
            }
        }
        return string;
    }

    /**
     * Builds a string from code points. Character.toChars throws IllegalArgumentException for a
     * negative or out-of-range value.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    /**
     * Inverse of encodeRequest: decode, reverse, decode. For example, "SVdZ" decodes to "IWY",
     * reverses to "YWI" and decodes to "ab".
     */
    public static String decodeResponse(String strResponse) throws Exception {
        // will take strResponse and decode it using decode function
        String returndata = "";

        returndata = decode(strResponse);
        // will reverse the decoded string and decode it again
        returndata = reverseString(returndata);

        returndata = decode(returndata);
        // return the returndata from the function
        return returndata;
    }

    public static String reverseString(String strInput) {
        String strOutPut = "";
        // Returns the reversed text for non-empty input and "" for empty input.
        // StringBuilder.reverse keeps surrogate pairs in order.
        if (strInput.length() > 0) {
            strOutPut = strInput;
            return new StringBuilder(strInput).reverse().toString();
        } else {
            strOutPut = "";
        }
        return strOutPut;
    }
}
