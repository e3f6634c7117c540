/*
 * Fills a RecyclerView grid with one cell per day label for the month held in
 * BirthdayCalendar.selectedDate. When a cell is bound it shows its label and turns green if
 * BirthdayCalendar.prcCheckDate accepts the "MM-dd" key built from the selected month and the
 * zero-padded day. Tapping a cell opens ListViewCommon with a BirthDayDue query for that same
 * month and day. The highlight test and the click query both depend on the static selected date
 * and the same two-digit padding.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>
{
    /**
     * Day labels in display order, one per cell; its size is the item count.
     */
    private final ArrayList<String> daysOfMonth;
    /**
     * Used to look up colours and to launch the list screen, so it must be an Activity for clicks
     * to work.
     */
    Context mCtx;

    public CalendarAdapter(Context ctx,ArrayList<String> daysOfMonth)
    {
        mCtx=ctx;
        this.daysOfMonth = daysOfMonth;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.calendar_cell, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each cell gets a sixth of the parent's height, so six rows fill the grid; for example a
        // 900px parent gives (int)(900 * 0.166666666) = 149px.
        layoutParams.height = (int) (parent.getHeight() * 0.166666666);
        return new CalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position)
    {
        holder.dayOfMonth.setText(daysOfMonth.get(position));
        String dt=daysOfMonth.get(position);
        // A one-character day is padded so the key matches two-digit days, e.g. "7" in March gives
        // "03-07"; an empty label stays empty, giving "03-".
        if(dt.length()==1) dt="0"+dt;
        String SelDate=monthfromDate(BirthdayCalendar.selectedDate)+"-"+dt;
        boolean bl=BirthdayCalendar.prcCheckDate(SelDate);
        if(bl) holder.mainLayout.setBackgroundColor(mCtx.getResources().getColor(R.color.green));
        // The listener reads the day from the cell's text when it is clicked, not from the list,
        // so the query matches whatever the cell shows.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                    Intent QuestionLstPage = new Intent(mCtx, ListViewCommon.class);
                    // The day comes from the cell text padded to two digits, so a "7" cell in March
                    // matches any BirthDate containing "03-07".
                    String SearchQuery="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where PolicyNo in (Select PolicyNo From BirthdayTable Where BirthDate like '%"+monthfromDate(BirthdayCalendar.selectedDate)+"-"+(holder.dayOfMonth.getText().length()==1?"0":"")+holder.dayOfMonth.getText().toString()+"%') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
                    QuestionLstPage.putExtra("ReportName", "BirthDayDue");
                    QuestionLstPage.putExtra("SearchQuery",SearchQuery);
                    QuestionLstPage.putExtra("Agency","Select All");
                    ((Activity) mCtx).startActivityForResult(QuestionLstPage,0);
                    ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }

    /**
     * Returns only the two-digit month, so any year matches; for example, a March date gives "03".
     */
    private String monthfromDate(LocalDate date)
    {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM");
        return date.format(formatter);
    }

    private String monthYearfromDate(LocalDate date)
    {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM");
        return date.format(formatter);
    }

    @Override
    public int getItemCount()
    {
        return daysOfMonth.size();
    }

    /**
     * Holds the day text and the layout whose background marks matching days.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dayOfMonth;
        public final RelativeLayout mainLayout;

        public CalendarViewHolder(View view)
        {
           super(view);
           dayOfMonth = view.findViewById(R.id.cellDayText);
           mainLayout = view.findViewById(R.id.mainLayout);
        }
    }
}
