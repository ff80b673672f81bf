/*
 * First step of setting the date lock. Each date picked is passed straight to confirmdate as the
 * "date" extra, where it must be picked a second time. Nothing is stored here.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CalendarView;
import android.widget.Toast;

public class setDate extends AppCompatActivity {
    CalendarView simpleCalendarv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_date);

        // Runs the slide animations for the switch into this screen.
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);

        simpleCalendarv=findViewById(R.id.simpleCalendar);




        simpleCalendarv.setFocusedMonthDateColor(Color.RED);
        simpleCalendarv.setUnfocusedMonthDateColor(Color.BLUE);
        simpleCalendarv.setSelectedWeekBackgroundColor(Color.RED);
        simpleCalendarv.setWeekSeparatorLineColor(Color.GREEN);



        simpleCalendarv.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayofMonth) {
                // The fifth day of the third month gives "5/2/" plus the year, since CalendarView
                // months start at 0. confirmdate builds its string the same way.
                String date=dayofMonth+"/"+month+"/"+year;


                if(date.equals(""))
                    Toast.makeText(getApplicationContext(),"Please Select Date",Toast.LENGTH_SHORT).show();
                else{
                    Intent i=new Intent(setDate.this,confirmdate.class);
                    i.putExtra("date",date);
                    startActivity(i);
                    // Closes the picker so pressing back from confirmdate doesn't return here.
                    finish();

                }

            }
        });
    }
}
