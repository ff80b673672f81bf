/*
 * Lets the user pick a new lock date once resetcalendar has accepted the old one, and passes it to
 * confirmnewdate to be picked a second time. Nothing is saved here.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CalendarView;
import android.widget.Toast;

public class newDate extends AppCompatActivity {
    CalendarView simpleC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_date);
        simpleC=findViewById(R.id.simpleC);

        simpleC.setFocusedMonthDateColor(Color.RED);
        simpleC.setUnfocusedMonthDateColor(Color.BLUE);
        simpleC.setSelectedWeekBackgroundColor(Color.RED);
        simpleC.setWeekSeparatorLineColor(Color.GREEN);

        simpleC.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                // The month comes zero-based from CalendarView, as on every other date screen
                // here, so comparisons stay consistent.
                String date=day+"/"+month+"/"+year;


                if(date.equals(""))
                    Toast.makeText(getApplicationContext(),"Please Enter new date",Toast.LENGTH_SHORT).show();
                else{
                    Intent i=new Intent(newDate.this,confirmnewdate.class);
                    i.putExtra("date",date);
                    startActivity(i);
                    // Finishing here means pressing back from confirmnewdate skips this picker.
                    finish();

                }

            }
        });
    }
}
