/*
 * Builds one pager page for each SliderList entry: it picks a layout from the slide's category,
 * subcategory, serial number and alignment code, then colours the text views with prcGetdatabtn
 * and loads the template image over HTTP with Glide. On top of that image it places the user's
 * letterhead text and profile photo, read from a local SQLite database and an app-private file.
 * View references are kept in instance and static fields that every instantiateItem call
 * overwrites, so the colouring and visibility steps must run after that call's findViewById
 * lookups. getItemPosition returns POSITION_NONE, so every page is rebuilt whenever the pager is
 * told the data changed.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {
    ArrayList<SliderList> list;
    Context context;
    /**
     * Profile shape read from the LetterHead table each time a page is built. 0 selects photo.png
     * and any other number selects sphoto.png. It starts at 0 and keeps the last value read.
     */
    int shape = 0;
    LayoutInflater layoutInflater;
    /**
     * These point to the buttons of the page built most recently. photo receives the profile
     * bitmap, while the three corner buttons only have their visibility switched for alignment
     * codes 4, 5 and 6.
     */
    public ImageButton photo,photoLeftBottom,photoRightBottom,photoTopBottom;
    ImageView SlideImageView,imageUser1;
    TextView txtReportHead, txtSubHead,txtAdd1, txtAdd2,txtReportHead1, txtSubHead1;
    TextView lblCategory;
    /**
     * Static, so every adapter instance shares them and each instantiateItem call reassigns them.
     * The pager also builds neighbouring pages, so afterwards these refer to whichever page was
     * built last, not necessarily the visible one. Each is null when the inflated layout has no
     * view with that id.
     */
    public static  TextView txtWatermark1,txtrd,tvSocialTopBottom,txtReportHeadTopBottom,txtSubHeadTopBottom,txtAdd1TopBottom,txtAdd2TopBottom
            ,tvSocialLeftBottom,txtReportHeadLeftBottom,txtSubHeadLeftBottom,txtAdd1LeftBottom,txtAdd2LeftBottom
            ,tvSocialRightBottom,txtReportHeadRightBottom,txtSubHeadRightBottom,txtAdd1RightBottom,txtAdd2RightBottom;
    /**
     * Copies of the slide's letterhead and client-name codes, stored by prcGetdatabtn on every
     * page build.
     */
    String ltrhdallignment,ltrhdcolor,ltrhdposition,clientnmallignment,clientnmdcolor,clientnmposition,IsclientNmBgrd;
    /**
     * Offsets derived from those codes in prcGetdatabtn: 125 or 285 for the letterhead, 10 or 250
     * for the client name.
     */
    int iltrhdposition,iclientnmposition;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Static and set in the constructor, so the value read by the most recently constructed
     * adapter wins.
     */
    public static int FontSize;
    /**
     * Looked up only when the WhatsApp non-Concept-DP layout is inflated, and used only under that
     * same condition.
     */
    RelativeLayout LayoutLeft,LayoutRight;
    /**
     * Containers for the three bottom-band arrangements. They are shown or hidden when the
     * alignment code is 4, 5 or 6.
     */
    RelativeLayout LayTopBottom,LayLeftBottom,LayRightBottom;

    public SliderAdapter(Context context, ArrayList<SliderList> list) {
        this.context = context;
        // The list is stored by reference, not copied. Changing it afterwards needs
        // notifyDataSetChanged before the pager sees a new count.
        this.list = list;
        prefs =context. getSharedPreferences("ShineTAB", context.MODE_PRIVATE);
        editor=context.getSharedPreferences("ShineTAB", context.MODE_PRIVATE).edit();
        // Read once here with a default of 25. A later change to the "fontsize" preference is not
        // seen until a new adapter is constructed.
        FontSize =prefs.getInt("fontsize", 25);
    }

    @Override
    public int getCount() {
        // One page per list entry. An empty list gives a pager with no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough to match a view to its page.
        return (view == o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SliderList slider=list.get(position);
        // The inflater is fetched again for each page and kept in a field.
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This default layout is inflated on every call and then replaced whenever one of the
        // branches below matches. Otherwise it is the page.
        View view = layoutInflater.inflate(R.layout.slider_layout_new,container,false);
        // The branches are tested in order, and only the first match replaces the view. WhatsApp
        // is split by whether the subcategory contains "Concept DP", Facebook comes next, and only
        // then are the serial-number rules tried.
        if (slider.Category.contains("Whatsapp") && !slider.SubCategory.contains("Concept DP")) {
            view =  layoutInflater.inflate(R.layout.slider_layout_wh, container, false);
            LayoutLeft=view.findViewById(R.id.LayoutLeft);
            LayoutRight=view.findViewById(R.id.LayoutRight);
        } else if (slider.Category.contains("Whatsapp") && slider.SubCategory.contains("Concept DP")) {
            view =  layoutInflater.inflate(R.layout.slider_layout_whconcept, container, false);
            imageUser1 = view.findViewById(R.id.imageUser1);
        }
        else if (slider.Category.contains("Facebook")) {
            view =  layoutInflater.inflate(R.layout.slider_layout_fb, container, false);
        }
        else if(Integer.parseInt(prcGetSrNo(slider.imgNo))>6650 && (slider.LtrhdAllign.equals("4") || slider.LtrhdAllign.equals("5") || slider.LtrhdAllign.equals("6")))
        {
            view =  layoutInflater.inflate(R.layout.slider_layout_newdesign, container, false);
        }
        else if(slider.Category.contains("Personalize") && Integer.parseInt(prcGetSrNo(slider.imgNo))>1050 && (slider.LtrhdAllign.equals("4") || slider.LtrhdAllign.equals("5") || slider.LtrhdAllign.equals("6")))
        {
            view =  layoutInflater.inflate(R.layout.slider_layout_newdesign, container, false);
        }


        // These lookups run against whichever layout was chosen above. Ids missing from that
        // layout leave the field null, so later code touches only the fields that match the layout
        // it tested for.
        SlideImageView =(ImageView) view.findViewById(R.id.imageView1);
        txtReportHead =view. findViewById(R.id.textView1);
        txtReportHead1 =view. findViewById(R.id.textView11);
        txtSubHead = view.findViewById(R.id.textView2);
        txtSubHead1 = view.findViewById(R.id.textView21);

        txtAdd1=view.findViewById(R.id.textView3);
        txtAdd2=view.findViewById(R.id.textView4);
        photo=view.findViewById(R.id.imageButton1);
        photoLeftBottom=view.findViewById(R.id.imageButtonLeftBottom);
        photoRightBottom=view.findViewById(R.id.imageButtonRightBottom);
        photoTopBottom=view.findViewById(R.id.imageButtonTopBottom);
        lblCategory=view.findViewById(R.id.lblCategory);
        txtWatermark1=view.findViewById(R.id.txtWatermark1);
        LayTopBottom=view.findViewById(R.id.LayTopBottom);
        LayLeftBottom=view.findViewById(R.id.LayLeftBottom);
        LayRightBottom=view.findViewById(R.id.LayRightBottom);

        tvSocialTopBottom=view.findViewById(R.id.tvSocialTopBottom);
        txtReportHeadTopBottom=view.findViewById(R.id.textView1TopBottom);
        txtSubHeadTopBottom = view.findViewById(R.id.textView2TopBottom);
        txtAdd1TopBottom=view.findViewById(R.id.textView3TopBottom);
        txtAdd2TopBottom=view.findViewById(R.id.textView4TopBottom);


        tvSocialLeftBottom=view.findViewById(R.id.tvSocialLeftBottom);
        txtReportHeadLeftBottom=view.findViewById(R.id.textView1LeftBottom);
        txtSubHeadLeftBottom = view.findViewById(R.id.textView2LeftBottom);
        txtAdd1LeftBottom=view.findViewById(R.id.textView3LeftBottom);
        txtAdd2LeftBottom=view.findViewById(R.id.textView4LeftBottom);

        tvSocialRightBottom=view.findViewById(R.id.tvSocialRightBottom);
        txtReportHeadRightBottom=view.findViewById(R.id.textView1RightBottom);
        txtSubHeadRightBottom = view.findViewById(R.id.textView2RightBottom);
        txtAdd1RightBottom=view.findViewById(R.id.textView3RightBottom);
        txtAdd2RightBottom=view.findViewById(R.id.textView4RightBottom);


        // The font is loaded from the app's assets on every build of a Concept DP page. It is
        // applied only to the report heading and the first address line.
        if (slider.Category.contains("Whatsapp") && slider.SubCategory.contains("Concept DP")) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
            txtReportHead.setTypeface(typeface);
            txtAdd1.setTypeface(typeface);
        }

        try {
            // This must come after the lookups above, because it sets colours on the fields those
            // lookups just assigned.
            prcGetdatabtn(slider.Category,slider.Ltrhdposition,slider.LtrhdAllign,slider.LtrhdColor,slider.ClientNmPosition,slider.ClientNmAllign,slider.ClientNmColor,slider.IsClientNmBgrnd);
            if (slider.Category.contains("Whatsapp") && !slider.SubCategory.contains("Concept DP")) {
                // Contposition is tested with contains, and "2" is tested first. A value holding
                // both digits, such as "12", therefore shows the left panel. A value with neither
                // digit hides both panels.
                if (slider.Contposition.contains("2")) {
                    LayoutLeft.setVisibility(View.VISIBLE);
                    LayoutRight.setVisibility(View.GONE);
                } else if (slider.Contposition.contains("1")) {
                    LayoutRight.setVisibility(View.VISIBLE);
                    LayoutLeft.setVisibility(View.GONE);
                } else {
                    LayoutRight.setVisibility(View.GONE);
                    LayoutLeft.setVisibility(View.GONE);
                }
            }
            // The same conditions that chose the new-design layout are repeated here. The
            // alignment code then picks exactly one of the three bands and its matching photo
            // button to show. Example: serial 7001 with alignment "6" shows only LayRightBottom
            // and photoRightBottom.
            if(Integer.parseInt(prcGetSrNo(slider.imgNo))>6650 && (slider.LtrhdAllign.equals("4") || slider.LtrhdAllign.equals("5") || slider.LtrhdAllign.equals("6")))
            {
                if(slider.LtrhdAllign.equals("4"))
                {
                    LayTopBottom.setVisibility(View.VISIBLE);
                    LayLeftBottom.setVisibility(View.GONE);
                    LayRightBottom.setVisibility(View.GONE);
                    photoTopBottom.setVisibility(View.VISIBLE);
                    photoLeftBottom.setVisibility(View.GONE);
                    photoRightBottom.setVisibility(View.GONE);

                }
                else if(slider.LtrhdAllign.equals("5"))
                {
                    LayTopBottom.setVisibility(View.GONE);
                    LayLeftBottom.setVisibility(View.VISIBLE);
                    LayRightBottom.setVisibility(View.GONE);
                    photoTopBottom.setVisibility(View.GONE);
                    photoLeftBottom.setVisibility(View.VISIBLE);
                    photoRightBottom.setVisibility(View.GONE);

                }
                else if(slider.LtrhdAllign.equals("6"))
                {
                    LayTopBottom.setVisibility(View.GONE);
                    LayLeftBottom.setVisibility(View.GONE);
                    LayRightBottom.setVisibility(View.VISIBLE);
                    photoTopBottom.setVisibility(View.GONE);
                    photoLeftBottom.setVisibility(View.GONE);
                    photoRightBottom.setVisibility(View.VISIBLE);

                }
            }else if(slider.Category.contains("Personalize") && Integer.parseInt(prcGetSrNo(slider.imgNo))>1050 && (slider.LtrhdAllign.equals("4") || slider.LtrhdAllign.equals("5") || slider.LtrhdAllign.equals("6")))
            {
                if(slider.LtrhdAllign.equals("4"))
                {
                    LayTopBottom.setVisibility(View.VISIBLE);
                    LayLeftBottom.setVisibility(View.GONE);
                    LayRightBottom.setVisibility(View.GONE);
                    photoTopBottom.setVisibility(View.VISIBLE);
                    photoLeftBottom.setVisibility(View.GONE);
                    photoRightBottom.setVisibility(View.GONE);

                }
                else if(slider.LtrhdAllign.equals("5"))
                {
                    LayTopBottom.setVisibility(View.GONE);
                    LayLeftBottom.setVisibility(View.VISIBLE);
                    LayRightBottom.setVisibility(View.GONE);
                    photoTopBottom.setVisibility(View.GONE);
                    photoLeftBottom.setVisibility(View.VISIBLE);
                    photoRightBottom.setVisibility(View.GONE);

                }
                else if(slider.LtrhdAllign.equals("6"))
                {
                    LayTopBottom.setVisibility(View.GONE);
                    LayLeftBottom.setVisibility(View.GONE);
                    LayRightBottom.setVisibility(View.VISIBLE);
                    photoTopBottom.setVisibility(View.GONE);
                    photoLeftBottom.setVisibility(View.GONE);
                    photoRightBottom.setVisibility(View.VISIBLE);

                }
            }

            // The image path is chosen by category in this order: WhatsApp, Facebook, Personalize,
            // Greetings, then everything else. The file name is imgNo exactly as stored, prefixes
            // included. Example: Category "Greetings", SubCategory "Sub" and imgNo "En_12" load
            // ".../UpImages/Greetings/Sub/En_12.png". Glide loads the image asynchronously into
            // SlideImageView.
            if (slider.Category.contains("Whatsapp")) {
                Glide.with(this.context).load("http://images.example/Uploads/ShineBrandNew/WhatsAppKhazana/" + slider.SubCategory + "/" + slider.imgNo + ".png").into(SlideImageView);

            }else if (slider.Category.contains("Facebook")) {
                Glide.with(this.context).load("http://images.example/Uploads/ShineBrandNew/FacebookKhazana/" + slider.SubCategory + "/" + slider.imgNo + ".png").into(SlideImageView);

            } else if (slider.Category.contains("Personalize")) {
                Glide.with(this.context).load("http://images.example/Uploads/ShineBrandNew/UpImages/Personalize/" + slider.SubCategory + "/" + slider.imgNo + ".png").into(SlideImageView);

            } else if (slider.Category.contains("Greetings")) {
                Glide.with(this.context).load("http://images.example/Uploads/ShineBrandNew/UpImages/Greetings/" + slider.SubCategory + "/" + slider.imgNo + ".png").into(SlideImageView);
            } else {
                Glide.with(this.context).load("http://images.example/Uploads/ShineBrandNew/UpImages/" + slider.SubCategory + "/" + slider.imgNo + ".png").into(SlideImageView);
            }

            // This inner try keeps a missing database row, an unparsable shape or an unreadable
            // photo from skipping the text and watermark steps that follow.
            try {
            ContextWrapper cw = new ContextWrapper(context);
            // getSingleStr1 returns "0" when LetterHead has no row or the value is null, so an
            // empty table selects photo.png. Any value that is not a number throws and is caught
            // just below.
            shape= Integer.parseInt(getSingleStr1("Select ProfileShape From LetterHead"));

            // getDir resolves this name to an app-private directory and creates it if it is
            // absent. Both photo files are expected to be there.
            File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
            File myimg = null;
            if(shape==0){
                myimg = new File(directory, "photo.png");
            }
            else {
                myimg = new File(directory, "sphoto.png");
            }

            // A missing profile image throws FileNotFoundException here. The photo steps have their
            // own try, so the headings, addresses and watermark below are still set.
            Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(myimg));
            // BitmapFactory.decodeStream returns null for data it cannot decode, and
            // setImageBitmap(null) then leaves the button without an image.
            photo.setImageBitmap(bm);

            // Concept DP pages show the same profile bitmap a second time, in imageUser1. That
            // field was looked up only for this layout.
            if (slider.Category.contains("Whatsapp") && slider.SubCategory.contains("Concept DP")) {
                imageUser1.setImageBitmap(bm);
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each call opens and closes the database separately, so building one page runs five
            // queries. When the table is empty, each view shows the literal text "0".
            txtReportHead.setText(getSingleStr1("Select ReportHeading From LetterHead"));
            txtSubHead.setText(getSingleStr1("Select SubHeading From LetterHead"));
            txtAdd1.setText(getSingleStr1("Select Add1 From LetterHead"));
            txtAdd2.setText(getSingleStr1("Select Add2 From LetterHead"));
            // Passes a fixed label and this slide's Watermarkcolor to SlidingImages.
            SlidingImages.prcsetWatermarkText("Shine Brand Software", slider.Watermarkcolor);
            prcSetWatermarkVisibile("1");
        }
        catch (Exception e) {
            Toast.makeText(this.context, "Error: " + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // The view that was added is also returned, which is what lets isViewFromObject match by
        // identity and lets destroyItem remove it later.
        container.addView(view);
        return view;
    }


    /**
     * Runs one query and returns the first column of the first row as a string. It returns "0"
     * when there are no rows or that value is null. The database is opened from a fixed absolute
     * path in read-write mode and closed before returning. A bad query, a missing table or a
     * missing file throws to the caller.
     */
    public String getSingleStr1(String sql) {
        String str="0";
        SQLiteDatabase db=SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/"+"datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c= db.rawQuery(sql,null);
        int ntrow=c.getCount();
        // moveToFirst is called before the row count is checked. getString is reached only when at
        // least one row exists, so an empty result never reads from the cursor.
        c.moveToFirst();
        if(ntrow >= 1)
        {
            if(c.getString(0) != null){
                str=c.getString(0);
            }
        }
        c.close();
        db.close();
        return str;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of every layout chosen in instantiateItem to be a
        // RelativeLayout. Otherwise a ClassCastException is thrown when a page is removed.
        container.removeView((RelativeLayout)object);
    }

    /**
     * Copies the slide's codes into fields, derives the two offsets, and sets text colours on the
     * views found by the latest instantiateItem call. Category is matched with contains in this
     * order: WhatsApp, Facebook, Personalize, then everything else. WhatsApp and Facebook colour
     * only the four main text views, while the last two branches also colour the three bottom
     * bands.
     */
    void prcGetdatabtn(String Category,String Ltrhdposition,String Ltrhdallign,String Ltrhdcolor,String ClientnmPosition,String ClientnmAllign,String ClientnmColor,String IsCLientnmBgrnd)
    {
        if (Category.contains("Whatsapp")) {
            ltrhdposition=Ltrhdposition;
            // The position code sets the offset first, and an alignment code containing 1, 2 or 3
            // then overwrites it. Example: position "2" gives 285, then alignment "1" changes it
            // to 125. Alignment "4" leaves the 285 from the position step.
            if(ltrhdposition.contains("1")){iltrhdposition=125;} else {iltrhdposition=285;}

            ltrhdallignment=Ltrhdallign;
            if(ltrhdallignment.contains("1")){iltrhdposition=125;} else if(ltrhdallignment.contains("2")){iltrhdposition=285;} else if(ltrhdallignment.contains("3")){iltrhdposition=285;}

            ltrhdcolor=Ltrhdcolor;


            // WhatsApp ignores the client-name arguments and stores fixed "1" codes.
            // iclientnmposition is not changed here.
            clientnmposition="1";
            clientnmallignment="1";
            clientnmdcolor="1";
            IsclientNmBgrd="1";

            // Single-digit colour code, tested as a substring in the order 1, 2, 3: red, white,
            // black. A code such as "23" therefore gives white, and a code with none of these
            // digits leaves the default colours.
            if(ltrhdcolor.contains("1")){txtReportHead.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtReportHead.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtReportHead.setTextColor(Color.BLACK);}
            if(ltrhdcolor.contains("1")){txtSubHead.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtSubHead.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtSubHead.setTextColor(Color.BLACK);}
            if(ltrhdcolor.contains("1")){txtAdd1.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtAdd1.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtAdd1.setTextColor(Color.BLACK);}
            if(ltrhdcolor.contains("1")){txtAdd2.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtAdd2.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtAdd2.setTextColor(Color.BLACK);}
        }
        else if (Category.contains("Facebook")) {
            ltrhdposition=Ltrhdposition;
            if(ltrhdposition.contains("1")){iltrhdposition=125;} else {iltrhdposition=285;}

            ltrhdallignment=Ltrhdallign;
            if(ltrhdallignment.contains("1")){iltrhdposition=125;} else if(ltrhdallignment.contains("2")){iltrhdposition=285;} else if(ltrhdallignment.contains("3")){iltrhdposition=285;}

            ltrhdcolor=Ltrhdcolor;

            clientnmposition="1";
            clientnmallignment="1";
            clientnmdcolor="1";
            IsclientNmBgrd="1";

            if(ltrhdcolor.contains("1")){txtReportHead.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtReportHead.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtReportHead.setTextColor(Color.BLACK);}
            if(ltrhdcolor.contains("1")){txtSubHead.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtSubHead.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtSubHead.setTextColor(Color.BLACK);}
            if(ltrhdcolor.contains("1")){txtAdd1.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtAdd1.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtAdd1.setTextColor(Color.BLACK);}
            if(ltrhdcolor.contains("1")){txtAdd2.setTextColor(Color.RED);} else if(ltrhdcolor.contains("2")){txtAdd2.setTextColor(Color.WHITE);} else if(ltrhdcolor.contains("3")){txtAdd2.setTextColor(Color.BLACK);}

        }
        else if (Category.contains("Personalize")) {
            // Personalize ignores the slide's position code. The offset starts at 125 and only the
            // alignment code can change it to 285.
            ltrhdposition="1";
            if(ltrhdposition.contains("1")){iltrhdposition=125;} else {iltrhdposition=285;}

            ltrhdallignment=Ltrhdallign;
            if(ltrhdallignment.contains("1")){iltrhdposition=125;} else if(ltrhdallignment.contains("2")){iltrhdposition=285;} else if(ltrhdallignment.contains("3")){iltrhdposition=285;}

            ltrhdcolor=Ltrhdcolor;

            clientnmposition="1";
            clientnmallignment="1";
            clientnmdcolor="1";
            IsclientNmBgrd="1";

            // Each three-digit code gives the colour of the heading and subheading, then Add1,
            // then Add2, with 2 meaning white and 3 meaning black. Example: "233" makes the
            // headings white and both address lines black. These codes colour only the three
            // bottom bands, leaving the four main views as they were.
            if(ltrhdcolor.contains("223"))
            {
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);txtAdd1TopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);txtAdd1LeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);txtAdd1RightBottom.setTextColor(Color.WHITE);
                txtAdd2TopBottom.setTextColor(Color.BLACK);txtAdd2LeftBottom.setTextColor(Color.BLACK);txtAdd2RightBottom.setTextColor(Color.BLACK);

            }

            else if(ltrhdcolor.contains("233"))
            {
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);
                txtAdd1TopBottom.setTextColor(Color.BLACK);txtAdd2TopBottom.setTextColor(Color.BLACK);
                txtAdd1LeftBottom.setTextColor(Color.BLACK);txtAdd2LeftBottom.setTextColor(Color.BLACK);
                txtAdd1RightBottom.setTextColor(Color.BLACK);txtAdd2RightBottom.setTextColor(Color.BLACK);

            }
            else if(ltrhdcolor.contains("232"))
            {
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);
                txtAdd1TopBottom.setTextColor(Color.BLACK);
                txtAdd1LeftBottom.setTextColor(Color.BLACK);
                txtAdd1RightBottom.setTextColor(Color.BLACK);
                txtAdd2TopBottom.setTextColor(Color.WHITE);
                txtAdd2LeftBottom.setTextColor(Color.WHITE);
                txtAdd2RightBottom.setTextColor(Color.WHITE);

            }
            else if(ltrhdcolor.contains("332"))
            {
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);txtAdd1TopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);txtAdd1LeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);txtAdd1RightBottom.setTextColor(Color.BLACK);
                txtAdd2TopBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.WHITE);
            }
            else if(ltrhdcolor.contains("322"))
            {
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);
                txtAdd1TopBottom.setTextColor(Color.WHITE);txtAdd2TopBottom.setTextColor(Color.WHITE);
                txtAdd1LeftBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.WHITE);
                txtAdd1RightBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.WHITE);

            }
            else if(ltrhdcolor.contains("323"))
            {
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);
                txtAdd1TopBottom.setTextColor(Color.WHITE);txtAdd2TopBottom.setTextColor(Color.BLACK);
                txtAdd1LeftBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.BLACK);
                txtAdd1RightBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.BLACK);
            }
            else if(ltrhdcolor.contains("1"))
            {
                txtReportHead.setTextColor(Color.RED);txtSubHead.setTextColor(Color.RED);txtAdd1.setTextColor(Color.RED);txtAdd2.setTextColor(Color.RED);
                txtReportHeadTopBottom.setTextColor(Color.RED);txtSubHeadTopBottom.setTextColor(Color.RED);txtAdd1TopBottom.setTextColor(Color.RED);txtAdd2TopBottom.setTextColor(Color.RED);
                txtReportHeadLeftBottom.setTextColor(Color.RED);txtSubHeadLeftBottom.setTextColor(Color.RED);txtAdd1LeftBottom.setTextColor(Color.RED);txtAdd2LeftBottom.setTextColor(Color.RED);
                txtReportHeadRightBottom.setTextColor(Color.RED);txtSubHeadRightBottom.setTextColor(Color.RED);txtAdd1RightBottom.setTextColor(Color.RED);txtAdd2RightBottom.setTextColor(Color.RED);
            }
            else if(ltrhdcolor.contains("2") || ltrhdcolor.equals("222"))
            {
                txtReportHead.setTextColor(Color.WHITE);txtSubHead.setTextColor(Color.WHITE);txtAdd1.setTextColor(Color.WHITE);txtAdd2.setTextColor(Color.WHITE);
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);txtAdd1TopBottom.setTextColor(Color.WHITE);txtAdd2TopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);txtAdd1LeftBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);txtAdd1RightBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.WHITE);
            }
            else if(ltrhdcolor.contains("3") || ltrhdcolor.equals("333"))
            {
                txtReportHead.setTextColor(Color.BLACK);txtSubHead.setTextColor(Color.BLACK);txtAdd1.setTextColor(Color.BLACK);txtAdd2.setTextColor(Color.BLACK);
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);txtAdd1TopBottom.setTextColor(Color.BLACK);txtAdd2TopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);txtAdd1LeftBottom.setTextColor(Color.BLACK);txtAdd2LeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);txtAdd1RightBottom.setTextColor(Color.BLACK);txtAdd2RightBottom.setTextColor(Color.BLACK);
            }
        }
        else {
            ltrhdposition=Ltrhdposition;
            if(ltrhdposition.contains("1")){iltrhdposition=125;} else {iltrhdposition=285;}

            ltrhdallignment=Ltrhdallign;
            if(ltrhdallignment.contains("1")){iltrhdposition=125;} else if(ltrhdallignment.contains("2")){iltrhdposition=285;} else if(ltrhdallignment.contains("3")){iltrhdposition=285;}

            ltrhdcolor=Ltrhdcolor;

            // Only this branch takes the client-name codes from the arguments. Position "1" gives
            // 10, anything else 250. Alignment then overrides: "1" or "2" give 10 and "3" gives
            // 250. Example: position "1" with alignment "3" ends at 250.
            clientnmposition=ClientnmPosition;
            if(clientnmposition.contains("1")){iclientnmposition=10;} else {iclientnmposition=250;}

            clientnmallignment = ClientnmAllign;
            if(clientnmallignment.contains("1")){iclientnmposition=10;} else if(clientnmallignment.contains("2")){iclientnmposition=10;} else if(clientnmallignment.contains("3")){iclientnmposition=250;}

            clientnmdcolor = ClientnmColor;
            IsclientNmBgrd = IsCLientnmBgrnd;

            // The colour rules here match the Personalize branch, including the order in which the
            // substrings are tested.
            if(ltrhdcolor.contains("223"))
            {
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);txtAdd1TopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);txtAdd1LeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);txtAdd1RightBottom.setTextColor(Color.WHITE);
                txtAdd2TopBottom.setTextColor(Color.BLACK);txtAdd2LeftBottom.setTextColor(Color.BLACK);txtAdd2RightBottom.setTextColor(Color.BLACK);

            }

            else if(ltrhdcolor.contains("233"))
            {
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);
                txtAdd1TopBottom.setTextColor(Color.BLACK);txtAdd2TopBottom.setTextColor(Color.BLACK);
                txtAdd1LeftBottom.setTextColor(Color.BLACK);txtAdd2LeftBottom.setTextColor(Color.BLACK);
                txtAdd1RightBottom.setTextColor(Color.BLACK);txtAdd2RightBottom.setTextColor(Color.BLACK);

            }
            else if(ltrhdcolor.contains("232"))
            {
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);
                txtAdd1TopBottom.setTextColor(Color.BLACK);
                txtAdd1LeftBottom.setTextColor(Color.BLACK);
                txtAdd1RightBottom.setTextColor(Color.BLACK);
                txtAdd2TopBottom.setTextColor(Color.WHITE);
                txtAdd2LeftBottom.setTextColor(Color.WHITE);
                txtAdd2RightBottom.setTextColor(Color.WHITE);

            }
            else if(ltrhdcolor.contains("332"))
            {
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);txtAdd1TopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);txtAdd1LeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);txtAdd1RightBottom.setTextColor(Color.BLACK);
                txtAdd2TopBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.WHITE);
            }
            else if(ltrhdcolor.contains("322"))
            {
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);
                txtAdd1TopBottom.setTextColor(Color.WHITE);txtAdd2TopBottom.setTextColor(Color.WHITE);
                txtAdd1LeftBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.WHITE);
                txtAdd1RightBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.WHITE);

            }
            else if(ltrhdcolor.contains("323"))
            {
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);
                txtAdd1TopBottom.setTextColor(Color.WHITE);txtAdd2TopBottom.setTextColor(Color.BLACK);
                txtAdd1LeftBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.BLACK);
                txtAdd1RightBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.BLACK);
            }
            else if(ltrhdcolor.contains("1"))
            {
                txtReportHead.setTextColor(Color.RED);txtSubHead.setTextColor(Color.RED);txtAdd1.setTextColor(Color.RED);txtAdd2.setTextColor(Color.RED);
                txtReportHeadTopBottom.setTextColor(Color.RED);txtSubHeadTopBottom.setTextColor(Color.RED);
                txtReportHeadLeftBottom.setTextColor(Color.RED);txtSubHeadLeftBottom.setTextColor(Color.RED);
                txtReportHeadRightBottom.setTextColor(Color.RED);txtSubHeadRightBottom.setTextColor(Color.RED);
                txtAdd1TopBottom.setTextColor(Color.RED);txtAdd2TopBottom.setTextColor(Color.RED);
                txtAdd1LeftBottom.setTextColor(Color.RED);txtAdd2LeftBottom.setTextColor(Color.RED);
                txtAdd1RightBottom.setTextColor(Color.RED);txtAdd2RightBottom.setTextColor(Color.RED);
            }
            else if(ltrhdcolor.contains("2") || ltrhdcolor.equals("222"))
            {
                txtReportHead.setTextColor(Color.WHITE);txtSubHead.setTextColor(Color.WHITE);txtAdd1.setTextColor(Color.WHITE);txtAdd2.setTextColor(Color.WHITE);
                txtReportHeadTopBottom.setTextColor(Color.WHITE);txtSubHeadTopBottom.setTextColor(Color.WHITE);txtAdd1TopBottom.setTextColor(Color.WHITE);txtAdd2TopBottom.setTextColor(Color.WHITE);
                txtReportHeadLeftBottom.setTextColor(Color.WHITE);txtSubHeadLeftBottom.setTextColor(Color.WHITE);txtAdd1LeftBottom.setTextColor(Color.WHITE);txtAdd2LeftBottom.setTextColor(Color.WHITE);
                txtReportHeadRightBottom.setTextColor(Color.WHITE);txtSubHeadRightBottom.setTextColor(Color.WHITE);txtAdd1RightBottom.setTextColor(Color.WHITE);txtAdd2RightBottom.setTextColor(Color.WHITE);
            }
            else if(ltrhdcolor.contains("3") || ltrhdcolor.equals("333"))
            {
                txtReportHead.setTextColor(Color.BLACK);txtSubHead.setTextColor(Color.BLACK);txtAdd1.setTextColor(Color.BLACK);txtAdd2.setTextColor(Color.BLACK);
                txtReportHeadTopBottom.setTextColor(Color.BLACK);txtSubHeadTopBottom.setTextColor(Color.BLACK);txtAdd1TopBottom.setTextColor(Color.BLACK);txtAdd2TopBottom.setTextColor(Color.BLACK);
                txtReportHeadLeftBottom.setTextColor(Color.BLACK);txtSubHeadLeftBottom.setTextColor(Color.BLACK);txtAdd1LeftBottom.setTextColor(Color.BLACK);txtAdd2LeftBottom.setTextColor(Color.BLACK);
                txtReportHeadRightBottom.setTextColor(Color.BLACK);txtSubHeadRightBottom.setTextColor(Color.BLACK);txtAdd1RightBottom.setTextColor(Color.BLACK);txtAdd2RightBottom.setTextColor(Color.BLACK);
            }
        }
    }
    // Strips the language and frame prefixes from an image name, leaving its serial number
  private String prcGetSrNo(String imgno)
    {
        String SrNo="";
        // An empty name yields "0", which the callers parse to 0, below both serial thresholds.
        if(imgno.equals(""))
            return  "0";
        // replace removes every occurrence anywhere in the string, not just a leading one.
        // Example: "Hi_frame_7001" becomes "frame_7001" and then "7001". Prefixes not in this list
        // stay in the result and make the caller's parseInt fail.
        SrNo=imgno.replace("En_","");
        SrNo=SrNo.replace("Hi_","");
        SrNo=SrNo.replace("Ma_","");
        SrNo=SrNo.replace("Gu_","");
        SrNo=SrNo.replace("Ba_","");
        SrNo=SrNo.replace("Ka_","");
        SrNo=SrNo.replace("Mm_","");
        SrNo=SrNo.replace("Pu_","");
        SrNo=SrNo.replace("Ta_","");
        SrNo=SrNo.replace("Te_","");
        SrNo=SrNo.replace("frame_","");

        return SrNo;
    }
    public static void prcSetWatermarkVisibile(String Status)
    {
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place. After
        // notifyDataSetChanged, every page is destroyed and built again with instantiateItem.
        return POSITION_NONE;
    }
}
