/*
 * Shows and edits one prayer's adhan settings: an on/off switch, two spinner choices and a minute
 * offset. Each value is written to the "MyPref" preferences as soon as the user changes it.
 * onCreate reads a display name and a type number from the arguments. onActivityCreated then runs
 * the init steps in a fixed order: preferences and views first, then the type is mapped to a key
 * suffix, and only then are the controls loaded. The controls must come last because every key is
 * a prefix plus that suffix, for example "soutadanasr".
 */
package com.tormenix.newmoazen.ui.Home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvalix.labs.androidquran.R;

/**
 * Settings screen for one prayer; every value is stored in "MyPref" under a key ending in the
 * prayer's key name (fagr, dhour, asr, maghrib, isha), which the adhan services read.
 */
public class SpecialPrayerSetting extends Fragment {
    private View view ;
    /**
     * Prayer number from the "salatyp" argument; InitSalaType maps 1 to 5 onto a key suffix.
     */
    private int SalaType ;
    private Context context;
    private String salaname ;
    private SharedPreferences preferences ;
    private SharedPreferences.Editor editor ;
    private Switch AlarmOnOrOf ;
    /**
     * Key suffix appended to every preference key this screen reads or writes.
     */
    private String SalaName2 ;
    private TextView mainview2 ;
    private Spinner SpecialSalaSoutMo2zenSpinner ;
    private Spinner SpecialSalaSoutAsh3arSpinner ;
    /**
     * In-memory copy of the stored minute offset that the plus and minus buttons change.
     */
    private int timesetting ;
    private TextView  MinuteText ;
    private ImageView MinesMinute ;
    private ImageView PluseMinute ;
    public SpecialPrayerSetting() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            salaname = bundle.getString("salaname");
            SalaType = bundle.getInt("salatyp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_special_prayer_setting, container, false) ;

        return view ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preferences and views must exist before the later steps read or write them, and
        // InitSalaType must run before any step that builds a key.
        IntialSharedPreferences() ;
        InitViews() ;
        InitSalaType() ;
        InitSwitch() ;
        InitMo2zenSpinner() ;
        InitAzanTypeSpinner() ;
        InitAzanTimeSetting() ;
    }

    private void InitAzanTimeSetting() {
        // Defaults to 0 when no offset has been saved for this prayer.
        timesetting = preferences.getInt("adantimeof"+SalaName2 ,0 ) ;
        MinuteText.setText(""+timesetting);
        PluseMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap commits at once, so the stored value always matches the number shown.
                timesetting=timesetting+1;
                MinuteText.setText(""+timesetting);
                editor.putInt("adantimeof"+SalaName2 ,timesetting) ;
                editor.commit() ;
            }
        });
        MinesMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timesetting=timesetting-1 ;
                MinuteText.setText(""+timesetting);
                editor.putInt("adantimeof"+SalaName2 ,timesetting) ;
                editor.commit() ;
            }
        });
    }

    private void InitAzanTypeSpinner() {
        // The selected position is saved, not the item text, so reordering the sout_ish2r array
        // changes what the saved values mean.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.sout_ish2r , android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpecialSalaSoutAsh3arSpinner.setAdapter(adapter);
        // A missing key gives position 0, the first array entry.
        int azantype = preferences.getInt("soutishar"+SalaName2 , 0);
        SpecialSalaSoutAsh3arSpinner.setSelection(azantype);
        SpecialSalaSoutAsh3arSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                editor.putInt("soutishar"+SalaName2 , i);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * For example, type 3 gives "asr", so the offset key becomes "adantimeofasr".
     */
    private void InitSalaType() {
        switch (SalaType){
            case 1 :
                SalaName2 = "fagr" ;
                break;
            case 2 :
                SalaName2 = "dhour" ;
                break;
            case 3 :
                SalaName2 = "asr" ;
                break;
            case 4 :
                SalaName2 = "maghrib" ;
                break;
            case 5 :
                SalaName2 = "isha" ;
                break;
        }
    }

    private void InitMo2zenSpinner() {
        // Same pattern as InitAzanTypeSpinner, but it stores the sout_mo2zen position under the
        // "soutadan" prefix.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.sout_mo2zen , android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpecialSalaSoutMo2zenSpinner.setAdapter(adapter);
        int azantype = preferences.getInt("soutadan"+SalaName2 , 0);
        SpecialSalaSoutMo2zenSpinner.setSelection(azantype);
        SpecialSalaSoutMo2zenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                editor.putInt("soutadan"+SalaName2 , i);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void InitSwitch() {
        // init azan on or of : 1 if on / 2 if of :
        int azanonorof = preferences.getInt("adanonorof"+SalaName2 ,1) ;
        // A missing key reads as 1, and writing it back stores the "on" default explicitly.
        if (azanonorof == 1) {
            AlarmOnOrOf.setChecked(true);
            editor.putInt("adanonorof"+SalaName2 ,1) ;
            editor.commit() ;
        }

        // Any stored value other than 1 or 2 leaves the switch as the layout sets it.
        if (azanonorof == 2) { AlarmOnOrOf.setChecked(false); }
        // Switch Action when is changed
        AlarmOnOrOf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two branches are exclusive, so each change stores exactly one of 1 or 2.
                if(isChecked){
                    editor.putInt("adanonorof"+SalaName2 ,1) ;
                    editor.commit() ;
                }

                if(!isChecked){
                    editor.putInt("adanonorof"+SalaName2 ,2) ;
                    editor.commit() ;
                }

            }
        });

    }

    /**
     * Depends on onCreateView having inflated the view field.
     */
    private void InitViews() {
        AlarmOnOrOf  = view.findViewById(R.id.AlarmOnOrOf) ;
        MinesMinute = view.findViewById(R.id.MinesMinute) ;
        PluseMinute = view.findViewById(R.id.PluseMinute) ;
        MinuteText  = view.findViewById(R.id.MinuteText) ;
        SpecialSalaSoutMo2zenSpinner = view.findViewById(R.id.SpecialSalaSoutMo2zenSpinner) ;
        SpecialSalaSoutAsh3arSpinner = view.findViewById(R.id.SpecialSalaSoutAsh3arSpinner) ;
        mainview2 = view.findViewById(R.id.mainview2) ;
        // Shows the "salaname" argument as the screen title.
        mainview2.setText(salaname);
    }

    private void IntialSharedPreferences() {
        // This file is shared with QuranActivity.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // commit() is used on this editor throughout, so each write completes synchronously before
        // the handler returns.
        editor = preferences.edit() ;
    }
}
