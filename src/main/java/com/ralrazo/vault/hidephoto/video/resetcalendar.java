/*
 * Checks the current date lock before a change. The stored "password" preference is read once in
 * onCreate, and picking the same date opens newDate.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CalendarView;
import android.widget.Toast;

public class resetcalendar extends AppCompatActivity {
    CalendarView simpleCalendarv;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetcalendar);
        SharedPreferences settings = getSharedPreferences("PREFS", MODE_PRIVATE);
        // Defaults to empty when no date was ever set, and a picked date is never empty, so no
        // pick matches in that case.
        password = settings.getString("password", "");
        simpleCalendarv=findViewById(R.id.simpleCal);

        simpleCalendarv.setFocusedMonthDateColor(Color.RED);
        simpleCalendarv.setUnfocusedMonthDateColor(Color.BLUE);
        simpleCalendarv.setSelectedWeekBackgroundColor(Color.RED);
        simpleCalendarv.setWeekSeparatorLineColor(Color.GREEN);

        simpleCalendarv.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                // Must match the day/month/year form with a zero-based month that confirmdate and
                // confirmnewdate stored, or a correct pick would be rejected.
                String picked=day+"/"+month+"/"+year;

                if(picked.equals(password)){
                    Intent i=new Intent(resetcalendar.this,newDate.class);
                    startActivity(i);
                    // finish keeps this screen out of the back stack once the old date is
                    // accepted.
                    finish();
                    
		}
                else
                    Toast.makeText(getApplicationContext(),"Old password is incoorrect",Toast.LENGTH_SHORT).show();


            }
        });
    }
}
