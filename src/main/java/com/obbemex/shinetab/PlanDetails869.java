/*
 * Shows a single-premium illustration for plan code 869 over three terms (18, 15 and 10 years),
 * built from values passed in the launching intent, and lets the user share a screenshot of it.
 * onCreate opens the read-only rate database and reads the client's sum assured, rider amount, age
 * and death option from intent extras. For each term it asks gc for the guaranteed additions and
 * the premium, builds a cash-flow array and has clsFunctions turn that array into a yearly rate.
 * The handle db is shared by onCreate, goBack and getSingleStr: connectDb must run before the gc
 * calls that take it, and goBack closes it on leaving.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PlanDetails869 extends Activity {
    private static final String DB_NAME = "mrtabledb.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    /**
     * Sum assured and rider amount parsed from the SA and ADDB extras; a curADDB above zero marks
     * the rider as taken.
     */
    Long curSA, curADDB;
    Integer cAge;
    TextView lblName, lblAge, lblSA, lblADDB, lblDeathCover, lblPremiumBasic, lblInterest1, lblInterest2, lblInterest3, lblPayPremium1, lblPayPremium2, lblPayPremium3, lblRate1, lblRate2, lblRate3, lblMaturity1, lblMaturity2, lblMaturity3, lblCrossText;
    /**
     * The premium fields are overwritten for each term in turn, so after onCreate they hold the
     * 10-year values; GAReturn1..3 and iIRR1..3 belong to the 18-, 15- and 10-year terms.
     */
    Double SinglePremiumBasic, SinglePremiumGST, GAReturn1, GAReturn2, GAReturn3, iIRR1, iIRR2, iIRR3;
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    /**
     * Cash flows for the 18-year term, one slot per year from 0 to 18; it is replaced by 16- and
     * 11-slot arrays for the shorter terms.
     */
    double cf[] = new double[19];
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan869);
        // Opened before the gc calls below, which read from db.
        connectDb();
        context = this;
        lblName = (TextView) findViewById(R.id.img_lblName);
        lblAge = (TextView) findViewById(R.id.img_lblAge);
        lblPremiumBasic = (TextView) findViewById(R.id.img_lblFixedAmount);
        lblSA = (TextView) findViewById(R.id.img_lblSA);
        lblADDB = (TextView) findViewById(R.id.img_lblADDB);
        lblDeathCover = (TextView) findViewById(R.id.img_lblDeathCover);
        lblInterest1 = (TextView) findViewById(R.id.img_lblInterest1);
        lblInterest2 = (TextView) findViewById(R.id.img_lblInterest2);
        lblInterest3 = (TextView) findViewById(R.id.img_lblInterest3);
        lblPayPremium1 = (TextView) findViewById(R.id.img_lblPayPremium1);
        lblPayPremium2 = (TextView) findViewById(R.id.img_lblPayPremium2);
        lblPayPremium3 = (TextView) findViewById(R.id.img_lblPayPremium3);
        lblRate1 = (TextView) findViewById(R.id.img_lblRate1);
        lblRate2 = (TextView) findViewById(R.id.img_lblRate2);
        lblRate3 = (TextView) findViewById(R.id.img_lblRate3);
        lblMaturity1 = (TextView) findViewById(R.id.img_lblMaturity1);
        lblMaturity2 = (TextView) findViewById(R.id.img_lblMaturity2);
        lblMaturity3 = (TextView) findViewById(R.id.img_lblMaturity3);
        lblCrossText = (TextView) findViewById(R.id.crossText);
        lblCrossText.setText(getIntent().getStringExtra("CrossText"));
        // SA, ADDB and CAge must hold whole-number strings; a missing or non-numeric extra makes
        // parsing throw NumberFormatException and onCreate stops.
        curSA = Long.parseLong(getIntent().getStringExtra("SA"));
        curADDB = Long.parseLong(getIntent().getStringExtra("ADDB"));
        if (curADDB > 0) {
            lblADDB.setText("ADDB Rider: Yes");
        } else {
            lblADDB.setText("ADDB Rider: No");
        }
        cAge = Integer.parseInt(getIntent().getStringExtra("CAge"));
        lblName.setText("Client Name: " + getIntent().getStringExtra("CName"));
        lblAge.setText("Age: " + getIntent().getStringExtra("CAge") + " years");
        lblPremiumBasic.setText("FD Amount: ₹ " + clsFunctions.fnIntwithComma("" + getIntent().getStringExtra("PremiumBasic")) + ", with GST ₹ " + clsFunctions.fnIntwithComma("" + getIntent().getStringExtra("PremiumGST")));
        lblSA.setText("Sum Assured: ₹ " + clsFunctions.fnIntwithComma("" + getIntent().getStringExtra("SA")));
        // Death cover is the sum assured times the DeathOption multiplier, rounded; e.g. SA 500000
        // with option 1.25 shows 625000.
        lblDeathCover.setText("Death Cover: ₹ " + clsFunctions.fnIntwithComma("" + Math.round(curSA * Double.parseDouble(getIntent().getStringExtra("DeathOption")))) + " + accumulated GA");
        // A DeathOption of 1.25 selects variant 0 for fnGA and any other value selects 1. The same
        // SA is passed for all three terms (18, 15 and 10), which the maturity labels below add to
        // the age as years.
        GAReturn1 = gc.fnGA(db, getIntent().getStringExtra("DeathOption").equals("1.25") ? 0 : 1, 869, Long.parseLong(getIntent().getStringExtra("SA")), 18, 18, 1);
        GAReturn2 = gc.fnGA(db, getIntent().getStringExtra("DeathOption").equals("1.25") ? 0 : 1, 869, Long.parseLong(getIntent().getStringExtra("SA")), 15, 15, 1);
        GAReturn3 = gc.fnGA(db, getIntent().getStringExtra("DeathOption").equals("1.25") ? 0 : 1, 869, Long.parseLong(getIntent().getStringExtra("SA")), 10, 10, 1);
        // Yearly interest is the total guaranteed additions spread evenly over the term and
        // rounded; e.g. a GAReturn1 of 90000 over 18 years shows 5000.
        lblInterest1.setText("Get every year ₹ " + clsFunctions.fnIntwithComma("" + Math.round(GAReturn1 / 18)) + " Interest (GA) on FD Amount");
        lblInterest2.setText("Get every year ₹ " + clsFunctions.fnIntwithComma("" + Math.round(GAReturn2 / 15)) + " Interest (GA) on FD Amount");
        lblInterest3.setText("Get every year ₹ " + clsFunctions.fnIntwithComma("" + Math.round(GAReturn3 / 10)) + " Interest (GA) on FD Amount");
        Double GST = gc.prcSTaxPercentage("869", 1);
        // Premium for the 18-year term, from the client's age, the sum assured and the rider
        // amount; the remaining arguments are fixed for this plan.
        SinglePremiumBasic = gc.fnCalcPremium(db, 869, 18, 1, cAge, 0, 0, curSA, 0L, curADDB, 0.0D, 0, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
        // GST is added as a percentage on top of the basic premium, so a basic premium of 100000
        // at a 5 percent rate shows 105000.
        SinglePremiumGST = (SinglePremiumBasic + (SinglePremiumBasic * GST / 100));
        lblPayPremium1.setText("Onetime investment amount ₹ " + clsFunctions.fnIntwithComma("" + Math.round(SinglePremiumBasic)) + " with GST ₹ " + clsFunctions.fnIntwithComma("" + Math.round(SinglePremiumGST)));
        // Year 0 holds the basic premium as an outflow, without GST. The final year returns the
        // guaranteed additions plus the sum assured, and every year between is zero. For the
        // 18-year term cf[0] and cf[18] are the only non-zero entries of 19.
        for (int i = 0; i <= 18; i++) {
            if (i == 0) {
                cf[i] = 0 - SinglePremiumBasic;
            } else if (i == 18) {
                cf[i] = (GAReturn1 + curSA);
            } else {
                cf[i] = 0;
            }
        }
        // The result is printed with two decimals followed by a percent sign.
        iIRR1 = clsFunctions.computeIRR(cf, 18);
        lblRate1.setText(String.format("%.2f", iIRR1) + "%");

        SinglePremiumBasic = gc.fnCalcPremium(db, 869, 15, 1, cAge, 0, 0, curSA, 0L, curADDB, 0.0D, 0, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
        SinglePremiumGST = (SinglePremiumBasic + (SinglePremiumBasic * GST / 100));
        lblPayPremium2.setText("Onetime investment amount ₹ " + clsFunctions.fnIntwithComma("" + Math.round(SinglePremiumBasic)) + " with GST ₹ " + clsFunctions.fnIntwithComma("" + Math.round(SinglePremiumGST)));
        // A fresh 16-slot array, indices 0 to 15, holds the 15-year flow in place of the 19-slot
        // one.
        cf = new double[16];
        for (int i = 0; i <= 15; i++) {
            if (i == 0) {
                cf[i] = 0 - SinglePremiumBasic;
            } else if (i == 15) {
                cf[i] = (GAReturn2 + curSA);
            } else {
                cf[i] = 0;
            }
        }
        iIRR2 = clsFunctions.computeIRR(cf, 15);
        lblRate2.setText(String.format("%.2f", iIRR2) + "%");

        SinglePremiumBasic = gc.fnCalcPremium(db, 869, 10, 1, cAge, 0, 0, curSA, 0L, curADDB, 0.0D, 0, "P", 0L, false, false, false, 0L, false, 0, false, 0, 0);
        SinglePremiumGST = (SinglePremiumBasic + (SinglePremiumBasic * GST / 100));
        lblPayPremium3.setText("Onetime investment amount ₹ " + clsFunctions.fnIntwithComma("" + Math.round(SinglePremiumBasic)) + " with GST ₹ " + clsFunctions.fnIntwithComma("" + Math.round(SinglePremiumGST)));
        // Same layout for 10 years: cf[0] is the outflow and cf[10] the maturity inflow.
        cf = new double[11];
        for (int i = 0; i <= 10; i++) {
            if (i == 0) {
                cf[i] = 0 - SinglePremiumBasic;
            } else if (i == 10) {
                cf[i] = (GAReturn3 + curSA);
            } else {
                cf[i] = 0;
            }
        }
        iIRR3 = clsFunctions.computeIRR(cf, 10);
        lblRate3.setText(String.format("%.2f", iIRR3) + "%");

        // Maturity age is entry age plus term, so age 30 with 18 years prints 48. The amount is
        // guaranteed additions plus sum assured, the same value used as the final cash flow.
        lblMaturity1.setText("At age," + (18 + cAge) + ", Get Guaranteed Return Amount ₹ " + clsFunctions.fnIntwithComma("" + Math.round(GAReturn1 + curSA)));
        lblMaturity2.setText("At age," + (15 + cAge) + ", Get Guaranteed Return Amount ₹ " + clsFunctions.fnIntwithComma("" + Math.round(GAReturn2 + curSA)));
        lblMaturity3.setText("At age," + (10 + cAge) + ", Get Guaranteed Return Amount ₹ " + clsFunctions.fnIntwithComma("" + Math.round(GAReturn3 + curSA)));

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });
        // Cancel does not finish this screen; it opens PlanDetails904Members on top with a left
        // slide.
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(PlanDetails869.this, PlanDetails904Members.class);
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Button btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // The screenshot layout is captured as a bitmap and saved as a full-quality
                    // JPEG named img-one.jpg, which is overwritten on each share.
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
                    Bitmap bitmap = screenShot(layout);

                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // path to the app's private "app_Profile" directory
                    File directory = cw.getDir("Profile", Context.MODE_PRIVATE);

                    if (!directory.exists()) {
                        directory.mkdir();
                    }

                    File mypath = new File(directory, "img-one.jpg");

                    FileOutputStream fos = null;
                    fos = new FileOutputStream(mypath);

                    // Use the compress method on the BitMap object to write image to the OutputStream
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    File directory1 = cw.getDir("Profile", Context.MODE_PRIVATE);
                    // Same directory and name as mypath, so this is the JPEG just written; the
                    // pre-Q branches copy it out.
                    File sharedFl1 = new File(directory1, "img-one.jpg");

                    Uri uri;

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    // Android 10 and later share a PNG written by getUriImageFromBitmap. Android 7
                    // to 9 copy the JPEG into ShineTAB/Profile in external storage and share a
                    // FileProvider content URI, and older versions share a plain file URI to that
                    // copy.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uri = getUriImageFromBitmap(bitmap, PlanDetails869.this);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        File imagePath1 = new File(Environment.getExternalStorageDirectory() + "/" + "ShineTAB" + "/" + "Profile");
                        if (!imagePath1.exists()) {
                            imagePath1.mkdirs();
                        }

                        File sharedFl = new File(imagePath1, "img-one.jpg");
                        copy(sharedFl1, sharedFl);
                        uri = FileProvider.getUriForFile((context), context.getPackageName() + ".provider", sharedFl);
                    } else {
                        File imagePath1 = new File(Environment.getExternalStorageDirectory() + "/" + "ShineTAB" + "/" + "Profile");
                        if (!imagePath1.exists()) {
                            imagePath1.mkdirs();
                        }

                        File sharedFl = new File(imagePath1, "img-one.jpg");
                        copy(sharedFl1, sharedFl);
                        uri = Uri.fromFile(sharedFl);
                    }

                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies src into dst in one channel transfer, from offset 0 over the whole source size, after
     * dst is created or truncated by opening it. Errors propagate as IOException to the share
     * handler.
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
     * Writes the bitmap as a PNG at quality 90 to a new timestamp-named file in the app's external
     * Pictures folder and returns a content URI for it from the app's FileProvider authority. It
     * returns null when bitmap is null or writing fails, and the share intent then carries a null
     * stream.
     */
    private Uri getUriImageFromBitmap(Bitmap bitmap, Context context) {

        try {
            if (bitmap == null) {
                return null;
            }

            File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
            FileOutputStream stream = new FileOutputStream(folder);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

            stream.flush();
            stream.close();

            Uri uriphoto = FileProvider.getUriForFile(context, "com.obbemex.shinetab.provider", folder);

            return uriphoto;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Enables the view's drawing cache, builds a bitmap from it and turns the cache off again; the
     * bitmap is taken before the cache is disabled.
     */
    public Bitmap screenShot(View view) {

        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Opens the plan database read-only; on failure the stack trace is printed and db keeps its
     * earlier value, null on the first call.
     */
    private void connectDb() {
        String dbPath = DB_PATH + DB_NAME;

        try {
            db = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes db before finishing, then plays the right-slide animation back to the previous
     * screen.
     */
    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * The back key is routed through goBack and consumed by returning true; any other key gets the
     * default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns the first column of the first row of sql as a string, or "0" when the query has no
     * rows. It closes db as well as the cursor, so db is no longer open after this call.
     */
    public String getSingleStr(String sql) {
        String retStr;
        Cursor c1 = db.rawQuery(sql, null);
        int rowCount1 = c1.getCount();
        c1.moveToFirst();
        if (rowCount1 < 1) {
            retStr = "0";
        } else {
            retStr = c1.getString(0);
        }
        c1.close();
        db.close();
        return retStr;
    }

    /**
     * Wraps the base context with LocaleHelper.onAttach before the activity attaches it, so
     * resources resolve through the returned context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
