package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity showing one member's twelve monthly premium values under month headings, with a popup
 * menu that opens FamilyMasterMembersCommon for a chosen PDF type.
 */
public class FamilyMasterMembersInfo extends Activity {
    String MemName;
    ImageButton btnMenu;

    TextView lblJANHeading ;
    TextView lblFEBHeading ;
    TextView lblMARHeading ;
    TextView lblAPRHeading ;
    TextView lblMAYHeading ;
    TextView lblJUNHeading ;
    TextView lblJULHeading ;
    TextView lblAUGHeading ;
    TextView lblSEPHeading ;
    TextView lblOCTHeading ;
    TextView lblNOVHeading ;
    TextView lblDECHeading;

    TextView lblJAN ;
    TextView lblFEB ;
    TextView lblMAR ;
    TextView lblAPR ;
    TextView lblMAY ;
    TextView lblJUN ;
    TextView lblJUL ;
    TextView lblAUG ;
    TextView lblSEP ;
    TextView lblOCT ;
    TextView lblNOV ;
    TextView lblDEC ;
    /**
     * Captured once when the activity object is created, so the headings reflect the year and
     * month at that moment, not when they are drawn.
     */
    Calendar cl = Calendar.getInstance();
    /**
     * Filled from the twelve month labels each time the premium calendar item is chosen, then sent
     * as the "Premiums" extra.
     */
    ArrayList<String> premiumsList = new ArrayList<String>();

    /**
     * The popup is anchored to btnMenu, not to the view passed in, so btnMenu must be bound before
     * this runs.
     */
    public void ShowMenu(View view){
        PopupMenu popupMenu=new PopupMenu(getApplicationContext(),btnMenu);
        popupMenu.getMenuInflater().inflate(R.menu.familymasterlistmenu,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.tr){
                    Intent intent = new Intent(FamilyMasterMembersInfo.this, FamilyMasterMembersCommon.class);
                    // Concatenating with "" makes a null MemName arrive as the text "null" rather
                    // than as a null extra.
                    intent.putExtra("PrimeKey", ""+MemName);
                    intent.putExtra("PDFType","ThumbRule");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                else if(item.getItemId()==R.id.pc){
                    // Added in calendar order from January to December, so index 0 is January and
                    // index 11 is December, whatever year each heading shows.
                    premiumsList.add(lblJAN.getText().toString().trim());
                    premiumsList.add(lblFEB.getText().toString().trim());
                    premiumsList.add(lblMAR.getText().toString().trim());
                    premiumsList.add(lblAPR.getText().toString().trim());
                    premiumsList.add(lblMAY.getText().toString().trim());
                    premiumsList.add(lblJUN.getText().toString().trim());
                    premiumsList.add(lblJUL.getText().toString().trim());
                    premiumsList.add(lblAUG.getText().toString().trim());
                    premiumsList.add(lblSEP.getText().toString().trim());
                    premiumsList.add(lblOCT.getText().toString().trim());
                    premiumsList.add(lblNOV.getText().toString().trim());
                    premiumsList.add(lblDEC.getText().toString().trim());
                    Intent intent = new Intent(FamilyMasterMembersInfo.this, FamilyMasterMembersCommon.class);
                    intent.putExtra("PrimeKey", ""+MemName);
                    intent.putExtra("PDFType","PremiumCalender");
                    // Sent as an ArrayList of String, so the receiver must read it back as a
                    // string array list extra.
                    intent.putExtra("Premiums",premiumsList);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                // Returning true marks every click as handled, including items matching neither
                // branch.
                return true;
            }
        });
        popupMenu.show();
    }
    /**
     * Copies a file byte for byte; FileOutputStream replaces any existing content at outFile.
     */
    public void copy(String inFile, String outFile)
            throws IOException {
        File f1 = new File(inFile);
        File f2 = new File(outFile);
        InputStream in = new FileInputStream(f1);
        OutputStream out = new FileOutputStream(f2);
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file; the loop also stops on a zero-length read, which a
        // blocking read of a non-empty buffer does not return.
        while((len=in.read(buf)) > 0){
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    // Labels each month heading with the year it falls in; months before the current one belong to next year.
    private void prcLoadCalenderYear(){
        // Calendar.MONTH is zero-based, so adding 1 gives cm in the range 1 to 12, which the
        // twelve branches below cover.
        int cy = cl.get(Calendar.YEAR);
        int cm = cl.get(Calendar.MONTH) + 1;
        // For a four-digit year, substring(2) keeps the last two digits. For a year ending in 99,
        // ny is "00" because the next year ends in 00.
        String yy = (""+cy).substring(2);
        String ny = (""+(cy+1)).substring(2);

        // In January no month has passed yet, so all twelve headings carry the current year.
        if(cm ==1) {
            lblJANHeading.setText(getString(R.string.jan)+" "+yy);
            lblFEBHeading.setText(getString(R.string.feb)+" "+yy);
            lblMARHeading.setText(getString(R.string.mar)+" "+yy);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);

        }else  if(cm ==2){
            // From here on, each branch gives next year to the cm - 1 months before the current
            // one. For example, when cm is 4, January to March show ny and April to December show
            // yy.
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+yy);
            lblMARHeading.setText(getString(R.string.mar)+" "+yy);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==3){
            // Every branch sets all twelve headings, so a heading never keeps text from the layout
            // or from an earlier call.
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+yy);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==4){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==5){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==6){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==7){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==8){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==9){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==10){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+ny);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==11){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+ny);
            lblOCTHeading.setText(getString(R.string.oct)+" "+ny);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==12){
            // In December only December keeps the current year. The other eleven months show next
            // year, so the sequence still runs forward from the current month.
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+ny);
            lblOCTHeading.setText(getString(R.string.oct)+" "+ny);
            lblNOVHeading.setText(getString(R.string.nov)+" "+ny);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }
    }
}
