/*
 * Shows a pictorial plan illustration screen and lets the user share it as an image. The
 * constructor fills every display string with sample defaults. onCreate then reads the "Plan"
 * extra; for Jeevan Umang it replaces the relevant strings with intent extras formatted through
 * fnIntwithComma, sets them on the layout's labels and reveals the matching section. Any other
 * plan keeps the constructor defaults. The share button captures LayoutScreenshot with screenShot
 * and writes it to a private file. It then picks a URI strategy by SDK level
 * (getUriImageFromBitmap, or copy plus a file or FileProvider URI) and opens a chooser.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PlanIllustrationView945 extends AppCompatActivity {
    /**
     * Display strings for the Jeevan Umang section; each holds finished label text with currency
     * sign and suffix, not a raw number.
     */
    String img_PayYearJU, img_SAJU, img_PremiumJU, img_PensionJU, img_MaturityJU, Plan, img_PPTAgeJU, img_RiskCoverAgeJU, img_DOCAgeJU, img_NomineeFundJU;
    String img_PPTYearJU, img_RiskCoverYearJU, img_MaturityFundJU;
    /**
     * Display strings for the Jeevan Labh section; onCreate never reassigns them, so its labels
     * always show the constructor values.
     */
    String img_Name, img_Age, img_SA, img_PPT, img_BasicPremMly, img_GSTMly, img_TotPremMly, img_BasicPremQly, img_GSTQly, img_TotPremQly;
    String img_BasicPremHly, img_GSTHly, img_TotPremHly, img_BasicPremYly, img_GSTYly, img_TotPremYly, img_LifeCover, img_LumpSumAmount, img_YlyPremium, img_Age1, img_Age2, img_Age3, img_TotalPremiumPaid, img_TotalReturns, img_TaxSaved, img_BenefitSA, img_Bonus, img_FAB, img_BenefitTotalPremiumPaid;
    /**
     * Footer strings; only the Jeevan Umang branch replaces the contact and overlay text with
     * extras.
     */
    String img_AgentContact, img_CrossText, img_ExpectMatAmount, img_ExpectMatYear;
    /**
     * Set to this activity in onCreate; the share listener and its Toast use it, so it is null
     * before onCreate runs.
     */
    Context context;
    CommonFunctions clsFunctions = new CommonFunctions();

    /**
     * Fills every field before onCreate runs, so each label has text even when no extra replaces
     * it; Plan starts empty and is then read from the intent.
     */
    public PlanIllustrationView945() {
        Plan = "";
        img_PayYearJU = "15 Yrs";
        img_SAJU = "SA-15 Lakhs";
        img_PremiumJU = "₹ 10,000/-";
        img_PensionJU = "₹ 1,20,000/-";
        img_MaturityJU = "₹ 1,40,00,000/-";
        img_PPTAgeJU = "40 Yrs";
        img_RiskCoverAgeJU = "75 Yrs";
        img_DOCAgeJU = "25\nYrs";
        img_NomineeFundJU = "₹ 1.2 Cr.";
        img_PPTYearJU = "15 Yrs";
        img_RiskCoverYearJU = "₹ 1,20,000/-";
        img_MaturityFundJU = "₹ 1.4 Cr.";
        img_Name = "Rohan Mehta";
        img_Age = "30";
        img_SA = "1000000";
        img_PPT = "21 Years";
        img_BasicPremMly = "4558.00";
        img_GSTMly = "205.00";
        img_TotPremMly = "4763.00";
        img_BasicPremQly = "13675.00";
        img_GSTQly = "615.00";
        img_TotPremQly = "14290.00";
        img_BasicPremHly = "27075.00";
        img_GSTHly = "1218.00";
        img_TotPremHly = "28293.00";
        img_BasicPremYly = "53601.00";
        img_GSTYly = "2412.00";
        img_TotPremYly = "56013.00";
        img_LifeCover = "(1000000-2024000)";
        img_LumpSumAmount = "₹ 2024000";
        img_YlyPremium = "₹ 56013";
        img_Age1 = "30";
        img_Age2 = "45";
        img_Age3 = "51";
        img_TotalPremiumPaid = "823311.00";
        img_TotalReturns = "2024000.00";
        img_TaxSaved = "255675.00";
        img_BenefitSA = "1000000";
        img_Bonus = "924000";
        img_FAB = "100000";
        img_ExpectMatAmount = "2024000";
        img_ExpectMatYear = "21";
        img_BenefitTotalPremiumPaid = "823311";
        img_AgentContact = "9000000000";
        img_CrossText = "Example Agency";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_illustration_view945);
        context = this;
        // The caller must put a "Plan" extra: getStringExtra returns null when it is absent, and
        // the equals call below would then throw NullPointerException.
        Plan = getIntent().getStringExtra("Plan");
        if (Plan.equals("Jeevan Umang")) {
            // Each Jeevan Umang extra read in this branch must be present; a missing one is null,
            // which either prints as "null Yrs" through concatenation or throws on replace.
            img_PayYearJU = getIntent().getStringExtra("img_PayYearJU") + " Yrs";
            img_SAJU = getIntent().getStringExtra("img_SAJU").replace("₹", "");
            img_SAJU = "₹ " + clsFunctions.fnIntwithComma(img_SAJU) + "/-";
            img_PremiumJU = getIntent().getStringExtra("img_PremiumJU").replace("₹", "");
            img_PremiumJU = img_PremiumJU.replace("-", "");
            // After stripping "₹" and "-" the premium must be a plain integer, otherwise parseInt
            // throws NumberFormatException and the activity fails to start; e.g. "₹5000-" becomes
            // "5000", then "₹ " + formatted 5000 + "/- PA".
            img_PremiumJU = "₹ " + clsFunctions.fnIntwithComma(Integer.parseInt(img_PremiumJU) + "") + "/- PA";
            String pensionJU = getIntent().getStringExtra("img_PensionJU").replace("₹", "");
            pensionJU = pensionJU.replace("-", "");
            img_PensionJU = "₹ " + clsFunctions.fnIntwithComma(pensionJU + "");
            // Shows eight percent of the entered figure using integer math: 150000 * 8 = 1200000,
            // / 100 = 12000, so the label reads "₹ " + formatted 12000 + "/-". The multiply comes
            // first, so inputs above 268435455 overflow int.
            img_PensionJU = "₹ " + clsFunctions.fnIntwithComma((Integer.parseInt(pensionJU) * 8 / 100) + "") + "/-";
            img_MaturityFundJU = getIntent().getStringExtra("img_MaturityFundJU").replace("₹", "");
            img_MaturityFundJU = img_MaturityFundJU.replace("-", "");
            // The maturity extra is read twice, here for img_MaturityJU and again below for
            // img_MaturityFundJU, so both labels show the same formatted amount.
            img_MaturityJU = "₹ " + clsFunctions.fnIntwithComma(img_MaturityFundJU + "") + "/-";
            img_PPTAgeJU = getIntent().getStringExtra("img_PPTAgeJU") + " Yrs";
            img_RiskCoverAgeJU = "NOT REQ";
            img_DOCAgeJU = getIntent().getStringExtra("img_DOCAgeJU") + " Yrs";
            img_NomineeFundJU = "NOT REQ";
            img_PPTYearJU = getIntent().getStringExtra("img_PPTYearJU") + " Yrs";
            // The risk-cover-year label reuses the finished pension string built above, so this
            // line must stay after that assignment.
            img_RiskCoverYearJU = img_PensionJU;
            img_MaturityFundJU = getIntent().getStringExtra("img_MaturityFundJU").replace("₹", "");
            img_MaturityFundJU = img_MaturityFundJU.replace("-", "");
            img_MaturityFundJU = "₹ " + clsFunctions.fnIntwithComma(img_MaturityFundJU + "") + "/-";
            // This later assignment decides img_PayYearJU: it takes the img_PPTYearJU extra, not
            // the img_PayYearJU extra read at the top of the branch.
            img_PayYearJU = getIntent().getStringExtra("img_PPTYearJU") + " Yrs";
            img_AgentContact = getIntent().getStringExtra("img_AgentContact");
            img_CrossText = getIntent().getStringExtra("img_CrossText");
        }
        // Views for both sections are looked up whatever the plan; only those used by the chosen
        // branch below must exist for its setText calls to succeed.
        Button img_btnCancel = findViewById(R.id.img_btnCancel);
        Button img_btnShare = findViewById(R.id.img_btnShare);
        ImageButton btnBackHeading = findViewById(R.id.btnBackHeading);
        ImageView img_image1 = findViewById(R.id.img_image1);
        TextView img_lblAgentContact = findViewById(R.id.img_lblAgentContact);
        TextView crossText = findViewById(R.id.crossText);
        TextView img_lblHeading = findViewById(R.id.img_lblHeading);
        //Jeevan Umang
        RelativeLayout Lay_JeevanUmang = findViewById(R.id.Lay_JeevanUmang);
        TextView img_lblSAJU = findViewById(R.id.img_lblSAJU);
        TextView img_lblPayYearJU = findViewById(R.id.img_lblPayYearJU);
        TextView img_lblPremiumJU = findViewById(R.id.img_lblPremiumJU);
        TextView img_lblPensionJU = findViewById(R.id.img_lblPensionJU);
        TextView img_lblMaturityJU = findViewById(R.id.img_lblMaturityJU);
        TextView img_lblPPTAgeJU = findViewById(R.id.img_lblPPTAgeJU);
        TextView img_lblDOCAgeJU = findViewById(R.id.img_lblDOCAgeJU);
        TextView img_lblRiskCoverAgeJU = findViewById(R.id.img_lblRiskCoverAgeJU);
        TextView img_lblNomineeFundJU = findViewById(R.id.img_lblNomineeFundJU);
        TextView img_lblPPTYearJU = findViewById(R.id.img_lblPPTYearJU);
        TextView img_lblRiskCoverYearJU = findViewById(R.id.img_lblRiskCoverYearJU);
        TextView img_lblMaturityFundJU = findViewById(R.id.img_lblMaturityFundJU);
        TextView img_lblPayPremium = findViewById(R.id.img_lblPayPremium);
        //Jeevan Labh
        RelativeLayout Lay_JeevanLabh = findViewById(R.id.Lay_JeevanLabh);
        TextView img_lblBenefitTotalPremiumPaid = findViewById(R.id.img_lblBenefitTotalPremiumPaid);
        TextView img_lblExpectMatAmount = findViewById(R.id.img_lblExpectMatAmount);
        TextView img_lblExpectMatYear = findViewById(R.id.img_lblExpectMatYear);
        TextView img_lblFAB = findViewById(R.id.img_lblFAB);
        TextView img_lblBonus = findViewById(R.id.img_lblBonus);
        TextView img_lblBenefitSA = findViewById(R.id.img_lblBenefitSA);
        TextView img_lblTaxSaved = findViewById(R.id.img_lblTaxSaved);
        TextView img_lblTotalReturns = findViewById(R.id.img_lblTotalReturns);
        TextView img_lblTotalPremiumPaid = findViewById(R.id.img_lblTotalPremiumPaid);
        TextView img_lblAge1 = findViewById(R.id.img_lblAge1);
        TextView img_lblAge2 = findViewById(R.id.img_lblAge2);
        TextView img_lblAge3 = findViewById(R.id.img_lblAge3);
        TextView img_lblYlyPremium = findViewById(R.id.img_lblYlyPremium);
        TextView img_lblLumpSumAmount = findViewById(R.id.img_lblLumpSumAmount);
        TextView img_lblLifeCover = findViewById(R.id.img_lblLifeCover);
        TextView img_lblTotPremYly = findViewById(R.id.img_lblTotPremYly);
        TextView img_lblGSTYly = findViewById(R.id.img_lblGSTYly);
        TextView img_lblBasicPremYly = findViewById(R.id.img_lblBasicPremYly);
        TextView img_lblTotPremHly = findViewById(R.id.img_lblTotPremHly);
        TextView img_lblGSTHly = findViewById(R.id.img_lblGSTHly);
        TextView img_lblBasicPremHly = findViewById(R.id.img_lblBasicPremHly);
        TextView img_lblTotPremQly = findViewById(R.id.img_lblTotPremQly);
        TextView img_lblGSTQly = findViewById(R.id.img_lblGSTQly);
        TextView img_lblBasicPremQly = findViewById(R.id.img_lblBasicPremQly);
        TextView img_lblTotPremMly = findViewById(R.id.img_lblTotPremMly);
        TextView img_lblGSTMly = findViewById(R.id.img_lblGSTMly);
        TextView img_lblBasicPremMly = findViewById(R.id.img_lblBasicPremMly);
        TextView img_lblPPT = findViewById(R.id.img_lblPPT);
        TextView img_lblSA = findViewById(R.id.img_lblSA);
        TextView img_lblAge = findViewById(R.id.img_lblAge);
        TextView img_lblName = findViewById(R.id.img_lblName);

        // Each branch makes only its own section VISIBLE. A plan matching neither string leaves
        // the image and every label as the layout declares them, with only the buttons wired.
        if (Plan.equals("Jeevan Umang")) {
            img_image1.setImageResource(R.drawable.jeevanumang);
            img_lblAgentContact.setText("Contact us on " + img_AgentContact);
            img_lblHeading.setText("Pictorial Presentation: Jeevan Umang");
            // The overlay puts the agency text and contact number on two lines; only this branch
            // sets it.
            crossText.setText(img_CrossText + "\n" + img_AgentContact);
            Lay_JeevanUmang.setVisibility(View.VISIBLE);
            img_lblSAJU.setText(img_SAJU);
            img_lblPayYearJU.setText(img_PayYearJU);
            img_lblPremiumJU.setText(img_PremiumJU);
            img_lblPensionJU.setText(img_PensionJU);
            img_lblMaturityJU.setText(img_MaturityJU);
            img_lblPPTAgeJU.setText(img_PPTAgeJU);
            img_lblDOCAgeJU.setText(img_DOCAgeJU);
            img_lblPPTYearJU.setText(img_PPTYearJU);
            img_lblRiskCoverYearJU.setText(img_RiskCoverYearJU);
            img_lblMaturityFundJU.setText(img_MaturityFundJU);
            // img_lblPayPremium repeats the same formatted premium string shown in
            // img_lblPremiumJU.
            img_lblPayPremium.setText(img_PremiumJU);
        } else if (Plan.equals("Jeevan Labh")) {
            img_image1.setImageResource(R.drawable.jeevanlabh);
            img_lblAgentContact.setText("Contact us on " + img_AgentContact);
            img_lblHeading.setText("Pictorial Presentation: Jeevan Labh");
            Lay_JeevanLabh.setVisibility(View.VISIBLE);
            img_lblName.setText(img_Name);
            img_lblAge.setText(img_Age);
            img_lblSA.setText(img_SA);
            img_lblPPT.setText(img_PPT);
            img_lblBasicPremMly.setText(img_BasicPremMly);
            img_lblGSTMly.setText(img_GSTMly);
            img_lblTotPremMly.setText(img_TotPremMly);
            img_lblBasicPremQly.setText(img_BasicPremQly);
            img_lblGSTQly.setText(img_GSTQly);
            img_lblTotPremQly.setText(img_TotPremQly);
            img_lblBasicPremHly.setText(img_BasicPremHly);
            img_lblGSTHly.setText(img_GSTHly);
            img_lblTotPremHly.setText(img_TotPremHly);
            img_lblBasicPremYly.setText(img_BasicPremYly);
            img_lblGSTYly.setText(img_GSTYly);
            img_lblTotPremYly.setText(img_TotPremYly);
            img_lblLifeCover.setText(img_LifeCover);
            img_lblLumpSumAmount.setText(img_LumpSumAmount);
            img_lblYlyPremium.setText(img_YlyPremium);
            img_lblAge1.setText(img_Age1);
            img_lblAge2.setText(img_Age2);
            img_lblAge3.setText(img_Age3);
            img_lblTotalPremiumPaid.setText(img_TotalPremiumPaid);
            img_lblTotalReturns.setText(img_TotalReturns);
            img_lblTaxSaved.setText(img_TaxSaved);
            img_lblBenefitSA.setText(img_BenefitSA);
            img_lblBonus.setText(img_Bonus);
            img_lblFAB.setText(img_FAB);
            img_lblExpectMatAmount.setText(img_ExpectMatAmount);
            img_lblExpectMatYear.setText(img_ExpectMatYear);
            img_lblBenefitTotalPremiumPaid.setText(img_BenefitTotalPremiumPaid);
        }
        // Back arrow, Cancel button and the hardware back key in onKeyUp all close the screen with
        // the same slide-right transition.
        btnBackHeading.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
        img_btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        img_btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the LayoutScreenshot container is captured, so views outside it do not
                    // appear in the shared image.
                    RelativeLayout Layout = findViewById(R.id.LayoutScreenshot);

                    final Bitmap bitmap = screenShot(Layout);
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // Private app directory "Profile"
                    File directory = cw.getDir("Profile", MODE_PRIVATE);
                    if (!directory.exists()) {
                        directory.mkdir();
                    }
                    // The file name is fixed, so each share overwrites the previous capture in
                    // this directory.
                    File mypath = new File(directory, "img-one.jpg");
                    FileOutputStream fos = new FileOutputStream(mypath);
                    // JPEG at quality 100; this private copy is the source that the pre-Q branches
                    // copy out to shared storage.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // MODE_PRIVATE is 0, so this resolves to the same file written just above.
                    File imageFile = new File(cw.getDir("Profile", 0), "img-one.jpg");

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    Uri bmpUri = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bmpUri = getUriImageFromBitmap(bitmap, PlanIllustrationView945.this);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File file = new File(Environment.getExternalStorageDirectory() + "/ShineTAB" + "/Profile");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File destFile = new File(file, "img-one.jpg");
                        copy(imageFile, destFile);
                        // Authority is the package name plus ".provider"; it must match a
                        // FileProvider declared in the manifest whose paths cover destFile, else
                        // getUriForFile throws IllegalArgumentException.
                        bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", destFile);
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory() + "/ShineTAB" + "/Profile");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File destFile = new File(file, "img-one.jpg");
                        copy(imageFile, destFile);
                        bmpUri = Uri.fromFile(destFile);
                    }
                    // On Q and later bmpUri is null if the PNG write failed, and the chooser still
                    // opens with that null stream.
                    share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    startActivity(Intent.createChooser(share, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(context, "" + e.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies src to dst with one FileChannel.transferTo call from offset 0 for the source's full
     * length; opening dst truncates any existing file. IOException propagates to the caller, here
     * the share listener's catch.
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
     * Writes the bitmap as a PNG into this app's external Pictures directory under a timestamped
     * name, then returns a content URI for it. PNG is lossless, so the quality value 90 has no
     * effect. Returns null for a null bitmap or when writing throws IOException.
     */
    private Uri getUriImageFromBitmap(Bitmap bitmap, Context context) {
        Uri bmpUri = null;
        if (bitmap == null) {
            return null;
        }
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            // The authority is a literal here, unlike the package-name-based one in the share
            // listener; the two are equal only while the package is com.obbemex.shinetab.
            bmpUri = FileProvider.getUriForFile(context, "com.obbemex.shinetab.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Renders the view through its drawing cache and copies that bitmap with createBitmap before
     * disabling the cache, because disabling destroys the cached bitmap. If the view has zero
     * size, getDrawingCache returns null and createBitmap throws.
     */
    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Consumes the back key on release so the screen closes with the slide-right animation; other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
