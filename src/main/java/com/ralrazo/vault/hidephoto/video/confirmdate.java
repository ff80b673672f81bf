/*
 * Second step of setting the date lock. The user must pick the same date that setDate passed in,
 * and a match saves it as the "password" preference and opens floating. Dates are compared as text
 * in day/month/year form.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CalendarView;
import android.widget.Toast;

public class confirmdate extends AppCompatActivity {
    CalendarView simpleCalenda;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmdate);
        simpleCalenda=findViewById(R.id.simpleCalenda);

        simpleCalenda.setFocusedMonthDateColor(Color.RED);
        simpleCalenda.setUnfocusedMonthDateColor(Color.BLUE);
        simpleCalenda.setSelectedWeekBackgroundColor(Color.RED);
        simpleCalenda.setWeekSeparatorLineColor(Color.GREEN);

        // This is null when the screen opens without a "date" extra, and then no pick can match.
        final String date=getIntent().getStringExtra("date");

        simpleCalenda.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month,int dayofmonth) {
                // CalendarView counts months from 0, so the fifth day of the third month becomes
                // "5/2/" plus the year. setDate builds its string the same way, so the two match.
                String picked = dayofmonth+"/"+month+"/"+year;

                if(picked.equals(""))
                    Toast.makeText(getApplicationContext(),"Please Select Date",Toast.LENGTH_SHORT).show();
                else if(picked.equals(date)){


                    // apply() writes asynchronously, so the value is visible in memory at once.
                    SharedPreferences setting = getSharedPreferences("PREFS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = setting.edit();
                    // resetcalendar later reads this key as the old date.
                    editor.putString("password",picked);

                    editor.apply();


                    Intent i=new Intent(confirmdate.this,floating.class);
                    startActivity(i);
                    // finish keeps the back button from returning to this confirmation.
                    finish();

                }

                else
                    Toast.makeText(confirmdate.this,"Date not match",Toast.LENGTH_SHORT).show();

            }
        });


    }
}
