/*
 * Shows the business listings from one search in a list and exports them to Excel or PDF. When the
 * From extra is Online, a background task parses each HTML string in GmbScraper.arr with Jsoup and
 * fills the shared list field with GMBListItem rows. On its first run it also inserts each row
 * into the GoogleLeads table of the app's SQLite file. When From is Offline, the rows saved under
 * the intent's SearchText and SDate are read back instead; both paths end by wrapping list in a
 * GMBAdapter, which the export code reads item by item. An export writes a file named with the
 * lsNow timestamp into the app's private directory, then prcCopyOpenPDF copies it to shared
 * storage and a chooser opens it.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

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

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * All state shared between the background tasks is held in plain fields: list and adapter are
 * replaced by each load, lsNow links an export's writer to its copy step, and db is opened once in
 * onCreate.
 */
public class GmbView extends Activity {
    ImageButton btnBackHeading;
    TextView textView;
    ImageView imgExport;
    Button button;
    Context context;
    ProgressBar pg;
    GMBAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Span count for the GridLayoutManager; with 1 the grid shows one item per row.
     */
    int numberOfColumns = 1;
    /**
     * Timestamp suffix set by MakexlSearch and prcCreatePDF and read again in the export tasks'
     * onPostExecute to rebuild the same file name, so both sides must see the same value.
     */
    String lsNow = "";
    /**
     * connectDb appends DB_NAME to this folder and opens the file read-write without a create
     * flag, so if the file is absent the open throws, the exception is printed and db stays null.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private SQLiteDatabase db = null;
    private static final String DB_NAME = "datafile.sqlite";
    int mYear, mMonth, mDay;
    String day = "";
    String month = "";
    /**
     * Orange, RGB 255, 127, 39, used for the PDF title text and the header cell backgrounds.
     */
    BaseColor bColor = new BaseColor(255, 127, 39);
    /**
     * Rows behind the adapter; the online task replaces this with a new list, while loadOnPolicies
     * clears and refills the same object.
     */
    ArrayList<GMBListItem> list=new ArrayList<>();
    /**
     * Today as yyyy-MM-dd, stored in the sdate column of every lead inserted by this screen.
     */
    String curDate="";
    /**
     * Becomes true after the first full pass of AsyncTaskFillList, whatever the individual inserts
     * returned, and lasts only as long as this activity instance.
     */
    boolean leadsSaved = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmb_view);
        context = this;

        pg = findViewById(R.id.progressBarSteps);
        // The spinner is shown from the start and is hidden only in a load task's onPostExecute.
        pg.setVisibility(View.VISIBLE);
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

        imgExport = findViewById(R.id.imgExport);
        btnBackHeading = findViewById(R.id.btnBackHeading);
        button = findViewById(R.id.button);
        textView = findViewById(R.id.textView);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns));


        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;//0 based
        mDay = c.get(Calendar.DAY_OF_MONTH);
        day = "" + mDay;
        // Calendar.MONTH counts from 0, so the +1 above turns index 2 into 3; day and month are
        // then padded to two digits, so 3 becomes 03 and curDate always has the form yyyy-MM-dd.
        if (day.length() == 1) {
            day = "0" + mDay;
        }
        month = mMonth + "";
        if (month.length() == 1) {
            month = "0" + mMonth;
        }
        curDate=mYear + "-" + month + "-" + day;

        // Re-runs the parse of GmbScraper.arr even when the screen was opened in Offline mode,
        // replacing list with whatever that array holds now.
        button.setOnClickListener(view -> {
            new AsyncTaskFillList().execute("");
        });

        // Must run before either load task starts, because the insert and loadOnPolicies both use
        // db; the tasks are only started below this call.
        connectDb();
        // Clears GmbScraper.arr before finishing, the same steps onKeyUp takes for the hardware
        // back key.
        btnBackHeading.setOnClickListener(view -> {
            GmbScraper.arr.clear();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
        imgExport.setOnClickListener(view -> {
            // Opens the export dialog only when at least one row is loaded.
            if (list.size() > 0) {
                showalert();
            } else {
                Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
            }
        });

        // The From extra must be present; a value other than Online or Offline starts no task, so
        // nothing loads and the spinner stays visible.
        if(getIntent().getStringExtra("From").equals("Online")){
            new AsyncTaskFillList().execute("");
        }else if(getIntent().getStringExtra("From").equals("Offline")){
            new DownloadFileAsyncLOADData().execute("");
        }
    }
    /**
     * Refills list with the GoogleLeads rows whose searchtext and sdate equal the SearchText and
     * SDate extras. Columns 2 to 6 are passed to GMBListItem by position, so a change in the
     * table's column order changes which field shows which value. An exception is printed and
     * leaves list with the rows added before it.
     */
    private void loadOnPolicies() {
        try {

                list.clear();
                String query = "select * from GoogleLeads where searchtext=? and sdate=? order by sdate desc ";
                // String.valueOf turns a missing extra into the text "null", so the query then
                // matches only rows stored with that text.
                Cursor cursor = db.rawQuery(query, new String[]{
                        String.valueOf(getIntent().getStringExtra("SearchText")),
                        String.valueOf(getIntent().getStringExtra("SDate"))});
                // On an empty result the cursor is already after the last row, so the loop adds
                // nothing and list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Concatenating with "" turns a NULL column into the text "null" rather than a
                    // null field.
                    list.add(new GMBListItem(""+cursor.getString(2),
                            ""+cursor.getString(3),
                            ""+cursor.getString(4),
                            ""+cursor.getString(5),
                            ""+cursor.getString(6)));
                    cursor.moveToNext();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any failure is only printed, leaving db null for the later queries and inserts.
     */
    private void connectDb() {
        try {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each scraped HTML string into at most one GMBListItem on a worker thread, stores it on
     * the first run, then shows the list on the UI thread.
     */
    class AsyncTaskFillList extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... aurl) {
            try {
                // A new list object replaces the field, so an adapter built earlier keeps pointing
                // at its old list until onPostExecute sets a new adapter.
                list = new ArrayList<>();
                for (int i = 0; i < GmbScraper.arr.size(); i++) {
                    try {
                    // Each array entry is parsed on its own, and only the first element with class
                    // VkpGBb in it is used, so one entry gives at most one item.
                    org.jsoup.nodes.Document doc = Jsoup.parse(GmbScraper.arr.get(i));
                    Elements el = doc.getElementsByClass("VkpGBb");

                    String catname = "";
                    String phoneno = "";
                    String address = "";
                    String website = "";
                    String reviews = "";

                    // get(0) throws when a block lacks these classes. That block is then skipped
                    // and the loop goes on with the next one.
                    org.jsoup.nodes.Element els = el.get(0);
                    // The name is the text of the first OSrXXb element; reviews is the text of
                    // every RDApEe element with the parentheses removed, so "(128)" becomes "128".
                    String nam = els.getElementsByClass("OSrXXb").get(0).text();
                    catname = nam;
                    reviews = els.getElementsByClass("RDApEe").text().replace("(", "").replace(")", "");

                    // Every div under the first rllt__details element; the loop below starts at
                    // index 1, so the first div in this list is never read as phone or hours.
                    Elements elords=el.get(0).getElementsByClass("rllt__details").get(0).getElementsByTag("div");
                    // Index of the div just before the hours row; it stays 0 unless an hours row
                    // with a dot separator is found, and only then feeds the address in the
                    // one-child case below.
                    int cntt=0;
                    if(elords.size()>1){
                        for(int r=1;r<elords.size();r++){
                            String stt=elords.get(r).text();
                            // Hours row with a number after the last dot: "Open · Closes 9 pm ·
                            // 12345 67890" loses its letters and spaces to become "·9·1234567890",
                            // the part after the last dot gives "#1234567890", and the loop stops
                            // with cntt set to the previous row.
                            if(stt.contains("pm") || stt.contains("am") || stt.contains("Open") || stt.contains("Closes")|| stt.contains("Closed")|| stt.contains("Closes soon")){
                                phoneno=stt.replaceAll("[a-zA-Z]", "").replace(" ", "");
                                phoneno= phoneno.replace("pm","").replace("am","").replace("Open","").replace("Closes","").replace("Closed","").replace("Closes soon","");
                                if(phoneno.contains("·")){
                                    phoneno = "#"+phoneno.substring(phoneno.lastIndexOf("·") + 1);
                                    cntt=r-1;
                                    break;
                                }
                            }else {
                                // A row of digits only, once spaces are removed, with at least 10
                                // of them is taken as the phone and ends the loop; for example
                                // "12345 67890" is kept as "#12345 67890".
                                if(stt.replace(" ","").matches("[0-9]+")){
                                    if(stt.replace(" ","").length()>=10){
                                        phoneno = "#"+stt;
                                        cntt=0;
                                        break;
                                    }
                                }
                                // Rows that neither match nor break still overwrite phoneno, so a
                                // later row without "#" clears an earlier value.
                                if(stt.contains("#")){
                                    phoneno = stt;
                                }else {
                                    phoneno="";
                                }
                            }
                        }
                    }else {
                        phoneno="";
                    }

                    // Jsoup's class search includes the element itself, so eld is the same block
                    // as els; the number of its children picks how website and address are found.
                    org.jsoup.nodes.Element eld = el.get(0).getElementsByClass("VkpGBb").get(0);
                    Elements elm = eld.children();
                    if (elm.size() > 1) {
                        // The website is the first link whose href contains http and contains
                        // neither "sa" nor "ohost"; if none passes, website stays empty.
                        Elements elas = el.get(0).getElementsByTag("a");
                        for (int j = 0; j < elas.size(); j++) {
                            String atr = elas.get(j).attr("href");
                            if (atr.contains("http") || atr.contains("https")) {
                                if(!atr.contains("sa") && !atr.contains("ohost")) {
                                    atr = "#" + atr;
                                    website = atr;
                                    break;
                                }
                            }
                        }
                        // The address comes from the first data-url containing /maps/dir// once
                        // decoded; a link without that path resets address to empty, so only a
                        // match that also holds "#" is kept, because it ends the loop.
                        for (int j = 0; j < elas.size(); j++) {
                            String atr = elas.get(j).attr("data-url");
                            if (atr.contains("/maps/dir//") && !website.contains("sa") && !website.contains("ohost")) {
                                // For "/maps/dir//Cafe+X,+12+Main+St/data=..." the prefix goes,
                                // "/data" becomes "#", and splitting on "#" keeps
                                // "Cafe+X,+12+Main+St", from which a leading "name," is removed
                                // only if it appears in exactly that form.
                                atr = atr.replace("/maps/dir//", "").replace("%2B", "+").replace("%26", "&").replace("%2F", "/").replace("/data", "#");
                                address = atr;
                                if (atr.contains("#")) {
                                    String[]arrs=atr.split("#");
                                    address="#"+arrs[0].replace(catname+",","");
                                    break;
                                }
                            } else {
                                address = "";
                            }
                        }
                    } else if(elm.size() == 1) {
                        if(cntt!=0){
                            if(elords.size()>=cntt+1) {
                                org.jsoup.nodes.Element elord = elords.get(cntt);
                                String info = elord.text();
                                address = "#" + info;
                            }
                        }
                    }

                    if (catname.equals("")) {
                        catname = "";
                    }
                    if (phoneno.equals("")) {
                        phoneno = "";
                    }
                    if (address.equals("")) {
                        address = "";
                    }
                    if (website.equals("")) {
                        website = "";
                    }
                    if (reviews.equals("")) {
                        reviews = "";
                    }
                    // The "#" markers are stripped here, and a phone shorter than 10 characters
                    // after that becomes empty, so "#12345" is dropped while "#12345 67890" keeps
                    // its space and is kept.
                    GMBListItem gb=new GMBListItem(catname + "",
                            ""+ (phoneno.replace("#","").length()<10?"":phoneno.replace("#","")),
                            ""+ address.replace("#",""),
                            ""+ website.replace("#",""),
                            reviews + "");
                    list.add(gb);

                    // Only the first run of this screen inserts the parsed listings with today's
                    // date, so reloading via the button adds no duplicate rows.
                    ContentValues cv = new ContentValues();
                    cv.put("searchtext", getIntent().getStringExtra("SearchText"));
                    cv.put("sdate", curDate);
                    cv.put("name", catname);
                    cv.put("phone", (phoneno.replace("#","").length()<10?"":phoneno.replace("#","")));
                    cv.put("address", ""+ address.replace("#",""));
                    cv.put("website", website.replace("#",""));
                    cv.put("review", reviews);
                    if (!leadsSaved) db.insert("GoogleLeads", null, cv);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Set after all entries, so later runs of this task in the same activity insert
                // nothing.
                leadsSaved = true;

                } catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
                return null;
            }

            protected void onProgressUpdate (String...progress){
                Log.d("ANDRO_ASYNC", progress[0]);
            }

            /**
             * Runs on the UI thread after the loop, so the adapter always wraps the list just
             * built, and the count shown is that list's size.
             */
            protected void onPostExecute (String unused){
                pg.setVisibility(View.GONE);
                adapter = new GMBAdapter(context, list);
                recyclerView.setAdapter(adapter);
                textView.setText("Total Items Found: " + adapter.getItemCount());
            }
    }

    /**
     * A dialog that cannot be dismissed by an outside tap: its back button only closes it, and the
     * Excel and PDF rows close it and start their export task.
     */
    public void showalert() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        LinearLayout LayoutExcel = dialog.findViewById(R.id.LayoutExcel);
        LinearLayout LayoutPdf = dialog.findViewById(R.id.LayoutPdf);


        ImageButton btnBackHeading = dialog.findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(view -> {
            dialog.dismiss();
        });

        LayoutExcel.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforXML().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
        LayoutPdf.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforPDF().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    /**
     * Copies the whole file with a single channel transfer and then closes both streams.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Copies a file from the app's private folder named dirLoad to shared storage and returns a
     * Uri another app can open. On Android 10 and above it returns a MediaStore content Uri under
     * Downloads/MapExtractor/dirLoad, and only if the source exists; otherwise the result is null.
     * On 7.0 to 9 it copies to external storage and returns a FileProvider Uri, and below that a
     * file Uri. Any exception is printed and the result so far is returned.
     */
    public Uri prcCopyOpenPDF(Context context, String dirLoad, String fileName) {
        Uri vpath = null;
        try {
            ContextWrapper cw = new ContextWrapper(context);
            // getDir with an empty name resolves to the same private folder MakexlSearch and
            // prcCreatePDF write to, which is why the export tasks pass "" here.
            File directory = cw.getDir(dirLoad, Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File sourceLocation = new File(directory, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    if (sourceLocation.exists()) {
                        ContentResolver resolver = context.getContentResolver();
                        ContentValues values = new ContentValues();

                        // Removes any earlier Downloads entry with the same display name before
                        // inserting, so repeated exports of the same name leave one entry.
                        resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "_display_name=?", new String[]{fileName});

                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        // Only a .pdf name gets the PDF type; every other name is labelled as
                        // Excel.
                        values.put(MediaStore.MediaColumns.MIME_TYPE, fileName.endsWith(".pdf") ? "application/pdf" : "application/vnd.ms-excel");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "MapExtractor" + File.separator + dirLoad);
                        final Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                        // If the insert returns null, requireNonNull throws, the inner catch
                        // prints it and the method returns null.
                        final FileOutputStream os = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
                        InputStream is = new FileInputStream(sourceLocation);
                        byte[] buf = new byte[2048];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }
                        Objects.requireNonNull(os);
                        is.close();
                        os.flush();
                        os.close();
                        vpath = uri;
                        return vpath;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The copy errors are printed but the Uri is still built, so it can point at a
                // missing or partial file.
                File mainDir = new File(Environment.getExternalStorageDirectory() + "/MapExtractor/" + dirLoad);
                if (!mainDir.exists()) {
                    mainDir.mkdirs();
                }
                File destinationLocation = new File(mainDir, fileName);
                try {
                    copy(sourceLocation, destinationLocation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The authority must match a provider declared by the app as the package name plus
                // ".provider", or getUriForFile throws and the outer catch returns null.
                Uri apkURI = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".provider", destinationLocation);

                vpath = apkURI;
            } else {
                File mainDir = new File(Environment.getExternalStorageDirectory() + "/MapExtractor/" + dirLoad);
                if (!mainDir.exists()) {
                    mainDir.mkdirs();
                }
                File destinationLocation = new File(mainDir, fileName);
                try {
                    copy(sourceLocation, destinationLocation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri apkURI = Uri.fromFile(destinationLocation);
                vpath = apkURI;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vpath;
    }

    /**
     * Writes one sheet to GMapData plus the lsNow timestamp .xls in the private folder: a header
     * row of six orange cells with blue text, then one row per adapter item. Exceptions are
     * printed and leave whatever was written.
     */
    public void MakexlSearch() {
        try {
            Time today = new Time();
            today.setToNow();
            // The pattern gives day, month and year digits, an underscore, then hour and minute,
            // so two exports in the same minute share one file name.
            lsNow = today.format("%d%m%Y_%H%M");
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, "GMapData" + lsNow + ".xls");
            WritableWorkbook workbook;
            workbook = Workbook.createWorkbook(new FileOutputStream(file));
            // The sheet is named from GmbScraper.SearchText whichever way the screen was opened,
            // unlike the PDF title, which uses the intent in Offline mode.
            WritableSheet sheet1 = workbook.createSheet(GmbScraper.SearchText, 0);
            WritableFont wf = new WritableFont(WritableFont.TIMES, 25);
            wf.setColour(Colour.BLACK);
            WritableCellFormat wct = new WritableCellFormat(wf);
            wct.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont wfh = new WritableFont(WritableFont.TIMES, 12);
            wfh.setColour(Colour.BLUE);
            WritableCellFormat wch = new WritableCellFormat(wfh);
            wch.setBackground(Colour.ORANGE);
            wch.setBorder(Border.ALL, BorderLineStyle.THIN);

            // jxl column widths are in characters; row 0 holds the headers and data starts on row
            // 1.
            sheet1.setColumnView(0, 7);
            Label lblSrNo = new Label(0, 0, "SrNo", wch);
            sheet1.addCell(lblSrNo);

            sheet1.setColumnView(1, 35);
            Label lblName = new Label(1, 0, "Name", wch);
            sheet1.addCell(lblName);

            sheet1.setColumnView(2, 15);
            Label lblMobileNo = new Label(2, 0, "Mobile No", wch);
            sheet1.addCell(lblMobileNo);

            sheet1.setColumnView(3, 40);
            Label lblWebsite = new Label(3, 0, "Website", wch);
            sheet1.addCell(lblWebsite);

            sheet1.setColumnView(4, 10);
            Label lblReviews = new Label(4, 0, "Review", wch);
            sheet1.addCell(lblReviews);

            sheet1.setColumnView(5, 40);
            Label lblAddress = new Label(5, 0, "Address", wch);
            sheet1.addCell(lblAddress);

            // i is the sheet row and count the serial number; both rise together, so serial n sits
            // on row n.
            int i = 1;
            int count = 0;
            for (int j = 0; j < adapter.getItemCount(); j++) {
                Label lblSrNoValue = new Label(0, i, "" + (count + 1));
                sheet1.addCell(lblSrNoValue);

                Label lblNameValue = new Label(1, i, "" + adapter.getItem(j).Name.trim());
                sheet1.addCell(lblNameValue);

                // Removes any "Phone:" label and every space from the mobile value; the other
                // columns drop their own label after trimming.
                Label lblMobileNoValue = new Label(2, i, "" + adapter.getItem(j).Mobile.replace("Phone:", "").replace(" ", ""));
                sheet1.addCell(lblMobileNoValue);

                Label lblWebsiteValue = new Label(3, i, "" + adapter.getItem(j).Website.trim().replace("Website:", ""));
                sheet1.addCell(lblWebsiteValue);

                Label lblReviewsValue = new Label(4, i, "" + adapter.getItem(j).Review.trim().replace("Review:", ""));
                sheet1.addCell(lblReviewsValue);

                Label lblAddressaValue = new Label(5, i, "" + adapter.getItem(j).Address.trim().replace("Address:", ""));
                sheet1.addCell(lblAddressaValue);

                count++;
                i++;

            }
            // The workbook must be written before close, or the file on disk holds no sheet data.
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
     * Removes every digit and each listed word wherever it occurs, leaving surrounding spaces:
     * "Cafe 24 Photos" becomes "Cafe  " with two trailing spaces.
     */
    private String prcGetName(String nam) {
        nam = nam.replace("0", "");
        nam = nam.replace("1", "");
        nam = nam.replace("2", "");
        nam = nam.replace("3", "");
        nam = nam.replace("4", "");
        nam = nam.replace("5", "");
        nam = nam.replace("6", "");
        nam = nam.replace("7", "");
        nam = nam.replace("8", "");
        nam = nam.replace("9", "");
        nam = nam.replace("Photos", "");
        nam = nam.replace("Website", "");
        nam = nam.replace("Save", "");
        nam = nam.replace("Directions", "");
        nam = nam.replace("Call", "");
        nam = nam.replace("Overview", "");
        nam = nam.replace("Reviews", "");
        return nam;
    }

    /**
     * Runs MakexlSearch off the UI thread, then copies the file out and offers apps to open it.
     */
    class AsyncProcessforXML extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... aurl) {
            try {
                MakexlSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        protected void onPostExecute(String unused) {
            pg.setVisibility(View.GONE);
            Uri extPath;
            // Rebuilds the name from lsNow, so it matches what MakexlSearch just wrote; a null Uri
            // from the copy step gives an intent with no data.
            extPath = prcCopyOpenPDF(getApplicationContext(), "", "GMapData" + lsNow + ".xls");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(extPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(intent, "Open File");
            startActivityForResult(j, 1);
        }
    }

    /**
     * Splits dataRaw on "#". "Name" returns the first piece; "Phone" and "Address" return the last
     * piece containing that word, so "Cafe#Phone: 123#Address: Main St" with "Phone" gives "Phone:
     * 123". Any other key, or no matching piece, returns "".
     */
    private String prcGetData(String dataRaw, String dataNeeded) {
        String strData = "";
        String[] strArr = dataRaw.split("#");
        if (dataNeeded.equals("Name")) {
            strData = strArr[0];
        } else if (dataNeeded.equals("Phone")) {
            for (String strAr : strArr) {
                if (strAr.contains(dataNeeded)) {
                    strData = strAr;
                }
            }
        } else if (dataNeeded.equals("Address")) {
            for (String strAr : strArr) {
                if (strAr.contains(dataNeeded)) {
                    strData = strAr;
                }
            }
        }
        return strData;
    }
    /**
     * Writes GMapData plus the lsNow timestamp .pdf as an A4 document holding the single report
     * table, with TableHeader drawing the footer on each page; exceptions are printed only.
     */
    private void prcCreatePDF() {
        try {
            Time today = new Time();
            today.setToNow();
            lsNow = today.format("%d%m%Y_%H%M");
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, "GMapData" + lsNow + ".pdf");
            OutputStream file1 = new FileOutputStream(file);
            Document document = new Document(PageSize.A4);
            PdfWriter.getInstance(document, file1).setPageEvent(new GmbView.TableHeader());
            document.open();
            document.add(createReportTableSearch());
            document.close();
            file1.close();
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    /**
     * Builds a five-column table: a 38-point title row spanning all columns, a header row of five
     * cells, and a separate full-width Address header row. Each adapter item then adds a five-cell
     * row followed by its address in a full-width row beneath it.
     */
    public PdfPTable createReportTableSearch() {
        Font fhd;
        PdfPTable datatable = new PdfPTable(5);
        datatable.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.setWidthPercentage(100);
        fhd = FontFactory.getFont("Times-Bold", 24);
        fhd.setColor(bColor);
        PdfPCell table_cell;
        // In Offline mode the title uses the intent's SearchText; otherwise it uses
        // GmbScraper.SearchText.
        if(getIntent().getStringExtra("From").equals("Offline")){
             table_cell = new PdfPCell(new Phrase(new Phrase("GMap Data-"+getIntent().getStringExtra("SearchText"), fhd)));
        }else {
            table_cell = new PdfPCell(new Phrase(new Phrase("GMap Data-"+GmbScraper.SearchText, fhd)));
        }
        table_cell.setFixedHeight(38);
        table_cell.setUseAscender(true);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setBackgroundColor(BaseColor.WHITE);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setColspan(5);
        datatable.addCell(table_cell);

        // Header cells use 9-point white Helvetica Bold on the orange bColor background.
        fhd = FontFactory.getFont("Helvetica-Bold", 9);
        fhd.setColor(BaseColor.WHITE);
        table_cell = new PdfPCell(new Phrase(new Phrase("Sr No", fhd)));
        table_cell.setBackgroundColor(bColor);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setUseAscender(true);
        table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(table_cell);

        fhd.setColor(BaseColor.WHITE);
        table_cell = new PdfPCell(new Phrase(new Phrase("Name", fhd)));
        table_cell.setBackgroundColor(bColor);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setUseAscender(true);
        table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(table_cell);

        table_cell = new PdfPCell(new Phrase(new Phrase("Mobile No", fhd)));
        table_cell.setBackgroundColor(bColor);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setUseAscender(true);
        table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(table_cell);

        table_cell = new PdfPCell(new Phrase(new Phrase("Website", fhd)));
        table_cell.setBackgroundColor(bColor);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setUseAscender(true);
        table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(table_cell);

        table_cell = new PdfPCell(new Phrase(new Phrase("Reviews", fhd)));
        table_cell.setBackgroundColor(bColor);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setUseAscender(true);
        table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(table_cell);

        table_cell = new PdfPCell(new Phrase(new Phrase("Address", fhd)));
        table_cell.setBackgroundColor(bColor);
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setUseAscender(true);
        table_cell.setFixedHeight(15);
        table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table_cell.setColspan(5);
        datatable.addCell(table_cell);

        fhd = FontFactory.getFont("Helvetica", 10);
        fhd.setColor(BaseColor.BLACK);
        int count = 0;

        for (int j = 0; j < adapter.getItemCount(); j++) {
            table_cell = new PdfPCell(new Phrase(new Phrase("" + (count + 1), fhd)));
            table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // In iText the border bits are top 1, bottom 2, left 4 and right 8, so 13 draws top,
            // left and right but no bottom, joining each data row to the address row below it.
            table_cell.setBorder(13);
            table_cell.setUseAscender(true);
            table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(table_cell);

            table_cell = new PdfPCell(new Phrase(new Phrase(" " +  adapter.getItem(j).Name.trim(), fhd)));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table_cell.setBorder(13);
            table_cell.setUseAscender(true);
            table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(table_cell);

            table_cell = new PdfPCell(new Phrase(new Phrase(" " +adapter.getItem(j).Mobile.replace("Phone:","").replace(" ",""), fhd)));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table_cell.setBorder(13);
            table_cell.setUseAscender(true);
            table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(table_cell);

            table_cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(j).Website.replace("Website:","").replace(" ",""), fhd)));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table_cell.setBorder(13);
            table_cell.setUseAscender(true);
            table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(table_cell);

            table_cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(j).Review.replace("Review:","").replace(" ",""), fhd)));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table_cell.setBorder(13);
            table_cell.setUseAscender(true);
            table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(table_cell);

            table_cell = new PdfPCell(new Phrase(new Phrase(adapter.getItem(j).Address.trim().replace("Address:",""), fhd)));
            table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table_cell.setVerticalAlignment(Element.ALIGN_TOP);
            table_cell.setUseAscender(true);
            // 14 draws bottom, left and right but no top, closing the box begun by the data row
            // above.
            table_cell.setBorder(14);
            table_cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table_cell.setFixedHeight(15);
            table_cell.setColspan(5);
            datatable.addCell(table_cell);

            count++;
        }

        try {
            // Relative widths, so the name gets 40 of 100 parts; setWidths throws if the array
            // length differs from the five columns.
            datatable.setWidths(new float[]{6, 40, 14, 34, 6});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return datatable;
    }

    /**
     * Copies in 1 KB chunks until read returns no more bytes, then closes both streams.
     */
    public void copy(String SRC, String DST) throws IOException {
        File src = new File(SRC);
        File dst = new File(DST);
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GmbScraper.arr.clear();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Runs prcCreatePDF off the UI thread, then copies the PDF out and offers apps to open it.
     */
    class AsyncProcessforPDF extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... aurl) {
            try {
                prcCreatePDF();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        protected void onPostExecute(String unused) {
            pg.setVisibility(View.GONE);
            Uri extPath;
            extPath = prcCopyOpenPDF(getApplicationContext(), "", "GMapData" + lsNow + ".pdf");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The type is set explicitly here, while the Excel task sets only the data Uri.
            intent.setDataAndType(extPath, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(intent, "Open File");
            startActivityForResult(j, 1);
        }
    }

    /**
     * iText page events for the report: a footer line with the current date on every page, and a
     * small template that receives the page count when the document closes.
     */
    class TableHeader extends PdfPageEventHelper {
        String header;
        PdfTemplate total;
        public void setHeader(String header) {
            this.header = header;
        }
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 by 16 point template created at open, so it exists before any page ends and can
            // be filled in only at close.
            total = writer.getDirectContent().createTemplate(30, 16);
        }
        /**
         * Draws "Report Date:" with today's date as dd/MM/yyyy in 7-point Times at 20, 18 points
         * from the page's bottom-left corner.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            Calendar cMY = Calendar.getInstance();
            int year = cMY.get(Calendar.YEAR);
            int month = cMY.get(Calendar.MONTH) + 1;//0 based
            String day = cMY.get(Calendar.DAY_OF_MONTH) + "";
            if (day.length() == 1) {
                day = "0" + day;
            }
            String montH = month + "";
            if (montH.length() == 1) {
                montH = "0" + montH;
            }
            String Today = day + "/" + montH + "/" + year;
            PdfContentByte cb = writer.getDirectContent();
            int t1 = Font.NORMAL;
            Font f = FontFactory.getFont("Times-Roman", 7, t1);
            Chunk c = new Chunk("Report Date: " + Today);
            c.setFont(FontFactory.getFont("Times-Roman", 7, t1));
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 20f, 18f, 0);
        }
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Writes the writer's page number minus one into the template created at open.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }
    }
    /**
     * Offline load: reads the saved rows for the intent's SearchText and SDate and shows them.
     */
    class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... aurl) {
            // The query is handed to the UI thread rather than run here; because it is queued
            // before the task posts onPostExecute, the list is filled before the adapter is built.
            runOnUiThread(() -> {
                try{
                    loadOnPolicies();
                }catch (Exception e){
                    e.getStackTrace();
                }
            });
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        /**
         * Same display step as the online task, wrapped so that any failure is swallowed.
         */
        protected void onPostExecute(String unused) {
            try {
                pg.setVisibility(View.GONE);
                adapter = new GMBAdapter(context, list);
                recyclerView.setAdapter(adapter);
                textView.setText("Total Items Found: " + adapter.getItemCount());
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
