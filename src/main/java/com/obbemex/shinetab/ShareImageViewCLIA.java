/*
 * Shows a shareable reminder card for one policy or client. The caller passes policy and client
 * details as intent extras, and onCreate turns them into a message for the category, lays it over
 * a poster image from the assets, and lets the user step through posters, edit the greeting name
 * and share a screenshot of the card. SubCategory drives the whole screen: it picks the header
 * label, the poster list built by fillList and the text built by fillContent, and the photo
 * checkbox changes it by adding or removing a "WithPhoto" suffix. The static index points into
 * ServerSrNo and is shared by the arrow buttons and the checkbox. The database opened by connectDb
 * supplies the client photo, policy status and letterhead, and goBack closes it before the
 * activity ends.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
 * All input comes from the starting intent; the PolicyNo and SubCategory extras must be present,
 * because onCreate calls methods on them outside any try block.
 */
public class ShareImageViewCLIA extends Activity {
	/**
	 * Built in the field initializer, so it gets the activity before onCreate runs; the shown code
	 * uses it only for getSingleStr queries against db.
	 */
	Databasehelper DbHelper=	new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	CommonFunctions clsFunctions=new CommonFunctions();

	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME in connectDb to open the SQLite file directly by absolute path.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private SQLiteDatabase db;
	public int lastAction;
	private ScaleGestureDetector scaleGestureDetector1;
Context context;
Button btnBack,btnShare;
ImageButton imgProfile;
ImageView btnFarrow, btnBarrow,imgPoster;
TextView txtReportHead,txtSubHead,txtAdd1,txtAdd2,lblLicense,lblPleaseCall,lblIgnore,lblPremiumDue,lblPremiumDue1,lblBirthday,
		lblAnniversary,lblPremiumOutstanding,lblSB,lblSB1,lblMaturity;
/**
 * Its checked state decides whether SubCategory carries the WithPhoto suffix.
 */
CheckBox chkWithPhoto;
String SubCategory= "",Name= "",PolicyNo= "",DOCDate= "",DueDate= "",FUPDate= "",PremiumGSTAmt= "",MatDate= "",SBAmt= "",SBDueDate= "";
/**
 * PremiumWithGST holds the result of fnGSTPremium as text; BasicPremAmt is the premium extra with
 * its commas and label removed.
 */
String PremiumWithGST="",BasicPremAmt="";
/**
 * PayMode is derived from PolicyNo; LateFee, PayPremium and Installment are read only for the
 * lapse and outstanding categories and otherwise stay empty.
 */
String PayMode= "",Plan= "",LateFee= "",PayPremium= "",Installment= "";
/**
 * Position of the poster on screen within ServerSrNo. It is static, so it outlives a single
 * instance; goBack and the checkbox reset it to 0.
 */
public static int index;
public static ImageView imageUser;
	/**
	 * Base names of the posters for the current SubCategory, rebuilt by fillList; each name maps
	 * to the asset IMAGES/<name>.png.
	 */
	ArrayList<String> ServerSrNo = new ArrayList<>();

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_share_image_view);
	context=this;
	lblLicense = findViewById(R.id.lblLicense);

	btnBarrow=findViewById(R.id.btnBarrow);
	btnFarrow=findViewById(R.id.btnFarrow);
	imgProfile=findViewById(R.id.imageButton1);

	txtReportHead=findViewById(R.id.textView1);
	txtSubHead=findViewById(R.id.textView2);
	txtAdd1=findViewById(R.id.textView3);
	txtAdd2=findViewById(R.id.textView4);

	btnShare=findViewById(R.id.btnShare);
	btnBack=findViewById(R.id.btnBack);

	imgPoster=findViewById(R.id.imageView1);
	imageUser=findViewById(R.id.imageUser);


	lblPleaseCall =findViewById(R.id.lblPleaseCall);
	lblIgnore =findViewById(R.id.lblIgnore);
	lblPremiumDue =findViewById(R.id.lblPremiumDue);
	lblPremiumDue1 =findViewById(R.id.lblPremiumDue1);
	lblPremiumOutstanding =findViewById(R.id.lblPremiumOutstanding);

	// ---Money Back---//
	lblSB =findViewById(R.id.lblSB);
	lblSB1 =findViewById(R.id.lblSB1);

	lblMaturity =findViewById(R.id.lblMaturity);
	lblBirthday =findViewById(R.id.lblBirthday);
	lblAnniversary =findViewById(R.id.lblAnniversary);
	chkWithPhoto =findViewById(R.id.chkWithPhoto);

	Glide.with(context).load(R.drawable.barrow).into(btnBarrow);
	Glide.with(context).load(R.drawable.farrow).into(btnFarrow);
	// Wraps imageUser in a ScaleListener that scales it when pinch events reach the detector.
	scaleGestureDetector1 = new ScaleGestureDetector(this, new ScaleListener(imageUser));
	// Must run before the queries further down, which all use db.
	connectDb();

	Name=this.getIntent().getStringExtra("Name");
	PolicyNo=this.getIntent().getStringExtra("PolicyNo");
	DOCDate=this.getIntent().getStringExtra("DOC");
	DueDate=this.getIntent().getStringExtra("DueDate");
	FUPDate=this.getIntent().getStringExtra("FUPDate");
	//--PremiumGSTMode--//
	PremiumGSTAmt=this.getIntent().getStringExtra("PremiumGST");
	// The premium line is rebuilt only when a basic premium is passed; otherwise the PremiumGST
	// extra is shown as given. Example: "Premium: ₹ 12,500" becomes BasicPremAmt "12500".
	if(this.getIntent().getStringExtra("BasicPremAmt")!=null) {
		// Basic Premium//
		BasicPremAmt = this.getIntent().getStringExtra("BasicPremAmt").replace(",", "")
				.replace("Premium: ₹ ","");
		// Calculate GST//
		Plan =this.getIntent().getStringExtra("Plan");
		String PlanCode;
		// The plan code is the text before the first dash, so "ABC-Name" gives "ABC"; a plan with
		// no dash gives an empty code.
		if(Plan.contains("-")) {
			PlanCode = Plan.split("-")[0];
		} else {PlanCode="";}

		// The GST figure is computed from the commencement date and the FUP date with its "FUP: "
		// prefix stripped; fnGSTPremium parses both as dd-MM-yyyy.
		PremiumWithGST = "" + fnGSTPremium(PlanCode, DOCDate,
				FUPDate.replace("FUP: ", ""),BasicPremAmt);
		// When the computed amount differs from the basic premium, both figures are shown on two
		// lines; fillContent later turns the newline into an HTML line break.
		if(!BasicPremAmt.equals(PremiumWithGST)) {
		PremiumGSTAmt = "Basic Premium: ₹ "
                + clsFunctions.fnIntwithComma("" + BasicPremAmt)
                + "\nPremium with GST: ₹ " + clsFunctions.fnIntwithComma("" + PremiumWithGST);
			}else{
			PremiumGSTAmt = "Premium: ₹ "
					+ clsFunctions.fnIntwithComma("" + BasicPremAmt);}
	}
	MatDate=this.getIntent().getStringExtra("MatDate");
	SBAmt=this.getIntent().getStringExtra("SBAmt");

	SBDueDate=this.getIntent().getStringExtra("SBDueDate");

	SubCategory=this.getIntent().getStringExtra("SubCategory");


	// Pay mode is the second space-separated word after the parentheses are removed: "12345
	// (Yearly)" becomes "12345 Yearly" and yields "Yearly", while "12345 (Half Yearly)" yields
	// "Half", which the next check widens to "Half Yearly".
	if(PolicyNo.contains("(")) {
		PayMode=PolicyNo.replace("(","").replace(")","").split(" ")[1];}
	if(PayMode.trim().equals("Half")) {
		PayMode="Half Yearly";}
	
	// The non-short-circuit | gives the same result as ||. These four categories are the only ones
	// whose text uses the late fee, the total and the installment count.
	if(SubCategory.contains("LapsePolicies") |SubCategory.contains("Outstanding") |SubCategory.contains("Lapsation")
			 |SubCategory.contains("CloseToLapse")) // InstallmentPremium
	{
	LateFee=this.getIntent().getStringExtra("LateFee");
	PayPremium=this.getIntent().getStringExtra("PayPremium");
	Installment=this.getIntent().getStringExtra("Installment");
	}

	// Sets the header label for each category; a category not listed leaves the label as laid out.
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

		case "SB":
			lblLicense.setText("Money Back Reminder (3)");
			break;
		case "LapsePolicies":
			case "Lapsation":
			case "CloseToLapse":
			lblLicense.setText("Lapse Policy Reminder (3)");
			break;
		case "PolicyDetails":
			case "LICPolicy":
			lblLicense.setText("Policy Details (3)");
			break;
			case "Outstanding":
				lblLicense.setText("Premium Outstanding (3)");
				break;
			case "PolicyDetailsWithPhoto":
				lblLicense.setText("Policy Details With Photo (1)");
				break;
	}

	// The poster list must exist before index is used below and before the arrows' visibility is
	// decided.
	fillList();
	// Arrows are hidden only when exactly one poster exists. With the lists fillList builds, a
	// listed category gives three names and an unlisted one gives none.
	if (ServerSrNo.size()==1) {
		btnBarrow.setVisibility(View.GONE);
		btnFarrow.setVisibility(View.GONE);
	} else {
		btnBarrow.setVisibility(View.VISIBLE);
		btnFarrow.setVisibility(View.VISIBLE);
	}
	try {

		// Finds the photo by joining PoliciesCLIA.LA_Primekey to the member's PrimeKey. Single
		// quotes in the policy number are doubled so that they stay inside the SQL string literal.
		String SQL1 = "Select MemPhoto from FamilyMemberMasterCLIA left join PoliciesCLIA on PoliciesCLIA.LA_Primekey=FamilyMemberMasterCLIA.PrimeKey where PoliciesCLIA.PolicyNo='" + PolicyNo.replace("'", "''") + "'";
		imageUser.setImageBitmap(DbBitmapUtility.getSingleBlob(SQL1));
		// If ServerSrNo is empty, get throws, and the catch skips the profile image, letterhead
		// and message content below, which then stay as laid out.
		InputStream ims = getAssets().open("IMAGES/"+ServerSrNo.get(index)+".png");
		Drawable d = new BitmapDrawable(context.getResources(),ims);
		imgPoster.setBackground(d);

		// The user's own profile picture is read from the app-private Profile directory. It is
		// applied only when the file exists and decodes, so a missing photo keeps the default
		// image.
		File cw = new ContextWrapper(getApplicationContext()).getDir("Profile", ContextWrapper.MODE_PRIVATE);
		File mypath = new File(cw,  "photo.png");

		if (BitmapFactory.decodeFile(mypath.getAbsolutePath())!=null)
		{
			imgProfile.setImageBitmap(BitmapFactory.decodeFile(mypath.getAbsolutePath()));
		}
		// Letter Head//
		txtReportHead.setText(DbHelper.getSingleStr(db,"Select ReportHeading From LetterHead"));
		txtSubHead.setText(DbHelper.getSingleStr(db,"Select SubHeading From LetterHead"));
		txtAdd1.setText(DbHelper.getSingleStr(db,"Select Add1 From LetterHead"));
		txtAdd2.setText(DbHelper.getSingleStr(db,"Select Add2 From LetterHead"));
		//-----Content Fill--//
		fillContent();
	} catch (Exception e) {
		e.printStackTrace();
	}

	// Toggling the photo option switches between the base poster set and the WithPhoto set by
	// editing the suffix on SubCategory. Example: "SB" becomes "SBWithPhoto", so fillList loads
	// sbdue4 to sbdue6. fillContent is not called again, so the message text stays as first built.
	chkWithPhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
		if (isChecked) {
			SubCategory = SubCategory + "WithPhoto";
		} else {
			SubCategory = SubCategory.replace("WithPhoto", "");
		}
		// The cases match only unsuffixed names, so while the box is checked no case runs and the
		// header keeps its previous text.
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

			case "SB":
				lblLicense.setText("Money Back Reminder (3)");
				break;
			case "LapsePolicies":
			case "Lapsation":
			case "CloseToLapse":
				lblLicense.setText("Lapse Policy Reminder (3)");
				break;
			case "PolicyDetails":
			case "LICPolicy":
				lblLicense.setText("Policy Details (3)");
				break;
			case "Outstanding":
				lblLicense.setText("Premium Outstanding (3)");
				break;
		}
		fillList();
		try {

			// Reset to the first poster because the new list can differ entirely from the old one.
			index=0;
			InputStream ims = getAssets().open("IMAGES/" + ServerSrNo.get(index) + ".png");
			Drawable d = new BitmapDrawable(context.getResources(), ims);
			imgPoster.setBackground(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
	});

	// Opens the shared update-field dialog reduced to a single text field, prefilled with the
	// current greeting, so the user can change the name shown on the card.
	lblBirthday.setOnClickListener(view -> {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogupdatefield);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Not cancelable, so only the heading back button, Cancel and Update close it.
			dialog.setCancelable(false);
			TextView DialogHeading = dialog.findViewById(R.id.DialogHeading);
			Button btnCancel = dialog.findViewById(R.id.btnCancel);
			Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
			ImageButton btnBackHeading = dialog.findViewById(R.id.btnBackHeading);

			LinearLayout LayoutFUP = dialog.findViewById(R.id.LayoutFUP);
			LinearLayout LayoutPayMode = dialog.findViewById(R.id.LayoutPayMode);
			LinearLayout LayoutAddress = dialog.findViewById(R.id.LayoutAddress);
			EditText txtAddress = dialog.findViewById(R.id.txtAddress);
			TextView lblAddress=dialog.findViewById(R.id.lblAddress);

			LinearLayout LayoutEmailId = dialog.findViewById(R.id.LayoutEmailId);
			LinearLayout LayoutPANNo = dialog.findViewById(R.id.LayoutPANNo);
			LinearLayout LayoutDemat = dialog.findViewById(R.id.LayoutDemat);
			LinearLayout LayoutAgency = dialog.findViewById(R.id.LayoutAgency);
			LinearLayout LayoutDOB = dialog.findViewById(R.id.LayoutDOB);
			LinearLayout LayoutDOM = dialog.findViewById(R.id.LayoutDOM);
			LayoutFUP.setVisibility(View.GONE);
			LayoutPayMode.setVisibility(View.GONE);
			LayoutAddress.setVisibility(View.VISIBLE);
			txtAddress.setText(lblBirthday.getText().toString());
			lblAddress.setText("Enter Name");

			LayoutEmailId.setVisibility(View.GONE);
			LayoutPANNo.setVisibility(View.GONE);
			LayoutDemat.setVisibility(View.GONE);
			LayoutAgency.setVisibility(View.GONE);
			LayoutDOB.setVisibility(View.GONE);
			LayoutDOM.setVisibility(View.GONE);

			DialogHeading.setText("Change Name");

			btnBackHeading.setOnClickListener(v -> dialog.dismiss());
			// Blank input is refused with a toast. Otherwise the text goes into both greeting
			// labels, whichever one was tapped, so the two stay the same.
			btnUpdate.setOnClickListener(v -> {
				if (txtAddress.getText().toString().trim().length() == 0) {
					Toast.makeText(context, "Enter Address", Toast.LENGTH_SHORT).show();
				} else {
					lblBirthday.setText(txtAddress.getText().toString());
					lblAnniversary.setText(txtAddress.getText().toString());
					dialog.dismiss();
				}
			});
			btnCancel.setOnClickListener(v -> dialog.dismiss());
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	});
	// Same dialog as the birthday label but prefilled from the anniversary label; both handlers
	// update both labels.
	lblAnniversary.setOnClickListener(view -> {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogupdatefield);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			TextView DialogHeading = dialog.findViewById(R.id.DialogHeading);
			Button btnCancel = dialog.findViewById(R.id.btnCancel);
			Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
			ImageButton btnBackHeading = dialog.findViewById(R.id.btnBackHeading);

			LinearLayout LayoutFUP = dialog.findViewById(R.id.LayoutFUP);
			LinearLayout LayoutPayMode = dialog.findViewById(R.id.LayoutPayMode);
			LinearLayout LayoutAddress = dialog.findViewById(R.id.LayoutAddress);
			EditText txtAddress = dialog.findViewById(R.id.txtAddress);
			TextView lblAddress=dialog.findViewById(R.id.lblAddress);

			LinearLayout LayoutEmailId = dialog.findViewById(R.id.LayoutEmailId);
			LinearLayout LayoutPANNo = dialog.findViewById(R.id.LayoutPANNo);
			LinearLayout LayoutDemat = dialog.findViewById(R.id.LayoutDemat);
			LinearLayout LayoutAgency = dialog.findViewById(R.id.LayoutAgency);
			LinearLayout LayoutDOB = dialog.findViewById(R.id.LayoutDOB);
			LinearLayout LayoutDOM = dialog.findViewById(R.id.LayoutDOM);
			LayoutFUP.setVisibility(View.GONE);
			LayoutPayMode.setVisibility(View.GONE);
			LayoutAddress.setVisibility(View.VISIBLE);
			txtAddress.setText(lblAnniversary.getText().toString());
			lblAddress.setText("Enter Name");

			LayoutEmailId.setVisibility(View.GONE);
			LayoutPANNo.setVisibility(View.GONE);
			LayoutDemat.setVisibility(View.GONE);
			LayoutAgency.setVisibility(View.GONE);
			LayoutDOB.setVisibility(View.GONE);
			LayoutDOM.setVisibility(View.GONE);

			DialogHeading.setText("Change Name");
			btnBackHeading.setOnClickListener(v -> dialog.dismiss());
			btnUpdate.setOnClickListener(v -> {
				if (txtAddress.getText().toString().trim().length() == 0) {
					Toast.makeText(context, "Enter Address", Toast.LENGTH_SHORT).show();
				} else {
					lblBirthday.setText(txtAddress.getText().toString());
					lblAnniversary.setText(txtAddress.getText().toString());
					dialog.dismiss();
				}
			});

			btnCancel.setOnClickListener(v -> dialog.dismiss());
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	});




	// At the first poster a toast is shown and index stays 0; the poster at index is reloaded
	// either way.
	btnBarrow.setOnClickListener(view -> {
		try {

			if(index==0) {
				Toast.makeText(context, "This is first poster", Toast.LENGTH_SHORT).show();
			} else {
				index=index-1;
			}
			InputStream ims = getAssets().open("IMAGES/"+ServerSrNo.get(index)+".png");
			Drawable d = new BitmapDrawable(context.getResources(),ims);
			imgPoster.setBackground(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
	});


	// Stops at size()-1. With an empty list, size()-1 is -1, so index moves to 1 and get throws,
	// and the catch prints the error.
	btnFarrow.setOnClickListener(view -> {
		try {

			if(index==(ServerSrNo.size()-1)) {
				Toast.makeText(context, "This is last poster", Toast.LENGTH_SHORT).show();
			} else {
				index=index+1;
			}
			InputStream ims = getAssets().open("IMAGES/"+ServerSrNo.get(index)+".png");
			Drawable d = new BitmapDrawable(context.getResources(),ims);
			imgPoster.setBackground(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
	});


	// Captures the LayoutScreenshot area as a bitmap and writes it to Profile/dues.jpg in private
	// storage. It then builds a URI that another app can read, choosing the method by Android
	// version.
	btnShare.setOnClickListener(view -> {
		RelativeLayout Layout = findViewById(R.id.LayoutScreenshot);
		File myPath1;

		Uri photoURI;
		try {

			Bitmap bitmap = screenShot(Layout);
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			if (!(directory).exists()) {
				directory.mkdir();
			}
			// Each share overwrites the same dues.jpg, so only the latest card is kept there.
			File myPath = new File(directory,  "dues.jpg");
			FileOutputStream fos = new FileOutputStream(myPath);
			// use the compress method on the BitMap object to write image to the OutputStream
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// Resolves the same Profile directory again, so myPath1 names the file just written.
			File cwtemp = cw.getDir("Profile", MODE_PRIVATE);
			myPath1 = new File(cwtemp,  "dues.jpg");
			// On API 29 and up, the image is inserted into MediaStore under a time-stamped title,
			// and the content URI returned is shared.
			if (Build.VERSION.SDK_INT >= 29) {
				photoURI = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), BitmapFactory.decodeFile(myPath1.getAbsolutePath()), "IMG_" + System.currentTimeMillis(), null));
			} else if (Build.VERSION.SDK_INT >= 24) {
				File directory1 = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
				if (!directory1.exists())
					directory1.mkdirs();
				File imageFile = new File(directory1, "img-one.jpg");
				copy(myPath1, imageFile);
				photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
			} else {
				File directory1 = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
				if (!directory1.exists())
					directory1.mkdirs();
				File imageFile = new File(directory1, "img-one.jpg");
				copy(myPath1, imageFile);
				photoURI = Uri.fromFile(imageFile);
			}
			// A DirectShare extra longer than 9 characters is treated as a phone number, and the
			// image is sent straight to that chat; a shorter or missing value falls back to the
			// system share chooser.
			String PhoneNo=this.getIntent().getStringExtra("DirectShare");
			if(PhoneNo==null){
				PhoneNo="";
			}
			if(PhoneNo.length()>9) {
				// send straight to the given number in WhatsApp (Business if installed)
				Intent waIntent = new Intent(Intent.ACTION_MAIN);
				// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI built
				// above.
				waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				waIntent.setType("*/*");
				if (isPackageInstalled("com.whatsapp.w4b", context.getPackageManager())) {
					waIntent.setPackage("com.whatsapp.w4b");
				} else {
					waIntent.setPackage("com.whatsapp");
				}
				waIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				waIntent.putExtra("jid", "91" + PhoneNo + "@s.whatsapp.net");
				waIntent.setAction(Intent.ACTION_SEND);
				context.startActivity(waIntent);
			} else {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, photoURI);
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		} catch (Exception ex) {
			// Any failure in capture, file copy or launch is shown to the user as a toast with the
			// exception message.
			Toast.makeText(context, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	});

	btnBack.setOnClickListener(view -> goBack());

	// The heading back button and the bottom back button both end the activity through goBack.
	ImageButton btnBackHeading =findViewById(R.id.btnBackHeading);
	btnBackHeading.setOnClickListener(view -> goBack());


	// Starts the activity registered for the action com.obbemex.shinetab.LHD, but only after
	// confirming that the package com.obbemex.shinetab is installed.
	imgProfile.setOnClickListener(view -> {
		try {
			String  packageName = "com.obbemex.shinetab";
			if(appInstalledOrNot(packageName)) {
				Intent i_insta = new Intent("com.obbemex.shinetab.LHD");
				startActivity(i_insta);
			}	} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT)
					.show();
		}
	});

}
	/**
	 * Returns null when the asset cannot be opened; when it opens but does not decode,
	 * BitmapFactory also yields null.
	 */
	public Bitmap getBitmapFromAssets(String strName) {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
/**
 * Copies the whole file in one channel transfer from offset 0; the output stream creates dst or
 * truncates it first.
 */
public void copy(File src, File dst) throws IOException {
	FileInputStream in = new FileInputStream(src);
	FileOutputStream out = new FileOutputStream(dst);
	FileChannel inChannel = in.getChannel();
	FileChannel outChannel = out.getChannel();
	inChannel.transferTo(0, inChannel.size(), outChannel);
	in.close();
	out.close();
}
	/**
	 * Renders the view through its drawing cache and copies the result, so the returned bitmap
	 * does not depend on the cache after it is turned off.
	 */
	public Bitmap screenShot(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}
	/**
	 * Builds the message for the current SubCategory. Each case fills one or two labels, mostly as
	 * HTML through Html.fromHtml, and hides the rest so that only one message layout shows.
	 * lblPleaseCall shows in every case except the birthday and anniversary greetings. A category
	 * not listed here, including any WithPhoto name, leaves all labels as laid out.
	 */
	private void fillContent(){
		try {
			switch (SubCategory) {
				case "BirthDayDue":

					lblPremiumDue.setVisibility(View.GONE);
					lblPremiumDue1.setVisibility(View.GONE);
					lblPleaseCall.setVisibility(View.GONE);
					lblIgnore.setVisibility(View.GONE);
					lblBirthday.setVisibility(View.VISIBLE);
					lblBirthday.setText("Respected, "+Name);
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
					lblAnniversary.setText("Respected, "+Name);
					lblPremiumOutstanding.setVisibility(View.GONE);
					lblSB.setVisibility(View.GONE);
					lblSB1.setVisibility(View.GONE);
					lblMaturity.setVisibility(View.GONE);
					break;
				case "MaturityDue":
					//---------MaturityDue----------//
					lblMaturity.setVisibility(View.VISIBLE);

					// MatDate is passed through ConvertToDate before display. Plan is set only
					// when a BasicPremAmt extra was present, so without one it prints empty.
					String Str="<b> "+ Name+"</b><br><br>Please find below the details of<br>maturity for your policy<br><br><b>Policy No.: "+PolicyNo+"<br>Pay Mode: "+PayMode+"<br>Plan: "+Plan+"<br><br>Maturity Date: "+clsFunctions.ConvertToDate(MatDate)+"</b>";
					lblMaturity.setText(Html.fromHtml("Respected, "+Str));
					lblSB.setVisibility(View.GONE);
					lblSB1.setVisibility(View.GONE);
					lblPleaseCall.setVisibility(View.VISIBLE);
					lblIgnore.setVisibility(View.GONE);
					lblPremiumDue.setVisibility(View.GONE);
					lblPremiumDue1.setVisibility(View.GONE);
					lblBirthday.setVisibility(View.GONE);
					lblAnniversary.setVisibility(View.GONE);
					lblPremiumOutstanding.setVisibility(View.GONE);
					//---------MaturityDue----------//
					break;

				case "PolicyDetails":
				case "LICPolicy":
					//---------PolicyDetails----------//
					 Str="<b> "+ Name+"</b><br>Find below your policy details<br><br><p style=\"color:TEAL;\"><b>Policy Number: "+PolicyNo+"<br>Plan: "+Plan+"<br>Pay Mode: "+PayMode+"<br>Premium: "+PremiumGSTAmt.replace("Premium: ", "").replace("\n","<br>")+"</b></p>";
					lblPremiumDue.setText(Html.fromHtml("Respected, "+Str));
					// The policy status decides the due line. A fully paid-up policy, or a plan
					// whose number after "/" is 1, shows no next due; a matured policy says so;
					// anything else shows the FUP date. If Plan has no "/", the index access
					// throws, and the catch skips the visibility settings that follow.
					String LICStatus = clsFunctions.GETSINGLEStr(db,"Select Status From PoliciesCLIA Where PolicyNo='"+PolicyNo.replace("'", "''")+"'");
					if(LICStatus.contains("Fully Paidup") |Integer.parseInt(Plan.split("/")[1])==1) {
						lblPremiumDue1.setText("All Premium Paid, No Next Due");
					} else if(LICStatus.contains("Matured")) {
						lblPremiumDue1.setText("Policy Matured, No Next Due");
					} else {
						lblPremiumDue1.setText(Html.fromHtml("<h3 style=\"color:TEAL;\"><b>Due Date: "+ FUPDate.replace("FUP: ","")+"</b></h3>"));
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
				//---------PolicyDetails----------//

				case "ThisMonthCommission":
				case "PremiumDue":
					//---------PremiumDue----------//
					Str="<b> "+ Name+"</b><br>Please pay premium on time<br><br><p style=\"color:blue;\"><b>Policy Number: "+PolicyNo+"<br>Plan: "+Plan+"<br>Pay Mode: "+PayMode+"<br>Premium: "+PremiumGSTAmt.replace("Premium: ", "").replace("\n","<br>")+"</b></p>";
					lblPremiumDue.setText(Html.fromHtml("Respected, "+Str));
					 lblPremiumDue1.setText(Html.fromHtml("<p style=\"color:blue;\"><b>Due Date: "+ FUPDate.replace("FUP: ","")+"</b></p>"));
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
					//---------PremiumDue----------//
					break;

				case "CloseToLapse":
				case "Lapsation":
				case "LapsePolicies":
				case "Outstanding":
					//---InstallmentPremium----//
					 Str="<b> "+ Name+"</b>";
					// Outstanding and CloseToLapse get the outstanding wording in blue, while
					// Lapsation and LapsePolicies get the lapsed wording in red. Both list the
					// installments, late fee and total, with amounts formatted by fnIntwithComma.
					if (SubCategory.contains("Outstanding") | SubCategory.contains("CloseToLapse")) {
						Str += "<br><br>Please find below the details of <br>your outstanding policy.<br><br><p style=\"color:blue;\"><b>Policy No.: " + PolicyNo + "<br>Pay Mode: " + PayMode + "<br>Due Date: " + FUPDate.replace("FUP: ", "") + "<br>" + PremiumGSTAmt.replace("\n", "<br>") + "<br>Pending Installment(s): " + Installment + "<br>Late Fee: ₹ " + clsFunctions.fnIntwithComma(LateFee) + "<br><b>Pay Total Premium:</b> ₹ " + clsFunctions.fnIntwithComma(PayPremium) + "</b></h1><br><br><br><br>Pay premium immediately.<br>Confirm the premium amount before pay.";
					} else {
						Str += "<br><br>Please find below the details of<br>Your lapsed policy, paid it urgent.<br><br><p style=\"color:red;\"><b>Policy No.: " + PolicyNo + "<br>Pay Mode: " + PayMode + "<br>Due Date: " + FUPDate.replace("FUP: ", "") + "<br>" + PremiumGSTAmt.replace("\n", "<br>") + "<br>Pending Installment(s): " + Installment + "<br>Late Fee: ₹ " + clsFunctions.fnIntwithComma(LateFee) + "<br><b>Pay Total Premium:</b> ₹ " + clsFunctions.fnIntwithComma(PayPremium) + "</b></h1><br><br><br>Pay premium immediately to revive the policy.<br>Confirm the premium amount before pay.";
					}
					lblPremiumOutstanding.setText(Html.fromHtml("Respected, " + Str));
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
				case "SB":
					//---------Money Back----------//
					 Str="<b> "+ Name+"</b><br><br>Please find below the details of<br>money back reminder for your policy<br><br><b>Policy No.: "+PolicyNo+"<br>Pay Mode: "+PayMode+"<br>Plan: "+Plan+"<br>"+SBDueDate+"</b";
					lblSB.setText(Html.fromHtml("Respected, "+Str));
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
					//---------Money Back----------//
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the premium with GST, or the plain premium for older plans. The policy year is
	 * floor(days between start and FUP / 365) + 1; year 1 uses rate tier 1 from prcSTaxPercentage
	 * and later years use tier 2. Example: 01-04-2015 to 10-06-2016 is 436 days, and 436/365 = 1,
	 * so this is year 2 and tier 2; if that rate were 4.5, a premium of 10000 would give 10450.
	 */
	private long fnGSTPremium(String Plan ,String oStartDate ,String oEndDate,String Premium) {
		// A null start date gives 0; onCreate then compares "0" with the basic premium.
		if (oStartDate == null){
			return (long) 0;
		}
		// An empty premium counts as 0, so the parse calls below accept it.
		if (Premium.equals(""))	{
			Premium="0";}
		double d = 0;
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		Date date1 = null;
		Date date2 = null;
		boolean Test;
		try {
			date1 = format.parse(oStartDate);
			date2 = format.parse(oEndDate);
			long startTime = date1.getTime();
			// Both dates become whole days since the epoch, so their difference is a day count.
			startTime = startTime / (long) 86400000;
			long endTime = date2.getTime() / (long) 86400000;
			startTime = endTime - startTime;
			int Fincalyear = (int) startTime / 365;

			// Both branches amount to adding 1: under 365 days is year 1, 365 to 729 days is year
			// 2, and so on.
			if (Fincalyear == 0) {
				Fincalyear = 1;
			} else {
				Fincalyear = Fincalyear + 1;
			}
			if (Fincalyear > 1) {
				double Serviceamt;
				Serviceamt = gc.prcSTaxPercentage(Plan, 2);
				// The premium is rounded to a whole number, then the rate is applied as a
				// percentage: d = p + p * rate / 100.
				d=(Math.round(Math.round(Double.parseDouble(Premium))))+(Math.round(Math.round(Double.parseDouble(Premium)))*Serviceamt/100);
			} else {
				double Serviceamt;
				Serviceamt =  gc.prcSTaxPercentage(Plan, 1);
				d=(Math.round(Math.round(Double.parseDouble(Premium))))+(Math.round(Math.round(Double.parseDouble(Premium)))*Serviceamt/100);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// without a parsed start date there is no year to check
		if (date1 == null) {
			return 0;
		}
		// getYear counts from 1900, hence the added 1900; start dates in 2014 or later take the
		// GST figure.
		if (date1.getYear()+1900 < 2014) {
			Test=false;
		} else {
			Test=true;
		}
		// A plan code containing "807" always takes the GST figure. Otherwise pre-2014 policies
		// return the premium unchanged, and it must then be a whole number for parseLong.
		if ((Plan.contains("807"))|(Test)) {
			return (long) (Math.round(d));
		} else {
			return Long.parseLong(Premium);
		}
	}
	/**
	 * Reports whether a package is installed by asking PackageManager for it;
	 * NameNotFoundException means it is not installed.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	/**
	 * Fills ServerSrNo with three poster names for the current SubCategory, with a separate set
	 * for each WithPhoto variant; an unlisted category leaves the list empty. Clearing first means
	 * a later call after SubCategory changes replaces the list rather than appending to it.
	 */
	private void fillList() {
	ServerSrNo.clear();
	switch (SubCategory) {
		case "PremiumDue":
		case "Outstanding":
		case "ThisMonthCommission":
		case "CloseToLapse":
			ServerSrNo.add("prem1");
			ServerSrNo.add("prem2");
			ServerSrNo.add("prem3");
			break;
			case "PremiumDueWithPhoto":
			case "OutstandingWithPhoto":
			case "CloseToLapseWithPhoto":
			case "ThisMonthCommissionWithPhoto":
			ServerSrNo.add("prem4");
			ServerSrNo.add("prem5");
			ServerSrNo.add("prem6");
			break;
			case "PolicyDetails":
			case "LICPolicy":
			ServerSrNo.add("poldetails1");
			ServerSrNo.add("poldetails2");
			ServerSrNo.add("poldetails3");
			break;
			case "PolicyDetailsWithPhoto":
			case "LICPolicyWithPhoto":
			ServerSrNo.add("poldetails4");
			ServerSrNo.add("poldetails5");
			ServerSrNo.add("poldetails6");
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
			case "MaturityDue":
			ServerSrNo.add("mat1");
			ServerSrNo.add("mat2");
			ServerSrNo.add("mat3");
			break;
			case "MaturityDueWithPhoto":
			ServerSrNo.add("mat4");
			ServerSrNo.add("mat5");
			ServerSrNo.add("mat6");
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
	}

}
	/**
	 * Opens the database read-write. On failure db stays null and the error is only printed.
	 */
	private void connectDb() {
		String path = DB_PATH + DB_NAME;
		try {	db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same check as appInstalledOrNot but with no flags; used to pick the package for direct
	 * sharing.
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
	 * Resets the shared poster index so the next card starts at the first poster, closes the
	 * database opened in onCreate, and finishes with a slide-out animation.
	 */
	private void goBack() {
		index = 0;
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

/**
 * The back key is handled on release and consumed; any other key goes to the default handling.
 */
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
    switch(keyCode)
    {
        case KeyEvent.KEYCODE_BACK:
			goBack();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            break;
    
        default:
            return super.onKeyUp(keyCode, event);   
    }

    return true;
}


	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is passed through LocaleHelper.onAttach before the activity attaches to
		// it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	/**
	 * Scales the given image view in step with pinch gestures.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		ImageView viewMyImage;
		float factor;
		public ScaleListener(ImageView viewMyImage) {
			this.viewMyImage = viewMyImage;
			// Starts at the view's natural size.
			factor = 1.0f;
		}
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each event adds its change from 1 to a running factor, so steps of 1.1 and then 1.05
			// from 1.0 give 1.15 rather than the product 1.155.
			factor +=   detector.getScaleFactor() -1;
			viewMyImage.setScaleX(factor);
			viewMyImage.setScaleY(factor);
			return true;
		}
}}
