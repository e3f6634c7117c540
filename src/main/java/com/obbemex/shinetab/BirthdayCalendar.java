package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * Month grid of birthdays (table BirthdayTable, filled by ServicingHome). Days with a birthday are
 * marked by CalendarAdapter, which also opens the day's list.
 */
public class BirthdayCalendar extends Activity {
    /**
     * The birthdays are read from this database file in DB_PATH.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    public static LocalDate selectedDate = LocalDate.now();
    /**
     * Static because the static prcCheckDate reads it; it is open only between onCreate and
     * goBack.
     */
    static SQLiteDatabase db;
    TextView lblMonthYear;
    RecyclerView calendarRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_calendar);
        lblMonthYear = (TextView) findViewById(R.id.lblMonthYear);
        calendarRecyclerView = (RecyclerView) findViewById(R.id.calendarRecyclerView);
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        // Reset on every opening, so the grid always starts at the current month; the buttons then
        // move it one month at a time.
        selectedDate = LocalDate.now();
        findViewById(R.id.btnPrevMonth).setOnClickListener(v -> {
            selectedDate = selectedDate.minusMonths(1);
            setMonthView();
        });
        findViewById(R.id.btnNextMonth).setOnClickListener(v -> {
            selectedDate = selectedDate.plusMonths(1);
            setMonthView();
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt each time the screen comes back to the front, so marks reflect the
        // table as it is now.
        setMonthView();
    }

    private void setMonthView() {
        lblMonthYear.setText(selectedDate.format(DateTimeFormatter.ofPattern("MMMM yyyy")));
        calendarRecyclerView.setAdapter(new CalendarAdapter(this, daysInMonthArray(selectedDate)));
    }

    /** 42 cells, Sunday first; cells outside the month are "". */
    private ArrayList<String> daysInMonthArray(LocalDate date) {
        ArrayList<String> days = new ArrayList<String>();
        int daysInMonth = YearMonth.from(date).lengthOfMonth();
        // getValue runs Monday=1 to Sunday=7; % 7 turns Sunday into 0, so Sunday is the first
        // column. A month starting on Wednesday gets 3 blank cells.
        int firstDay = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // 42 cells are six weeks, enough for the longest case: a 31-day month starting on Saturday
        // fills cells 6 to 36.
        for (int i = 0; i < 42; i++)
            days.add(i < firstDay || i >= daysInMonth + firstDay ? "" : String.valueOf(i - firstDay + 1));
        return days;
    }

    /** Whether any birthday falls on SelDate ("MM-dd"). */
    public static boolean prcCheckDate(String SelDate) {
        // Matches the stored date by its "-MM-dd" ending, so the birth year is ignored; SelDate
        // must be zero-padded, as in "03-07".
        Cursor cur = db.rawQuery("Select count(*) From BirthdayTable Where BirthDate like ?", new String[]{"%-" + SelDate});
        boolean found = cur.moveToFirst() && cur.getInt(0) > 0;
        cur.close();
        return found;
    }

    private void goBack() {
        // After this close, prcCheckDate must not be called until onCreate opens the database
        // again.
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
