/*
 * Displays one concept image, picked by the category, subcategory and server serial number passed
 * in the launching intent, framed by the user's letterhead: a profile photo, a logo, and heading
 * lines read from a local SQLite table, with an optional name, free text or social-link strip on
 * top. onCreate reads the intent extras, loads the images and letterhead text, sets up dragging
 * and pinch scaling, and then opens the option dialog. That dialog's Save button records
 * optiontype, resizes the image area and colours the letterhead through setLetterHead. Background
 * tasks fetch combination SMS texts, audio entries and insurance logos over HTTP and fill lists
 * that later dialogs display. Social-link settings are stored in the "ShineTAB" shared preferences
 * and copied into fields so the dialogs can read them directly.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import yuku.ambilwarna.AmbilWarnaDialog;

public class ShineConceptsViewNew extends Activity {

    /**
     * Name of the font applied to txtrd. showFontNew preselects its spinner from this value and
     * overwrites it when an item is selected. Being static, it keeps its value across instances of
     * this activity within the same process.
     */
    public static String FontFamily = "tahoma";
    /**
     * Text size of txtrd in pixels. fontFamilyClicked resets it from txtrd's current size before
     * the font dialog opens. The plus button raises it by one. The minus button only lowers it
     * while it is above 30, so minus never takes it under 30.
     */
    public static int FontSize = 30;
    /**
     * Static dialog slots. showAudioDialogN stores its dialog in dialog, and its back button
     * dismisses it through that field. dialog1 is only touched by dismiss_dialog. dialog2 is
     * shared by the font dialog and the insurance-logo dialog, so opening one replaces the
     * reference to the other.
     */
    public static Dialog dialog, dialog1, dialog2;
    /**
     * Static view references. onCreate reassigns each of them to the views of the newly inflated
     * layout.
     */
    public static ImageView imgInsuranceLogo;
    /**
     * Shared by the SMS and audio dialogs, and reassigned to the ListView of whichever of those
     * dialogs was opened last.
     */
    public static ListView lvSMSAudio;
    public static TextView txtAdd1, txtAdd2, txtReportHead, txtSubHead, txtrd;

    TextView txtWatermark1;
    ImageButton bShare, bFacebook, btnAddInsuranceLogo, bWhatsapp, bWhatsappBuss;
    /**
     * Language, Description, Category, ServerSrNo and SubCategory come from intent extras in
     * onCreate. Description is also cleaned there for combination categories.
     */
    String Language = "", Description = "", Category, ServerSrNo, SubCategory;
    LinearLayout LayoutProgressH, LayoutProgressS, LayoutBottom, LayCombi;
    ProgressBar ProgBarH;
    TextView tvProgressS, tvProgressH, tvPercentH, tvCountH, txtSuggest;
    /**
     * Letterhead and client-name codes from the intent. They are tested with contains("1"),
     * contains("2") and contains("3") in prcGetdata and setLetterHead.
     */
    String ltrhdposition, ltrhdcolor, ltrhdallignment, clientnmposition, clientnmallignment;
    String clientnmdcolor, Watermarkcolor = "";
    ImageView img, imgLogo, bPlan, bAudio, bSMS;
    ImageView imgFacebookM, imgTwitterM, imgYoutubeM, imgInstagramM, imgLinkedInM, imgMojM;
    LinearLayout laySocial;
    TextView lblUseridM;
    RelativeLayout LayoutScreenshot;
    /**
     * Starts as a detached view created in onCreate. ShowImageView later points it at the image
     * view inside its dialog.
     */
    TouchImageView tv;
    Context context;
    /**
     * Passes pinch gestures to a ScaleListener bound to imgLogo. onCreate creates it after imgLogo
     * has been looked up.
     */
    private ScaleGestureDetector scaleGestureDetector1;
    ImageButton IBphoto;
    /**
     * Text the user typed in the option dialog, either a name or free text. When non-empty it is
     * shown in txtrd.
     */
    String SendTo = "";
    public Typeface typeface;
    CombinationSMSCustomizedListAdapter adaptergrSMS;
    CombinationAudioCustomizedListAdapter adaptergrAudio;
    /**
     * Editor for the same "ShineTAB" preferences that prefs reads. prcSocialLinks writes the
     * social-link settings through it.
     */
    SharedPreferences.Editor editor;
    /**
     * Working references to the Profile directory and to the photo or logo file chosen by the
     * current shape flag. onCreate and the photo button reassign them.
     */
    File directory, ofile;

    /**
     * Offset between a dragged view's position and the raw touch point, captured on ACTION_DOWN.
     * Both drag listeners share these fields, and every ACTION_DOWN resets them.
     */
    float dX, dY;
    int lastAction;

    /**
     * Request address for the suggestion upload, built on the worker thread in showSMSFromUser.
     */
    String getURL;
    /**
     * Overlay mode chosen in the option dialog: 0 is a name, 1 is the logo, 2 is nothing, 3 is
     * free text with the logo, and 4 is social links. Save branches on this value, and
     * prcInitialDialog(1) reads it to restore the social-links choice.
     */
    int optiontype = 0;
    GeneralClass gc = new GeneralClass();
    int SMSAvailable = 0;
    ArrayList<CombinationSMSListViewItems> listSMS = new ArrayList<>();
    ArrayList<CombinationAudioListViewItems> listAudio = new ArrayList<>();
    /**
     * Shape flag for the profile photo. 0 selects photo.png and any other value selects
     * sphoto.png. The photo button flips it between 0 and 1, and onResume reads it.
     */
    public int pshape = 0;
    /**
     * Shape flag for the logo. 0 selects lgo.png and any other value selects slgo.png.
     */
    public int lshape = 0;
    /**
     * Social-link state mirrored from preferences. Each platform flag is "Y" or "N" once saved, or
     * "" if it has never been saved.
     */
    String Userid = "", Facebook = "", Twitter = "", Youtube = "", Instagram = "", LinkedIn = "", Moj = "";
    /**
     * File names found in the LICLogo directory, which the insurance-logo picker displays. It is
     * rebuilt on every press of the add-logo button.
     */
    ArrayList<InsuranceLogoListViewItemsNew> logoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_concepts_view_new);
        // Installs a VM policy built with no detections enabled. This replaces any VM-level
        // StrictMode checks that were active in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        context = this;
        // prefs must be assigned here, before prcGetSocial and prcSocialLinks read from it.
        prefs = getSharedPreferences("ShineTAB", MODE_PRIVATE);
        editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();

        LayoutProgressS = (LinearLayout) findViewById(R.id.LayoutProgressS);
        tvProgressS = (TextView) findViewById(R.id.tvProgressS);
        tv = new TouchImageView(this);
        LayoutScreenshot = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
        img = (ImageView) findViewById(R.id.imageView1);
        IBphoto = (ImageButton) findViewById(R.id.imageButton1);
        imgLogo = (ImageView) findViewById(R.id.imageView2);
        txtReportHead = (TextView) findViewById(R.id.textView1);
        txtSubHead = (TextView) findViewById(R.id.textView2);
        txtAdd1 = (TextView) findViewById(R.id.textView3);
        txtAdd2 = (TextView) findViewById(R.id.textView4);
        txtWatermark1 = (TextView) findViewById(R.id.txtWatermark1);
        // Has to run after imgLogo is found, because the listener keeps that reference and scales
        // it directly.
        scaleGestureDetector1 = new ScaleGestureDetector(this, new ScaleListener(imgLogo));
        LayoutBottom = (LinearLayout) findViewById(R.id.LayoutBottom);
        txtSuggest = (TextView) findViewById(R.id.txtSuggetion);
        // The default typeface for txtrd. showFontNew replaces it when the user picks another
        // font.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");
        laySocial = (LinearLayout) findViewById(R.id.laySocial);
        lblUseridM = (TextView) findViewById(R.id.lblUseridM);
        imgFacebookM = (ImageView) findViewById(R.id.imgFacebookM);
        imgTwitterM = (ImageView) findViewById(R.id.imgTwitterM);
        imgYoutubeM = (ImageView) findViewById(R.id.imgYoutubeM);
        imgInstagramM = (ImageView) findViewById(R.id.imgInstagramM);
        imgLinkedInM = (ImageView) findViewById(R.id.imgLinkedInM);
        imgMojM = (ImageView) findViewById(R.id.imgMojM);
        LayCombi = (LinearLayout) findViewById(R.id.LayCombi);
        bShare = (ImageButton) findViewById(R.id.bShare);
        bFacebook = (ImageButton) findViewById(R.id.bFacebook);
        bWhatsapp = (ImageButton) findViewById(R.id.bWhatsapp);
        bWhatsappBuss = (ImageButton) findViewById(R.id.bWhatsappBuss);
        bPlan = (ImageView) findViewById(R.id.bPlan);
        bSMS = (ImageView) findViewById(R.id.bSMS);
        bAudio = (ImageView) findViewById(R.id.bAudio);
        LayoutProgressH = (LinearLayout) findViewById(R.id.LayoutProgressH);
        tvProgressH = (TextView) findViewById(R.id.tvProgressH);
        tvPercentH = (TextView) findViewById(R.id.tvPercentH);
        tvCountH = (TextView) findViewById(R.id.tvCountH);
        ProgBarH = (ProgressBar) findViewById(R.id.ProgBarH);
        btnAddInsuranceLogo = (ImageButton) findViewById(R.id.btnAddInsuranceLogo);
        imgInsuranceLogo = (ImageView) findViewById(R.id.imgInsuranceLogo);
        txtrd = (TextView) findViewById(R.id.textView5);
        txtrd.setTypeface(typeface);

        // Category and Description are dereferenced without null checks below, so the launching
        // intent must supply both. The letterhead and client-name codes are also used unguarded in
        // prcGetdata and setLetterHead.
        Category = getIntent().getStringExtra("Category");
        ServerSrNo = getIntent().getStringExtra("ServerSrNo");
        SubCategory = getIntent().getStringExtra("SubCategory");
        Description = getIntent().getStringExtra("Description");
        Language = getIntent().getStringExtra("Language");
        ltrhdposition = getIntent().getStringExtra("Ltrhdposition");
        ltrhdallignment = getIntent().getStringExtra("Ltrhdallignment");
        ltrhdcolor = getIntent().getStringExtra("Ltrhdcolor");
        clientnmposition = getIntent().getStringExtra("Clientnmposition");
        clientnmallignment = getIntent().getStringExtra("Clientnmallignment");
        clientnmdcolor = getIntent().getStringExtra("Clientnmdcolor");
        Watermarkcolor = getIntent().getStringExtra("Watermarkcolor");
        // A colour code of "1", "2" or "3" picks black, light gray or light blue. Any other code
        // keeps the default colour. A null code throws inside prcsetWatermarkText, is caught
        // there, and leaves only the text set.
        prcsetWatermarkText("Acme Studio", Watermarkcolor);
        prcSetWatermarkVisibile("1");

        // Combination categories drop language markers from the description, so "Plan Name (H)"
        // becomes "Plan Name". They also reveal the SMS/audio bar and the suggestion link.
        if (Category.contains("Combinations") || Category.contains("NewCombination")) {
            Description = Description.replace(" (M)", "").replace(" (G)", "").replace(" (E)", "").replace(" (H)", "");
            LayCombi.setVisibility(View.VISIBLE);
            txtSuggest.setVisibility(View.VISIBLE);
            txtSuggest.setText("Suggest us about " + Description);
        }

        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // The Greetings category loads from a Greetings subfolder. Every other category loads
            // from the subcategory folder directly. Both use the server serial number plus ".png".
            if (Category.contains("Greetings")) {
                Glide.with(context).load("http://group.vendor.example/Uploads/ShineBrandNew/UpImages/Greetings/" + SubCategory + "/" + ServerSrNo + ".png").into(img);
            } else {
                Glide.with(context).load("http://group.vendor.example/Uploads/ShineBrandNew/UpImages/" + SubCategory + "/" + ServerSrNo + ".png").into(img);
            }
            directory = cw.getDir("Profile", MODE_PRIVATE);

            // GETSINGLEStr returns "0" when there is no row or the value is null, so a missing
            // setting selects the first photo variant. A non-numeric value makes parseInt throw,
            // and the catch below then skips the rest of this block.
            pshape = Integer.parseInt(GETSINGLEStr("Select ProfileShape From LetterHead"));
            if (pshape == 0) {
                ofile = new File(directory, "photo.png");
            } else {
                ofile = new File(directory, "sphoto.png");
            }
            // Both variants are copied only when the selected one is missing, and copying
            // overwrites the other variant too. This keeps the photo button's toggle supplied with
            // a file to show.
            if (!ofile.exists()) {
                CopyFile("Profile", "photo.png");
                CopyFile("Profile", "sphoto.png");
            }
            // decodeFile returns null when the file cannot be decoded, which leaves the button
            // without an image.
            Bitmap bmap = BitmapFactory.decodeFile(ofile.getAbsolutePath());
            IBphoto.setImageBitmap(bmap);

            lshape = Integer.parseInt(GETSINGLEStr("Select LogoShape From LetterHead"));
            if (lshape == 0) {
                ofile = new File(directory, "lgo.png");
            } else {
                ofile = new File(directory, "slgo.png");
            }
            if (!ofile.exists()) {
                CopyFile("Profile", "lgo.png");
                CopyFile("Profile", "slgo.png");
            }
            Bitmap bmapLogo = BitmapFactory.decodeFile(ofile.getAbsolutePath());
            imgLogo.setImageBitmap(bmapLogo);

            // Each heading line is the first column of its query, or "0" when the LetterHead table
            // has no row.
            txtReportHead.setText(GETSINGLEStr("Select ReportHeading From LetterHead"));
            txtSubHead.setText(GETSINGLEStr("Select SubHeading From LetterHead"));
            txtAdd1.setText(GETSINGLEStr("Select Add1 From LetterHead"));
            txtAdd2.setText(GETSINGLEStr("Select Add2 From LetterHead"));
        } catch (Exception e) {
            // Any failure in the image or letterhead steps shows the exception text and abandons
            // the steps that remain in this block.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        // The Facebook, WhatsApp, WhatsApp Business and share buttons all open the same prompt,
        // through prcOpenShineBrand.
        bFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcOpenShineBrand();
            }
        });

        bWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcOpenShineBrand();
            }
        });

        bWhatsappBuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcOpenShineBrand();
            }
        });

        btnAddInsuranceLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared first so that repeated presses do not add the same files again. The
                    // profile image file is left out of the picker.
                    logoList.clear();
                    // If listFiles returns null, the loop throws and the exception is caught. The
                    // list then stays empty, and the user gets the "No logo available" toast.
                    File[] files = new ContextWrapper(context).getDir("LICLogo", MODE_PRIVATE).listFiles();
                    for (File file : files) {
                        if (!file.getName().equals("licprofile.png")) {
                            logoList.add(new InsuranceLogoListViewItemsNew(file.getName()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (logoList.size() > 0) {
                    prcShowInsuranceLogoList();
                } else {
                    Toast.makeText(context, "No logo available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Drag by offset. On down, with the view at x=100 and the finger at raw x=150, dX becomes
        // -50. A move to raw x=200 then places the view at 150, so the view follows the finger
        // without jumping.
        imgInsuranceLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    lastAction = MotionEvent.ACTION_DOWN;
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    lastAction = MotionEvent.ACTION_MOVE;
                    view.setX(event.getRawX() + dX);
                    view.setY(event.getRawY() + dY);
                }
                // Returning true claims the touch stream, so the following ACTION_MOVE events
                // reach this listener.
                return true;
            }
        });

        imgLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Two or more fingers scale the logo, one finger drags it
                if (event.getPointerCount() > 1) {
                    // Only multi-pointer events are passed to the detector. Single-finger events
                    // go to the drag branch instead, so the two gestures never share one event.
                    scaleGestureDetector1.onTouchEvent(event);
                } else {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        lastAction = MotionEvent.ACTION_DOWN;
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        lastAction = MotionEvent.ACTION_MOVE;
                        view.setX(event.getRawX() + dX);
                        view.setY(event.getRawY() + dY);
                    }
                }
                return true;
            }
        });

        // Order matters here. prcGetdata needs the intent strings, and prcGetSocial must fill the
        // social fields before prcInitialDialog uses them to decide which icons to show.
        prcGetdata();
        prcGetSocial();
        prcInitialDialog(0);

        bPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details image for this concept in a zoomable dialog.
                ShowImageView();
            }
        });

        bShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcOpenShineBrand();
            }
        });

        // Swaps the displayed photo between the two shape variants and flips pshape, so onResume
        // reloads the same variant later.
        IBphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Profile directory is looked up again here instead of reusing the field,
                // because onCreate's try block may have left directory unset.
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                directory = cw.getDir("Profile", MODE_PRIVATE);
                if (pshape == 0) {
                    ofile = new File(directory, "sphoto.png");
                    pshape = 1;
                } else {
                    ofile = new File(directory, "photo.png");
                    pshape = 0;
                }
                Bitmap bmap = BitmapFactory.decodeFile(ofile.getAbsolutePath());
                IBphoto.setImageBitmap(bmap);
            }
        });

        bSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each task starts only when GeneralClass reports a network connection. Otherwise
                // the tap does nothing.
                if (gc.checkNetworkConnection(ShineConceptsViewNew.this)) {
                    new LoadingCombinationSMS().execute();
                }
            }
        });

        bAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gc.checkNetworkConnection(ShineConceptsViewNew.this)) {
                    new LoadingCombinationAUDIO().execute();
                }
            }
        });

        txtSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSMSFromUser();
            }
        });
    }

    /**
     * Shows a confirmation dialog. Open starts the companion package if it is installed, or else
     * opens its store listing through an ACTION_VIEW intent. Cancel and the header back button
     * only close the dialog. Any setup failure is printed, and no dialog appears.
     */
    private void prcOpenShineBrand() {
        try {
            final Dialog dialogLS = new Dialog(context);
            dialogLS.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLS.setContentView(R.layout.dialogshinebrand);

            Button btnCancel = (Button) dialogLS.findViewById(R.id.btnCancel);
            Button btnOpen = (Button) dialogLS.findViewById(R.id.btnOpen);

            ImageButton btnBackHeading = (ImageButton) dialogLS.findViewById(R.id.btnBackHeading);

            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLS.dismiss();
                }
            });

            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLS.dismiss();
                    PackageManager pm = context.getPackageManager();
                    // The check uses isPackageInstalled, so the launch intent is requested only
                    // for a package the package manager actually knows.
                    boolean isInstalled = isPackageInstalled("com.obbemex.shinebrand", pm);
                    if (isInstalled) {
                        Intent launchIntent1 = getPackageManager().getLaunchIntentForPackage("com.obbemex.shinebrand");
                        startActivity(launchIntent1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obbemex.shinebrand&hl=en_IN&gl=US"));
                        startActivity(intent);
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLS.dismiss();
                }
            });
            dialogLS.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception
     * becomes the false result. Other exceptions are not caught.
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
     * Writes the bitmap as a PNG named "IMG_" plus the current milliseconds into the app's
     * external Pictures directory, then returns a content URI from the FileProvider authority. A
     * null bitmap, or an IOException while writing, yields null. The PNG format ignores the
     * quality value of 90.
     */
    private Uri getUriImageFromBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }

        File file;
        try {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "IMG_" + System.currentTimeMillis() + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            Uri imageUri = FileProvider.getUriForFile(context,
                    "com.obbemex.shinetab.provider", file);
            return imageUri;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the overlay-choice dialog. removenameddetils is 1 when the dialog is reopened after
     * social links are saved. If optiontype is 4 at that point, the social-links option is
     * preselected and the name and text inputs are hidden.
     */
    private void prcInitialDialog(int removenameddetils) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.optionapage);
            // The dialog cannot be cancelled, so the user must press Save, which applies an
            // option, or Back, which closes the activity.
            dialog.setCancelable(false);
            final EditText txtName = (EditText) dialog.findViewById(R.id.txtClientName);
            final EditText txtText = (EditText) dialog.findViewById(R.id.txtText);
            final TextView lblNote = (TextView) dialog.findViewById(R.id.txtNote);
            final TextView txtCharCount = (TextView) dialog.findViewById(R.id.txtCharCount);
            final TextView txtCharCount2 = (TextView) dialog.findViewById(R.id.txtCharCount2);
            final LinearLayout layEnterName = (LinearLayout) dialog.findViewById(R.id.LayEnterName);
            final LinearLayout layEnterText = (LinearLayout) dialog.findViewById(R.id.LayEnterText);
            RadioGroup rad = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
            final LinearLayout LayoutSocialLink = (LinearLayout) dialog.findViewById(R.id.LayoutSocialLink);
            final TextView lblUpdateSocialLinks = (TextView) dialog.findViewById(R.id.lblUpdateSocialLinks);
            final TextView lblUserid = (TextView) dialog.findViewById(R.id.lblUserid);
            final ImageView imgFacebook = (ImageView) dialog.findViewById(R.id.imgFacebook);
            final ImageView imgTwitter = (ImageView) dialog.findViewById(R.id.imgTwitter);
            final ImageView imgYoutube = (ImageView) dialog.findViewById(R.id.imgYoutube);
            final ImageView imgInstagram = (ImageView) dialog.findViewById(R.id.imgInstagram);
            final ImageView imgLinkedIn = (ImageView) dialog.findViewById(R.id.imgLinkedIn);
            final ImageView imgMoj = (ImageView) dialog.findViewById(R.id.imgMoj);

            final RadioButton bS = (RadioButton) dialog.findViewById(R.id.rdoShowText);
            final RadioButton bPic = (RadioButton) dialog.findViewById(R.id.rdoShowLogo);
            final RadioButton bRText = (RadioButton) dialog.findViewById(R.id.rdoLogoText);
            final RadioButton bN = (RadioButton) dialog.findViewById(R.id.rdoNothing);
            final RadioButton bSocialLinks = (RadioButton) dialog.findViewById(R.id.rdoSocialLinks);

            // A blank user id hides the preview strip. Otherwise each icon is hidden only for an
            // exact "N", so a platform that has never been saved ("") still shows its icon.
            if (Userid.trim().length() < 1) {
                LayoutSocialLink.setVisibility(View.GONE);
            } else {
                lblUserid.setText(Userid);

                if (Facebook.equals("N")) {
                    imgFacebook.setVisibility(View.GONE);
                } else {
                    imgFacebook.setVisibility(View.VISIBLE);
                }

                if (Twitter.equals("N")) {
                    imgTwitter.setVisibility(View.GONE);
                } else {
                    imgTwitter.setVisibility(View.VISIBLE);
                }

                if (Youtube.equals("N")) {
                    imgYoutube.setVisibility(View.GONE);
                } else {
                    imgYoutube.setVisibility(View.VISIBLE);
                }

                if (Instagram.equals("N")) {
                    imgInstagram.setVisibility(View.GONE);
                } else {
                    imgInstagram.setVisibility(View.VISIBLE);
                }

                if (LinkedIn.equals("N")) {
                    imgLinkedIn.setVisibility(View.GONE);
                } else {
                    imgLinkedIn.setVisibility(View.VISIBLE);
                }

                if (Moj.equals("N")) {
                    imgMoj.setVisibility(View.GONE);
                } else {
                    imgMoj.setVisibility(View.VISIBLE);
                }
            }

            if (optiontype == 4 && removenameddetils == 1) {
                bS.setChecked(false);
                bPic.setChecked(false);
                bRText.setChecked(false);
                bN.setChecked(false);
                bSocialLinks.setChecked(true);

                layEnterName.setVisibility(View.GONE);
                lblNote.setVisibility(View.GONE);
                layEnterText.setVisibility(View.GONE);

                // With no user id, the prompt to add links replaces the preview strip. Otherwise
                // the strip is shown and the prompt is hidden.
                if (Userid.trim().length() < 1) {
                    LayoutSocialLink.setVisibility(View.GONE);
                    lblUpdateSocialLinks.setVisibility(View.VISIBLE);
                } else {
                    LayoutSocialLink.setVisibility(View.VISIBLE);
                    lblUpdateSocialLinks.setVisibility(View.GONE);
                }
            }

            txtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the live character count of the name field, for example "12 chars".
                    if (s != null) {
                        txtCharCount.setText(s.length() + " chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            txtText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        txtCharCount2.setText(s.length() + " chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Sets optiontype from whichever radio button is checked and shows only the inputs for
            // that option. The social-links option shows the preview strip, or the prompt to add
            // links when the user id is blank.
            rad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rad, int checkedId) {
                    if (bS.isChecked()) {
                        optiontype = 0;
                        layEnterName.setVisibility(View.VISIBLE);
                        lblNote.setVisibility(View.VISIBLE);
                        layEnterText.setVisibility(View.GONE);
                        LayoutSocialLink.setVisibility(View.GONE);
                        lblUpdateSocialLinks.setVisibility(View.GONE);
                    } else if (bPic.isChecked()) {
                        optiontype = 1;
                        layEnterName.setVisibility(View.GONE);
                        lblNote.setVisibility(View.GONE);
                        layEnterText.setVisibility(View.GONE);
                        LayoutSocialLink.setVisibility(View.GONE);
                        lblUpdateSocialLinks.setVisibility(View.GONE);
                    } else if (bRText.isChecked()) {
                        optiontype = 3;
                        layEnterText.setVisibility(View.VISIBLE);
                        lblNote.setVisibility(View.GONE);
                        layEnterName.setVisibility(View.GONE);
                        LayoutSocialLink.setVisibility(View.GONE);
                        lblUpdateSocialLinks.setVisibility(View.GONE);
                    } else if (bN.isChecked()) {
                        optiontype = 2;
                        layEnterName.setVisibility(View.GONE);
                        lblNote.setVisibility(View.GONE);
                        layEnterText.setVisibility(View.GONE);
                        LayoutSocialLink.setVisibility(View.GONE);
                        lblUpdateSocialLinks.setVisibility(View.GONE);
                    } else if (bSocialLinks.isChecked()) {
                        optiontype = 4;
                        layEnterName.setVisibility(View.GONE);
                        lblNote.setVisibility(View.GONE);
                        layEnterText.setVisibility(View.GONE);

                        if (Userid.trim().length() < 1) {
                            LayoutSocialLink.setVisibility(View.GONE);
                            lblUpdateSocialLinks.setVisibility(View.VISIBLE);
                        } else {
                            LayoutSocialLink.setVisibility(View.VISIBLE);
                            lblUpdateSocialLinks.setVisibility(View.GONE);
                        }
                    }
                }
            });

            Button btn = (Button) dialog.findViewById(R.id.btnSave);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Name mode. Only a non-empty name shows txtrd and sets both the capture area
                    // and the image to imageview_height. An empty name still colours the
                    // letterhead and closes the dialog.
                    if (optiontype == 0) {
                        SendTo = txtName.getText().toString();
                        if (SendTo.length() != 0) {
                            txtrd.setText(SendTo);
                            txtrd.setVisibility(View.VISIBLE);
                            float scalefactor = getResources().getDimension(R.dimen.imageview_height);
                            LayoutScreenshot.getLayoutParams().height = (int) scalefactor;
                            img.getLayoutParams().height = (int) scalefactor;
                        }
                        setLetterHead();
                        dialog.dismiss();
                    } else if (optiontype == 3) {
                        SendTo = txtText.getText().toString();
                        imgLogo.setVisibility(View.VISIBLE);
                        if (SendTo.length() != 0) {
                            txtrd.setText(SendTo);
                            txtrd.setVisibility(View.VISIBLE);
                            float scalefactor = getResources().getDimension(R.dimen.imageview_height);
                            LayoutScreenshot.getLayoutParams().height = (int) scalefactor;
                            img.getLayoutParams().height = (int) scalefactor;
                        }
                        setLetterHead();
                        dialog.dismiss();
                    } else if (optiontype == 4) {
                        // Social mode needs a user id and at least one platform set to "Y".
                        // Otherwise a toast appears and the dialog stays open, although the logo
                        // check at the end of this handler still runs.
                        if (Userid.trim().length() > 0 &&
                                (Facebook.equals("Y") || Twitter.equals("Y") || Youtube.equals("Y") || Instagram.equals("Y") || LinkedIn.equals("Y") || Moj.equals("Y"))) {

                            laySocial.setVisibility(View.VISIBLE);

                            // The user id is shown with a leading slash, for example "/myname".
                            lblUseridM.setText("/" + Userid);

                            if (Facebook.equals("N")) {
                                imgFacebookM.setVisibility(View.GONE);
                            } else {
                                imgFacebookM.setVisibility(View.VISIBLE);
                            }

                            if (Twitter.equals("N")) {
                                imgTwitterM.setVisibility(View.GONE);
                            } else {
                                imgTwitterM.setVisibility(View.VISIBLE);
                            }

                            if (Youtube.equals("N")) {
                                imgYoutubeM.setVisibility(View.GONE);
                            } else {
                                imgYoutubeM.setVisibility(View.VISIBLE);
                            }

                            if (Instagram.equals("N")) {
                                imgInstagramM.setVisibility(View.GONE);
                            } else {
                                imgInstagramM.setVisibility(View.VISIBLE);
                            }

                            if (LinkedIn.equals("N")) {
                                imgLinkedInM.setVisibility(View.GONE);
                            } else {
                                imgLinkedInM.setVisibility(View.VISIBLE);
                            }

                            if (Moj.equals("N")) {
                                imgMojM.setVisibility(View.GONE);
                            } else {
                                imgMojM.setVisibility(View.VISIBLE);
                            }

                            // Every overlay mode that shows text, including this one, uses the
                            // same imageview_height, so these modes give the same image size.
                            float scalefactor = getResources().getDimension(R.dimen.imageview_height);

                            LayoutScreenshot.getLayoutParams().height = (int) scalefactor;
                            img.getLayoutParams().height = (int) scalefactor;

                            setLetterHead();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "To use this option, first update social links", Toast.LENGTH_SHORT).show();
                        }
                    } else if (optiontype == 1) {
                        // Logo-only mode uses the reduced height dimension instead of
                        // imageview_height.
                        imgLogo.setVisibility(View.VISIBLE);

                        float scalefactor = getResources().getDimension(R.dimen.imageview_height_reduce);

                        LayoutScreenshot.getLayoutParams().height = (int) scalefactor;
                        img.getLayoutParams().height = (int) scalefactor;
                        setLetterHead();
                        dialog.dismiss();
                    } else {
                        setLetterHead();
                        dialog.dismiss();
                    }

                    // Runs after every branch. Whenever lic.png is missing from LICLogo, a full
                    // logo download starts, so repeated Save presses start new downloads until
                    // that file exists.
                    ContextWrapper oCw = new ContextWrapper(getApplicationContext());
                    File oDir = oCw.getDir("LICLogo", MODE_PRIVATE);
                    File oFile = new File(oDir, "lic.png");
                    if (!oFile.exists()) {
                        new DownloadCoverPagesAsync().execute();
                    }
                }
            });
            Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back leaves the whole screen, not just the dialog, with a slide-out
                    // transition.
                    dialog.dismiss();
                    finish();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            });

            lblUpdateSocialLinks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this dialog before opening the editor. After a successful save, the
                    // editor opens a new option dialog itself.
                    dialog.dismiss();
                    prcSocialLinks();
                }
            });

            LayoutSocialLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    prcSocialLinks();
                }
            });

            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is shown as a toast, and the dialog is not
            // displayed.
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the insurance logo set. It fetches a JSON array of product codes, saves each one
     * through DownloadFromUrlCoverPage, and reports progress through UpdateProgress. The progress
     * layout is shown before the work starts and hidden when it finishes, whether the download
     * succeeded or failed.
     */
    class DownloadCoverPagesAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutProgressH.setVisibility(View.VISIBLE);
            tvCountH.setVisibility(View.GONE);
            tvProgressH.setText(getString(R.string.pleasewait));
        }

        @Override
        protected String doInBackground(final String... args) {
            try {
                String responseEntityData = "";
                HttpClient client = new DefaultHttpClient();
                String url = "https://api.vendor.example/events.ashx?t=13";
                url = url.replace(" ", "%20");
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);
                HttpEntity ent = response.getEntity();
                responseEntityData = EntityUtils.toString(ent);

                // A literal "[]" response skips parsing. Any other text must be a JSON array, and
                // a parse or network failure is printed and simply ends the task.
                if (!responseEntityData.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(responseEntityData);
                    // The first call reports one item done before any download has run. For 4
                    // codes, the count shows 1/4, then 1/4, 2/4, 3/4 and 4/4. An empty array calls
                    // this with a total of 0, which triggers the division guarded in
                    // UpdateProgress.
                    UpdateProgress(1, jsonArray.length());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each code, trimmed, serves both as the remote file name and as the
                            // local file name.
                            DownloadFromUrlCoverPage(jsonArray.getJSONObject(i).getString("PRODUCTCODE").trim());
                            UpdateProgress(i + 1, jsonArray.length());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(final String content) {
            // Hides the whole progress group. The same views are hidden whether the task finished
            // normally or an exception was caught.
            LayoutProgressH.setVisibility(View.GONE);
            tvProgressH.setVisibility(View.GONE);
            ProgBarH.setVisibility(View.GONE);
            tvPercentH.setVisibility(View.GONE);
            tvCountH.setVisibility(View.GONE);
        }
    }

    /**
     * Saves one logo into the LICLogo directory under the given name, skipping files that already
     * exist. The response is read completely into memory before the file is created, so a failed
     * request leaves no file behind. Download errors are swallowed, and other errors are printed.
     */
    public void DownloadFromUrlCoverPage(final String sServerSrno) {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("LICLogo", MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, sServerSrno);
            // The name must resolve to a path inside the directory. For example, "../x" resolves
            // outside it and is ignored. Adding the separator also rejects a sibling directory
            // whose name merely starts with the same text.
            if (!file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                return;
            }
            if (!file.exists()) {
                try {
                    String url = ("https://api.vendor.example/LICLogo/" + sServerSrno).replace(" ", "%20");
                    HttpGet request = new HttpGet(url);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(request);
                    final HttpEntity entity = response.getEntity();
                    final BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
                    final InputStream inputStream = bufferedEntity.getContent();

                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    // 50 is only the initial capacity. The buffer grows as bytes are appended one
                    // at a time from the buffered stream.
                    ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
                    int current = 0;
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }

                    // Output the file
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(byteArrayBuffer.toByteArray());
                    fos.close();
                } catch (Exception ee) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the SMS texts for the current Description into listSMS, then shows them or reports
     * that there are none. The list is cleared and refilled on the worker thread, and it is read
     * only in onPostExecute after the work completes.
     */
    class LoadingCombinationSMS extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutProgressS.setVisibility(View.VISIBLE);
            tvProgressS.setText("Loading SMS.. Please Wait...");
        }

        @Override
        protected String doInBackground(final String... args) {
            try {
                String responseEntityData = "";
                listSMS.clear();
                HttpClient client = new DefaultHttpClient();
                // Description is added to the query without encoding. Only spaces are replaced,
                // with %20, so other special characters are sent as they are.
                String url = "https://api.vendor.example/data.ashx?t=18&name=" + Description;
                url = url.replace(" ", "%20");
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);
                HttpEntity ent = response.getEntity();
                responseEntityData = EntityUtils.toString(ent);
                if (!responseEntityData.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(responseEntityData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are numbered from 1, and that 1-based index string is passed as
                        // both of the first two fields.
                        listSMS.add(new CombinationSMSListViewItems("" + (i + 1), "" + (i + 1), "" + jsonArray.getJSONObject(i).getString("SMS")));
                    }
                }
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception eee) {
                    Log.d("SMS", "doInBackground: " + eee.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                LayoutProgressS.setVisibility(View.GONE);
                // An empty list covers both a "[]" response and a failed request, since either
                // leaves listSMS empty after the clear.
                if (listSMS.size() <= 0) {
                    Toast.makeText(context, "No SMS Available", Toast.LENGTH_SHORT).show();
                } else {
                    showSMSDialogN(Language);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the audio entries for Description into listAudio, in the same way the SMS task fills
     * listSMS. Each entry stores the 1-based index twice, followed by the server serial number,
     * audio link and release date from the JSON.
     */
    class LoadingCombinationAUDIO extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutProgressS.setVisibility(View.VISIBLE);
            tvProgressS.setText("Loading Audio(s).... Please Wait...");
        }

        @Override
        protected String doInBackground(final String... args) {
            try {
                String responseEntityData = "";
                listAudio.clear();
                HttpClient client = new DefaultHttpClient();
                String url = "https://api.vendor.example/data.ashx?t=19&name=" + Description;
                url = url.replace(" ", "%20");
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);
                HttpEntity ent = response.getEntity();
                responseEntityData = EntityUtils.toString(ent);
                if (!responseEntityData.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(responseEntityData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listAudio.add(new CombinationAudioListViewItems("" + (i + 1), "" + (i + 1), "" + jsonArray.getJSONObject(i).getString("SERVERSRNO"), "" + jsonArray.getJSONObject(i).getString("AUDIOLINK"), "" + jsonArray.getJSONObject(i).getString("RELEASEDATE")));
                    }
                }
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception eee) {
                    eee.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                LayoutProgressS.setVisibility(View.GONE);
                // An empty list, whether from no results or a caught failure, shows a toast
                // instead of the dialog.
                if (listAudio.size() <= 0) {
                    Toast.makeText(context, "No Audio Available", Toast.LENGTH_SHORT).show();
                } else {
                    showAudioDialogN(Language);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the count, bar maximum, percentage and bar position to the UI thread so background
     * tasks can call it. The percentage uses integer division, so 2 of 3 shows 66%. A total of 0
     * with a non-zero count throws ArithmeticException, which is logged and leaves the percentage
     * text as it was.
     */
    private void UpdateProgress(final int tcount, final int tDiffCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tvCountH.setText(tcount + "/" + tDiffCount);
                    ProgBarH.setMax(Integer.parseInt(String.valueOf(tDiffCount)));
                    if (tcount != 0) {
                        tvPercentH.setText((tcount * 100 / tDiffCount) + "%");
                    } else {
                        tvPercentH.setText("0%");
                    }
                    ProgBarH.setProgress(tcount);
                } catch (Exception e) {
                    Log.i("TAG", "TestProgress: " + e);
                }
            }
        });
    }

    /**
     * Preferences file "ShineTAB", opened in onCreate.
     */
    SharedPreferences prefs;

    /**
     * Copies the stored social-link values into fields. Keys that have never been saved come back
     * as "".
     */
    private void prcGetSocial() {
        try {
            Userid = prefs.getString("Userid", "");
            Facebook = prefs.getString("Facebook", "");
            Twitter = prefs.getString("Twitter", "");
            Youtube = prefs.getString("Youtube", "");
            Instagram = prefs.getString("Instagram", "");
            LinkedIn = prefs.getString("LinkedIn", "");
            Moj = prefs.getString("Moj", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the watermark visible. The colour argument is not read here.
     */
    private void prcSetWatermarkVisibile(String selectedcolor) {
        txtWatermark1.setVisibility(View.VISIBLE);
    }


    /**
     * Copies src into dst with one channel transferTo call sized to src. Opening dst creates the
     * file or truncates an existing one.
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
     * Sets the watermark text, then its colour from the code wow. "1" gives black, "2" light gray
     * and "3" light blue, and any other code keeps the current colour.
     */
    private void prcsetWatermarkText(String wtext, String wow) {
        try {
            txtWatermark1.setText(wtext);
            if (wow.equals("1")) {
                txtWatermark1.setTextColor(getResources().getColor(R.color.black));
            } else if (wow.equals("2")) {
                txtWatermark1.setTextColor(getResources().getColor(R.color.lightgray));
            } else if (wow.equals("3")) {
                txtWatermark1.setTextColor(getResources().getColor(R.color.lightblue));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows listSMS in a list dialog headed by Description. The language code only appears in the
     * "not available" status, which is shown when the list is empty. The question button swaps
     * this dialog for the suggestion dialog.
     */
    private void showSMSDialogN(String language) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.combinationsmslayout);

        TextView lblHeading = (TextView) dialog.findViewById(R.id.lblHeading);
        ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
        ImageButton btnQuestion = (ImageButton) dialog.findViewById(R.id.btnQuestion);
        TextView lblStatus = (TextView) dialog.findViewById(R.id.lblStatus);
        lvSMSAudio = (ListView) dialog.findViewById(R.id.lvSMSAudio);

        lblHeading.setText(Description);

        if (listSMS.size() == 0) {
            lblStatus.setText(getFullLang(language) + " SMS Not Available");
        } else {
            lblStatus.setVisibility(View.GONE);
        }

        adaptergrSMS = new CombinationSMSCustomizedListAdapter(ShineConceptsViewNew.this, R.id.lvSMSAudio, listSMS, Description);
        lvSMSAudio.setAdapter(adaptergrSMS);

        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showSMSFromUser();
            }
        });

        dialog.show();
    }

    /**
     * Two-step suggestion dialog. Yes replaces the question with a text box, and Submit sends the
     * text on a new thread. Dismissing the dialog and showing the thank-you toast are posted back
     * to the UI thread. The dialog cannot be cancelled by touching outside it.
     */
    private void showSMSFromUser() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.usersmslayout);

        dialog.setCancelable(false);

        TextView lblHeading = (TextView) dialog.findViewById(R.id.lblHeading);
        final LinearLayout LayoutButtons = (LinearLayout) dialog.findViewById(R.id.LayoutButtons);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        final LinearLayout LayoutSMS = (LinearLayout) dialog.findViewById(R.id.LayoutSMS);
        final EditText txtSMS = (EditText) dialog.findViewById(R.id.txtSMS);
        final TextView lblQue = (TextView) dialog.findViewById(R.id.lblQue);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);

        lblHeading.setText("Suggestion for " + Description);

        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblQue.setVisibility(View.GONE);
                LayoutButtons.setVisibility(View.GONE);
                LayoutSMS.setVisibility(View.VISIBLE);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtSMS.getText().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please enter your combination sms", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is read on the UI thread before the worker starts, so the thread
                    // never touches the EditText.
                    final String smsText = txtSMS.getText().toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        // The mobile number is the first UnlockInfo value, or "0" when that table
                        // has no row.
                        String MobileNo = GetSingleStr("select MobileNo from  UnlockInfo");
                        // The language parameter is the part of ServerSrNo before its first
                        // underscore, so "Hi_120" gives "Hi". If there is no underscore, substring
                        // throws, the error is logged, and the dialog stays open. The mobile
                        // number and ServerSrNo are sent without encoding.
                        getURL = "https://api.vendor.example/data.ashx?t=42&mobile=" + MobileNo + "&comboname=" + Uri.encode(Description) + "&lang=" + Uri.encode(ServerSrNo.substring(0, ServerSrNo.indexOf('_'))) + "&ssrno=" + ServerSrNo + "&combosms=" + Uri.encode(smsText);
                        getURL = getURL.replace(" ", "%20");
                        get = new HttpGet(getURL);
                        responseGet = client.execute(get);
                        resEntityGet = responseGet.getEntity();
                        strResponse = EntityUtils.toString(resEntityGet);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // The thank-you toast appears only when the response contains "Success".
                        // The dialog closes after any completed request, but it stays open when
                        // the request throws.
                        if (strResponse.contains("Success")) {
                            Toast.makeText(getApplicationContext(), "Thanks for suggesting us.", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                            }
                        });
                    } catch (Exception ex) {
                        Log.e("IDEA", "" + ex.getMessage());
                    }
                        }
                    }).start();
                }
            }
        });

        dialog.show();
    }

    /**
     * Request state shared with the suggestion worker thread. strResponse is read on the UI thread
     * after the worker posts back.
     */
    HttpGet get;
    HttpResponse responseGet;
    HttpEntity resEntityGet;
    HttpClient client = new DefaultHttpClient();
    String strResponse = "";

    /**
     * Shows listAudio using the same layout as the SMS dialog, with the question button hidden.
     * The dialog is stored in the static dialog field, and the back listener below dismisses it
     * through that field.
     */
    private void showAudioDialogN(String language) {
        ShineConceptsViewNew.dialog = new Dialog(context);
        ShineConceptsViewNew.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShineConceptsViewNew.dialog.setContentView(R.layout.combinationsmslayout);

        TextView lblHeading = (TextView) ShineConceptsViewNew.dialog.findViewById(R.id.lblHeading);
        ImageButton btnBackHeading = (ImageButton) ShineConceptsViewNew.dialog.findViewById(R.id.btnBackHeading);
        ImageButton btnQuestion = (ImageButton) ShineConceptsViewNew.dialog.findViewById(R.id.btnQuestion);
        TextView lblStatus = (TextView) ShineConceptsViewNew.dialog.findViewById(R.id.lblStatus);

        btnQuestion.setVisibility(View.GONE);

        if (listAudio.size() == 0) {
            lblStatus.setText(getFullLang(language) + " Audio Not Available");
        } else {
            lblStatus.setVisibility(View.GONE);
        }

        lvSMSAudio = (ListView) ShineConceptsViewNew.dialog.findViewById(R.id.lvSMSAudio);

        lblHeading.setText(Description);

        adaptergrAudio = new CombinationAudioCustomizedListAdapter(ShineConceptsViewNew.this, R.id.lvSMSAudio, listAudio, Description);
        lvSMSAudio.setAdapter(adaptergrAudio);

        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ShineConceptsViewNew.dialog.show();
    }

    /**
     * Expands a two-letter language code for display. Unknown codes give "English", and a null
     * code throws NullPointerException in the switch.
     */
    public String getFullLang(String lan) {
        switch (lan) {
            case "Hi":
                return "Hindi";
            case "Ma":
                return "Marathi";
            case "Gu":
                return "Gujarati";
            default:
                return "English";
        }
    }

    /**
     * Leaves the screen with the same slide transition as the other back paths.
     */
    public void backClicked(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Chooses what to recolour. txtrd wins when visible; otherwise the social-link label is used
     * if the strip is visible; if neither is shown, a toast asks for text.
     */
    public void fontColorClicked(View v) {
        if (txtrd.getVisibility() == View.VISIBLE) {
            colorpickerForeColor();
        } else if (laySocial.getVisibility() == View.VISIBLE) {
            colorpickerForeColorN();
        } else {
            Toast.makeText(this, "Add text for formatting.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same choice as the font colour: txtrd's background first, then the social strip's
     * background, or a toast when neither is visible.
     */
    public void bgColorClicked(View v) {
        if (txtrd.getVisibility() == View.VISIBLE) {
            colorpickerbackColor();
        } else if (laySocial.getVisibility() == View.VISIBLE) {
            colorpickerbackColorN();
        } else {
            Toast.makeText(this, "Add text for formatting.", Toast.LENGTH_LONG).show();
        }
    }

    public void fontFamilyClicked(View v) {
        if (txtrd.getVisibility() == View.VISIBLE) {
            // Syncs FontSize with the text's current pixel size so the dialog starts from what is
            // on screen.
            FontSize = (int) txtrd.getTextSize();
            showFontNew();
        } else {
            Toast.makeText(this, "Add text for formatting.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows logoList in a single-column grid inside dialog2. The adapter also receives this
     * screen's name string.
     */
    private void prcShowInsuranceLogoList() {
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialoginsurancelogo);
        ImageButton btnBack = (ImageButton) dialog2.findViewById(R.id.btnBackHeading);

        RecyclerView rv = (RecyclerView) dialog2.findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setItemViewCacheSize(20);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        int mNoOfColumns = 1;
        rv.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));

        logoAdapter = new InsuranceLogoListAdapter(context, logoList, "ShineConceptsViewNew");
        rv.setAdapter(logoAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Font dialog for txtrd. Font and size changes apply immediately, so Cancel and back only
     * close the dialog and do not restore the earlier font or size. OK applies the size once more
     * and closes.
     */
    public void showFontNew() {
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialogfontmain);
        ImageButton btnBack = (ImageButton) dialog2.findViewById(R.id.btnBackHeading);

        final Button btnNumber = (Button) dialog2.findViewById(R.id.btnNumber);
        ImageButton btnAdd = (ImageButton) dialog2.findViewById(R.id.btnAdd);
        ImageButton btnSub = (ImageButton) dialog2.findViewById(R.id.btnSub);
        Button btnOk = (Button) dialog2.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog2.findViewById(R.id.btnCancel);
        final Spinner spFont = (Spinner) dialog2.findViewById(R.id.spFont);

        btnNumber.setText(FontSize + "");

        // An empty FontFamily falls back to preselecting tahoma.
        if (FontFamily.equals("")) {
            spFont.setSelection(((ArrayAdapter) spFont.getAdapter()).getPosition("tahoma"));
        } else {
            spFont.setSelection(((ArrayAdapter) spFont.getAdapter()).getPosition(FontFamily));
        }

        spFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FontFamily = spFont.getSelectedItem().toString();

                Typeface tf;
                try {
                    // Loads "fonts/<name>.ttf" from the assets. If that fails, it falls back to
                    // tahoma.
                    tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/" + FontFamily + ".ttf");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/tahoma.ttf");
                }
                txtrd.setTypeface(tf);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSize += 1;
                btnNumber.setText(FontSize + "");
                // Sizes are set in raw pixels, so they stay consistent with getTextSize, which
                // fontFamilyClicked reads.
                txtrd.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSize);
            }
        });

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FontSize > 30) {
                    FontSize -= 1;
                    btnNumber.setText(FontSize + "");
                    txtrd.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSize);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                txtrd.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSize);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    InsuranceLogoListAdapter logoAdapter;

    /**
     * Opens the app database file read-write for each call and returns the first column of the
     * first row as a string. It returns "0" when there is no row or the value is null, then closes
     * the cursor and the database.
     */
    public String GetSingleStr(String Query) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor dbCursor = db.rawQuery(Query, null);
        String retVal = "0";
        int noofRecords = dbCursor.getCount();
        dbCursor.moveToFirst();
        if (noofRecords >= 1 && dbCursor.getString(0) != null) {
            retVal = dbCursor.getString(0);
        }
        dbCursor.close();
        db.close();
        return retVal;
    }

    /**
     * Same lookup as GetSingleStr, but parses the value with Integer.parseInt. A non-numeric
     * value, or one outside the int range, throws, even though the method returns a long. With no
     * row it returns 0.
     */
    public long GetSingleRecordInt(String Query) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor dbCursor = db.rawQuery(Query, null);
        long retVal = 0;
        int noofRecords = dbCursor.getCount();
        dbCursor.moveToFirst();
        if (noofRecords >= 1 && dbCursor.getString(0) != null) {
            retVal = Integer.parseInt(dbCursor.getString(0));
        }
        dbCursor.close();
        db.close();
        return retVal;
    }

    /**
     * Maps colour codes to text colours with contains, checking "1" first: red for "1", white for
     * "2", black for "3". A code such as "12" therefore gives red. No match keeps the existing
     * colour, and a null code throws.
     */
    private void setLetterHead() {
        if (clientnmdcolor.contains("1")) {
            txtrd.setTextColor(Color.RED);
        } else if (clientnmdcolor.contains("2")) {
            txtrd.setTextColor(Color.WHITE);
        } else if (clientnmdcolor.contains("3")) {
            txtrd.setTextColor(Color.BLACK);
        }

        // The single letterhead colour code is applied the same way to all four letterhead lines.
        if (ltrhdcolor.contains("1")) {
            txtReportHead.setTextColor(Color.RED);
        } else if (ltrhdcolor.contains("2")) {
            txtReportHead.setTextColor(Color.WHITE);
        } else if (ltrhdcolor.contains("3")) {
            txtReportHead.setTextColor(Color.BLACK);
        }

        if (ltrhdcolor.contains("1")) {
            txtSubHead.setTextColor(Color.RED);
        } else if (ltrhdcolor.contains("2")) {
            txtSubHead.setTextColor(Color.WHITE);
        } else if (ltrhdcolor.contains("3")) {
            txtSubHead.setTextColor(Color.BLACK);
        }

        if (ltrhdcolor.contains("1")) {
            txtAdd1.setTextColor(Color.RED);
        } else if (ltrhdcolor.contains("2")) {
            txtAdd1.setTextColor(Color.WHITE);
        } else if (ltrhdcolor.contains("3")) {
            txtAdd1.setTextColor(Color.BLACK);
        }

        if (ltrhdcolor.contains("1")) {
            txtAdd2.setTextColor(Color.RED);
        } else if (ltrhdcolor.contains("2")) {
            txtAdd2.setTextColor(Color.WHITE);
        } else if (ltrhdcolor.contains("3")) {
            txtAdd2.setTextColor(Color.BLACK);
        }
    }

    /**
     * Loads an image from the assets folder named by path and re-saves it as a PNG in the app
     * directory of the same name, through saveToInternalSorage. A failure to open the asset shows
     * the exception text as a toast.
     */
    private void CopyFile(String path, String fileName) {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        try {
            in = assetManager.open(path + "/" + fileName);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            saveToInternalSorage(bmp, path, fileName);
            in.close();
            in = null;
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the app directory named by path, replacing
     * any file with the same name. Errors are printed and not reported to the caller.
     */
    private void saveToInternalSorage(Bitmap bitmapImage, String path, String fileName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(path, MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File myPath = new File(directory, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static access to dismiss dialog1, so it can be called without a reference to the activity.
     */
    static void dismiss_dialog() {
        ShineConceptsViewNew.dialog1.dismiss();
    }

    /**
     * Pinch-zoom listener for one ImageView. It keeps a cumulative factor starting at 1.0 and
     * applies it to both axes. No limit is placed on the factor.
     */
    private static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        float factor;
        ImageView viewMyImage;

        public ScaleListener(ImageView viewMyImage) {
            factor = 1.0f;
            this.viewMyImage = viewMyImage;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Adds each step's change rather than multiplying. From 1.0, a step of 1.1 gives 1.1,
            // and a following step of 0.95 gives 1.05.
            factor += detector.getScaleFactor() - 1;
            viewMyImage.setScaleX(factor);
            viewMyImage.setScaleY(factor);
            return true;
        }

    }

    /**
     * Colour picker for the text colour of txtrd. Blue is only the picker's starting colour. OK
     * applies the chosen colour, and cancel changes nothing.
     */
    public void colorpickerForeColor() {
        int color = Color.BLUE;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                txtrd.setTextColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });

        dialog.show();
    }

    /**
     * Edits the social links. Each checkbox starts checked unless its stored value is "" or "N".
     * Save needs a non-blank user id, writes Y/N flags to preferences and to the fields, and
     * reopens the option dialog with removenameddetils 1. Any failure while building the dialog
     * shows a toast.
     */
    private void prcSocialLinks() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogsociallinks);

            final ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
            final EditText txtUserid = (EditText) dialog.findViewById(R.id.txtUserid);
            final CheckBox chkFacebook = (CheckBox) dialog.findViewById(R.id.chkFacebook);
            final CheckBox chkTwitter = (CheckBox) dialog.findViewById(R.id.chkTwitter);
            final CheckBox chkYoutube = (CheckBox) dialog.findViewById(R.id.chkYoutube);
            final CheckBox chkInsta = (CheckBox) dialog.findViewById(R.id.chkInsta);
            final CheckBox chkLinkedIn = (CheckBox) dialog.findViewById(R.id.chkLinkedIn);
            final CheckBox chkMoj = (CheckBox) dialog.findViewById(R.id.chkMoj);
            Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
            Button btnBack2 = (Button) dialog.findViewById(R.id.btnBack);

            txtUserid.setText(prefs.getString("Userid", ""));

            if (prefs.getString("Facebook", "").equals("") || prefs.getString("Facebook", "").equals("N")) {
                chkFacebook.setChecked(false);
            } else {
                chkFacebook.setChecked(true);
            }

            if (prefs.getString("Twitter", "").equals("") || prefs.getString("Twitter", "").equals("N")) {
                chkTwitter.setChecked(false);
            } else {
                chkTwitter.setChecked(true);
            }

            if (prefs.getString("Youtube", "").equals("") || prefs.getString("Youtube", "").equals("N")) {
                chkYoutube.setChecked(false);
            } else {
                chkYoutube.setChecked(true);
            }

            if (prefs.getString("Instagram", "").equals("") || prefs.getString("Instagram", "").equals("N")) {
                chkInsta.setChecked(false);
            } else {
                chkInsta.setChecked(true);
            }

            if (prefs.getString("LinkedIn", "").equals("") || prefs.getString("LinkedIn", "").equals("N")) {
                chkLinkedIn.setChecked(false);
            } else {
                chkLinkedIn.setChecked(true);
            }

            if (prefs.getString("Moj", "").equals("") || prefs.getString("Moj", "").equals("N")) {
                chkMoj.setChecked(false);
            } else {
                chkMoj.setChecked(true);
            }

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txtUserid.getText().toString().trim().length() < 1) {
                        Toast.makeText(context, "Enter Userid", Toast.LENGTH_SHORT).show();
                    } else {
                        editor.putString("Userid", txtUserid.getText().toString().trim());
                        editor.putString("Facebook", (chkFacebook.isChecked()) ? "Y" : "N");
                        editor.putString("Twitter", (chkTwitter.isChecked()) ? "Y" : "N");
                        editor.putString("Youtube", (chkYoutube.isChecked()) ? "Y" : "N");
                        editor.putString("Instagram", (chkInsta.isChecked()) ? "Y" : "N");
                        editor.putString("LinkedIn", (chkLinkedIn.isChecked()) ? "Y" : "N");
                        editor.putString("Moj", (chkMoj.isChecked()) ? "Y" : "N");
                        // apply writes asynchronously. The fields are set directly below so the
                        // reopened option dialog sees the new values without reading preferences
                        // again.
                        editor.apply();

                        Userid = txtUserid.getText().toString().trim();
                        Facebook = (chkFacebook.isChecked()) ? "Y" : "N";
                        Twitter = (chkTwitter.isChecked()) ? "Y" : "N";
                        Youtube = (chkYoutube.isChecked()) ? "Y" : "N";
                        Instagram = (chkInsta.isChecked()) ? "Y" : "N";
                        LinkedIn = (chkLinkedIn.isChecked()) ? "Y" : "N";
                        Moj = (chkMoj.isChecked()) ? "Y" : "N";

                        dialog.dismiss();
                        Toast.makeText(context, "Social Links Saved", Toast.LENGTH_SHORT).show();
                        // The social-links option is preselected in the reopened dialog only if
                        // optiontype was already 4.
                        prcInitialDialog(1);
                    }
                }
            });

            btnBack2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colour picker for the social-link user id label. Blue is only the picker's starting colour.
     */
    public void colorpickerForeColorN() {
        int color = Color.BLUE;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                lblUseridM.setTextColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });

        dialog.show();
    }

    /**
     * Background colour picker for txtrd. OK also centres the text inside its coloured box.
     */
    public void colorpickerbackColor() {
        int color = Color.BLUE;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                txtrd.setBackgroundColor(color);
                txtrd.setGravity(Gravity.CENTER);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });

        dialog.show();
    }

    /**
     * Background colour picker for the whole social-link strip.
     */
    public void colorpickerbackColorN() {
        int color = Color.BLUE;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                laySocial.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });

        dialog.show();
    }

    /**
     * Captures the view's current drawing through its drawing cache, enabling the cache only for
     * the capture.
     */
    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Opens a dialog with a zoomable view of this concept's details image, loaded by Glide with
     * disk caching and immediate priority. Both listener methods return false, so Glide still
     * handles the result itself and sets the image or leaves the placeholder. Any setup failure is
     * printed, and the dialog does not appear.
     */
    public void ShowImageView() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.open_image);

            tv = (TouchImageView) dialog.findViewById(R.id.frag_imageview);

            String BaseURL = "http://group.vendor.example/Uploads/ShineBrandNew/UpImages/" + SubCategory + "/" + ServerSrNo + "_Details.png";
            Priority priority = Priority.IMMEDIATE;
            // dontTransform, called after centerCrop, clears that crop, so Glide passes the image
            // to the view without a transformation.
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.progress_animation)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(priority)
                    .dontAnimate()
                    .dontTransform();

            Glide.with(context).load(BaseURL)
                    .dontTransform()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).apply(options)
                    .into(tv);

            ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes the screen with the slide transition and still passes the event to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }

    int iltrhdposition;
    int iclientnmposition;

    /**
     * Derives two position values from the intent codes. Alignment overrides position whenever it
     * contains "1", "2" or "3". For example, position "1" with alignment "2" first sets 125, then
     * 285. Without a matching alignment, the position value stands.
     */
    void prcGetdata() {
        if (ltrhdposition.contains("1")) {
            iltrhdposition = 125;
        } else {
            iltrhdposition = 285;
        }

        if (ltrhdallignment.contains("1")) {
            iltrhdposition = 125;
        } else if (ltrhdallignment.contains("2")) {
            iltrhdposition = 285;
        } else if (ltrhdallignment.contains("3")) {
            iltrhdposition = 285;
        }

        if (clientnmposition.contains("1")) {
            iclientnmposition = 10;
        } else {
            iclientnmposition = 250;
        }

        if (clientnmallignment.contains("1")) {
            iclientnmposition = 10;
        } else if (clientnmallignment.contains("2")) {
            iclientnmposition = 10;
        } else if (clientnmallignment.contains("3")) {
            iclientnmposition = 250;
        }
    }

    /**
     * Same lookup as GetSingleStr: the first column of the first row, or "0". onCreate uses it to
     * read the LetterHead settings.
     */
    public String GETSINGLEStr(String Query) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor dbCursor = db.rawQuery(Query, null);
        String retVal = "0";
        int noofRecords = dbCursor.getCount();
        dbCursor.moveToFirst();
        if (noofRecords >= 1 && dbCursor.getString(0) != null) {
            retVal = dbCursor.getString(0);
        }
        dbCursor.close();
        db.close();
        return retVal;
    }

    /**
     * Decodes the profile photo again whenever the screen returns to the foreground, including
     * right after onCreate. The button then shows the current contents of the variant selected by
     * pshape.
     */
    @Override
    public void onResume() {
        super.onResume();

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File dir = cw.getDir("Profile", MODE_PRIVATE);
        File photoFile = (pshape == 0) ? new File(dir, "photo.png") : new File(dir, "sphoto.png");
        Bitmap bmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        IBphoto.setImageBitmap(bmap);
    }
}
