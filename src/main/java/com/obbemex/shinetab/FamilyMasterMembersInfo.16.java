package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FamilyMasterMembersInfo extends Activity
{
    public static Dialog dialogMember;
    String MemName;
    CommonFunctions clsFunctions = new CommonFunctions();
    Context context;
    MemberAdapter adapterMembersNew;
    ArrayList<UninsuredListItems> list1 = new ArrayList<UninsuredListItems>();
    ArrayList<FamilyMembers_ListViewItems> list = new ArrayList<FamilyMembers_ListViewItems>();
    CommonFunctions clsfunctions=new CommonFunctions();
    com.itextpdf.text.BaseColor bColor = com.itextpdf.text.BaseColor.ORANGE;
    TextView txtreportname;
    LinearLayout LayProg;
    private SQLiteDatabase db;
    int iPDF=0;
    ArrayList<MemberListViewItems> listMembersNew=new ArrayList<MemberListViewItems>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped by LocaleHelper before it reaches the superclass, so resources
        // resolve through the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onResume() {
        // Both loads run again on every return to the foreground, so changes made in activities
        // started from here show up.
        super.onResume();
        prcLoadCalenderYear();
        prcLoadListView();
    }

    private void showDialogAddOptions() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(FamilyMasterMembersInfo.this);
        alert.setNegativeButton("Uninsured Members", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                Intent intent = new Intent(FamilyMasterMembersInfo.this, MyClients.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        alert.setPositiveButton("Private Policies", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Intent intent = new Intent(FamilyMasterMembersInfo.this, PrivatePolicyList.class);
                // MemName is handed on under the key "MPrimeKey". The uninsured branch above
                // passes nothing and uses request code 0.
                intent.putExtra("MPrimeKey", MemName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        alert.show();
    }

    private int fnfindAge(String AgeType) {

        // Current date
        Calendar mycal = Calendar.getInstance();
        int cyear = mycal.get(Calendar.YEAR);
        int cmonth = mycal.get(Calendar.MONTH) + 1;
        int cday = mycal.get(Calendar.DAY_OF_MONTH);

        int currentyear = cyear;
        int currentmonth = cmonth;
        int currentday = cday;

        // Birth date in the form yyyy-MM-dd
        int myyear, mymonth, myday;
        // AgeType must have at least ten characters with digits at positions 0-3, 5-6 and 8-9.
        // Shorter input throws StringIndexOutOfBoundsException and non-digits throw
        // NumberFormatException, and neither is caught here.
        myyear = Integer.parseInt(AgeType.substring(0, 4));
        mymonth = Integer.parseInt(AgeType.substring(5, 7));
        myday = Integer.parseInt(AgeType.substring(8, 10));
        Calendar mydob = Calendar.getInstance();
        mydob.set(myyear, mymonth, myday);

        java.sql.Date Mycdtfrom = java.sql.Date.valueOf(myyear + "-" + mymonth + "-" + myday);
        java.sql.Date Mycdtto = java.sql.Date.valueOf(currentyear + "-" + currentmonth + "-" + currentday);

        // Calendar.MONTH is zero-based, which is why the current month gets +1 at line 122. The
        // result depends only on the two dates and the fixed "914" argument passed to
        // clsfunctions.
        return clsfunctions.fn2DateBetweenAge(db,Mycdtfrom, Mycdtto, "914");
    }

    private String fnStatusConvert(String strStatus) {

        try {
            // These are substring tests against the exact status text, including its double
            // spaces. Any other status is returned unchanged, and a null status is caught and
            // turned into "".
            if (strStatus.contains("NORMAL PREMIUM  PAYING  POLICY")) {
                return "Inforce";
            } else if (strStatus.contains("LAPSED WITHOUT SURRENDER VALUE")) {
                return "Lapsed";
            }
            return strStatus;
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return "";
    }

    /**
     * Checks run in order and use contains, so the first matching digit wins; for example "10"
     * returns 12 because "0" is tested before "1". "5" and any unmatched value both give 0. A null
     * argument throws, since nothing is caught.
     */
    private int fnrMode(String ModePremium) {

        if (ModePremium.contains("0")) {
            return 12;
        } else if (ModePremium.contains("1")) {
            return 6;
        } else if (ModePremium.contains("2")) {
            return 3;
        } else if (ModePremium.contains("3")) {
            return 1;
        } else if (ModePremium.contains("5")) {
            return 0;
        }
        return 0;
    }

    private void prcShowMembersList() {

        try {
            // Cleared first so that opening the dialog again does not append the names a second
            // time.
            listMembersNew.clear();
            // DISTINCT collapses members that share a name into one row, and the rows are ordered
            // by name.
            final Cursor cur=db.rawQuery("SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName",null);
            if(cur.moveToFirst()){
                while(!cur.isAfterLast()){
                    listMembersNew.add(new MemberListViewItems(cur.getString(0)));
                    cur.moveToNext();
                }
            }
            cur.close();

            dialogMember = new Dialog(context);
            dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMember.setContentView(R.layout.dialogmembers);

            ImageButton btnBackHeading = (ImageButton) dialogMember
                    .findViewById(R.id.btnBackHeading);
            final EditText editTextSearch = (EditText) dialogMember
                    .findViewById(R.id.editTextSearch);

            RecyclerView lvMembers = (RecyclerView) dialogMember
                    .findViewById(R.id.Members_Recycleview);

            lvMembers.setHasFixedSize(true);

            lvMembers.setItemViewCacheSize(20);
            lvMembers.setDrawingCacheEnabled(true);
            lvMembers
                    .setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // single-column grid layout manager
            final GridLayoutManager lstManager = new GridLayoutManager(context, 1);
            lvMembers.setLayoutManager(lstManager);

            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Filters always start from the full listMembersNew, not the previous result,
                    // so deleting characters brings entries back.
                    List<MemberListViewItems> filteredList = filter(listMembersNew, text);
                    adapterMembersNew.setfilter(filteredList);
                }
            });

            btnBackHeading.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    dialogMember.dismiss();
                }
            });

            // The adapter is created before show(), so the search watcher registered above finds
            // it set when the user first types.
            adapterMembersNew =new MemberAdapter(context,listMembersNew,"FamilyMasterMembersInfo");
            lvMembers.setAdapter(adapterMembersNew);

            dialogMember.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Matching is a case-insensitive prefix test, so an empty query keeps every member. The result
     * is a new list, and lst itself is not changed.
     */
    private List<MemberListViewItems> filter(List<MemberListViewItems> lst, String query) {
        query = query.toLowerCase();

        final List<MemberListViewItems> filteredModelList = new ArrayList<>();
        for (MemberListViewItems model : lst) {
            final String text = model.getName().toLowerCase();
            if (text.startsWith(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    class CreatingPDFAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Errors are only logged, and null is returned either way, so onPostExecute still runs and
         * tries to open the file.
         */
        @Override
        protected String doInBackground(String... params) {
            try
            {
                iPDF=1;
                CreatePDFReport();
            }
            catch(Exception ex)
            {
                Log.d("REPORT", "doInBackground: "+ ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC", text[0]);
        }

        /**
         * This runs on the UI thread, which is why the progress layout is hidden here rather than
         * in doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            LayProg.setVisibility(View.GONE);
            String strreportname=txtreportname.getText().toString();
            Uri path=clsFunctions.prcCopyOpenPDF(FamilyMasterMembersInfo.this.getApplicationContext(),"FIC",strreportname+".pdf");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            // The read-grant flag lets whichever viewer app the user chooses open the content URI.
            intent.setFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent target = Intent.createChooser(intent, "Open File");

            startActivityForResult(target,1);
        }
    }

    class TableHeader extends PdfPageEventHelper {
        PdfTemplate total;

        /**
         * Allows us to change the content of the header.
         * @param header The new String content for the header.
         */
        public void setHeader(String header) {

            this.header = header;
        }
        String header;

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // This is a 30 by 16 point placeholder whose text is only filled in by
            // onCloseDocument, after every page exists.
            total = writer.getDirectContent().createTemplate(30, 16);

        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {

        }

        /**
         * Adds the cover header (family, address, letter head and profile photo) to the first page.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            PdfContentByte cb = writer.getDirectContent();
            // The cover block is drawn on the first page only. Coordinates are PDF points measured
            // from the bottom-left corner.
            if(writer.getPageNumber()==1) {

                // MemName is concatenated without quotes, so it must hold a numeric key for this
                // query and the address query below to match.
                Chunk cSubheading = new Chunk("Prepared for - " + clsfunctions.GETSINGLEStr(db,"Select FamilyName From FamilyMaster Where PrimeKey=" + MemName));
                Font fontsubreport = FontFactory.getFont("Times-Roman", 20, Font.BOLD);
                fontsubreport.setColor(com.itextpdf.text.BaseColor.BLACK);
                cSubheading.setFont(fontsubreport);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(cSubheading), 298, 185, 0);

                Chunk cSubheadingaddress = new Chunk(clsfunctions.GETSINGLEStr(db,"select Address from FamilyMemberMaster where Family_PrimeKey=" + MemName + " limit 1" ));
                Font fontsubreportaddress = FontFactory.getFont("Times-Roman", 12, Font.BOLD);
                fontsubreportaddress.setColor(com.itextpdf.text.BaseColor.BLACK);
                cSubheadingaddress.setFont(fontsubreportaddress);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(cSubheadingaddress), 298, 165, 0);

                Chunk cheading = new Chunk(clsfunctions.fnGetClientName());
                Font fontreport = FontFactory.getFont("Times-Roman", 40, Font.BOLD);
                fontreport.setColor(bColor);
                cheading.setFont(fontreport);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(cheading), 290, 183, 0);

                // The four letter-head lines are drawn at y 113, 88, 63 and 38, 25 points apart,
                // and all start at x 200.
                Chunk c1head = new Chunk(clsfunctions.fnGetLetterHead(db,0));
                Font font1head = FontFactory.getFont("Arial", 22, Font.BOLD);
                font1head.setColor(new BaseColor(128,128,128));
                c1head.setFont(font1head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c1head), 200, 113, 0);

                Chunk c2head = new Chunk(clsfunctions.fnGetLetterHead(db,1));
                Font font2head = FontFactory.getFont("Arial", 20, Font.BOLD);
                font2head.setColor(new BaseColor(128,128,128));
                c2head.setFont(font2head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c2head), 200, 88, 0);

                Chunk c3head = new Chunk(clsfunctions.fnGetLetterHead(db,2));
                Font font3head = FontFactory.getFont("Arial", 20, Font.BOLD);
                font3head.setColor(new BaseColor(128,128,128));
                c3head.setFont(font3head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c3head), 200, 63, 0);

                Chunk c4head = new Chunk(clsfunctions.fnGetLetterHead(db,3));
                Font font4head = FontFactory.getFont("Arial", 20, Font.BOLD);
                font4head.setColor(new BaseColor(128,128,128));
                c4head.setFont(font4head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c4head), 200, 38, 0);
                Image img;

                ContextWrapper cw = new ContextWrapper(FamilyMasterMembersInfo.this);
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                Bitmap bm = BitmapFactory.decodeFile(new File(directory, "photo.png").getAbsolutePath());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 90 has no effect. The bitmap is re-encoded
                // only to get bytes for Image.getInstance.
                bm.compress(Bitmap.CompressFormat.PNG, 90, baos);
                try {
                    img = Image.getInstance(baos.toByteArray());
                    // The image is scaled to fit within a 100 by 100 point box with its aspect
                    // ratio kept. Its lower-left corner is placed at (90, 33).
                    img.scaleToFit(100,100);
                    img.setAbsolutePosition(90f, 33f);
                    PdfContentByte canvas = writer.getDirectContent();
                    canvas.addImage(img);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Fills out the total number of pages before the document is closed.
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {

            // When the document closes, the writer has already moved past the last page, so
            // subtracting 1 gives the real page count.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);

        }
    }
}
