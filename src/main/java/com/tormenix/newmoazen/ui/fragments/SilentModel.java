/*
 * Lets the user pick a number of minutes with plus and minus buttons. On confirm, it stores the
 * moment "now plus that many minutes" as separate hour, minute, day, month and year ints through
 * MainActivity's static shared-preferences editor. The minute count lives only in this fragment
 * instance and starts at 0 each time it is created.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.ui.main.MainActivity;

import java.util.Calendar;

public class SilentModel extends Fragment {
    View view;
    ImageView MinesMinuteinsilentmode, PluseMinuteinsilentmode;
    TextView MinuteTextinsilentmode;
    Button confirmsilentmode;
    Context context;
Calendar silentclander;
/**
 * The counter has no upper bound, and the minus handler stops it at 0.
 */
int min=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_silent_model, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitViews();
    }

    private void InitViews() {
        PluseMinuteinsilentmode = view.findViewById(R.id.PluseMinuteinsilentmode);
        MinesMinuteinsilentmode = view.findViewById(R.id.MinesMinuteinsilentmode);
        MinuteTextinsilentmode = view.findViewById(R.id.MinuteTextinsilentmode);
        confirmsilentmode = view.findViewById(R.id.confirmsilentmode);
        PluseMinuteinsilentmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               min++;
                 MinuteTextinsilentmode.setText(""+min);
            }
        });
        MinesMinuteinsilentmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the tap does nothing, so the count never goes negative.
                if(min>0){
                    min--;
                MinuteTextinsilentmode.setText(""+min);}
            }
        });
        confirmsilentmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base time is read at confirm time, not when the count was chosen.
                silentclander=Calendar.getInstance();
                // Adding minutes carries into the hour, day, month and year, so 23:50 plus 20
                // gives 00:10 on the next day. The stored day, month and year reflect that carry.
                silentclander.add(Calendar.MINUTE,min);
                // This requires MainActivity.editor to have been initialised before confirm is
                // tapped.
                MainActivity.editor.putInt("silenthours",silentclander.get(Calendar.HOUR_OF_DAY));
                MainActivity.editor.putInt("silentmiute",silentclander.get(Calendar.MINUTE));
                MainActivity.editor.putInt("silentday",silentclander.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH is zero-based, so January is stored as 0.
                MainActivity.editor.putInt("silentmoth",silentclander.get(Calendar.MONTH));
                MainActivity.editor.putInt("silentyear",silentclander.get(Calendar.YEAR));
                // commit writes synchronously, so the values are saved before the toast appears.
                MainActivity.editor.commit();
                // Neither field is zero-padded, so 9:05 shows as "9:5".
                Toast.makeText(context,getString(R.string.saved)+silentclander.get(Calendar.HOUR_OF_DAY)+":"+silentclander.get(Calendar.MINUTE) ,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
