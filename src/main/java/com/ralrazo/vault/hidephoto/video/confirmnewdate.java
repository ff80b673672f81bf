/*
 * Final step of changing the date lock. The user must pick the same date chosen in newDate, and a
 * match replaces the stored "password" preference and closes the screen.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CalendarView;
import android.widget.Toast;

public class confirmnewdate extends AppCompatActivity {
    CalendarView simple;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmnewdate);

        simple=findViewById(R.id.simple);

        simple.setFocusedMonthDateColor(Color.RED);
        simple.setUnfocusedMonthDateColor(Color.BLUE);
        simple.setSelectedWeekBackgroundColor(Color.RED);
        simple.setWeekSeparatorLineColor(Color.GREEN);

        // Holds the string newDate built; when it is absent, no pick matches.
        final String date=getIntent().getStringExtra("date");


        simple.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                // Built in the same day/month/year form as newDate, with a zero-based month, so
                // equal picks give equal strings.
                String picked=day+"/"+month+"/"+year;
                if(picked.equals(""))
                    Toast.makeText(getApplicationContext(),"Please confirm Date",Toast.LENGTH_SHORT).show();
                else if(picked.equals(date)){
                    SharedPreferences setting = getSharedPreferences("PREFS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = setting.edit();
                    // Overwrites the value resetcalendar checked, so the next reset needs this new
                    // date.
                    editor.putString("password",picked);

                    editor.apply();

                    finish();
                    // The toast is created after finish but still shows, because finish only
                    // schedules the close.
                    Toast.makeText(confirmnewdate.this, "Date changed successfully", Toast.LENGTH_SHORT).show();

                }
                else
                    Toast.makeText(confirmnewdate.this,"Date not match",Toast.LENGTH_SHORT).show();



            }
        });
    }
}
