/*
 * Shows a customer message card for one insurance policy: a poster image from the app assets, a
 * letterhead read from a local SQLite database, and text built from intent extras. The user can
 * step through posters, switch to photo variants, edit the greeting name and share a screenshot of
 * the card. onCreate reads the extras and works out the GST-inclusive premium with fnGSTPremium.
 * It then calls fillList to pick the poster names and fillContent to set which message labels show
 * and what they say. SubCategory drives the header label, the poster list and the message layout,
 * and the static index selects the current poster. goBack resets index and closes the database
 * handle that connectDb opened.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is declared in the manifest elsewhere; every field below is per-instance except
 * DB_PATH, index and imageUser, which are static and so shared by all instances of this screen.
 */
public class ShareImageView extends Activity {

	/**
	 * Built during field initialisation, before onCreate runs, with the activity itself as
	 * context; it is used only to read the LetterHead rows through the db handle opened by
	 * connectDb.
	 */
	Databasehelper DbHelper = new Databasehelper(this);
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME in connectDb to form the full database file path, which is opened
	 * read-write.
	 */
	public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * These hold raw intent extras, except PremiumGSTAmt, which onCreate rewrites into display
	 * text when a BasicPremAmt extra is present.
	 */
	String SubCategory = "", Name = "", PolicyNo = "", DOCDate = "",
			DueDate = "", FUPDate = "", PremiumGSTAmt = "", PremiumWithGST = "",
			BasicPremAmt = "", MatDate = "", SBAmt = "", SBDueDate = "", Type;
	/**
	 * PayMode comes from the bracketed part of PolicyNo; LateFee, PayPremium and Installment are
	 * filled only for the outstanding and lapse categories and stay "" otherwise.
	 */
	String PayMode = "", Plan = "", LateFee = "", PayPremium = "",
			Installment = "";

	CheckBox chkWithPhoto;

	Context context;
	ImageButton imgProfile;
	private SQLiteDatabase db;
	TextView txtReportHead, txtSubHead, txtAdd1, txtAdd2, lblPleaseCall,
			lblIgnore, lblPremiumDue, lblPremiumDue1, lblPremiumOutstanding,
			lblSB, lblSB1, lblMaturity, lblBirthday, lblAnniversary, lblLicense,
			lblHideBasicPremium;
	Button btnShare, btnBack;
	/**
	 * Position in ServerSrNo of the poster on screen; being static it keeps its value between
	 * openings of this screen until goBack or the photo toggle resets it to 0.
	 */
	public static int index;
	/**
	 * Base names of poster assets; each name N is loaded as "IMAGES/N.png", and fillList rebuilds
	 * the list from SubCategory.
	 */
	ArrayList<String> ServerSrNo = new ArrayList<String>();
    ImageView btnBarrow;
	ImageView btnFarrow;
	ImageView imgPoster;
	public static ImageView imageUser;
	/**
	 * Created in onCreate with a ScaleListener bound to imageUser, so pinch gestures fed to it
	 * resize the member photo.
	 */
	private ScaleGestureDetector scaleGestureDetector1;
	private int PICK_IMAGE_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image_view);
		context = this;
		lblLicense = (TextView) findViewById(R.id.lblLicense);
		btnBarrow = (ImageView) findViewById(R.id.btnBarrow);
		btnFarrow = (ImageView) findViewById(R.id.btnFarrow);
		imgProfile=((ImageButton)findViewById(R.id.imageButton1));
		txtReportHead = (TextView) findViewById(R.id.textView1);
		txtSubHead = (TextView) findViewById(R.id.textView2);
		txtAdd1 = (TextView) findViewById(R.id.textView3);
		txtAdd2 = (TextView) findViewById(R.id.textView4);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnBack = (Button) findViewById(R.id.btnBack);
		imgPoster = (ImageView) findViewById(R.id.imageView1);
		
		
		imageUser= (ImageView) findViewById(R.id.imageUser);
		lblPleaseCall = (TextView) findViewById(R.id.lblPleaseCall);
		lblIgnore = (TextView) findViewById(R.id.lblIgnore);
		lblPremiumDue = (TextView) findViewById(R.id.lblPremiumDue);
		lblPremiumDue1 = (TextView) findViewById(R.id.lblPremiumDue1);
		lblPremiumOutstanding = (TextView) findViewById(R.id.lblPremiumOutstanding);
		lblSB = (TextView) findViewById(R.id.lblSB);
		lblSB1 = (TextView) findViewById(R.id.lblSB1);
		lblMaturity = (TextView) findViewById(R.id.lblMaturity);
		lblBirthday = (TextView) findViewById(R.id.lblBirthday);
		lblAnniversary = (TextView) findViewById(R.id.lblAnniversary);
		chkWithPhoto=((CheckBox) findViewById(R.id.chkWithPhoto));
		
		lblHideBasicPremium=(TextView) findViewById(R.id.lblHideBPremium);
		
		Glide.with(context).load(R.drawable.barrow).into(btnBarrow);
		Glide.with(context).load(R.drawable.farrow).into(btnFarrow);
		scaleGestureDetector1 = new ScaleGestureDetector(this, new ScaleListener(imageUser));
		// Opened before the extras are read because the member photo query and fillContent's
		// PolicyDetails branch both need db.
		connectDb();
		Name = getIntent().getStringExtra("Name");
		PolicyNo = getIntent().getStringExtra("PolicyNo");
		DOCDate = getIntent().getStringExtra("DOC");
		DueDate = getIntent().getStringExtra("DueDate");
		FUPDate = getIntent().getStringExtra("FUPDate");
		PremiumGSTAmt = getIntent().getStringExtra("PremiumGST");
		// The extra arrives as display text, so commas and the "Premium: ₹ " prefix are stripped
		// to leave a plain number; for example "Premium: ₹ 12,345" becomes "12345".
		if (getIntent().getStringExtra("BasicPremAmt") != null) {
			BasicPremAmt = getIntent().getStringExtra("BasicPremAmt")
					.replace(",", "").replace("Premium: ₹ ", "");
			Plan = getIntent().getStringExtra("Plan");
			// The plan number is the part before "-"; the full plan text is kept for display
			String planNo = "";
			// Only the part before the first "-" is passed to the tax lookup; for "814-15" planNo
			// is "814", and a plan without "-" gives an empty planNo.
			if (Plan.contains("-")) {
				String[] arrPlanTerm = Plan.split("-");
				planNo = arrPlanTerm[0];
			}
			// fnGSTPremium returns a long, which is turned into a string here so it can be
			// compared with BasicPremAmt as text.
			PremiumWithGST = "" + fnGSTPremium(planNo, DOCDate, FUPDate, BasicPremAmt);
			// When tax changed the amount, both lines are shown; with BasicPremAmt "10000" and a
			// tax percentage of 4.5 the text reads a basic line for 10000 and a GST line for
			// 10450, each formatted by fnIntwithComma.
			if (!BasicPremAmt.equals(PremiumWithGST)) {
				PremiumGSTAmt = "Basic Premium: ₹ "
						+ clsFunctions.fnIntwithComma("" + BasicPremAmt)
						+ "\nPremium with GST: ₹ "
						+ clsFunctions.fnIntwithComma("" + PremiumWithGST);
			} else {
				PremiumGSTAmt = "Premium: ₹ "
						+ clsFunctions.fnIntwithComma("" + BasicPremAmt);
			}
		}
		MatDate = getIntent().getStringExtra("MatDate");
		SBAmt = getIntent().getStringExtra("SBAmt");
		SBDueDate = getIntent().getStringExtra("SBDueDate");
		SubCategory = getIntent().getStringExtra("SubCategory");
		// PolicyNo carries the pay mode in brackets after a space; "123 (Half)" becomes "123
		// Half", splits into ["123","Half"], and element 1 is taken.
		if (PolicyNo.contains("(")) {
			String[] arrPolicyParts = PolicyNo.replace("(", "").replace(")", "").split(" ");
			PayMode = arrPolicyParts[1];
		}
		// The bracketed form gives only the first word, so "Half" is widened here for display.
		if (PayMode.trim().equals("Half")) {
			PayMode = "Half Yearly";
		}
		// The single | evaluates all four contains checks, but the result is the same as with ||;
		// only these categories need the late-fee and installment extras.
		if (SubCategory.contains("LapsePolicies")|SubCategory.contains("Outstanding")|SubCategory.contains("Lapsation")|SubCategory.contains("CloseToLapse")) {
			LateFee = getIntent().getStringExtra("LateFee");
			PayPremium = getIntent().getStringExtra("PayPremium");
			Installment = getIntent().getStringExtra("Installment");
		}
		// Sets the header text from the category; a category with no case here, such as
		// MaturityDue, keeps the label text from the layout.
		switch (SubCategory) {
		case "BirthDayDue":
			lblLicense.setText("Birthday Wish (3)");
			break;
		case "AnniversaryDue":
			lblLicense.setText("Anniversary Wish (3)");
			break;
		case "PremiumDue":
			lblLicense.setText("Premium Due (3)");
			break;
		case "Outstanding":
			lblLicense.setText("Premium Outstanding (3)");
			break;
		case "SB":
			lblLicense.setText("Money Back Reminder (3)");
			break;
		case "PolicyRegister":
		case "LICPolicy":
			lblLicense.setText("Policy Details (3)");
			break;
		case "PolicyDetails":
			lblLicense.setText("Policy Details (3)");
			break;
			case "PolicyDetailsWithPhoto":
				lblLicense.setText("Policy Details With Photo (1)");
				break;
			case "LapsePolicies":
			case "Lapsation":
			case "CloseToLapse":
				lblLicense.setText("Lapse Policy Reminder (3)");
				break;
		}
		fillList();
		// fillList adds three names for every category it knows and none for others, so the arrows
		// are hidden only when the list has exactly one entry.
		if (ServerSrNo.size()==1) {
			btnBarrow.setVisibility(View.GONE);
			btnFarrow.setVisibility(View.GONE);
		} else {
			btnBarrow.setVisibility(View.VISIBLE);
			btnFarrow.setVisibility(View.VISIBLE);
			
		}
		try {
			// The policy key is the text before "(" with spaces removed, escaped by
			// sqlEscapeString. If PolicyNo has no "(", indexOf gives -1, substring throws, and the
			// rest of this block is skipped, including the poster, letterhead and fillContent.
			imageUser.setImageBitmap(DbBitmapUtility.getSingleBlob("Select MemPhoto from FamilyMemberMaster left join Policies on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey where Policies.PolicyNo="+DatabaseUtils.sqlEscapeString(PolicyNo.substring(0, PolicyNo.indexOf("(")).replace(" ", ""))));
			AssetManager assetManager = this.getAssets();
	        // Uses the static index, so the poster shown is the one left from the last visit
	        // unless goBack reset it.
	        InputStream istr = assetManager.open("IMAGES/"+ServerSrNo.get(index)+".png");
	        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), istr);
			imgPoster.setBackground(drawable);
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				// The profile picture is read from photo.png in the app-private "Profile" folder
				// and applied only when it decodes to a bitmap; otherwise the button keeps its
				// layout image.
				File file = new File(directory, "photo.png");
				if (BitmapFactory.decodeFile(file.getAbsolutePath())!=null) {
					imgProfile.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
				}
			// Each of the four letterhead fields is a separate single-value query on the
			// LetterHead table.
			txtReportHead.setText(DbHelper.getSingleStr(db, "Select ReportHeading From LetterHead"));
			txtSubHead.setText(DbHelper.getSingleStr(db, "Select SubHeading From LetterHead"));
			txtAdd1.setText(DbHelper.getSingleStr(db, "Select Add1 From LetterHead"));
			txtAdd2.setText(DbHelper.getSingleStr(db, "Select Add2 From LetterHead"));
			
			fillContent();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// PremiumWithGST holds the number from fnGSTPremium; any "Basic Premium" line is removed
		// from it, and PremiumGSTAmt is rebuilt as one "with GST" line. fillContent then redraws
		// the message with only that amount.
		lblHideBasicPremium.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
				PremiumWithGST=PremiumWithGST.replace("Basic Premium: ₹ "+ clsFunctions.fnIntwithComma("" + BasicPremAmt)+"\n", "");
				PremiumGSTAmt= "with GST: ₹ "+ clsFunctions.fnIntwithComma("" + PremiumWithGST);
				fillContent();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Checking appends "WithPhoto" to SubCategory and unchecking removes it, so "PremiumDue"
		// becomes "PremiumDueWithPhoto" and fillList switches to prem4 to prem6.
		chkWithPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SubCategory+="WithPhoto";
				} else {
					SubCategory=SubCategory.replace("WithPhoto", "");
				}
					
        		// This switch has no WithPhoto cases, so while the box is checked the header keeps
        		// its previous text; fillContent is not called, so the message labels also stay as
        		// they were.
        		switch (SubCategory) {
				case "BirthDayDue":
					lblLicense.setText("Birthday Wish (3)");
					break;
				case "AnniversaryDue":
					lblLicense.setText("Anniversary Wish (3)");
					break;
				case "PremiumDue":
				case "ThisMonthCommission":
					lblLicense.setText("Premium Due (3)");
					break;
				case "Outstanding":
					lblLicense.setText("Premium Outstanding (3)");
					break;
				case "SB":
					lblLicense.setText("Money Back Reminder (3)");
					break;
				case "PolicyRegister":
				case "LICPolicy":
					lblLicense.setText("Policy Details (3)");
					break;
				case "PolicyDetails":
					lblLicense.setText("Policy Details (3)");
					break;
					case "LapsePolicies":
					case "Lapsation":
					case "CloseToLapse":
						lblLicense.setText("Lapse Policy Reminder (3)");
						break;
				}
        		fillList();
				try {
					// The poster list was just replaced, so the position restarts at the first
					// entry of the new set.
					index=0;
	    	        AssetManager assetManager = getAssets();
	    	        InputStream istr = assetManager.open("IMAGES/"+ServerSrNo.get(index)+".png");
	    	        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), istr);
	    			imgPoster.setBackground(drawable);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Reuses the generic field-update dialog as a name editor by hiding every section except
		// the address row and relabelling it; setCancelable(false) means only its buttons close
		// it.
		lblBirthday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogupdatefield);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.setCancelable(false);
					TextView DialogHeading = (TextView) dialog
							.findViewById(R.id.DialogHeading);
					Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
					Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
					ImageButton btnBackHeading = (ImageButton) dialog
							.findViewById(R.id.btnBackHeading);
					LinearLayout LayoutFUP = (LinearLayout) dialog
							.findViewById(R.id.LayoutFUP);
					LayoutFUP.setVisibility(View.GONE);
					LinearLayout LayoutPayMode = (LinearLayout) dialog
							.findViewById(R.id.LayoutPayMode);
					LayoutPayMode.setVisibility(View.GONE);
					LinearLayout LayoutAddress = (LinearLayout) dialog
							.findViewById(R.id.LayoutAddress);
					LayoutAddress.setVisibility(View.VISIBLE);
					final EditText txtAddress = (EditText) dialog
							.findViewById(R.id.txtAddress);
					txtAddress.setText(lblBirthday.getText().toString());
					TextView lblAddress = (TextView) dialog
							.findViewById(R.id.lblAddress);
					lblAddress.setText("Enter Name");
					LinearLayout LayoutEmailId = (LinearLayout) dialog
							.findViewById(R.id.LayoutEmailId);
					LayoutEmailId.setVisibility(View.GONE);
					LinearLayout LayoutPANNo = (LinearLayout) dialog
							.findViewById(R.id.LayoutPANNo);
					LayoutPANNo.setVisibility(View.GONE);
					LinearLayout LayoutDemat = (LinearLayout) dialog
							.findViewById(R.id.LayoutDemat);
					LayoutDemat.setVisibility(View.GONE);
					LinearLayout LayoutAgency = (LinearLayout) dialog
							.findViewById(R.id.LayoutAgency);
					LayoutAgency.setVisibility(View.GONE);
					LinearLayout LayoutDOB = (LinearLayout) dialog
							.findViewById(R.id.LayoutDOB);
					LayoutDOB.setVisibility(View.GONE);
					
					LinearLayout LayoutDOM = (LinearLayout) dialog
							.findViewById(R.id.LayoutDOM);
					LayoutDOM.setVisibility(View.GONE);
					DialogHeading.setText("Change Name");
					btnBackHeading.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnUpdate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Blank or whitespace-only input is rejected with a toast; otherwise
							// the same text goes to both the birthday and anniversary labels, so
							// whichever one fillContent made visible shows it.
							if (txtAddress.getText().toString().trim().length() == 0) {
								Toast.makeText(context, "Enter Address",
										Toast.LENGTH_SHORT).show();
							} else {
								lblBirthday.setText(txtAddress.getText()
										.toString());
								lblAnniversary.setText(txtAddress
										.getText().toString());
								dialog.dismiss();
								}
						}
					});
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Same editor as the birthday one, but prefilled from the anniversary label; saving also
		// writes both labels.
		lblAnniversary.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogupdatefield);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.setCancelable(false);
					TextView DialogHeading = (TextView) dialog
							.findViewById(R.id.DialogHeading);
					Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
					Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
					ImageButton btnBackHeading = (ImageButton) dialog
							.findViewById(R.id.btnBackHeading);
					LinearLayout LayoutFUP = (LinearLayout) dialog
							.findViewById(R.id.LayoutFUP);
					LayoutFUP.setVisibility(View.GONE);
					LinearLayout LayoutPayMode = (LinearLayout) dialog
							.findViewById(R.id.LayoutPayMode);
					LayoutPayMode.setVisibility(View.GONE);
					LinearLayout LayoutAddress = (LinearLayout) dialog
							.findViewById(R.id.LayoutAddress);
					LayoutAddress.setVisibility(View.VISIBLE);
					final EditText txtAddress = (EditText) dialog
							.findViewById(R.id.txtAddress);
					txtAddress.setText(lblAnniversary.getText().toString());
					TextView lblAddress = (TextView) dialog
							.findViewById(R.id.lblAddress);
					lblAddress.setText("Enter Name");
					LinearLayout LayoutEmailId = (LinearLayout) dialog
							.findViewById(R.id.LayoutEmailId);
					LayoutEmailId.setVisibility(View.GONE);
					LinearLayout LayoutPANNo = (LinearLayout) dialog
							.findViewById(R.id.LayoutPANNo);
					LayoutPANNo.setVisibility(View.GONE);
					LinearLayout LayoutDemat = (LinearLayout) dialog
							.findViewById(R.id.LayoutDemat);
					LayoutDemat.setVisibility(View.GONE);
					LinearLayout LayoutAgency = (LinearLayout) dialog
							.findViewById(R.id.LayoutAgency);
					LayoutAgency.setVisibility(View.GONE);
					LinearLayout LayoutDOB = (LinearLayout) dialog
							.findViewById(R.id.LayoutDOB);
					LayoutDOB.setVisibility(View.GONE);
					
					LinearLayout LayoutDOM = (LinearLayout) dialog
							.findViewById(R.id.LayoutDOM);
					LayoutDOM.setVisibility(View.GONE);
					DialogHeading.setText("Change Name");
					btnBackHeading.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnUpdate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (txtAddress.getText().toString().trim().length() == 0) {
								Toast.makeText(context, "Enter Address",
										Toast.LENGTH_SHORT).show();
							} else {
								lblBirthday.setText(txtAddress.getText()
										.toString());
								lblAnniversary.setText(txtAddress
										.getText().toString());
								dialog.dismiss();
								}
						}
					});
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		btnBarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// At the first poster the index stays 0 and a toast is shown, but the poster
					// is still reloaded below.
					if (index==0) {
						Toast.makeText(context, "This is first poster", Toast.LENGTH_SHORT).show();
					} else {
						index--;
					}
					AssetManager assetManager = getAssets();
	    	        InputStream istr = assetManager.open("IMAGES/"+ServerSrNo.get(index)+".png");
	    	        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), istr);
					imgPoster.setBackground(drawable);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		btnFarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// At the last entry the index stays put and a toast is shown; the poster is
					// reloaded either way.
					if (index==ServerSrNo.size()-1) {
						Toast.makeText(context, "This is last poster", Toast.LENGTH_SHORT).show();
					} else {
						index++;
					}
					AssetManager assetManager = getAssets();
	    	        InputStream istr = assetManager.open("IMAGES/"+ServerSrNo.get(index)+".png");
	    	        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), istr);
					imgPoster.setBackground(drawable);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		btnShare.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				// The shared image is a capture of the whole LayoutScreenshot container, so
				// poster, letterhead and message text go out together exactly as shown.
				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
				try {
					Bitmap bitmap = screenShot(relativeLayout);
					ContextWrapper cw = new ContextWrapper(
							getApplicationContext());
					File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
					if (!directory.exists()) {
						// If there is no folder it will be created.
						directory.mkdir();
					}
					String tempFileName = "dues.jpg";
					File file = new File(directory, tempFileName);
					// The capture is saved as a quality-100 JPEG to Profile/dues.jpg, overwriting
					// the previous share.
					FileOutputStream fOut = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.flush();
					fOut.close();
					ContextWrapper cww = new ContextWrapper(
							getApplicationContext());
					File directory1 = cww.getDir("Profile", Context.MODE_PRIVATE);
				
					String _fileName = "dues.jpg";
					// file1 names the same Profile/dues.jpg just written; the file is decoded
					// again from disk for the MediaStore path below.
					File file1 = new File(directory1, _fileName);
					Uri bmpUri= null;
					// The app-private file cannot be handed to another app directly, so a
					// shareable Uri is made by API level. From 29 the image is inserted into
					// MediaStore. From 24 to 28 it is copied to external storage and exposed
					// through FileProvider. Below 24 the copied file's plain file Uri is used.
					if (android.os.Build.VERSION.SDK_INT >= 29) {
						String path = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(file1.getAbsolutePath()), "IMG_" + System.currentTimeMillis(), null);
						bmpUri = Uri.parse(path);
					} else {
						if (android.os.Build.VERSION.SDK_INT >= 24) {
						File shared = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
						if (!shared.exists()) {
							shared.mkdirs();
						}
						File outputFile = new File(shared, "img-one.jpg");
						copy(file1, outputFile);
						// The authority is the package name plus ".provider", which must match the
						// provider declared in the manifest for getUriForFile to succeed.
						bmpUri = FileProvider.getUriForFile(context, context.getPackageName()+".provider", outputFile);
						} else {
							File shared = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
							if (!shared.exists()) {
								shared.mkdirs();
							}
							File outputFile = new File(shared, "img-one.jpg");
							copy(file1, outputFile);
							bmpUri = Uri.fromFile(outputFile);
						}
					}
					// A missing DirectShare extra is treated as empty, which sends the image
					// through the chooser below.
					String str_PhoneNumber=getIntent().getStringExtra("DirectShare");
					if (str_PhoneNumber==null) {
						str_PhoneNumber="";
					}
					// A phone number of ten or more characters sends the image straight to one
					// messaging package with the number as recipient. The jid is "91" plus the
					// number plus the fixed suffix, so a 10-digit number gives a 12-digit prefix.
					if (str_PhoneNumber.length()>9) {
						Intent shareIntent = new Intent(Intent.ACTION_MAIN);
						// The read-URI grant lets the receiving app open bmpUri, and the task
						// flags let it start from this context as its own task.
						shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						shareIntent.setType("*/*");
						// The first package is used when isPackageInstalled finds it; otherwise
						// the second is set without a check, and if it is absent startActivity
						// throws into the toast catch below.
						if(isPackageInstalled("com.whatsapp.w4b",getPackageManager())) {
							shareIntent.setPackage("com.whatsapp.w4b");
						}else{
							shareIntent.setPackage("com.whatsapp");
						}
						shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
						shareIntent.putExtra("jid", "91" +str_PhoneNumber + "@s.whatsapp.net");
						// The intent was built as ACTION_MAIN, but this call replaces it, so the
						// activity is started with ACTION_SEND.
						shareIntent.setAction(Intent.ACTION_SEND);
				    	context.startActivity(shareIntent);
					} else {
					// Without a direct number, the system chooser lets the user pick any app that
					// accepts image/jpeg.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					startActivity(Intent.createChooser(shareIntent, "Share Image"));
					}
				} catch (Exception ex) {
					Toast.makeText(context, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		// Opens the activity registered for the "com.obbemex.shinetab.LHD" action when
		// appInstalledOrNot finds the named package; any failure, such as no matching activity, is
		// shown as a toast.
		imgProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				String packageName = "com.obbemex.shinetab";
				if(appInstalledOrNot(packageName)){
				Intent LHD= new Intent("com.obbemex.shinetab.LHD");
				startActivity(LHD);
				}
				}catch(Exception ex){
					Toast.makeText(getApplicationContext(), "Error: "+ex,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Returns null when the asset cannot be opened or decoded; the IOException is printed, not
	 * rethrown.
	 */
	public Bitmap getBitmapFromAssets(String fileName)
	{
	    AssetManager assetManager = getAssets();

	    InputStream is = null;
	    Bitmap bitmap = null;
	    try
	    {
	        is = assetManager.open(fileName);
	        bitmap = BitmapFactory.decodeStream(is);
	        is.close();
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
	/**
	 * Copies the whole source file into dst through file channels, replacing any existing content;
	 * an IOException goes to the caller, here the share handler's catch.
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
	 * createBitmap copies the drawing cache, so the bitmap stays valid after the cache is switched
	 * off again; a view that has not been laid out may yield no cache and make createBitmap throw.
	 */
	public Bitmap screenShot(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * Shows only the labels that fit SubCategory and fills them with HTML text built from the
	 * fields. A category with no case, including any "WithPhoto" value, leaves the labels as they
	 * were. Any exception, such as a PolicyNo without "(", is printed and the remaining steps of
	 * that branch are skipped.
	 */
	private void fillContent() {
		try {
			switch (SubCategory) {
			
			case "BirthDayDue":
				lblPremiumDue.setVisibility(View.GONE);
				lblPremiumDue1.setVisibility(View.GONE);
				lblPleaseCall.setVisibility(View.GONE);
				lblIgnore.setVisibility(View.GONE);
				lblBirthday.setVisibility(View.VISIBLE);
				lblBirthday.setText("Respected, " + Name);
				lblAnniversary.setVisibility(View.GONE);
				lblPremiumOutstanding.setVisibility(View.GONE);
				lblSB.setVisibility(View.GONE);
				lblSB1.setVisibility(View.GONE);
				lblMaturity.setVisibility(View.GONE);
				break;
			case "AnniversaryDue":
				
				lblPremiumDue.setVisibility(View.GONE);
				lblPremiumDue1.setVisibility(View.GONE);
				lblPleaseCall.setVisibility(View.GONE);
				lblIgnore.setVisibility(View.GONE);
				lblBirthday.setVisibility(View.GONE);
				lblAnniversary.setVisibility(View.VISIBLE);
				lblAnniversary.setText("Respected, " + Name);
				lblPremiumOutstanding.setVisibility(View.GONE);
				lblSB.setVisibility(View.GONE);
				lblSB1.setVisibility(View.GONE);
				lblMaturity.setVisibility(View.GONE);
				break;
			case "ThisMonthCommission":
			case "PremiumDue":
				// The prefix strip turns "Basic Premium: ₹ 10,000\nPremium with GST: ₹ 10,450"
				// into "Basic ₹ 10,000<br>Premium with GST: ₹ 10,450", because only the first line
				// contains "Premium: ".
				String formattedString = "Respected, " + "<b> " + Name + "</b>";
				formattedString += "<br>Please pay premium on time<br><br><p style=\"color:blue;\"><b>Policy Number: "
						+ PolicyNo.substring(0,
								PolicyNo.indexOf("(")) + "<br>Plan: " + Plan
						+ "<br>Pay Mode: " + PayMode + "<br>Premium: "
						+ PremiumGSTAmt.replace("Premium: ", "")
								.replace("\n", "<br>") + "</b></p>";

				lblPremiumDue.setText(Html.fromHtml(formattedString));
				// FUPDate arrives with a "FUP: " prefix, which is removed so the line reads "Due
				// Date: dd-MM-yyyy".
				lblPremiumDue1
						.setText(Html
								.fromHtml("<p style=\"color:blue;\"><b>Due Date: "
										+ FUPDate.replace("FUP: ", "")
										+ "</b></p>"));
				lblPremiumDue.setVisibility(View.VISIBLE);
				lblPremiumDue1.setVisibility(View.VISIBLE);
				lblPleaseCall.setVisibility(View.VISIBLE);
				lblIgnore.setVisibility(View.VISIBLE);
				lblBirthday.setVisibility(View.GONE);
				lblAnniversary.setVisibility(View.GONE);
				lblPremiumOutstanding.setVisibility(View.GONE);
				lblSB.setVisibility(View.GONE);
				lblSB1.setVisibility(View.GONE);
				lblMaturity.setVisibility(View.GONE);
				break;
			case "Outstanding":
			case "LapsePolicies":
			case "Lapsation":
			case "CloseToLapse":
				formattedString = "Respected, ";
				formattedString += "<b> " + Name + "</b>";
				// Outstanding and CloseToLapse get the blue "outstanding" wording, while
				// LapsePolicies and Lapsation get the red "lapsed" wording. Both include the
				// pending installments, late fee and total to pay from the extras read in
				// onCreate.
				if (SubCategory.contains("Outstanding")|SubCategory.contains("CloseToLapse")) {
					formattedString += "<br><br>Please find below the details of <br>your outstanding policy."
							+ "<br><br><p style=\"color:blue;\"><b>Policy No.: "
							+ PolicyNo.substring(0, PolicyNo.indexOf("("))
							+ "<br>Pay Mode: "
							+ PayMode
							+ "<br>Due Date: "
							+ FUPDate.replace("FUP: ", "")
							+ "<br>"
							+ PremiumGSTAmt.replace("\n", "<br>")
							+ "<br>Pending Installment(s): "
							+ Installment
							+ "<br>Late Fee: ₹ "
							+ clsFunctions.fnIntwithComma(LateFee)
							+ "<br><b>Pay Total Premium:</b> ₹ "
							+ clsFunctions.fnIntwithComma(PayPremium)
							+ "</b></h1>"
							+ "<br><br><br><br>Pay premium immediately."
							+ "<br>Confirm the premium amount before pay.";
				} else {
					formattedString += "<br><br>Please find below the details of<br>Your lapsed policy, paid it urgent."
							+ "<br><br><p style=\"color:red;\"><b>Policy No.: "
							+ PolicyNo.substring(0, PolicyNo.indexOf("("))
							+ "<br>Pay Mode: "
							+ PayMode
							+ "<br>Due Date: "
							+ FUPDate.replace("FUP: ", "")
							+ "<br>"
							+ PremiumGSTAmt.replace("\n", "<br>")
							+ "<br>Pending Installment(s): "
							+ Installment
							+ "<br>Late Fee: ₹ "
							+ clsFunctions.fnIntwithComma(LateFee)
							+ "<br><b>Pay Total Premium:</b> ₹ "
							+ clsFunctions.fnIntwithComma(PayPremium)
							+ "</b></h1>"
							+ "<br><br><br>Pay premium immediately to revive the policy."
							+ "<br>Confirm the premium amount before pay.";
				}

				lblPremiumOutstanding.setText(Html.fromHtml(formattedString));
				lblPremiumOutstanding.setVisibility(View.VISIBLE);
				lblPleaseCall.setVisibility(View.VISIBLE);
				lblIgnore.setVisibility(View.GONE);
				lblPremiumDue.setVisibility(View.GONE);
				lblPremiumDue1.setVisibility(View.GONE);
				lblBirthday.setVisibility(View.GONE);
				lblAnniversary.setVisibility(View.GONE);
				lblSB.setVisibility(View.GONE);
				lblSB1.setVisibility(View.GONE);
				lblMaturity.setVisibility(View.GONE);
				break;
			// SBDueDate is printed as given in the extra, and SBAmt goes to lblSB1 as plain text
			// rather than HTML.
			case "SB":

				formattedString = "Respected, " + "<b> " + Name + "</b>";
				formattedString += "<br><br>Please find below the details of<br>money back reminder for your policy"
						+ "<br><br><b>Policy No.: "
						+ PolicyNo.substring(0, PolicyNo.indexOf("("))
						+ "<br>Pay Mode: "
						+ PayMode
						+ "<br>Plan: "
						+ Plan
						+ "<br>"
						+ SBDueDate + "</b";

				lblSB.setText(Html.fromHtml(formattedString));
				lblSB1.setText(SBAmt);
				lblSB.setVisibility(View.VISIBLE);
				lblSB1.setVisibility(View.VISIBLE);
				lblPleaseCall.setVisibility(View.VISIBLE);
				lblIgnore.setVisibility(View.GONE);
				lblPremiumDue.setVisibility(View.GONE);
				lblPremiumDue1.setVisibility(View.GONE);
				lblBirthday.setVisibility(View.GONE);
				lblAnniversary.setVisibility(View.GONE);
				lblPremiumOutstanding.setVisibility(View.GONE);
				lblMaturity.setVisibility(View.GONE);
				break;
			// MaturityDue has a message here and posters in fillList, but no header case in
			// onCreate, so the header keeps its layout text.
			case "MaturityDue":
				lblMaturity.setVisibility(View.VISIBLE);
				formattedString = "Respected, " + "<b> " + Name + "</b>";
				formattedString += "<br><br>Please find below the details of<br>maturity for your policy"
						+ "<br><br><b>Policy No.: "
						+ PolicyNo.substring(0, PolicyNo.indexOf("("))
						+ "<br>Pay Mode: "
						+ PayMode
						+ "<br>Plan: "
						+ Plan
						+ "<br><br>Maturity Date: " + MatDate + "</b>";

				lblMaturity.setText(Html.fromHtml(formattedString));
				lblSB.setVisibility(View.GONE);
				lblSB1.setVisibility(View.GONE);
				lblPleaseCall.setVisibility(View.VISIBLE);
				lblIgnore.setVisibility(View.GONE);
				lblPremiumDue.setVisibility(View.GONE);
				lblPremiumDue1.setVisibility(View.GONE);
				lblBirthday.setVisibility(View.GONE);
				lblAnniversary.setVisibility(View.GONE);
				lblPremiumOutstanding.setVisibility(View.GONE);
				break;
			case "PolicyRegister":
			case "PolicyDetails":
			case "LICPolicy":
				formattedString = "Respected, " + "<b> " + Name + "</b>";
				formattedString += "<br>Find below your policy details<br><br><p style=\"color:TEAL;\"><b>Policy Number: "
						+ PolicyNo.substring(0,
								PolicyNo.indexOf("(")) + "<br>Plan: " + Plan
						+ "<br>Pay Mode: " + PayMode + "<br>Premium: "
						+ PremiumGSTAmt.replace("Premium: ", "")
								.replace("\n", "<br>") + "</b></p>";

				lblPremiumDue.setText(Html.fromHtml(formattedString));
				// Status is read from the database rather than the extras, so it reflects the
				// current Policies row for the policy number before "(".
				String Status = clsFunctions.GETSINGLEStr(db,
						"Select Status From Policies Where PolicyNo="
								+ DatabaseUtils.sqlEscapeString(PolicyNo.substring(0, PolicyNo.indexOf("("))));
				// The single | always evaluates both sides, so a Plan without "/" makes
				// split(...)[1] throw and the outer catch skips the due-date line. For "814-15/1"
				// the part after "/" is 1, so the card says no premium is due.
				if (Status.contains("Fully Paidup")|Integer.parseInt(Plan.split("/")[1])==1) {
					lblPremiumDue1.setText("All Premium Paid, No Next Due");
				} else if (Status.contains("Matured")) {
					lblPremiumDue1.setText("Policy Matured, No Next Due");
				 } else {
				lblPremiumDue1
						.setText(Html
								.fromHtml("<h3 style=\"color:TEAL;\"><b>Due Date: "
										+ FUPDate.replace("FUP: ", "")
										+ "</b></h3>"));
				}
				lblPremiumDue.setVisibility(View.VISIBLE);
				lblPremiumDue1.setVisibility(View.VISIBLE);
				lblPleaseCall.setVisibility(View.VISIBLE);
				lblIgnore.setVisibility(View.GONE);
				lblBirthday.setVisibility(View.GONE);
				lblAnniversary.setVisibility(View.GONE);
				lblPremiumOutstanding.setVisibility(View.GONE);
				lblSB.setVisibility(View.GONE);
				lblSB1.setVisibility(View.GONE);
				lblMaturity.setVisibility(View.GONE);
				break;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The parameters shadow the fields of the same names; here Plan is the plan number, for
	 * example "814". A null DOC gives 0, and an empty premium is treated as "0". If either date
	 * fails to parse as dd-MM-yyyy, the premium rounded to a whole number is returned without tax.
	 */
	private long fnGSTPremium(String Plan, String DOCDate, String FUPDate,
			String PremAmt) {
		if (DOCDate == null) {
			return 0;
		}

		int NoofYears = 0;
		if (PremAmt.equals("")) {
			PremAmt = "0";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date d1 = null, d2 = null;
		double TotalGSTAmt = 0;
		try {
			d1 = sdf.parse(DOCDate);
			d2 = sdf.parse(FUPDate.replace("FUP: ", ""));
			// Each date is cut to whole days since the epoch before subtracting, so times of day
			// do not shift the count.
			long diff = d2.getTime() / 86400000 - d1.getTime() / 86400000;
			// Years run is days/365 plus one, except that a count of 0 also becomes 1. For DOC
			// 01-01-2020 and FUP 01-01-2022, 731 days gives 2, then 3, so the later-year rate
			// (code 2) applies; only gaps under 365 days use the first-year rate (code 1).
			NoofYears = (int) diff / 365;
			if (NoofYears == 0) {
				NoofYears = 1;
			} else {
				NoofYears = NoofYears + 1;
			}
			if (NoofYears > 1) {
				// The total is the rounded premium plus that premium times the percentage from
				// prcSTaxPercentage divided by 100; for 10000 at 4.5 this is 10450.0.
				TotalGSTAmt = Math.round(Math.round(Double.parseDouble(PremAmt)))
						+ Math.round(Math.round(Double.parseDouble(PremAmt)))
								* gc.prcSTaxPercentage(Plan, 2) / 100.0;
			} else {
				TotalGSTAmt = Math.round(Math.round(Double.parseDouble(PremAmt)))
						+ Math.round(Math.round(Double.parseDouble(PremAmt)))
								* gc.prcSTaxPercentage(Plan, 1) / 100.0;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return Math.round(Double.parseDouble(PremAmt));
		}
		// Tax is added only when the commencement year is 2014 or later, or the plan number
		// contains "807"; otherwise the premium string is parsed as a whole number and returned
		// unchanged.
		if (d1.getYear() + 1900 >= 2014 | Plan.contains("807")) {
			return Math.round(TotalGSTAmt);
		} else {
			return Long.parseLong(PremAmt);
		}
	}
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * the only case mapped to false.
	 */
	private boolean appInstalledOrNot(String uri) {
	PackageManager pm = getPackageManager();
	boolean app_installed = false;
	try {
	pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	app_installed = true;
	}
	catch (PackageManager.NameNotFoundException e) {
	app_installed = false;
	}
	return app_installed ;
	}
	/**
	 * Clears the list first so a category change never mixes sets. Each known category adds three
	 * poster names, a WithPhoto category adds the 4 to 6 variants, and any other value leaves the
	 * list empty. Outstanding and CloseToLapse reuse the premium-due posters.
	 */
	private void fillList() {
		ServerSrNo.clear();
		switch (SubCategory) {
		
		case "PremiumDue":
		case "ThisMonthCommission":
			ServerSrNo.add("prem1");
			ServerSrNo.add("prem2");
			ServerSrNo.add("prem3");
			break;
		case "LapsePolicies":
		case "Lapsation":
			ServerSrNo.add("lapse1");
			ServerSrNo.add("lapse2");
			ServerSrNo.add("lapse3");
			break;
			case "LapsePoliciesWithPhoto":
			case "LapsationWithPhoto":
				ServerSrNo.add("lapse4");
				ServerSrNo.add("lapse5");
				ServerSrNo.add("lapse6");
				break;
		case "Outstanding":
		case "CloseToLapse":
			ServerSrNo.add("prem1");
			ServerSrNo.add("prem2");
			ServerSrNo.add("prem3");
			break;
		case "ThisMonthCommissionWithPhoto":
		case "PremiumDueWithPhoto":
		case "OutstandingWithPhoto":
		case "CloseToLapseWithPhoto":
			ServerSrNo.add("prem4");
			ServerSrNo.add("prem5");
			ServerSrNo.add("prem6");
			break;
		case "MaturityDueWithPhoto":
			ServerSrNo.add("mat4");
			ServerSrNo.add("mat5");
			ServerSrNo.add("mat6");
			break;
		case "MaturityDue":
			ServerSrNo.add("mat1");
			ServerSrNo.add("mat2");
			ServerSrNo.add("mat3");
			break;
		case "BirthDayDue":
			ServerSrNo.add("birth1");
			ServerSrNo.add("birth2");
			ServerSrNo.add("birth3");
			break;
		case "BirthDayDueWithPhoto":
			ServerSrNo.add("birth4");
			ServerSrNo.add("birth5");
			ServerSrNo.add("birth6");
			break;
		case "AnniversaryDue":
			ServerSrNo.add("anniv1");
			ServerSrNo.add("anniv2");
			ServerSrNo.add("anniv3");
			break;
		case "AnniversaryDueWithPhoto":
			ServerSrNo.add("anniv4");
			ServerSrNo.add("anniv5");
			ServerSrNo.add("anniv6");
			break;
		case "SB":
			ServerSrNo.add("sbdue1");
			ServerSrNo.add("sbdue2");
			ServerSrNo.add("sbdue3");
			break;
			case "SBWithPhoto":
				ServerSrNo.add("sbdue4");
				ServerSrNo.add("sbdue5");
				ServerSrNo.add("sbdue6");
				break;
		case "PolicyDetails":
		case "LICPolicy":
		case "PolicyRegister":
			ServerSrNo.add("poldetails1");
			ServerSrNo.add("poldetails2");
			ServerSrNo.add("poldetails3");
			break;
			case "PolicyDetailsWithPhoto":
			case "LICPolicyWithPhoto":
			case "PolicyRegisterWithPhoto":
				ServerSrNo.add("poldetails4");
				ServerSrNo.add("poldetails5");
				ServerSrNo.add("poldetails6");
				break;
		}
	}

	/**
	 * On failure the stack trace is printed and db stays null, so later queries fail inside their
	 * own try blocks.
	 */
	private void connectDb() {
		String sdPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(sdPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception _Exception) {
			_Exception.printStackTrace();
		}
	}
	/**
	 * Same check as appInstalledOrNot but with no flags and a PackageManager passed in; a missing
	 * package gives false.
	 */
	private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
		packageManager.getPackageInfo(packagename, 0);
		return true;
		} catch (PackageManager.NameNotFoundException e) {
		return false;
		}
		}
	/**
	 * Resetting the static index makes the next opening start at the first poster. The database is
	 * closed before finish so the handle from connectDb is released, and the slide animation
	 * replaces the default exit transition.
	 */
	private void goBack() {
		index=0;
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	/**
	 * Scale factors are applied additively to one running value: two pinch steps of 1.1 give 1 +
	 * 0.1 + 0.1 = 1.2, not 1.21. No lower or upper bound is applied to the scale.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		float f1;
		ImageView viewMyImage;

		public ScaleListener(ImageView view) {
			viewMyImage = view;
			f1 = 1f;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float f = detector.getScaleFactor() - 1;
			f1 += f;
			viewMyImage.setScaleX(f1);
			viewMyImage.setScaleY(f1);
			return true;
		}
	}
	public int lastAction;
	float dX, dY;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
