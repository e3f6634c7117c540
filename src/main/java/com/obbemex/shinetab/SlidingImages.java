/*
 * Shows a swipeable pager of poster images whose per-image attributes arrive as parallel string
 * lists in the launching intent. Around the pager sit a dot indicator, arrow buttons, category and
 * description labels that follow the current page, and a horizontal strip of extra posters fetched
 * over HTTP. onCreate reads the lists, builds one SliderList per image index and wires the
 * buttons, and the page listener then keeps mCurrentPage, the dots, the labels and the arrows in
 * step. The day buttons call PreviousPosters or TodaysPosters, which download a new set on a
 * background thread and then, on the main thread, finish this screen and start it again with the
 * new lists. LoadPosters runs load_posters, whose Volley response refills scrollList, shows or
 * hides the strip and may start a repeating auto-scroll, while the SharedPreferences flag
 * ScrollTouched, cleared by any touch on the strip, decides whether later loads start that scroll.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlidingImages extends Activity {
    /**
     * Horizontal strip filled by load_posters; its adapter is attached only when a response
     * arrives, so until then it shows nothing.
     */
    RecyclerView recyclerview;
    /**
     * Rows of the strip, passed to scrollAdapter in onCreate and refilled in place by
     * load_posters, which clears it before each parse, so the field and the adapter keep referring
     * to one list object.
     */
    List<ShineConcepts_ListViewItemsNew> scrollList;
    RecyclerView.LayoutManager layoutManager;
    ShineConceptsScrollAdapter scrollAdapter;

    private ViewPager mSlideViewPager;
    private LinearLayout mDotsLayout;
    /**
     * One dot per image, rebuilt on each addDotsIndicator call; its length, equal to imgNo.size(),
     * is what onPageSelected uses to recognise the last page.
     */
    private TextView[] mdots;
    private SliderAdapter sliderAdapter;

    /**
     * Index of the shown page, changed only in onPageSelected; it starts at 0 and drives the arrow
     * buttons and the label lookups.
     */
    private int mCurrentPage;
    /**
     * Both prefs and editor are bound to the ShineTAB preferences file; editor persists the
     * ScrollTouched flag that load_posters reads back through prefs.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Created in onCreate on the main thread, so the Runnables that PreviousPosters and
     * TodaysPosters post to it run there, where views can be changed and activities started.
     */
    Handler handler;
    Context context;
    /**
     * Static reference to the most recently created screen, read by the static prcsetWatermarkText
     * for resources; it stays null until onCreate has run once.
     */
    static Context mContext;
    TextView lblLicence;
    /**
     * Static so they can be reached without an instance; each onCreate replaces them with the
     * views of the new screen.
     */
    public static TextView lblDescription;
    public static TextView lblCategory1;

    public ImageButton photo;
    ImageView btnBarrow;
    ImageView btnFarrow;

    Button btnContinue;
    ImageButton bShare, bFacebook, bWhatsapp, bWhatsappBuss;

    ProgressDialog dialog;
    /**
     * Holds the Today and Previous buttons; it is hidden only when TP is First.
     */
    LinearLayout LayDaysButtons;
    ImageView imgPrevious, imgToday;
    GeneralClass gc = new GeneralClass();

    /**
     * Which set is shown; onCreate overwrites this default with the TP extra, and the values
     * First, Today, Previous and Upcoming pick the heading and the day-button images.
     */
    String TP = "Today";
    /**
     * Parallel lists in which entry i of each describes image i; onCreate indexes every one of
     * them up to imgNo.size() - 1, so each must be at least that long or building the slider
     * throws.
     */
    ArrayList<String> imgNo = new ArrayList<String>();
    ArrayList<String> SubCategory = new ArrayList<String>();
    ArrayList<String> Category = new ArrayList<String>();
    ArrayList<String> Description = new ArrayList<String>();

    ArrayList<String> Ltrhdposition = new ArrayList<String>();
    ArrayList<String> LtrhdAllign = new ArrayList<String>();
    ArrayList<String> LtrhdColor = new ArrayList<String>();
    ArrayList<String> ClientNmPosition = new ArrayList<String>();
    ArrayList<String> ClientNmAllign = new ArrayList<String>();
    ArrayList<String> ClientNmColor = new ArrayList<String>();
    ArrayList<String> IsClientNmBgrnd = new ArrayList<String>();
    ArrayList<String> Watermarkcolor = new ArrayList<String>();
    ArrayList<String> Contposition = new ArrayList<String>();

    /**
     * One SliderList per image, built once in onCreate from the parallel lists and handed to
     * sliderAdapter.
     */
    ArrayList<SliderList> list = new ArrayList<SliderList>();

    ImageButton btnChangeShape;
    int Hour_x = 0;

    /**
     * Step interval in milliseconds and step size in pixels for the runnable that load_posters
     * schedules.
     */
    final int duration = 1000, pixelsToMove = 30;
    Handler mHandler = null;
    Runnable SCROLLING_RUNNABLE = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_images);
        // Installs a VmPolicy with no detections enabled, replacing any earlier one, so VM-level
        // StrictMode checks are off for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        lblCategory1 = findViewById(R.id.lblCategory);
        lblDescription = findViewById(R.id.lblDescription);
        lblLicence = findViewById(R.id.lblLicense);

        bShare = (ImageButton) findViewById(R.id.bShare);
        bFacebook = (ImageButton) findViewById(R.id.bFacebook);
        bWhatsapp = (ImageButton) findViewById(R.id.bWhatsapp);
        bWhatsappBuss = (ImageButton) findViewById(R.id.bWhatsappBuss);

        btnContinue = findViewById(R.id.button2);

        btnBarrow = findViewById(R.id.btnBarrow);
        btnFarrow = findViewById(R.id.btnFarrow);

        mSlideViewPager = (ViewPager) findViewById(R.id.slideViewPager);
        mDotsLayout = (LinearLayout) findViewById(R.id.dotsLayout);
        LayDaysButtons = (LinearLayout) findViewById(R.id.LayDaysButtons);
        imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
        imgToday = (ImageView) findViewById(R.id.imgToday);
        btnChangeShape = (ImageButton) findViewById(R.id.btnChangeShape);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Declares that the strip's own size doesn't depend on its items, which lets RecyclerView
        // skip a full relayout when the list changes.
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // Shared with LoadPosters, which shows it before the request is queued and cancels it
        // afterwards.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.pleasewait));
        scrollList = new ArrayList<>();
        scrollAdapter = new ShineConceptsScrollAdapter(SlidingImages.this, scrollList, false);
        prefs = getSharedPreferences("ShineTAB", MODE_PRIVATE);
        editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
        Hour_x = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        handler = new Handler();
        context = this;
        // Fills the static context that prcsetWatermarkText reads.
        mContext = this;
        // Started after the arrow views are found, because the first swap, 500 ms later, reads
        // btnFarrow's drawable.
        blink();
        // Every setup step that reads the intent runs inside this try: an exception anywhere, such
        // as a missing extra or a list shorter than imgNo, shows its text in a long toast and
        // skips the rest of the block, including the pager adapter and the page listener, while
        // the listeners attached after the catch are still set up.
        try {
            // ImgNo is read without a null check: if the extra is missing, imgNo becomes null and
            // the next size() call throws into the catch.
            imgNo = (ArrayList<String>) getIntent().getSerializableExtra("ImgNo");

            // Each list keeps its empty default when its extra is absent, and an empty list then
            // throws at its first get(0) or get(i) below.
            if (getIntent().getSerializableExtra("SubCategory") != null) {
                SubCategory = (ArrayList<String>) getIntent().getSerializableExtra("SubCategory");
            }
            if (getIntent().getSerializableExtra("Category") != null) {
                Category = (ArrayList<String>) getIntent().getSerializableExtra("Category");
            }
            if (getIntent().getSerializableExtra("Description") != null) {
                Description = (ArrayList<String>) getIntent().getSerializableExtra("Description");
            }
            if (getIntent().getSerializableExtra("Ltrhdposition") != null) {
                Ltrhdposition = (ArrayList<String>) getIntent().getSerializableExtra("Ltrhdposition");
            }
            if (getIntent().getSerializableExtra("LtrhdAllign") != null) {
                LtrhdAllign = (ArrayList<String>) getIntent().getSerializableExtra("LtrhdAllign");
            }
            if (getIntent().getSerializableExtra("LtrhdColor") != null) {
                LtrhdColor = (ArrayList<String>) getIntent().getSerializableExtra("LtrhdColor");
            }
            if (getIntent().getSerializableExtra("ClientNmPosition") != null) {
                ClientNmPosition = (ArrayList<String>) getIntent().getSerializableExtra("ClientNmPosition");
            }
            if (getIntent().getSerializableExtra("ClientNmAllign") != null) {
                ClientNmAllign = (ArrayList<String>) getIntent().getSerializableExtra("ClientNmAllign");
            }
            if (getIntent().getSerializableExtra("ClientNmColor") != null) {
                ClientNmColor = (ArrayList<String>) getIntent().getSerializableExtra("ClientNmColor");
            }
            if (getIntent().getSerializableExtra("IsClientNmBgrnd") != null) {
                IsClientNmBgrnd = (ArrayList<String>) getIntent().getSerializableExtra("IsClientNmBgrnd");
            }
            if (getIntent().getSerializableExtra("Watermarkcolor") != null) {
                Watermarkcolor = (ArrayList<String>) getIntent().getSerializableExtra("Watermarkcolor");
            }
            if (getIntent().getSerializableExtra("Contposition") != null) {
                Contposition = (ArrayList<String>) getIntent().getSerializableExtra("Contposition");
            }

            // A missing TP extra leaves TP null, so the equals call throws into the catch.
            TP = getIntent().getStringExtra("TP");

            // Only First hides the day buttons; every other value leaves them visible so the user
            // can switch sets.
            if (TP.equals("First")) {
                LayDaysButtons.setVisibility(View.GONE);
            }
            // The heading counts the images: three entries in imgNo give Today's Surprise (3
            // Images). A TP value outside the four known ones leaves the heading and the day
            // images as the layout set them.
            if (TP.equals("First") || TP.equals("Today")) {
                lblLicence.setText("Today's Surprise (" + imgNo.size() + " Images)");
                imgToday.setImageResource(R.drawable.todaysb);
                imgPrevious.setImageResource(R.drawable.previous);
            } else if (TP.equals("Previous")) {
                lblLicence.setText("Yesterday's Surprise (" + imgNo.size() + " Images)");
                imgToday.setImageResource(R.drawable.todays);
                imgPrevious.setImageResource(R.drawable.previousb);
            } else if (TP.equals("Upcoming")) {
                lblLicence.setText("Tomorrow's Surprise (" + imgNo.size() + " Images)");
                imgToday.setImageResource(R.drawable.todays);
                imgPrevious.setImageResource(R.drawable.previous);
            }

           // Rules are tested in this order and with contains, so a category holding both Whatsapp
           // and Facebook gets the Whatsapp wording. For example, Category Greetings with
           // SubCategory Birthdays drops the trailing s and gives Birthday Poster, Category
           // Quotes, matching no keyword, gives Quote Poster, and Category Facebook with
           // SubCategory Offers gives Facebook Offers Poster.
           if (Category.get(0).contains("Whatsapp")) {
                if (SubCategory.get(0).contains("Concept DP")) {
                    lblCategory1.setText("Whatsapp " + SubCategory.get(0) + " Poster");
                } else {
                    lblCategory1.setText(SubCategory.get(0) + " Poster");
                }
            } else if (Category.get(0).contains("Facebook")) {
                lblCategory1.setText("Facebook " + SubCategory.get(0) + " Poster");
            } else if (Category.get(0).contains("Personalize")) {
                lblCategory1.setText("Personalize " + SubCategory.get(0) + " Poster");
            } else if (Category.get(0).contains("Greetings")) {
                if (SubCategory.get(0).endsWith("s")) {
                    lblCategory1.setText(SubCategory.get(0).substring(0, SubCategory.get(0).length() - 1) + " Poster");
                } else if (Category.get(0).contains("NewCombination")) {
                    lblCategory1.setText("New Combination Poster");
                } else {
                    lblCategory1.setText(SubCategory.get(0) + " Poster");
                }
            } else if (Category.get(0).endsWith("s")) {
                lblCategory1.setText(Category.get(0).substring(0, Category.get(0).length() - 1) + " Poster");
            } else if (Category.get(0).contains("NewCombination")) {
                lblCategory1.setText("New Combination Poster");
            } else {
                lblCategory1.setText(Category.get(0) + " Poster");
            }

            // Description for page 0; onPageSelected replaces it when the page changes.
            lblDescription.setText(Description.get(0));


            // Any count other than one, including zero, shows the arrows and dots; with zero
            // images the loop adds nothing and addDotsIndicator's length check skips the
            // highlight.
            if (imgNo.size() != 1) {
                btnBarrow.setVisibility(View.VISIBLE);
                btnFarrow.setVisibility(View.VISIBLE);
                mDotsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < imgNo.size(); i++) {
                    list.add(new SliderList(imgNo.get(i), SubCategory.get(i), Category.get(i), Description.get(i),
                            Ltrhdposition.get(i), LtrhdAllign.get(i), LtrhdColor.get(i),
                            ClientNmPosition.get(i), ClientNmAllign.get(i), ClientNmColor.get(i),
                            IsClientNmBgrnd.get(i), Watermarkcolor.get(i), Contposition.get(i)));
                }
            } else {
                btnBarrow.setVisibility(View.GONE);
                btnFarrow.setVisibility(View.GONE);
                mDotsLayout.setVisibility(View.GONE);
                // A single image hides navigation since there is nowhere to move, though
                // addDotsIndicator below still builds one dot inside the hidden layout.
                list.add(new SliderList(imgNo.get(0), SubCategory.get(0), Category.get(0), Description.get(0),
                        Ltrhdposition.get(0), LtrhdAllign.get(0), LtrhdColor.get(0),
                        ClientNmPosition.get(0), ClientNmAllign.get(0), ClientNmColor.get(0),
                        IsClientNmBgrnd.get(0), Watermarkcolor.get(0), Contposition.get(0)));
            }

            sliderAdapter = new SliderAdapter(getApplicationContext(), list);
            mSlideViewPager.setAdapter(sliderAdapter);

            // Highlights the first dot. onPageSelected doesn't fire for the page shown at start,
            // so the arrow state set above stays until the first page change.
            addDotsIndicator(0);


            mSlideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Runs on every page change, whether from a swipe or from the arrow buttons'
                // setCurrentItem calls.
                @Override
                public void onPageSelected(int position) {
                    // Any exception here, such as an index past the end of a shorter parallel
                    // list, is logged and cuts short the remaining updates for this page.
                    try {
                        addDotsIndicator(position);
                        mCurrentPage = position;

                        // Same label rules as in onCreate, applied to the newly selected index;
                        // the two copies have to be changed together to stay consistent.
                        if (Category.get(mCurrentPage).contains("Whatsapp")) {
                            if (SubCategory.get(mCurrentPage).contains("Concept DP")) {
                                lblCategory1.setText("Whatsapp " + SubCategory.get(mCurrentPage) + " Poster");
                            } else {
                                lblCategory1.setText(SubCategory.get(mCurrentPage) + " Poster");
                            }
                        } else if (Category.get(mCurrentPage).contains("Facebook")) {
                            lblCategory1.setText("Facebook " + SubCategory.get(mCurrentPage) + " Poster");
                        } else if (Category.get(mCurrentPage).contains("Personalize")) {
                            lblCategory1.setText("Personalize " + SubCategory.get(mCurrentPage) + " Poster");
                        } else if (Category.get(mCurrentPage).contains("Greetings")) {
                            if (SubCategory.get(mCurrentPage).endsWith("s")) {
                                lblCategory1.setText(SubCategory.get(mCurrentPage).substring(0, SubCategory.get(mCurrentPage).length() - 1) + " Poster");
                            } else if (Category.get(mCurrentPage).contains("NewCombination")) {
                                lblCategory1.setText("New Combination Poster");
                            } else {
                                lblCategory1.setText(SubCategory.get(mCurrentPage) + " Poster");
                            }
                        } else if (Category.get(mCurrentPage).endsWith("s")) {
                            lblCategory1.setText(Category.get(mCurrentPage).substring(0, Category.get(mCurrentPage).length() - 1) + " Poster");
                        } else if (Category.get(mCurrentPage).contains("NewCombination")) {
                            lblCategory1.setText("New Combination Poster");
                        } else {
                            lblCategory1.setText(Category.get(mCurrentPage) + " Poster");
                        }


                        lblDescription.setText(Description.get(mCurrentPage));

                        // Position 0 is tested first, so even with one page the back arrow is
                        // hidden there; on the last page, index 4 of five dots, only the back
                        // arrow stays visible. Only visibility and enabled state change here,
                        // because blink keeps swapping the images.
                        if (position == 0) {
                            btnFarrow.setEnabled(true);
                            btnBarrow.setEnabled(false);
                            btnBarrow.setVisibility(View.INVISIBLE);
                            btnFarrow.setVisibility(View.VISIBLE);
                        } else if (position == mdots.length - 1) {
                            btnFarrow.setEnabled(true);
                            btnBarrow.setEnabled(true);
                            btnFarrow.setVisibility(View.INVISIBLE);
                            btnBarrow.setVisibility(View.VISIBLE);
                        } else {
                            btnFarrow.setEnabled(true);
                            btnBarrow.setEnabled(true);
                            btnBarrow.setVisibility(View.VISIBLE);
                            btnFarrow.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        Log.d("Error", e.getMessage());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        // Any swipe or tap inside the strip persists ScrollTouched as false, so later load_posters
        // calls skip auto-scroll; a scroll already running is not stopped here, and nothing in
        // this class sets the flag back to true.
        recyclerview.addOnItemTouchListener(new MyTouchListener(context, recyclerview, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onLeftSwipe(View view, int position) {
                editor.putBoolean("ScrollTouched", false);
                editor.apply();
            }

            @Override
            public void onRightSwipe(View view, int position) {
                editor.putBoolean("ScrollTouched", false);
                editor.apply();
            }

            @Override
            public void onClick(View view, int position) {
                editor.putBoolean("ScrollTouched", false);
                editor.apply();
            }
        }));

        // All four share buttons open the same dialog through prcOpenShineBrand; none of them
        // shares a poster itself.
        bShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcOpenShineBrand();
            }
        });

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

        // Closes the screen with the same slide animation that onKeyUp uses for the back key.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnBarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // On the first page the toast appears but setCurrentItem still receives -1,
                    // which ViewPager clamps to page 0, so the pager stays put.
                    if (mCurrentPage == 0) {
                        Toast.makeText(getApplicationContext(), "Its first", Toast.LENGTH_SHORT).show();
                    }
                    mSlideViewPager.setCurrentItem(mCurrentPage - 1);
                } catch (Exception ex) {

                }
            }
        });

        btnFarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // mCurrentPage + 1 equal to the image count marks the last page, index 4 for
                    // five images; the following setCurrentItem(5) is clamped by ViewPager to that
                    // same last page.
                    if ((mCurrentPage + 1) == imgNo.size()) {
                        Toast.makeText(getApplicationContext(), "Its last", Toast.LENGTH_SHORT).show();
                    }
                    mSlideViewPager.setCurrentItem(mCurrentPage + 1);
                } catch (Exception ex) {
                }
            }
        });

        // Both day buttons start a download and, when it yields images, restart this screen with
        // the new set.
        imgPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PreviousPosters();
            }
        });

        imgToday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TodaysPosters();
            }
        });

        btnChangeShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The strip loads only with a network connection and a display taller than 1420 pixels in
        // its current orientation: a 1080 by 1920 display in portrait passes with 1920, while the
        // same display in landscape reports 1080 and skips the load.
        if (gc.checkNetworkConnection(context)) {
            if (getScreenResolution(context) > 1420) {
                new SlidingImages.LoadPosters().execute();
            }
        }
    }

    /**
     * Shows a borderless dialog whose Open button starts the companion app when its package is
     * installed and otherwise opens that app's store page through ACTION_VIEW, while the back and
     * cancel buttons only dismiss it. A failure while building the dialog, such as a view missing
     * from its layout, is printed and no dialog appears.
     */
    private void prcOpenShineBrand() {
        try {
            final Dialog dialogLS = new Dialog(context);
            dialogLS.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLS.setContentView(R.layout.dialogshinebrand);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialogLS.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button btnCancel = (Button) dialogLS.findViewById(R.id.btnCancel);
            Button btnOpen = (Button) dialogLS.findViewById(R.id.btnOpen);
            ImageButton btnBackHeading = (ImageButton) dialogLS.findViewById(R.id.btnBackHeading);

            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLS.dismiss();
                }
            });

            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before launching, so the dialog is not left open behind the other
                    // app.
                    dialogLS.dismiss();
                    if (isPackageInstalled("com.obbemex.shinebrand", context.getPackageManager())) {
                        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.obbemex.shinebrand");
                        startActivity(LaunchIntent);
                    }
                    else
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obbemex.shinebrand&hl=en_IN&gl=US"));
                        startActivity(i);
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLS.dismiss();
                }
            });

            dialogLS.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the PackageManager for the package's info with no extra flags; only a
     * NameNotFoundException maps to false, so true means that lookup succeeded.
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
     * Returns only the height in pixels of the default display, which changes with orientation;
     * onCreate compares it with 1420.
     */
    private int getScreenResolution(Context context) {
        WindowManager wm = (WindowManager)   context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Queues one GET on a freshly created Volley queue and returns at once; Volley later delivers
     * the response or the error on the main thread, where the strip is rebuilt.
     */
    private void load_posters() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.posters.example/data.ashx?t=43",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Cleared before parsing, so a parse that fails partway leaves an
                            // empty or partly filled list instead of the previous rows, and the
                            // strip's visibility is then left unchanged.
                            scrollList.clear();
                            // An empty JSON array skips parsing, leaving the list empty so the
                            // strip is hidden below.
                            if (!response.equals("[]")) {
                                JSONArray array = new JSONArray(response);
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject jsonObject = array.getJSONObject(j);
                                    // The sixth argument is always 0 and the last four are always
                                    // empty; each key read with getString must exist in every
                                    // object, or the JSONException ends the whole parse.
                                    scrollList.add(new ShineConcepts_ListViewItemsNew("" + jsonObject.getString("Category"),
                                            "" + jsonObject.getString("SubCategory"), "" + jsonObject.getString("ServerSrNo"),
                                            "" + jsonObject.getString("sDescription1"), "" + jsonObject.getString("LanguageCode"), "0",
                                            "" + jsonObject.getString("Ltrhdposition"), "" + jsonObject.getString("LtrhdAllign"),
                                            "" + jsonObject.getString("LtrhdColor"), "" + jsonObject.getString("ClientNmPosition"),
                                            "" + jsonObject.getString("ClientNmAllign"), "" + jsonObject.getString("ClientNmColor"),
                                            "" + jsonObject.getString("Watermarkcolor"), "", "", "", ""));
                                }
                            }

                            // Attached on every response, so before the first response arrives the
                            // strip has no adapter.
                            recyclerview.setAdapter(scrollAdapter);
                            // Auto-scroll begins 5000 ms after the response, then moves 30 px
                            // every 1000 ms and reposts itself until the screen is destroyed.
                            // mHandler and SCROLLING_RUNNABLE hold only the most recent load's
                            // pair, so a new load first stops the previous one.
                            if (prefs.getBoolean("ScrollTouched", true)) {
                                if (mHandler != null) mHandler.removeCallbacks(SCROLLING_RUNNABLE);
                                mHandler = new Handler(Looper.getMainLooper());
                                SCROLLING_RUNNABLE = new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerview.smoothScrollBy(pixelsToMove, 0);
                                        if (!isDestroyed()) mHandler.postDelayed(this, duration);
                                    }
                                };
                                mHandler.postDelayed(SCROLLING_RUNNABLE, 5000);
                            }

                            // Hides the strip's whole container when there is nothing to show.
                            if (scrollList.isEmpty()) {
                                findViewById(R.id.hScrollLayout).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.hScrollLayout).setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only printed, and the strip keeps whatever rows and
                        // visibility it already had.
                        error.printStackTrace();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Timeout 50000 ms, one retry and backoff multiplier 1.0: after the first timeout
        // DefaultRetryPolicy grows the timeout by itself times the multiplier, to 100000 ms for
        // the retry.
        requestQueue.add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
    }

    /**
     * Writes the bitmap as a PNG into the app's external pictures directory under a name built
     * from the current time in milliseconds, then wraps it in a content URI from the FileProvider
     * whose authority must match the one declared for this app. It returns null for a null bitmap
     * or when writing fails, and because PNG is lossless the quality value 90 has no effect.
     */
    private Uri getUriImageFromBitmap(Bitmap bitmap, Context Context) {
        if (bitmap == null)
            return null;
        Uri uri = null;
        try {
            File file = new File(Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            uri = FileProvider.getUriForFile(Context, "com.obbemex.shinetab.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * Copies src to dst in one channel transfer from offset 0 for src's full size; opening dst
     * truncates any existing file, and a failure to open or transfer propagates as IOException to
     * the caller.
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
     * Static helper that writes to SliderAdapter's static txtWatermark1 and loads colors through
     * mContext, so it needs onCreate to have run and that view to exist. Codes 1, 2 and 3 pick
     * black, light gray and light blue; any other code leaves the current color, and a null code
     * throws at equals.
     */
    public static void prcsetWatermarkText(String WatermarkText, String Watermarkcolor) {
        SliderAdapter.txtWatermark1.setText(WatermarkText);
        if (Watermarkcolor.equals("1")) {
            SliderAdapter.txtWatermark1.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (Watermarkcolor.equals("2")) {
            SliderAdapter.txtWatermark1.setTextColor(mContext.getResources().getColor(R.color.lightgray));
        } else if (Watermarkcolor.equals("3")) {
            SliderAdapter.txtWatermark1.setTextColor(mContext.getResources().getColor(R.color.lightblue));
        }
    }

    /**
     * Discards and rebuilds every dot on each call, then recolors the one at position with
     * articlecolor; position must be below imgNo.size(), since the length check guards only the
     * empty case. For three images and position 1, the layout ends with three dots, the middle one
     * recolored.
     */
    public void addDotsIndicator(int position) {
        mdots = new TextView[imgNo.size()];
        mDotsLayout.removeAllViews();
        for (int i = 0; i < mdots.length; i++) {
            mdots[i] = new TextView(getApplicationContext());
            // The HTML entity is parsed into the single glyph used as the dot, drawn at 35 sp.
            mdots[i].setText(Html.fromHtml("&#8226;"));
            mdots[i].setTextSize(35);
            mdots[i].setTextColor(getResources().getColor(R.color.black));

            mDotsLayout.addView(mdots[i]);
        }
        if (mdots.length > 0) {
            mdots[position].setTextColor(getResources().getColor(R.color.articlecolor));
        }
    }

    /**
     * Builds the bitmap from the view's drawing cache while caching is enabled, then turns caching
     * off again.
     */
    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Handles the back key on release, finishing with the slide animation and returning true so
     * the default back handling doesn't also run; other keys go to the superclass.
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

    /**
     * Every 500 ms, a fresh thread sleeps and then posts to a Handler bound to the main looper.
     * That post swaps the arrow pair between two image sets, and blink() recurses, so this repeats
     * until the screen is destroyed. The shown image is identified by comparing ConstantState
     * with the farrow drawable.
     */
    private void blink() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The themed getDrawable overload exists from Lollipop on; older versions
                        // use the theme-less one with the same swap logic.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Drawables loaded from one resource share a ConstantState, so this
                            // identity test tells whether farrow is the image currently shown.
                            if (btnFarrow.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.farrow, getApplicationContext().getTheme()).getConstantState()) {
                                btnFarrow.setImageDrawable(getResources().getDrawable(R.drawable.rfarrow, getApplicationContext().getTheme()));
                                btnBarrow.setImageDrawable(getResources().getDrawable(R.drawable.barrow, getApplicationContext().getTheme()));
                            } else {
                                btnFarrow.setImageDrawable(getResources().getDrawable(R.drawable.farrow, getApplicationContext().getTheme()));
                                btnBarrow.setImageDrawable(getResources().getDrawable(R.drawable.rbarrow, getApplicationContext().getTheme()));
                            }
                        } else {
                            if (btnFarrow.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.farrow).getConstantState()) {
                                btnFarrow.setImageDrawable(getResources().getDrawable(R.drawable.rfarrow));
                                btnBarrow.setImageDrawable(getResources().getDrawable(R.drawable.barrow));
                            } else {
                                btnFarrow.setImageDrawable(getResources().getDrawable(R.drawable.farrow));
                                btnBarrow.setImageDrawable(getResources().getDrawable(R.drawable.rbarrow));
                            }
                        }

                        // Activity.isDestroyed is the only stop condition, so the chain keeps
                        // running while the screen is merely paused or in the background.
                        if (!isDestroyed()) blink();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches on a plain thread into its own imgNo, SubCategory, Category and Description, so the
     * screen keeps reading its posters while it runs; a failed fetch leaves those empty and the
     * else branch below shows the toast. The other parallel lists are rebuilt in place and reach
     * the restarted screen through its intent, which holds them.
     */
    public void PreviousPosters() {
        // The indeterminate dialog stays up until the posted Runnable dismisses it, whether or not
        // the fetch worked.
        final ProgressDialog progDailog = ProgressDialog.show(this, "", getString(R.string.pleasewait), true);
        Thread t = new Thread() {
            public void run() {
                final ArrayList<String> imgNo = new ArrayList<String>(), SubCategory = new ArrayList<String>(),
                        Category = new ArrayList<String>(), Description = new ArrayList<String>();
                try {
                    imgNo.clear();
                    Category.clear();
                    SubCategory.clear();
                    Description.clear();

                    // These are the field lists, emptied here on the background thread before the
                    // request is sent, so a failed request leaves them empty.
                    Ltrhdposition.clear();
                    LtrhdAllign.clear();
                    LtrhdColor.clear();
                    ClientNmPosition.clear();
                    ClientNmAllign.clear();
                    ClientNmColor.clear();
                    IsClientNmBgrnd.clear();
                    Watermarkcolor.clear();
                    Contposition.clear();

                    // Blocking GET on this background thread with the Apache HTTP client, reading
                    // the whole body into one string.
                    HttpClient client = new DefaultHttpClient();
                    String url = "https://api.posters.example/data.ashx?t=21&type=-1";
                    url = url.replace(" ", "%20");
                    HttpGet request = new HttpGet(url);
                    HttpResponse httpResponse = client.execute(request);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String Res = EntityUtils.toString(httpEntity);
                    // A literal [] body and an empty array both add nothing, leaving imgNo empty
                    // and leading to the toast.
                    if (!Res.equals("[]")) {
                        JSONArray array = new JSONArray(Res);

                        if (array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                // getString renders a JSON null as the text null, which replace
                                // turns into an empty string, so "null " trims and becomes ""; the
                                // same replace also strips that word from inside longer values.
                                imgNo.add(array.getJSONObject(j).getString("ServerSrNo").trim().replace("null", ""));
                                SubCategory.add(array.getJSONObject(j).getString("SubCategory").trim().replace("null", ""));
                                Category.add(array.getJSONObject(j).getString("Category").trim().replace("null", ""));
                                Description.add(array.getJSONObject(j).getString("sDescription1").trim().replace("null", ""));

                                // An exact match on the trimmed category picks which attributes
                                // are kept: Whatsapp and Facebook keep content position,
                                // letterhead alignment and color, and watermark color; Personalize
                                // keeps the same minus content position; every other category
                                // keeps all letterhead and client-name fields but no content
                                // position. Each branch adds exactly one entry to each of the nine
                                // lists, keeping them aligned with imgNo.
                                if (array.getJSONObject(j).getString("Category").trim().equals("Whatsapp")) {
                                    Contposition.add(array.getJSONObject(j).getString("Contposition").trim().replace("null", ""));
                                    Ltrhdposition.add("");
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add("");
                                    ClientNmAllign.add("");
                                    ClientNmColor.add("");
                                    IsClientNmBgrnd.add("");
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                } else if (array.getJSONObject(j).getString("Category").trim().equals("Facebook")) {
                                    Contposition.add(array.getJSONObject(j).getString("Contposition").trim().replace("null", ""));
                                    Ltrhdposition.add("");
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add("");
                                    ClientNmAllign.add("");
                                    ClientNmColor.add("");
                                    IsClientNmBgrnd.add("");
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                } else if (array.getJSONObject(j).getString("Category").trim().equals("Personalize")) {
                                    Contposition.add("");
                                    Ltrhdposition.add("");
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add("");
                                    ClientNmAllign.add("");
                                    ClientNmColor.add("");
                                    IsClientNmBgrnd.add("");
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                } else {
                                    Contposition.add("");
                                    Ltrhdposition.add(array.getJSONObject(j).getString("Ltrhdposition").trim().replace("null", ""));
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add(array.getJSONObject(j).getString("ClientNmPosition").trim().replace("null", ""));
                                    ClientNmAllign.add(array.getJSONObject(j).getString("ClientNmAllign").trim().replace("null", ""));
                                    ClientNmColor.add(array.getJSONObject(j).getString("ClientNmColor").trim().replace("null", ""));
                                    IsClientNmBgrnd.add(array.getJSONObject(j).getString("IsClientNmBgrnd").trim().replace("null", ""));
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure, network or JSON, is printed and the code goes on with whatever
                    // entries were added before it.
                    e.printStackTrace();
                }

                // Posted through the field handler, so dismissing, finishing, starting the
                // activity and the toast all happen on the main thread.
                handler.post(() -> {
                    progDailog.dismiss();
                    if (imgNo.size() > 0) {
                        // finish followed by startActivity with this screen's intent replaces it
                        // with a fresh instance that runs onCreate with the new lists and TP
                        // Previous, which selects the Yesterday heading and the highlighted
                        // Previous image.
                        finish();
                        Intent intent = getIntent();
                        intent.putExtra("ImgNo", imgNo);
                        intent.putExtra("SubCategory", SubCategory);
                        intent.putExtra("Category", Category);
                        intent.putExtra("Description", Description);
                        intent.putExtra("TP", "Previous");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Toast.makeText(context, "No Previous Posters Available", Toast.LENGTH_SHORT).show();
                    }
                    // Reloads the strip of a screen that stays; a finishing one leaves it to the new one.
                    if (!isFinishing()) new SlidingImages.LoadPosters().execute("");
                });
            }
        };
        t.start();
    }

    /**
     * Same flow as PreviousPosters with a different query: the four locals shadow the fields, the
     * nine other field lists are refilled in place, and on success the restarted screen gets TP
     * Today and the Today heading, while an empty result shows a toast instead.
     */
    public void TodaysPosters() {
        final ProgressDialog progDailog = ProgressDialog.show(this, "", getString(R.string.pleasewait), true);
        Thread t = new Thread() {
            public void run() {
                final ArrayList<String> imgNo = new ArrayList<String>(), SubCategory = new ArrayList<String>(),
                        Category = new ArrayList<String>(), Description = new ArrayList<String>();
                try {
                    imgNo.clear();
                    Category.clear();
                    SubCategory.clear();
                    Description.clear();

                    Ltrhdposition.clear();
                    LtrhdAllign.clear();
                    LtrhdColor.clear();
                    ClientNmPosition.clear();
                    ClientNmAllign.clear();
                    ClientNmColor.clear();
                    IsClientNmBgrnd.clear();
                    Watermarkcolor.clear();
                    Contposition.clear();

                    HttpClient client = new DefaultHttpClient();
                    String url = "https://api.posters.example/data.ashx?t=28";
                    url = url.replace(" ", "%20");
                    HttpGet request = new HttpGet(url);
                    HttpResponse httpResponse = client.execute(request);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String Res = EntityUtils.toString(httpEntity);
                    if (!Res.equals("[]")) {
                        JSONArray array = new JSONArray(Res);

                        if (array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                imgNo.add(array.getJSONObject(j).getString("ServerSrNo").trim().replace("null", ""));
                                SubCategory.add(array.getJSONObject(j).getString("SubCategory").trim().replace("null", ""));
                                Category.add(array.getJSONObject(j).getString("Category").trim().replace("null", ""));
                                Description.add(array.getJSONObject(j).getString("sDescription1").trim().replace("null", ""));

                                if (array.getJSONObject(j).getString("Category").trim().equals("Whatsapp")) {
                                    Contposition.add(array.getJSONObject(j).getString("Contposition").trim().replace("null", ""));
                                    Ltrhdposition.add("");
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add("");
                                    ClientNmAllign.add("");
                                    ClientNmColor.add("");
                                    IsClientNmBgrnd.add("");
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                } else if (array.getJSONObject(j).getString("Category").trim().equals("Facebook")) {
                                    Contposition.add(array.getJSONObject(j).getString("Contposition").trim().replace("null", ""));
                                    Ltrhdposition.add("");
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add("");
                                    ClientNmAllign.add("");
                                    ClientNmColor.add("");
                                    IsClientNmBgrnd.add("");
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                } else if (array.getJSONObject(j).getString("Category").trim().equals("Personalize")) {
                                    Contposition.add("");
                                    Ltrhdposition.add("");
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add("");
                                    ClientNmAllign.add("");
                                    ClientNmColor.add("");
                                    IsClientNmBgrnd.add("");
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                } else {
                                    Contposition.add("");
                                    Ltrhdposition.add(array.getJSONObject(j).getString("Ltrhdposition").trim().replace("null", ""));
                                    LtrhdAllign.add(array.getJSONObject(j).getString("LtrhdAllign").trim().replace("null", ""));
                                    LtrhdColor.add(array.getJSONObject(j).getString("LtrhdColor").trim().replace("null", ""));
                                    ClientNmPosition.add(array.getJSONObject(j).getString("ClientNmPosition").trim().replace("null", ""));
                                    ClientNmAllign.add(array.getJSONObject(j).getString("ClientNmAllign").trim().replace("null", ""));
                                    ClientNmColor.add(array.getJSONObject(j).getString("ClientNmColor").trim().replace("null", ""));
                                    IsClientNmBgrnd.add(array.getJSONObject(j).getString("IsClientNmBgrnd").trim().replace("null", ""));
                                    Watermarkcolor.add(array.getJSONObject(j).getString("Watermarkcolor").trim().replace("null", ""));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs on the main thread through the field handler, after the fetch has finished
                // or failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progDailog.dismiss();
                        if (imgNo.size() > 0) {
                            finish();
                            Intent intent = getIntent();
                            intent.putExtra("ImgNo", imgNo);
                            intent.putExtra("SubCategory", SubCategory);
                            intent.putExtra("Category", Category);
                            intent.putExtra("Description", Description);
                            intent.putExtra("TP", "Today");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        } else {
                            Toast.makeText(context, "No Todays Posters Available", Toast.LENGTH_SHORT).show();
                        }

                        if (!isFinishing()) new SlidingImages.LoadPosters().execute("");
                    }
                });
            }
        };

        t.start();
    }

    /**
     * Wraps load_posters in an AsyncTask whose background step only queues the Volley request, so
     * onPostExecute cancels the progress dialog as soon as the request is queued, not when the
     * response arrives. The string argument that callers pass is ignored.
     */
    private class LoadPosters extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            load_posters();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
