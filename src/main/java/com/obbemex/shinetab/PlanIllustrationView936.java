/*
 * Shows a one-screen pictorial illustration for one of two plans, chosen by the "Plan" intent
 * extra, and lets the user share it as an image. onCreate works in a fixed order: it overwrites
 * the default field values with the caller's extras for the matching plan, looks up every view,
 * fills only that plan's layout, and then wires the close, back and share buttons. The share
 * handler captures the screenshot layout with screenShot, saves it as a JPEG in private storage,
 * and builds a shareable Uri in one of three ways depending on the Android version, using copy or
 * getUriImageFromBitmap. The back key, the back button and the cancel button all finish the
 * activity with the same slide animation.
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

public class PlanIllustrationView936 extends AppCompatActivity {
    /**
     * Set in onCreate and used later by the share handler, both for the error Toast and as the
     * FileProvider context.
     */
    Context context;
    /**
     * Holds the "Plan" extra, which selects a branch in onCreate by exact, case-sensitive match;
     * any other value leaves both plan layouts untouched and the fields at their defaults.
     */
    String Plan="";
    CommonFunctions clsFunctions = new CommonFunctions();
    /**
     * Display defaults for the JU plan, kept only until onCreate reads the JU extras;
     * getStringExtra returns null for an absent key, so a missing extra replaces a default with
     * null or with text such as "null Yrs".
     */
    String img_PayYearJU="15 Yrs",img_SAJU="SA-15 Lakhs",img_PremiumJU="₹ 10,000/-",
            img_PensionJU="₹ 1,20,000/-",img_MaturityJU="₹ 1,40,00,000/-",
            img_PPTAgeJU="40 Yrs",img_RiskCoverAgeJU="75 Yrs",img_DOCAgeJU="25\nYrs",
            img_NomineeFundJU="₹ 1.2 Cr.",img_PPTYearJU="15 Yrs",img_RiskCoverYearJU="₹ 1,20,000/-",
            img_MaturityFundJU="₹ 1.4 Cr.";
    /**
     * Defaults for the JL plan, replaced one for one by the JL extras in onCreate; several of
     * these are later passed to Integer.parseInt or Long.parseLong, so the values that arrive by
     * intent must be plain integers.
     */
    String img_NameJL="Rohan Mehta",img_AgeJL="30",img_SAJL="1000000",img_PPTJL="21 Years",
            img_TermJL="21 Years",img_LifeCoverJL="1000000",img_LifeCoverMinJL="1000000",
            img_YlyPremiumJL="₹ 56013",img_HlyPremiumJL="₹ 56013",img_QlyPremiumJL="₹ 56013",
            img_MlyPremiumJL="₹ 56013",img_YlyPremium1JL="₹ 56013",img_HlyPremium1JL="₹ 56013",
            img_QlyPremium1JL="₹ 56013",img_MlyPremium1JL="₹ 56013",img_YlyPremium2JL="₹ 56013",
            img_HlyPremium2JL="₹ 56013",img_QlyPremium2JL="₹ 56013",img_MlyPremium2JL="₹ 56013",
            img_TotalPremiumPaidJL="823311.00",img_BonusJL="924000",
            img_FABJL="100000",img_MaturityFundJL="2024000",img_MatuInstYearJL="0",
            img_MatuSettModeJL="Yearly",img_MatuInstAmountJL="100000";
    /**
     * Contact number and overlay text shared by both plans; each branch of onCreate overwrites
     * them from the intent.
     */
    String img_AgentContact="9000000000",img_CrossText="Acme Advisors";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_illustration_view936);
        context=this;
        // Plan is dereferenced by equals right away, so every caller must supply the "Plan" extra.
        Plan=getIntent().getStringExtra("Plan");
        if(Plan.equals("Jeevan Umang"))
        {
            img_PayYearJU = getIntent().getStringExtra("img_PayYearJU") + " Yrs";
            // The rupee sign is stripped before formatting, so the extra may arrive with or
            // without it; the result is rewrapped as "₹ <formatted>/-".
            img_SAJU = "₹ " + clsFunctions.fnIntwithComma(getIntent().getStringExtra("img_SAJU").replace("₹", "")) + "/-";

            // Removing "₹" and "-" must leave a bare integer for the parseInt below; for example
            // "₹12000-" becomes "12000", while a leftover comma, space or slash throws
            // NumberFormatException, which onCreate does not catch.
            img_PremiumJU = getIntent().getStringExtra("img_PremiumJU").replace("₹", "").replace("-", "");

            img_PremiumJU = "₹ " + clsFunctions.fnIntwithComma((Integer.parseInt(img_PremiumJU)) + "") + "/- PA";

            String pension = getIntent().getStringExtra("img_PensionJU").replace("₹", "").replace("-", "");
            img_PensionJU = "₹ " + clsFunctions.fnIntwithComma(pension + "");

            // pension shown is 8% of the entered amount
            img_PensionJU = "₹ " + clsFunctions.fnIntwithComma(((Integer.parseInt(pension) * 8) / 100) + "") + "/-";

            img_MaturityFundJU = getIntent().getStringExtra("img_MaturityFundJU").replace("₹", "").replace("-", "");
            img_MaturityJU = "₹ " + clsFunctions.fnIntwithComma(img_MaturityFundJU + "") + "/-";

            img_PPTAgeJU = getIntent().getStringExtra("img_PPTAgeJU") + " Yrs";
            img_RiskCoverAgeJU = "NOT REQ";
            img_DOCAgeJU = getIntent().getStringExtra("img_DOCAgeJU") + " Yrs";
            img_NomineeFundJU = "NOT REQ";
            img_PPTYearJU = getIntent().getStringExtra("img_PPTYearJU") + " Yrs";
            // The risk-cover-year label shows the already computed pension text, 8% of the entered
            // amount, rather than a separate extra.
            img_RiskCoverYearJU = img_PensionJU;
            img_MaturityFundJU = getIntent().getStringExtra("img_MaturityFundJU").replace("₹", "").replace("-", "");
            img_MaturityFundJU = "₹ " + clsFunctions.fnIntwithComma(img_MaturityFundJU + "") + "/-";
            // Replaces the pay-year text set earlier from img_PayYearJU with the PPT-year extra,
            // so the pay-year label always shows the PPT year.
            img_PayYearJU = getIntent().getStringExtra("img_PPTYearJU") + " Yrs";
            img_AgentContact = getIntent().getStringExtra("img_AgentContact");
            img_CrossText = getIntent().getStringExtra("img_CrossText");
        }
        else if(Plan.equals("Jeevan Labh"))
        {
            img_NameJL=getIntent().getStringExtra("img_NameJL");
            img_AgeJL=getIntent().getStringExtra("img_AgeJL");
            img_SAJL=getIntent().getStringExtra("img_SAJL");
            img_TermJL=getIntent().getStringExtra("img_TermJL");
            img_PPTJL=getIntent().getStringExtra("img_PPTJL");
            img_TotalPremiumPaidJL=getIntent().getStringExtra("img_TotalPremiumPaidJL");
            img_YlyPremiumJL=getIntent().getStringExtra("img_YlyPremiumJL");
            img_HlyPremiumJL=getIntent().getStringExtra("img_HlyPremiumJL");
            img_QlyPremiumJL=getIntent().getStringExtra("img_QlyPremiumJL");
            img_MlyPremiumJL=getIntent().getStringExtra("img_MlyPremiumJL");
            img_YlyPremium1JL=getIntent().getStringExtra("img_YlyPremium1JL");
            img_HlyPremium1JL=getIntent().getStringExtra("img_HlyPremium1JL");
            img_QlyPremium1JL=getIntent().getStringExtra("img_QlyPremium1JL");
            img_MlyPremium1JL=getIntent().getStringExtra("img_MlyPremium1JL");
            img_YlyPremium2JL=getIntent().getStringExtra("img_YlyPremium2JL");
            img_HlyPremium2JL=getIntent().getStringExtra("img_HlyPremium2JL");
            img_QlyPremium2JL=getIntent().getStringExtra("img_QlyPremium2JL");
            img_MlyPremium2JL=getIntent().getStringExtra("img_MlyPremium2JL");
            img_BonusJL=getIntent().getStringExtra("img_BonusJL");
            img_FABJL=getIntent().getStringExtra("img_FABJL");
            img_MaturityFundJL=getIntent().getStringExtra("img_MaturityFundJL");
            img_LifeCoverJL=getIntent().getStringExtra("img_LifeCoverJL");
            img_LifeCoverMinJL=getIntent().getStringExtra("img_LifeCoverMinJL");
            img_MatuInstYearJL=getIntent().getStringExtra("img_MatuInstYearJL");
            img_MatuSettModeJL=getIntent().getStringExtra("img_MatuSettModeJL");
            img_MatuInstAmountJL=getIntent().getStringExtra("img_MatuInstAmountJL");
            img_AgentContact = getIntent().getStringExtra("img_AgentContact");
            img_CrossText = getIntent().getStringExtra("img_CrossText");
        }

        // Every view is looked up for both plans; only the branch that matches Plan below writes
        // to its own set of views.
        Button btnCancel = (Button) findViewById(R.id.img_btnCancel);
        Button btnShare = (Button) findViewById(R.id.img_btnShare);
        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        ImageView imgImage1 = (ImageView) findViewById(R.id.img_image1);

        TextView lblAgentContact = (TextView) findViewById(R.id.img_lblAgentContact);
        TextView lblCrossText = (TextView) findViewById(R.id.crossText);
        TextView lblHeading = (TextView) findViewById(R.id.img_lblHeading);

        RelativeLayout layJeevanUmang=(RelativeLayout) findViewById(R.id.Lay_JeevanUmang);

        TextView lblSAJU = (TextView) findViewById(R.id.img_lblSAJU);
        TextView lblPayYearJU = (TextView) findViewById(R.id.img_lblPayYearJU);
        TextView lblPremiumJU = (TextView) findViewById(R.id.img_lblPremiumJU);
        TextView lblPensionJU = (TextView) findViewById(R.id.img_lblPensionJU);
        TextView lblMaturityJU = (TextView) findViewById(R.id.img_lblMaturityJU);

        TextView lblPPTAgeJU = (TextView) findViewById(R.id.img_lblPPTAgeJU);
        TextView lblDOCAgeJU = (TextView) findViewById(R.id.img_lblDOCAgeJU);
        TextView lblRiskCoverAgeJU = (TextView) findViewById(R.id.img_lblRiskCoverAgeJU);
        TextView lblNomineeFundJU = (TextView) findViewById(R.id.img_lblNomineeFundJU);
        TextView lblPPTYearJU = (TextView) findViewById(R.id.img_lblPPTYearJU);
        TextView lblRiskCoverYearJU = (TextView) findViewById(R.id.img_lblRiskCoverYearJU);
        TextView lblMaturityFundJU = (TextView) findViewById(R.id.img_lblMaturityFundJU);
        TextView lblPayPremium = (TextView) findViewById(R.id.img_lblPayPremium);

        RelativeLayout layJeevanLabh=(RelativeLayout) findViewById(R.id.Lay_JeevanLabh);
        TextView lblBenefitTotalPremiumPaid = (TextView) findViewById(R.id.img_lblBenefitTotalPremiumPaid);
        TextView lblExpectMatAmount = (TextView) findViewById(R.id.img_lblExpectMatAmount);
        TextView lblExpectMatYear = (TextView) findViewById(R.id.img_lblExpectMatYear);
        TextView lblFAB = (TextView) findViewById(R.id.img_lblFAB);
        TextView lblBonus = (TextView) findViewById(R.id.img_lblBonus);
        TextView lblBenefitSA = (TextView) findViewById(R.id.img_lblBenefitSA);
        TextView lblTotalReturns = (TextView) findViewById(R.id.img_lblTotalReturns);
        TextView lblTotalPremiumPaid = (TextView) findViewById(R.id.img_lblTotalPremiumPaid);

        TextView lblAge1 = (TextView) findViewById(R.id.img_lblAge1);
        TextView lblAge2 = (TextView) findViewById(R.id.img_lblAge2);
        TextView lblAge3 = (TextView) findViewById(R.id.img_lblAge3);
        TextView lblYlyPremium = (TextView) findViewById(R.id.img_lblYlyPremium);
        TextView lblLumpSumAmount = (TextView) findViewById(R.id.img_lblLumpSumAmount);

        TextView lblLifeCover = (TextView) findViewById(R.id.img_lblLifeCover);
        TextView lblPremYly2 = (TextView) findViewById(R.id.img_lblPremYly2);
        TextView lblPremYly1 = (TextView) findViewById(R.id.img_lblPremYly1);
        TextView lblPremYly = (TextView) findViewById(R.id.img_lblPremYly);
        TextView lblPremHly2 = (TextView) findViewById(R.id.img_lblPremHly2);
        TextView lblPremHly1 = (TextView) findViewById(R.id.img_lblPremHly1);
        TextView lblPremHly = (TextView) findViewById(R.id.img_lblPremHly);
        TextView lblPremQly2 = (TextView) findViewById(R.id.img_lblPremQly2);
        TextView lblPremQly1 = (TextView) findViewById(R.id.img_lblPremQly1);
        TextView lblPremQly = (TextView) findViewById(R.id.img_lblPremQly);
        TextView lblPremMly2 = (TextView) findViewById(R.id.img_lblPremMly2);
        TextView lblPremMly1 = (TextView) findViewById(R.id.img_lblPremMly1);
        TextView lblPremMly = (TextView) findViewById(R.id.img_lblPremMly);
        TextView lblPPT = (TextView) findViewById(R.id.img_lblPPT);
        TextView lblSA = (TextView) findViewById(R.id.img_lblSA);
        TextView lblAge = (TextView) findViewById(R.id.img_lblAge);
        TextView lblName = (TextView) findViewById(R.id.img_lblName);
        TextView lblNoteJL = (TextView) findViewById(R.id.img_lblNoteJL);

        // Only the matching plan's RelativeLayout is made visible here; neither layout is hidden
        // in code, so their starting visibility comes from the layout file.
        if(Plan.equals("Jeevan Umang"))
        {
            imgImage1.setImageResource(R.drawable.jeevanumang);
            lblAgentContact.setText("Contact us on " + img_AgentContact);
            lblHeading.setText("Pictorial Presentation: Jeevan Umang");

            // Overlay text and contact number are joined on two lines for the cross-text label.
            lblCrossText.setText(img_CrossText+"\n"+img_AgentContact);
            layJeevanUmang.setVisibility(View.VISIBLE);

            lblSAJU.setText(img_SAJU);
            lblPayYearJU.setText(img_PayYearJU);
            lblPremiumJU.setText(img_PremiumJU);
            lblPensionJU.setText(img_PensionJU);
            lblMaturityJU.setText(img_MaturityJU);
            lblPPTAgeJU.setText(img_PPTAgeJU);
            lblDOCAgeJU.setText(img_DOCAgeJU);
            lblPPTYearJU.setText(img_PPTYearJU);
            lblRiskCoverYearJU.setText(img_RiskCoverYearJU);
            lblMaturityFundJU.setText(img_MaturityFundJU);
            // The premium text appears in two places on the picture, so the same string goes to
            // both labels.
            lblPayPremium.setText(img_PremiumJU);
        }
        else if(Plan.equals("Jeevan Labh"))
        {
            imgImage1.setImageResource(R.drawable.jeevanlabh);
            lblAgentContact.setText("Contact us on " + img_AgentContact);
            lblHeading.setText("Pictorial Presentation: Jeevan Labh");
            layJeevanLabh.setVisibility(View.VISIBLE);

            lblName.setText("Name: "+img_NameJL);
            lblAge.setText("Age: "+img_AgeJL+" Yrs");
            lblSA.setText("SA: ₹"+clsFunctions.fnIntwithComma(img_SAJL));
            lblPPT.setText("PPT/Term: "+img_PPTJL+"/"+img_TermJL);
            lblPremMly.setText("₹"+clsFunctions.fnIntwithComma(img_MlyPremiumJL));
            lblPremMly1.setText("₹"+clsFunctions.fnIntwithComma(img_MlyPremium1JL));
            lblPremMly2.setText("₹"+clsFunctions.fnIntwithComma(img_MlyPremium2JL));
            lblPremQly.setText("₹"+clsFunctions.fnIntwithComma(img_QlyPremiumJL));
            lblPremQly1.setText("₹"+clsFunctions.fnIntwithComma(img_QlyPremium1JL));
            lblPremQly2.setText("₹"+clsFunctions.fnIntwithComma(img_QlyPremium2JL));
            lblPremHly.setText("₹"+clsFunctions.fnIntwithComma(img_HlyPremiumJL));
            lblPremHly1.setText("₹"+clsFunctions.fnIntwithComma(img_HlyPremium1JL));
            lblPremHly2.setText("₹"+clsFunctions.fnIntwithComma(img_HlyPremium2JL));
            lblPremYly.setText("₹"+clsFunctions.fnIntwithComma(img_YlyPremiumJL));
            lblPremYly1.setText("₹"+clsFunctions.fnIntwithComma(img_YlyPremium1JL));
            lblPremYly2.setText("₹"+clsFunctions.fnIntwithComma(img_YlyPremium2JL));
            // Shows the life cover as a range, from the minimum value to the full value, both
            // comma-formatted.
            lblLifeCover.setText("₹"+clsFunctions.fnIntwithComma(img_LifeCoverMinJL)+" to ₹"+clsFunctions.fnIntwithComma(img_LifeCoverJL));

            // A positive instalment-year count selects the instalment wording, for example "every
            // Year" for 5 years, where replace turns "Yearly" into "Year" and leaves other modes
            // unchanged; zero or a negative count falls back to the lump-sum maturity amount.
            if(Integer.parseInt(img_MatuInstYearJL)>0)
            {
                lblLumpSumAmount.setText("₹"+clsFunctions.fnIntwithComma(img_MatuInstAmountJL)+"\n(for next "+img_MatuInstYearJL+" Years)\n(every "+ img_MatuSettModeJL.replace("Yearly","Year")+")");
            }
            else
            {
                lblLumpSumAmount.setText("₹"+clsFunctions.fnIntwithComma(img_MaturityFundJL)+"\n(Lump sum Amount)\n");
            }
            // The single yearly-premium label uses the second yearly value, img_YlyPremium1JL, not
            // the first.
            lblYlyPremium.setText("₹"+clsFunctions.fnIntwithComma(img_YlyPremium1JL));
            lblAge1.setText(img_AgeJL+" Yrs");
            // Timeline ages are entry age plus a period: with age 30, PPT 16 and term 21, the
            // labels read 30, 46 and 51 Yrs. Both extras must be bare integers.
            lblAge2.setText((Integer.parseInt(img_AgeJL)+Integer.parseInt(img_PPTJL))+" Yrs");
            lblAge3.setText((Integer.parseInt(img_AgeJL)+Integer.parseInt(img_TermJL))+" Yrs");

            lblTotalPremiumPaid.setText("₹"+clsFunctions.fnIntwithComma(img_TotalPremiumPaidJL));
            lblTotalReturns.setText("₹"+clsFunctions.fnIntwithComma(img_MaturityFundJL));
            lblBenefitSA.setText("₹"+clsFunctions.fnIntwithComma(img_SAJL));
            lblBonus.setText("₹"+clsFunctions.fnIntwithComma(img_BonusJL));
            lblFAB.setText("₹"+clsFunctions.fnIntwithComma(img_FABJL));
            lblExpectMatAmount.setText("₹"+clsFunctions.fnIntwithComma(img_MaturityFundJL));
            // The expected maturity year is the same age-plus-term sum as lblAge3, printed without
            // a suffix.
            lblExpectMatYear.setText(""+(Integer.parseInt(img_AgeJL)+Integer.parseInt(img_TermJL)));
            lblBenefitTotalPremiumPaid.setText("₹"+clsFunctions.fnIntwithComma(img_TotalPremiumPaidJL));

            // Long division truncates toward zero: a total paid of 823311 against a maturity of
            // 2024000 gives 82331100/2024000 = 40, so the note reads 40% and 60%. The maturity
            // amount must be nonzero and both strings must be plain integers.
            long per= (Long.parseLong(img_TotalPremiumPaidJL)*100)/(Long.parseLong(img_MaturityFundJL));

            // The year count is term minus PPT, the span after premiums stop; a term of 21 and a
            // PPT of 16 give 5 years.
            lblNoteJL.setText("You pay "+per+"% amount and LIC added "+ (100-per)+"% amount in next "+ (Integer.parseInt(img_TermJL)-Integer.parseInt(img_PPTJL))+" years");
        }


        // Calling overridePendingTransition right after finish makes the closing use the
        // right-slide animation instead of the default one; the cancel button and the back key
        // repeat the same pair.
        btnBack.setOnClickListener(v ->
        {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every step below runs inside one try, so any failure during capture, file writes
                // or the chooser only shows the exception text in a Toast.
                try {

                    RelativeLayout layScreenshot=(RelativeLayout) findViewById(R.id.LayoutScreenshot);
                    // The capture covers only LayoutScreenshot, not the whole window, so only
                    // views inside that layout appear in the shared image.
                    Bitmap bitmap = screenShot(layScreenshot);

                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // getDir creates the private "Profile" directory when it is missing, so the
                    // exists check rarely has work to do; the file below is overwritten on each
                    // share.
                    File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                    if (!directory.exists()) {
                        directory.mkdir();
                    }

                    File mypath = new File(directory, "img-one.jpg");

                    FileOutputStream fos = new FileOutputStream(mypath);
                    // JPEG quality 0 is the lowest setting on the 0–100 scale; flush and close
                    // must finish before copy reads the file on older versions.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, fos);
                    fos.flush();
                    fos.close();

                    // Rebuilds the same path as mypath, used as the source for copy.
                    File fileProfile = cw.getDir("Profile", Context.MODE_PRIVATE);
                    File newFile = new File(fileProfile, "img-one.jpg");

                    Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
                    intentShare.setType("image/jpeg");
                    Uri uriURL = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//29
                        // The private JPEG is not used on this path; the bitmap is encoded again,
                        // and a null result leaves EXTRA_STREAM null.
                        uriURL=getUriImageFromBitmap(bitmap,PlanIllustrationView936.this);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//24
                        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");

                        if (!imagesFolder.exists()) {
                            imagesFolder.mkdirs();
                        }

                        File newFile2 = new File(imagesFolder, "img-one.jpg");
                        copy(newFile, newFile2);
                        // The authority is built from the package name and must match a
                        // FileProvider declared for the app whose paths cover this folder, or
                        // getUriForFile throws and the Toast shows the error.
                        uriURL = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", newFile2);
                    } else {
                        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");

                        if (!imagesFolder.exists()) {
                            imagesFolder.mkdirs();
                        }

                        File newFile2 = new File(imagesFolder, "img-one.jpg");
                        copy(newFile, newFile2);
                        uriURL = Uri.fromFile(newFile2);
                    }
                    intentShare.putExtra(android.content.Intent.EXTRA_STREAM, uriURL);
                    startActivity(Intent.createChooser(intentShare, "Share Image"));
                } catch (Exception ex) {
                    Toast.makeText(context, "" + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the whole file in one FileChannel.transferTo call from position 0 for the source's
     * size; dst is created or truncated by FileOutputStream, and a missing source throws before
     * any stream is opened for dst.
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
     * Writes the bitmap to app-specific external Pictures storage and returns a FileProvider Uri
     * for it, or null when the bitmap is null or writing throws IOException.
     */
    private Uri getUriImageFromBitmap(Bitmap bitmap, Context activity) {

        Uri imageUri = null;
        if (bitmap == null) {
            return null;
        }
        try {
            // The timestamp in the name gives each share its own file, so earlier images
            // accumulate in this folder instead of being overwritten.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // This authority is a fixed string, unlike the package-name-based one in the Android 7
            // to 9 path; the two match only while the package name stays com.obbemex.shinetab.
            imageUri = FileProvider.getUriForFile(activity, "com.obbemex.shinetab.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Renders the view's current drawn state; the view must already be laid out, since
     * getDrawingCache can return null and createBitmap would then throw.
     */
    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
        // createBitmap copies the cache because disabling the drawing cache on the next line
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Handles back on key release, returning true so the default back handling does not run as
        // well; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }

        return super.onKeyUp(keyCode, event);

    }
}
