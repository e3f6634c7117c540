/*
 * Builds each row of a saved-quotation list, fills eleven text views from one item, and shows only
 * the columns that suit the current category. The row's PDF button opens a PDF named after the
 * eleventh label through an app chooser. Tapping the row itself shows a dialog. Its Edit button
 * starts the entry screen for the category with the quotation number. Its Delete button removes
 * that quotation's rows from the category's SQLite tables, deletes its PDF file and drops the item
 * from the list screen's static adapter. Each chain matches the shared category string by
 * substring in a fixed order, so the first matching branch wins.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter over ShineCombinationsSavedQuo_ListViewItems. Each item's Label1 acts as the quotation
 * key in the edit extras, in the dialog title and in every delete statement.
 */
public class ShineCombinationsSavedQuo_CustomizedListAdapter extends ArrayAdapter<ShineCombinationsSavedQuo_ListViewItems> {

    /**
     * Helper instance used only by the PDF button, to obtain the Uri it hands to the viewer.
     */
    CommonFunctions clsFunctions= new CommonFunctions();
    // declaring our ArrayList of items
    ArrayList<ShineCombinationsSavedQuo_ListViewItems> planets;

    /**
     * Used to inflate rows and to build dialogs and intents. It is cast to Activity whenever a
     * screen is started, so the caller must pass an Activity or those taps throw
     * ClassCastException.
     */
    Context context;
    /**
     * Category label chosen by the caller. Every branch in this class tests it with contains(),
     * the PDF button strips " OldPlans" from it, and the delete handler uses it unchanged as a
     * folder name.
     */
    String Category;


    /**
     * Open database that the delete handler and getSingleStr run statements on. It is owned by the
     * caller and never closed here.
     */
    SQLiteDatabase db;

    /**
     * The same list goes to the superclass and to planets. So getView reads items from the very
     * list the ArrayAdapter counts and removes from.
     */
    public ShineCombinationsSavedQuo_CustomizedListAdapter(SQLiteDatabase db, Context context, int textViewResourceId, ArrayList<ShineCombinationsSavedQuo_ListViewItems> planets, String Category) {
        super(context, textViewResourceId, planets);
        this.context = context;
        // No copy is made, so later changes to the caller's list show up in getView by position.
        this.planets = planets;this.Category=Category;this.db=db;
    }


    /**
     * Ignores convertView and inflates a new row on every call, then wires its handlers, fills its
     * texts and sets column visibility. The handlers capture this item and position, so a later
     * tap acts on the item this row was built for.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the freshly inflated row that is returned at the end, never a recycled one.
        View rowView;
        // Get the data item for this position
        final ShineCombinationsSavedQuo_ListViewItems planet = planets.get(position);




        // a new row view is inflated on every call
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // our view is the "shinecombinationssavedquoitems" xml layout file
        rowView = inflater.inflate(R.layout.shinecombinationssavedquoitems, null);
        // create a ViewHolder to reference the sub Views in this rowView
        final ViewHolder viewHolder = new ViewHolder();
        // Replaces the process-wide VM policy with one that has no detections enabled. This runs
        // again each time a row is built.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // get the sub views of the row

        viewHolder.txt1 = (TextView) rowView.findViewById(R.id.lblText1);
        // Each lookup relies on the id existing in the inflated layout. A missing id yields null
        // and a NullPointerException at the setText calls below.
        viewHolder.txt2 = (TextView) rowView.findViewById(R.id.lblText2);
        viewHolder.txt3 = (TextView) rowView.findViewById(R.id.lblText3);
        viewHolder.txt4 = (TextView) rowView.findViewById(R.id.lblText4);
        viewHolder.txt5 = (TextView) rowView.findViewById(R.id.lblText5);
        viewHolder.txt6 = (TextView) rowView.findViewById(R.id.lblText6);
        viewHolder.txt7 = (TextView) rowView.findViewById(R.id.lblText7);
        viewHolder.txt8 = (TextView) rowView.findViewById(R.id.lblText8);
        viewHolder.txt9 = (TextView) rowView.findViewById(R.id.lblText9);
        viewHolder.txt10 = (TextView) rowView.findViewById(R.id.lblText10);
        viewHolder.txt11 = (TextView) rowView.findViewById(R.id.lblText11);
        // The click builds the PDF name from txt11, which holds Label11 but is hidden in every
        // category branch below, so the label works as a file key rather than a visible column.
        viewHolder.btnShowPDF = (ImageButton) rowView.findViewById(R.id.btnShowPDF);
        viewHolder.btnShowPDF.setOnClickListener(view -> {

                    // For example, a txt11 text of Q12 gives the name Q12.pdf.
                    String strPDFName = viewHolder.txt11.getText().toString() + ".pdf";
                    // " OldPlans" is stripped before the call, so "Plan Mix OldPlans" is passed as
                    // "Plan Mix". The returned Uri is whatever prcCopyOpenPDF yields for that
                    // category and file name.
                    Uri path = clsFunctions.prcCopyOpenPDF(context, Category.replace(" OldPlans", ""), strPDFName);
                    Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type lets the chooser list only apps that declare PDF viewing.
                    pdfOpenintent.setDataAndType(path, "application/pdf");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the Uri.
                    // FLAG_ACTIVITY_CLEAR_TOP is set alongside it.
                    pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Wrapping the intent in a chooser makes the user pick a viewer each time.
                    // Request code 1 sends any result back to the hosting Activity.
                    Intent intent = Intent.createChooser(pdfOpenintent, "Open File");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
        );
        // Tapping anywhere on the row outside the PDF button opens a two-button dialog for this
        // quotation.
        rowView.setOnClickListener((view) -> {


                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    // An empty title leaves the message line as the only heading.
                    builder1.setTitle("");
                    // Shows Label1 as the quotation number with Label2 in brackets. For example,
                    // Label1 "7" and Label2 "abc" give "Quo. 7 [abc]".
                    builder1.setMessage("Quo. " + planet.Label1 + " [" + planet.Label2 + "]");
                    builder1.setPositiveButton(
                            "Edit",
                            new DialogInterface.OnClickListener() {
                                // Picks the edit screen by category. Each branch passes Type
                                // "Edit" and QuoNo Label1, starts it with request code 1 and
                                // applies the slide-in-left and slide-out-left animations.
                                public void onClick(DialogInterface dialog, int id) {
                                    // "Plan Mix OldPlans" also contains "Plan Mix", so it is
                                    // tested first, though both branches send the same extras.
                                    // Both use Label1 as QuoNo and PlanNo and clear the static
                                    // CommonFunctions.rptCategory before starting.
                                    if (Category.contains("Plan Mix OldPlans")) {
                                        Intent mainIntent = new Intent(context, CocktailPlanOption.class);
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("PlanNo", planet.Label1);
                                        // Resets the static shared string to empty so the started
                                        // screen sees no leftover category.
                                        CommonFunctions.rptCategory = "";
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Plan Mix")) {
                                        Intent mainIntent = new Intent(context, CocktailPlanOption.class);
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("PlanNo", planet.Label1);
                                        CommonFunctions.rptCategory = "";
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                    // This chain begins with a new if, so it runs whatever the
                                    // Plan Mix chain did. For a category that matches neither
                                    // chain, no screen starts and the dialog simply closes.
                                    if (Category.contains("CrorePati Plan")) {
                                        Intent mainIntent = new Intent(context, anmolparivar.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if ((Category.contains("Child Future") | Category.contains("Child Bhavishya") | Category.contains("Kavach Kundal"))) {
                                        // The Child Future, Child Bhavishya and Kavach Kundal
                                        // categories share one screen, which also receives Label7
                                        // as PlanNo.
                                        Intent mainIntent = new Intent(context, KavachKundal.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        mainIntent.putExtra("PlanNo", planet.Label7);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Anand Umang")) {
                                        // Anand Umang quotations open the JeevanSampurna screen.
                                        Intent mainIntent = new Intent(context, JeevanSampurna.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Jeevan Partner")) {
                                        Intent mainIntent = new Intent(context, JeevanPartner.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Jeevan Khushiya")) {
                                        Intent mainIntent = new Intent(context, JeevanKhushiya.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Kanyadan")) {
                                        Intent mainIntent = new Intent(context, Kanyadan.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Retire Relax")) {
                                        Intent mainIntent = new Intent(context, RetireRelax.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Dhan Bahar")) {
                                        // Dhan Bahar quotations open the DhanBahar screen.
                                        Intent mainIntent = new Intent(context, DhanBahar.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Bal Vidya")) {
                                        Intent mainIntent = new Intent(context, BalVidya.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Cancer Suraksha")) {
                                        Intent mainIntent = new Intent(context, CancerSuraksha.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("Jeevan Sampatti")) {
                                        Intent mainIntent = new Intent(context, JeevanSampatti.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else if (Category.contains("3Generation")) {
                                        // The "3Generation" category opens ThreeGeneration.
                                        Intent mainIntent = new Intent(context, ThreeGeneration.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                    else if (Category.contains("MonthlyPension")) {
                                        Intent mainIntent = new Intent(context, MonthlyPension.class);
                                        mainIntent.putExtra("Type", "Edit");
                                        mainIntent.putExtra("QuoNo", planet.Label1);
                                        ((Activity) context).startActivityForResult(mainIntent, 1);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                    // Closes the dialog whether or not a screen was started.
                                    dialog.cancel();
                                }
                            });

                    // Delete removes the database rows first, then the PDF file, then the list
                    // item. The dialog itself is the only confirmation.
                    builder1.setNegativeButton(
                            "Delete",
                            (dialog, id) -> {
                                    // Any exception from the statements is caught and dropped. The
                                    // file deletion and list update below still run even if a
                                    // delete failed partway.
                                    try {
                                        // Only the first matching category deletes. Each branch
                                        // removes the master row by its key, then the child rows
                                        // pointing to it, with Label1 placed straight into the SQL
                                        // text as the key value.
                                        if (Category.contains("Plan Mix")) {
                                            // This branch also matches "Plan Mix OldPlans", so
                                            // both categories clear PRShinePlans,
                                            // PRShinePlansRiders and FlexiBenefit871.
                                            db.execSQL("Delete From PRShinePlans Where ShinePlan_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRShinePlansRiders Where ShinePlanMaster_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From FlexiBenefit871 Where ShinePlan_Primekey=" + planet.Label1);
                                        } else if (Category.contains("SpecialUmang")) {
                                            // SpecialUmang has a delete branch and a visibility
                                            // branch, but no edit branch above.
                                            db.execSQL("Delete From PRSpecialUmang Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRSpecialUmangRiders Where SpecialUmang_Primekey=" + planet.Label1);
                                        } else if (Category.contains("CrorePati Plan")) {
                                            db.execSQL("Delete From PRCrorePatiPlan Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRCrorePatiPlanDetails Where CR_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Future Soch")) {
                                            db.execSQL("Delete From PRFutureSoch Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRFutureSochRiders Where FS_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Child Future") | Category.contains("Child Bhavishya") | Category.contains("Kavach Kundal")) {
                                            // The three child categories share the PRChildFuture
                                            // tables, including a requirement table keyed by
                                            // CF_Primekey.
                                            db.execSQL("Delete From PRChildFuture Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Shine Hariyali") | Category.contains("Hariyali Hi Hariyali")) {
                                            // Shine Hariyali and Hariyali Hi Hariyali share the
                                            // PRShineHariyali master, plans and riders tables.
                                            db.execSQL("Delete From PRShineHariyali Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRShineHariyaliPlans Where SH_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRShineHariyaliRiders Where SH_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Yuva Bhartiya")) {
                                            db.execSQL("Delete From PRYuvaBhartiya Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRYuvaBhartiyaPlans Where YB_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRYuvaBhartiyaRiders Where YB_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Anand Umang")) {
                                            db.execSQL("Delete From PRAnandUmang Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRAnandUmangPlans Where YB_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRAnandUmangRiders Where YB_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Jeevan Partner")) {
                                            db.execSQL("Delete From PRJeevanPartner Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRJeevanPartnerPlans Where YB_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRJeevanPartnerRiders Where YB_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Jeevan Khushiya")) {
                                            db.execSQL("Delete From PRJeevanKhushiya Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRJeevanKhushiyaPlans Where JK_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRJeevanKushiyaRiders Where JK_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Kanyadan")) {
                                            db.execSQL("Delete From PRKanyadan Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRKanyadanPlans Where K_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRKanyadanRiders Where K_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Retire Relax")) {
                                            db.execSQL("Delete From PRRetireRelax Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRRetireRelaxPlans Where RR_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRRetireRelaxRiders Where RR_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Dhan Bahar")) {
                                            // The Dhan Bahar category clears the PRDhanVarsha
                                            // tables and their DV_Primekey children.
                                            db.execSQL("Delete From PRDhanVarsha Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRDhanVarshaPlans Where DV_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRDhanVarshaRiders Where DV_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Bal Vidya")) {
                                            // Bal Vidya clears only a master and a plans table,
                                            // and the plans rows are keyed by RR_Primekey.
                                            db.execSQL("Delete From PRBalVidya Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRBalVidyaPlans Where RR_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Cancer Suraksha")) {
                                            db.execSQL("Delete From PRCancerSuraksha Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRCancerSurakshaPlans Where C_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRCancerSurakshaRiders Where C_Primekey=" + planet.Label1);
                                        } else if (Category.contains("Jeevan Sampatti")) {
                                            db.execSQL("Delete From PRJeevanSampatti Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRJeevanSampattiPlans Where JS_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRJeevanSampattiRiders Where JS_Primekey=" + planet.Label1);
                                        } else if (Category.contains("3Generation")) {
                                            db.execSQL("Delete From PRThreeGeneration Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRThreeGenerationPlans Where TG_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRThreeGenerationRiders Where TG_Primekey=" + planet.Label1);
                                        }
                                        else if (Category.contains("MonthlyPension")) {
                                            db.execSQL("Delete From PRMonthlyPension Where PrimeKey=" + planet.Label1);
                                            db.execSQL("Delete From PRMonthlyPensionPlans Where MP_Primekey=" + planet.Label1);
                                            db.execSQL("Delete From PRMonthlyPensionRiders Where MP_Primekey=" + planet.Label1);
                                        }
                                } catch (Exception exSave) {
                                }


                                // The PDF path uses the full Category, including any " OldPlans"
                                // suffix, whereas the open button strips that suffix.
                                File fdlt;
                                // From Android Q the public Downloads folder is the base, and
                                // older versions use the external storage root. Either is followed
                                // by ShineTAB/<Category>/<Label11>.pdf.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                    fdlt = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/" + Category + "/" + planet.Label11 + ".pdf");
                                else
                                    fdlt = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/" + Category + "/" + planet.Label11 + ".pdf");
                                // File.delete returns false rather than throwing when the file is
                                // missing, and the result is not checked.
                                fdlt.delete();
                                // Removes the item at the position captured when this row was
                                // built, through the list screen's static adapter.
                                removeView(position);
                                // Closes the dialog after the database, file and list have been
                                // updated.
                                dialog.cancel();

                            });
                    // A new dialog is created and shown on every row tap.
                    AlertDialog alert11 = builder1.create();
                    alert11.show();


        });
        // store the viewHolder with the view.
        rowView.setTag(viewHolder);

        // set useful data into the view's tag
        viewHolder.txt1.setTag(planet);
        // Applies the row background drawable, which is stored under the anim resources.
        rowView.setBackgroundResource(R.anim.listviewrowcolor);

        // Reads back the holder just stored as the tag, which is the same object as viewHolder.
        ViewHolder holder = (ViewHolder) rowView.getTag();

        // set the text for the TextView
        holder.txt1.setText(planet.Label1);
        // All eleven labels get text even when hidden below. txt11 must be filled because the PDF
        // button reads its text.
        holder.txt2.setText(planet.Label2);
        holder.txt3.setText(planet.Label3);
        holder.txt4.setText(planet.Label4);
        holder.txt5.setText(planet.Label5);
        holder.txt6.setText(planet.Label6);
        holder.txt7.setText(planet.Label7);
        holder.txt8.setText(planet.Label8);
        holder.txt9.setText(planet.Label9);
        holder.txt10.setText(planet.Label10);
        holder.txt11.setText(planet.Label11);

        // Sets column visibility by category, and the first match wins. txt1, txt8, txt9 and txt11
        // are hidden in every branch, and a category matching no branch keeps the layout's own
        // visibility. The | operators call every contains() rather than stopping early.
        if (Category.contains("Plan Mix") | Category.contains("SpecialUmang")) {
            // For Plan Mix and SpecialUmang rows, only txt2, txt3 and txt10 remain visible.
            holder.txt1.setVisibility(View.GONE);
            holder.txt2.setVisibility(View.VISIBLE);
            holder.txt3.setVisibility(View.VISIBLE);
            holder.txt4.setVisibility(View.GONE);
            holder.txt5.setVisibility(View.GONE);
            holder.txt6.setVisibility(View.GONE);
            holder.txt7.setVisibility(View.GONE);
            holder.txt8.setVisibility(View.GONE);
            holder.txt9.setVisibility(View.GONE);
            holder.txt10.setVisibility(View.VISIBLE);
            holder.txt11.setVisibility(View.GONE);

        } else if (Category.contains("CrorePati Plan")) {
            // CrorePati Plan rows show txt2 through txt7 plus txt10.
            holder.txt1.setVisibility(View.GONE);
            holder.txt2.setVisibility(View.VISIBLE);
            holder.txt3.setVisibility(View.VISIBLE);
            holder.txt4.setVisibility(View.VISIBLE);
            holder.txt5.setVisibility(View.VISIBLE);
            holder.txt6.setVisibility(View.VISIBLE);
            holder.txt7.setVisibility(View.VISIBLE);
            holder.txt8.setVisibility(View.GONE);
            holder.txt9.setVisibility(View.GONE);
            holder.txt10.setVisibility(View.VISIBLE);
            holder.txt11.setVisibility(View.GONE);
        } else if (Category.contains("Future Soch")) {
            // Future Soch rows show txt2 through txt7 and hide txt10.
            holder.txt1.setVisibility(View.GONE);
            holder.txt2.setVisibility(View.VISIBLE);
            holder.txt3.setVisibility(View.VISIBLE);
            holder.txt4.setVisibility(View.VISIBLE);
            holder.txt5.setVisibility(View.VISIBLE);
            holder.txt6.setVisibility(View.VISIBLE);
            holder.txt7.setVisibility(View.VISIBLE);
            holder.txt8.setVisibility(View.GONE);
            holder.txt9.setVisibility(View.GONE);
            holder.txt10.setVisibility(View.GONE);
            holder.txt11.setVisibility(View.GONE);
        } else if ((Category.contains("Child Future") | Category.contains("Child Bhavishya") | Category.contains("Kavach Kundal"))) {
            // The three child categories show the same columns as CrorePati Plan.
            holder.txt1.setVisibility(View.GONE);
            holder.txt2.setVisibility(View.VISIBLE);
            holder.txt3.setVisibility(View.VISIBLE);
            holder.txt4.setVisibility(View.VISIBLE);
            holder.txt5.setVisibility(View.VISIBLE);
            holder.txt6.setVisibility(View.VISIBLE);
            holder.txt7.setVisibility(View.VISIBLE);
            holder.txt8.setVisibility(View.GONE);
            holder.txt9.setVisibility(View.GONE);
            holder.txt10.setVisibility(View.VISIBLE);
            holder.txt11.setVisibility(View.GONE);
        } else if (Category.contains("Shine Hariyali") | Category.contains("Hariyali Hi Hariyali") | Category.contains("Yuva Bhartiya") | Category.contains("Anand Umang")) {
            // Hariyali, Yuva Bhartiya and Anand Umang rows also show txt2 through txt7 plus txt10.
            holder.txt1.setVisibility(View.GONE);
            holder.txt2.setVisibility(View.VISIBLE);
            holder.txt3.setVisibility(View.VISIBLE);
            holder.txt4.setVisibility(View.VISIBLE);
            holder.txt5.setVisibility(View.VISIBLE);
            holder.txt6.setVisibility(View.VISIBLE);
            holder.txt7.setVisibility(View.VISIBLE);
            holder.txt8.setVisibility(View.GONE);
            holder.txt9.setVisibility(View.GONE);
            holder.txt10.setVisibility(View.VISIBLE);
            holder.txt11.setVisibility(View.GONE);
        } else if (Category.contains("Jeevan Partner") | Category.contains("Jeevan Khushiya") | Category.contains("Kanyadan") | Category.contains("Retire Relax") | Category.contains("Bal Vidya") | Category.contains("Cancer Suraksha") | Category.contains("Jeevan Sampatti") | Category.contains("Dhan Bahar") | Category.contains("3Generation") | Category.contains("MonthlyPension")) {
            // The remaining named plans show txt2 through txt7 without txt10.
            holder.txt1.setVisibility(View.GONE);
            holder.txt2.setVisibility(View.VISIBLE);
            holder.txt3.setVisibility(View.VISIBLE);
            holder.txt4.setVisibility(View.VISIBLE);
            holder.txt5.setVisibility(View.VISIBLE);
            holder.txt6.setVisibility(View.VISIBLE);
            holder.txt7.setVisibility(View.VISIBLE);
            holder.txt8.setVisibility(View.GONE);
            holder.txt9.setVisibility(View.GONE);
            holder.txt10.setVisibility(View.GONE);
            holder.txt11.setVisibility(View.GONE);
        }
        // Returns the new row with its handlers, texts and visibility all set.
        return rowView;
    }


    /**
     * Rearranges a string whose characters 0-3, 5-6 and 8-9 hold year, month and day into
     * day-month-year joined by hyphens. The input needs at least ten characters, or substring
     * throws StringIndexOutOfBoundsException. It is not called within this class.
     */
    public String ConvertToDate(String strDate) {
        String strReturnDate = strDate.substring(8, 10) + "-" + strDate.substring(5, 7) + "-" + strDate.substring(0, 4);
        return strReturnDate;
    }

    /**
     * Runs a raw query on db and returns the first column of the first row as text, or "0" when
     * the query yields no rows. The cursor is closed before returning.
     */
    public String getSingleStr(String strQry) {
        String str;
        Cursor c;
        int count;
        c = db.rawQuery(strQry, null);
        count = c.getCount();
        // On an empty cursor moveToFirst returns false, which does no harm because getString is
        // reached only when count is at least one.
        c.moveToFirst();
        if (count < 1) {
            str = "0";
        } else {
            // Reads column 0 of the first row. A SQL NULL in that column gives a null result
            // rather than "0".
            str = c.getString(0);
        }
        c.close();

        return str;
    }

    /**
     * Maps a mode code to a short label by testing the digits 0 to 5 in turn with contains(), so
     * the first tested digit present wins. "1" gives "Hly", "31" also gives "Hly" because "1" is
     * tested before "3", and a code with none of these digits gives "Y".
     */
    public String ConvetModefrmiNT(String strModeCode) {
        if (strModeCode.contains("0")) {
            return "Yly";
        } else if (strModeCode.contains("1")) {
            return "Hly";
        } else if (strModeCode.contains("2")) {
            return "Qly";
        } else if (strModeCode.contains("3")) {
            return "Mly";
        } else if (strModeCode.contains("4")) {
            return "ECS/SSS";
        } else if (strModeCode.contains("5")) {
            return "Single";
        } else
            return "Y";
    }

    // ViewHolder for our rows

    class ViewHolder {
        /**
         * Holder fields mirror lblText1 to lblText11 and btnShowPDF. They are filled once per row
         * because rows are never reused.
         */
        public TextView txt1;
        public TextView txt2;
        public TextView txt3;
        public TextView txt4;
        public TextView txt5;
        public TextView txt6;
        public TextView txt7;
        public TextView txt8;
        public TextView txt9;
        public TextView txt10;
        public TextView txt11;
        /**
         * Image button that opens the row's PDF using the name held in txt11.
         */
        public ImageButton btnShowPDF;
    }

    /**
     * Removes the item at position from the static ShineCombinationsSavedQuo.adapter rather than
     * from this instance, then refreshes that adapter. The static field must be set before any
     * delete is tapped.
     */
    public void removeView(int position) {

        // getItem(position) must be in range for the static adapter's current list, or it throws
        // IndexOutOfBoundsException.
        ShineCombinationsSavedQuo.adapter.remove(ShineCombinationsSavedQuo.adapter.getItem(position));
        // Tells that adapter's list to redraw so the removed quotation disappears from the screen.
        ShineCombinationsSavedQuo.adapter.notifyDataSetChanged();
    }


}
