package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class SpecialLabhPlanResult extends Activity
{
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
	BaseColor bColor =  new BaseColor(0,124,194);
	
	final Context context = this;

	GeneralClass gc =new GeneralClass();
	
	
	CommonFunctions clsFunctions = new CommonFunctions();
	
	EditText txtreportname;
	
	String[] arrayImgName = new String[1000];

	int iCurrent=1;
	
	private String reportname;
	int iAbsolute,iPosition;	
	String MinstallmentMode;
	int MInstallmentNo;
	String Signature = "";
	int OptGender=0;
	int numRows =0;
	
	public static Bitmap coverpgphoto;
	
	int showAgentCopy,showMedicalCopy,showPaidUpto,showContactUsForm;

    
    
    
    /**
     * Copies in 1024-byte chunks until read() reports end of stream; the target file is created or
     * overwritten.
     */
    public void copy(String src, String dst) throws IOException {
        
    	File src1 = new File(src) ;
    	File dst1 = new File(dst) ;
    	
    	InputStream in = new FileInputStream(src1);
        OutputStream out = new FileOutputStream(dst1);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        in.close();
        out.close();        
    }


	
    /**
     * Builds a folder name as day_month_year with no zero padding, and returns only that name, not
     * the full path.
     */
    public String prcFolder()
    {
    	String sfoldername;
    	
    	
    	   Calendar cal = Calendar.getInstance();
  		   	
  		   	int y = cal.get(Calendar.YEAR);
  		    int m = cal.get(Calendar.MONTH);
  		    // Calendar.MONTH counts from 0, so January becomes 1.
  		    m=m+1;
  		    
        sfoldername  = cal.get(Calendar.DATE) + "_" + m + "_" + y;
    	
        String dirPathserver = "//ShineTAB//Premium Calc//" + sfoldername +"//";
        File f; 
    	// From API 29 the folder goes under the public Downloads directory; older versions use the
    	// external storage root.
    	if(Build.VERSION.SDK_INT >=29) {
    		f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirPathserver);
    	}
    	else
    		f = new File(Environment.getExternalStorageDirectory(), dirPathserver);
        // mkdir creates only the last level, so the ShineTAB and Premium Calc parents must already
        // exist.
        if (!f.exists()) { 	
        	f.mkdir(); 
       	
        }
        
        return sfoldername;
    }
    
    void prcSettings()
    {
		Signature=clsFunctions.fnGetLetterHead(db,8);	
    	
    }
    
    
    
	/**
	 * Opens the working database read-write. A failure is only printed, so db stays null and later
	 * queries throw.
	 */
	private void connectDb() {
        String db_path = DB_PATH + DB_NAME;

        try {
            db = SQLiteDatabase.openDatabase(db_path , null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	
	/**
	 * The master tables are opened read-only from the same directory.
	 */
	private void connectDbMaster() {
        String db_path = DB_PATH + "mrtabledb.sqlite";

        try {
        	dbMaster = SQLiteDatabase.openDatabase(db_path , null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	String type;
	private Uri picUri;
	
	
	 /**
	  * tp is kept in the type field because the choice is only acted on later, in
	  * onActivityResult.
	  */
	 private void showDialogOption(String tp) {
	        AlertDialog.Builder alertDialogBuilderUserName = new AlertDialog.Builder(this);
	        alertDialogBuilderUserName.setTitle("Choose From");
	        alertDialogBuilderUserName.setCancelable(true);
	        alertDialogBuilderUserName.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();

	                type = tp;
	                Intent intent = new Intent(Intent.ACTION_PICK);
	                intent.setType("image/*");
	                startActivityForResult(intent, 0);
	            }
	        });

	        alertDialogBuilderUserName.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                try {
	                    type = tp;
	                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                    // The camera writes its full image to this cache file through the
	                    // FileProvider authority, so the result is read from picUri and not from
	                    // the returned intent.
	                    picUri = FileProvider.getUriForFile(SpecialLabhPlanResult.this, getPackageName() + ".provider", new File(context.getExternalCacheDir().getPath(), "pickImageResult.jpeg"));
	                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);

	                    startActivityForResult(cameraIntent, 1);
	                } catch (Exception e) {
	                    Snackbar.make(findViewById(R.id.mainLayout), "Whoops - your device doesn't support capturing images!", Snackbar.LENGTH_SHORT).show();
	                }
	            }
	        });

	        AlertDialog alertDialog = alertDialogBuilderUserName.create();
	        alertDialog.show();
	    }

	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Hand the picked or captured image over to the cropper
	        if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
	            // With EXTRA_OUTPUT set, the camera result carries no data URI, so request 1 uses
	            // picUri instead.
	            Uri selectedImage = (requestCode == 1) ? picUri : data.getData();
	            Intent myIntent = new Intent(this, ImageCropingView.class);
	            myIntent.putExtra("Type", type);
	            myIntent.setData(selectedImage);
	            // The cropper is started with request code 0 as well, so a RESULT_OK from it also
	            // enters this branch.
	            startActivityForResult(myIntent, 0);
	            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	        }
	    }
	 

	
	/**
	 * Both databases must be open here; a null db or dbMaster throws before finish() runs.
	 */
	private void goBack() {
		db.close();	
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
					
			goBack();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	
	int Plan853Option=0;
	int	Plan855SAOption=0;
	
	ProgressDialog progresspdf;
	String QuoNo="1"; 
	
	private void showreport() 
	{
		
		try 
		{
						
			progresspdf = ProgressDialog.show(SpecialLabhPlanResult.this, "Please wait..", "Generating report in a moment..", true);
			
			final Cursor c = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1" , null);
			
			// With no saved plan rows, the progress dialog is dismissed and no worker thread is
			// started.
			if(( numRows = c.getCount()) < 1)
			{
						
				Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();							
				progresspdf.dismiss();
				return;
			}
			
			// The cursor is read and the PDF is built off the UI thread, so only the dialog
			// dismissal is posted back to it.
			Thread thread = new Thread(() -> {
				Double BuyBackAmt = 0.0;
				Double Rate = 0.0;

				Boolean isLoanAvailable = true;

				QuoNo = "1";
				try {
					long RIDERNO2 = 0;
					// One pass per saved basic plan row; each row fills its benefit tables before
					// the next row is read.
					while (c.moveToNext()) // Select Basic Plan
					{
						int BasicDetailPrimekey = Integer.parseInt(c.getString(1));

						final Date STARTDATE = clsFunctions.fnStringtoDateN(c.getString(2));

						final int PLANNO = Integer.parseInt(c.getString(3));
						final int POLICYTERM = Integer.parseInt(c.getString(4));
						final int PREMIUMTERM = Integer.parseInt(c.getString(5));
						final String FREQUENCY = c.getString(6);
						final long MODALPREMIUM = Long.parseLong(c.getString(7));
						final long ANNULPREMIUM = Long.parseLong(c.getString(8));

						final int Option1 = Integer.parseInt(c.getString(34));
						final int Option2 = Integer.parseInt(c.getString(35));

						final String FundPattern = c.getString(36);

						long maturityamt = Long.parseLong(c.getString(32));

						MInstallmentNo = Integer.parseInt(c.getString(22));
						MinstallmentMode = c.getString(23);

						final int AddBnfitCode = Integer.parseInt(c.getString(24));
						final String PayingTermDesc = c.getString(25);

						final long Bonusamount = Long
								.parseLong(c.getString(28));

						// The non-short-circuit | gives the same result as || here because the
						// operands have no side effects.
						if ((PLANNO == 934 | PLANNO == 834)) {
							GeneralClass.SurvivalOption = (c.getString(42));
						}

						if ((PLANNO == 853)) {
							Plan853Option = Integer.parseInt(c.getString(42));

						} else {
							Plan853Option = 0;
						}

						// Plan 855 also reads the gender option from column 43.
						if ((PLANNO == 855)) {
							Plan855SAOption = Integer.parseInt(c.getString(42));
							OptGender = Integer.parseInt(c.getString(43));
						} else if ((PLANNO == 861)) {
							Plan855SAOption = Integer.parseInt(c.getString(42));
						} else {
							Plan855SAOption = 0;
							OptGender = 0;
						}

						// SET COMMEN VARIABLE

						Rate = 30.90d;

						// CREATE CHILD TABLE

						final Date CLientDOB = clsFunctions.fnStringtoDateN(c.getString(31));
						final Date SecondLifeDob = clsFunctions.fnStringtoDateN(c.getString(41));

						final int bEntryAge = clsFunctions.findAge(CLientDOB,
								STARTDATE);

						final int ageSecond = clsFunctions.findAge(SecondLifeDob, STARTDATE);

						String strOption = clsFunctions
								.GETSINGLEStr(
										db,
										"Select isLoanAvialable From PlanMaster Where PlanNo='"
												+ PLANNO + "'");

						// Loans are treated as unavailable whenever the PlanMaster value contains
						// "F".
						if (strOption.contains("F")) {
							isLoanAvailable = false;
						} else {
							isLoanAvailable = true;
						}

						QuoNo = "1";

						// RIDERNO1 and RIDERNO6 start at 0 for each plan row. Column 2 of a rider
						// row is the rider code and column 3 is its value.
						long RIDERNO1 = 0, RIDERNO6 = 0;
						// GETTING RIDER VALUE

						final String SELECT_RIders = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1 And ShinePlanDetail_Primekey="
								+ BasicDetailPrimekey;

						final Cursor cRiders = db.rawQuery(SELECT_RIders, null);
						if ((numRows = cRiders.getCount()) > 0) {
							while (cRiders.moveToNext()) {

								if (Integer.parseInt(cRiders.getString(2)) == 1)
								{
									RIDERNO1 = Long.parseLong(cRiders
											.getString(3));
								}
								if (Integer.parseInt(cRiders.getString(2)) == 2)
								{
									RIDERNO2 = Long.parseLong(cRiders
											.getString(3));
								}
								if (Integer.parseInt(cRiders.getString(2)) == 6)
								{
									RIDERNO6 = Long.parseLong(cRiders
											.getString(3));
								}

							}
						} else {
							// NO RIDERS SELECT
							RIDERNO1 = 0;
							RIDERNO6 = 0;

						}

						// QuoNo is always "1" at this point, so the quotation number passed is 1.
						prcRiskCoverChildTable(Integer.parseInt(QuoNo),
								BasicDetailPrimekey, bEntryAge, STARTDATE,
								PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
								MODALPREMIUM, RIDERNO6, RIDERNO1, ANNULPREMIUM,
								ageSecond, RIDERNO2, false, false,
								false, Rate, isLoanAvailable, 0L, Option1,
								Option2, ageSecond, AddBnfitCode, PayingTermDesc,
								BuyBackAmt, Bonusamount, 0, 0L, null,
								FundPattern, true);

						if ((PLANNO == 933 | PLANNO == 833))
						{

							prcSpecialBenfit(Integer.parseInt(QuoNo),
									BasicDetailPrimekey, bEntryAge, STARTDATE,
									PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
									MODALPREMIUM, RIDERNO6, RIDERNO1,
									ANNULPREMIUM, ageSecond,
									RIDERNO2, false, false, false, Rate, true,
									Option2, Option1, ageSecond,
									AddBnfitCode, PayingTermDesc,
									BuyBackAmt, Bonusamount, 0, 0L, null,
									FundPattern, true);
						}

						if ((PLANNO == 945 | PLANNO == 845))
						{
							prcSpecialBenfit845_1(Integer.parseInt(QuoNo),
									BasicDetailPrimekey, bEntryAge, STARTDATE,
									PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
									MODALPREMIUM, RIDERNO6, RIDERNO1,
									ANNULPREMIUM, ageSecond,
									RIDERNO2, false, false, false, Rate, true,
									Option2, Option1, ageSecond,
									AddBnfitCode, PayingTermDesc,
									BuyBackAmt, Bonusamount, 0, 0L, null,
									FundPattern, true);
						}

						if ((PLANNO == 845 | PLANNO == 836 | PLANNO == 936 | PLANNO == 945))
						{
							prcPaidupBenfit(Integer.parseInt(QuoNo),
									BasicDetailPrimekey, bEntryAge, STARTDATE,
									PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
									MODALPREMIUM, RIDERNO6, RIDERNO1,
									ANNULPREMIUM, ageSecond,
									RIDERNO2, false, false, false, Rate, true,
									Option2, Option1, ageSecond,
									AddBnfitCode, PayingTermDesc,
									BuyBackAmt, Bonusamount, 0, 0L, null,
									FundPattern, true);
						}

						prcMaturityInInstallments(Integer.parseInt(QuoNo),
								BasicDetailPrimekey, STARTDATE, bEntryAge,
								PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
								MODALPREMIUM, RIDERNO6, RIDERNO1, ANNULPREMIUM,
								maturityamt, MInstallmentNo);

					}

				} catch (Exception e) {

					Toast.makeText(getBaseContext(), e.toString(),
							Toast.LENGTH_LONG).show();
				}

				// The PDF must be written before it is copied. Both steps read the name from
				// txtreportname, so the file names match.
				this.CreateImageandText();
				reportname = txtreportname.getText().toString();

				// The "SpecialLabh" folder name must match the getDir() name used in
				// CreateImageandText.
				Uri uri = clsFunctions
						.prcCopyOpenPDF(getApplicationContext(), "SpecialLabh", reportname + ".pdf");

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

				Intent chooser = Intent.createChooser(intent, "Open File");
				((Activity) context).startActivityForResult(chooser, 1);


				runOnUiThread(() -> {
					progresspdf.dismiss();
				});
			});
			thread.start();

		} catch (Exception e) {

			Log.d("PDF Error:", e.getLocalizedMessage());
		}
	}

	public void CreateImageandText() {



		try {
			ContextWrapper cw = new ContextWrapper(getApplicationContext());

			// getDir() returns an app-private directory with an "app_" prefix, so the file cannot
			// be opened directly by a viewer. It is copied out through prcCopyOpenPDF.
			final File directory = cw.getDir("SpecialLabh",
					Context.MODE_PRIVATE);

			if (!directory.exists()) {
				directory.mkdir();
			}

			File file = new File(directory, txtreportname.getText().toString()
					+ ".pdf");
			OutputStream output = new FileOutputStream(file);

			Document document = new Document(PageSize.A4, 5, 5, 5, 25);

			PdfWriter writer = PdfWriter.getInstance(document, output);

			writer.setPageEvent(new TableHeader());

			bColor = new BaseColor(226, 0, 0);

			String imgSDCard = "IMAGES/" + arrayImgName[iCurrent] + ".png";

			iAbsolute = 542;
			iPosition = 299;

			Bitmap bitmap = null;

			// A chosen cover photo replaces the bundled asset image
			// IMAGES/<arrayImgName[iCurrent]>.png.
			if(coverpgphoto!=null){
				bitmap = coverpgphoto;
			}
			else
			bitmap = BitmapFactory.decodeStream(getAssets().open(imgSDCard));
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);

			byte[] bitmapdata = stream.toByteArray();

			Image image = Image.getInstance(bitmapdata);

			image.setAlignment(Image.ALIGN_CENTER);

			// Fixed size in points. At x 280 the image ends at 575, inside the 595-point A4 width.
			image.scaleAbsolute(295f, 366f);
			image.setAbsolutePosition(280.0f, iPosition);

			// Content can only be added after open(); the page event set above applies from the
			// first page.
			document.open();

			document.add(image);

			document.newPage();

			document.newPage();

			document.newPage();

			document.add(createCashFlowTable());

			if(showPaidUpto==1)
			{
				document.newPage();
				document.add(createPaidupBenefit());

				document.add(new Phrase(
						"\nNote:\n" +
								"Here we can see both death Benefits are changing every year & Maturity will be given to Nominee.\n" +
								"No Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\n" +
								"In Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidental Death Benefit or Maturity."
						, FontFactory.getFont(FontFactory.HELVETICA, 8f)));

			}

			document.newPage();

			if(showAgentCopy==1)
			{
				document.add(createAgentCopyPreTable());
				document.add(new Phrase("\n"));

				createAgentCopyPlanDetails(document, writer);


			}

			if(showMedicalCopy==1)
			{
				int intInsAge=0;
				long intMedicalPrem=0;int iPlanNo=0;long iRiderMedicalPrem = 0;
				// The medical premium is summed over all saved plans. Only the plan number and age
				// from the last row reach fnMedicalTest.
				final Cursor crs = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1 Order by QuotID", null);

				if ((numRows = crs.getCount()) > 0)
				{

					while(crs.moveToNext())
					{
						iPlanNo		 = Integer.parseInt(crs.getString(3));
						intInsAge	 = Integer.parseInt(clsFunctions.fnGetClientAge());
						long rowMedicalPrem = Long.parseLong(crs.getString(7));

						if(Integer.parseInt(crs.getString(5))==1)
						{
							// This rider premium is a running total across rows, not a per-row
							// value.
							iRiderMedicalPrem = iRiderMedicalPrem + Integer.parseInt(crs.getString(20));
						}

						if( iPlanNo==815|iPlanNo==915|iPlanNo==821|iPlanNo==921|iPlanNo==822)
						{
							double doubleRowMedicalPrem = rowMedicalPrem;
							// The premium is raised by 25% and truncated, e.g. 10001 gives
							// 12501.25 and becomes 12501.
							rowMedicalPrem = (long)(doubleRowMedicalPrem * 1.25);
						}


						if( iPlanNo==816|iPlanNo==817|iPlanNo==916|iPlanNo==917)
						{
							// The running rider total so far is taken out of this row's premium.
							rowMedicalPrem   = rowMedicalPrem-iRiderMedicalPrem;
						}

						if( iPlanNo==189|iPlanNo==857)
						{
							// These plans add nothing to the medical premium.
							rowMedicalPrem   = 0;
						}

						intMedicalPrem   = intMedicalPrem+rowMedicalPrem;

					}
					crs.close();




					String SELECT_RIders = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1";

					final Cursor cRiders = db.rawQuery(SELECT_RIders, null);

					while(cRiders.moveToNext())
					{
						// Every rider with code 2, across all plan details, adds its column 3
						// value.
						if( Integer.parseInt(cRiders.getString(2))==2)//RIDERNO2
						{
							intMedicalPrem   = intMedicalPrem+Long.parseLong(cRiders.getString(3));
						}
					}
					cRiders.close();


					String strTemp = gc.fnMedicalTest(dbMaster,iPlanNo,intInsAge,intMedicalPrem,iRiderMedicalPrem);

					// The medical table is added only when the test result lacks "Nil" and the
					// last plan is not 843, 844, 850 or 858.
					if(!strTemp.contains("Nil")&(iPlanNo!=843&&iPlanNo!=844&&iPlanNo!=850&&iPlanNo!=858))
					{
						document.add(new Phrase("\n\n"));
						document.add(createMedicalTable());

					}
				}


			}



			if(showContactUsForm==1)
			{
				document.newPage();

				createContactUsInfo(document, writer);
			}

			// The document must be closed before the stream so the PDF trailer is written to the
			// file.
			document.close();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
	
    
}
