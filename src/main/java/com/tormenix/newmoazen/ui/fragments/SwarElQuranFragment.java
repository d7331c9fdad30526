/*
 * Shows a scrolling list of the surahs with the page each one starts on, headed by a row that
 * starts or continues a full reading, and opens QuranActivity after storing the chosen page in the
 * "MyPref" shared preferences under "sworanumber". onActivityCreated fills the fixed list, opens
 * the preferences, and then builds the RecyclerView with the inner adapter. That order matters
 * because binding row 0 reads the preferences. The adapter shares the fragment's list,
 * preferences, editor and PageNumber field, and every row click writes through the editor before
 * starting the activity.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.models.AsmSwarElQuran;
import com.tormenix.newmoazen.ui.QuranActivity.QuranActivity;

import java.util.ArrayList;
import java.util.List;

public class SwarElQuranFragment extends Fragment {
    /**
     * Root view inflated in onCreateView. InitRecyclerView looks up the list through it, so that
     * method must not run before onCreateView.
     */
    private View view;
    /**
     * Opened in InitShared. The adapter reads it when binding row 0, so it is null until
     * InitShared has run.
     */
    private SharedPreferences preferences;
    /**
     * Created once in InitShared and reused by every row's click listener.
     */
    private SharedPreferences.Editor editor;
    /**
     * Taken from getContext in onCreate; in this file it is used only for the divider decoration.
     */
    private Context context;
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, which reads it at bind time. Entry i appears at
     * adapter position i + 1.
     */
    List<AsmSwarElQuran> asmSwarElQurans = new ArrayList<>();
    /**
     * Set each time row 0 is bound. Row 0's click listener reads this field when it is clicked,
     * not when it is bound, and stores that value.
     */
    int PageNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_swar_el_quran, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is filled before the adapter gets it. Binding row 0 reads the preferences, so
        // InitShared runs before InitRecyclerView attaches the adapter.
        InitListOfSwrElquran();
        InitShared();
        InitRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Row 0 is bound again on returning from QuranActivity, so it shows and opens the page
        // saved there.
        recyclerView.getAdapter().notifyItemChanged(0);
    }

    private void InitRecyclerView() {
        recyclerView = view.findViewById(R.id.SwarElquranRecycler);
        // The layout is vertical and not reversed, so the start-or-continue row stays at the top.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter holds the fragment's own list rather than a copy, so it shows the entries
        // added in InitListOfSwrElquran.
        SwarElquranAdapter adapter = new SwarElquranAdapter(asmSwarElQurans);
        recyclerView.setAdapter(adapter);
    }

    private void InitListOfSwrElquran() {
        // Surah name and the page it starts on; the list outlives a view built again from the
        // back stack, so it is emptied first
        asmSwarElQurans.clear();
        // Each entry pairs a display name with a start page. The adapter shows the page and stores
        // it when the row is clicked.
        asmSwarElQurans.add(new AsmSwarElQuran("الفَاتِحَة",1));
        asmSwarElQurans.add(new AsmSwarElQuran("البَقَرَة",2));
        asmSwarElQurans.add(new AsmSwarElQuran("آل عِمرَان",50));
        asmSwarElQurans.add(new AsmSwarElQuran("النِّسَاء",77));
        asmSwarElQurans.add(new AsmSwarElQuran("المَائدة",106));
        asmSwarElQurans.add(new AsmSwarElQuran("الأنعَام",128));
        asmSwarElQurans.add(new AsmSwarElQuran("الأعرَاف",151));
        asmSwarElQurans.add(new AsmSwarElQuran("الأنفَال",177));
        asmSwarElQurans.add(new AsmSwarElQuran("التوبَة",187));
        asmSwarElQurans.add(new AsmSwarElQuran("يُونس",208));
        asmSwarElQurans.add(new AsmSwarElQuran("هُود",221));
        asmSwarElQurans.add(new AsmSwarElQuran("يُوسُف",235));
        asmSwarElQurans.add(new AsmSwarElQuran("الرَّعْد",249));
        asmSwarElQurans.add(new AsmSwarElQuran("إبراهِيم",255));
        asmSwarElQurans.add(new AsmSwarElQuran("الحِجْر",262));
        asmSwarElQurans.add(new AsmSwarElQuran("النَّحْل",267));
        asmSwarElQurans.add(new AsmSwarElQuran("الإسْرَاء",282));
        asmSwarElQurans.add(new AsmSwarElQuran("الكهْف",293));
        asmSwarElQurans.add(new AsmSwarElQuran("مَريَم",305));
        asmSwarElQurans.add(new AsmSwarElQuran("طه",312));
        asmSwarElQurans.add(new AsmSwarElQuran("الأنبيَاء",322));
        asmSwarElQurans.add(new AsmSwarElQuran("الحَج",332));
        asmSwarElQurans.add(new AsmSwarElQuran("المُؤمنون",342));
        asmSwarElQurans.add(new AsmSwarElQuran("النُّور",350));
        asmSwarElQurans.add(new AsmSwarElQuran("الفُرْقان",359));
        asmSwarElQurans.add(new AsmSwarElQuran("الشُّعَرَاء",367));
        asmSwarElQurans.add(new AsmSwarElQuran("النَّمْل",377));
        asmSwarElQurans.add(new AsmSwarElQuran("القَصَص",385));
        asmSwarElQurans.add(new AsmSwarElQuran("العَنكبوت",396));
        asmSwarElQurans.add(new AsmSwarElQuran("الرُّوم",404));
        asmSwarElQurans.add(new AsmSwarElQuran("لقمَان",411));
        asmSwarElQurans.add(new AsmSwarElQuran("السَّجدَة",415));
        asmSwarElQurans.add(new AsmSwarElQuran("الأحزَاب",418));
        asmSwarElQurans.add(new AsmSwarElQuran("سَبَأ",428));
        asmSwarElQurans.add(new AsmSwarElQuran("فَاطِر",434));
        asmSwarElQurans.add(new AsmSwarElQuran("يس",440));
        asmSwarElQurans.add(new AsmSwarElQuran("الصَّافات",446));
        asmSwarElQurans.add(new AsmSwarElQuran("ص",453));
        asmSwarElQurans.add(new AsmSwarElQuran("الزُّمَر",458));
        asmSwarElQurans.add(new AsmSwarElQuran("غَافِر",467));
        asmSwarElQurans.add(new AsmSwarElQuran("فُصِّلَتْ",477));
        asmSwarElQurans.add(new AsmSwarElQuran("الشُّورَى",483));
        asmSwarElQurans.add(new AsmSwarElQuran("الزُّخْرُف",489));
        asmSwarElQurans.add(new AsmSwarElQuran("الدخَان",496));
        asmSwarElQurans.add(new AsmSwarElQuran("الجَاثيَة",499));
        asmSwarElQurans.add(new AsmSwarElQuran("الأحْقاف",502));
        asmSwarElQurans.add(new AsmSwarElQuran("مُحَمَّد",507));
        asmSwarElQurans.add(new AsmSwarElQuran("الفَتْح",511));
        asmSwarElQurans.add(new AsmSwarElQuran("الحُجرَات",515));
        asmSwarElQurans.add(new AsmSwarElQuran("ق",518));
        asmSwarElQurans.add(new AsmSwarElQuran("الذَّاريَات",520));
        asmSwarElQurans.add(new AsmSwarElQuran("الطُّور",523));
        asmSwarElQurans.add(new AsmSwarElQuran("النَّجْم",526));
        asmSwarElQurans.add(new AsmSwarElQuran("القَمَر",528));
        asmSwarElQurans.add(new AsmSwarElQuran("الرَّحمن",531));
        asmSwarElQurans.add(new AsmSwarElQuran("الوَاقِعَة",534));
        asmSwarElQurans.add(new AsmSwarElQuran("الحَديد",537));
        asmSwarElQurans.add(new AsmSwarElQuran("المجَادلة",542));
        asmSwarElQurans.add(new AsmSwarElQuran("الحَشر",545));
        asmSwarElQurans.add(new AsmSwarElQuran("المُمتَحنَة",549));
        asmSwarElQurans.add(new AsmSwarElQuran("الصَّف",551));
        asmSwarElQurans.add(new AsmSwarElQuran("الجُمُعَة",553));
        asmSwarElQurans.add(new AsmSwarElQuran("المنَافِقون",554));
        asmSwarElQurans.add(new AsmSwarElQuran("التغَابُن",556));
        asmSwarElQurans.add(new AsmSwarElQuran("الطلَاق",558));
        asmSwarElQurans.add(new AsmSwarElQuran("التحْريم",560));
        asmSwarElQurans.add(new AsmSwarElQuran("المُلْك",562));
        asmSwarElQurans.add(new AsmSwarElQuran("القَلَم",564));
        asmSwarElQurans.add(new AsmSwarElQuran("الحَاقَّة",566));
        asmSwarElQurans.add(new AsmSwarElQuran("المعَارج",568));
        asmSwarElQurans.add(new AsmSwarElQuran("نُوح",570));
        asmSwarElQurans.add(new AsmSwarElQuran("الجِن",572));
        asmSwarElQurans.add(new AsmSwarElQuran("المُزَّمِّل",574));
        asmSwarElQurans.add(new AsmSwarElQuran("المُدَّثِّر",575));
        asmSwarElQurans.add(new AsmSwarElQuran("القِيَامَة",577));
        asmSwarElQurans.add(new AsmSwarElQuran("الإنسَان",578));
        asmSwarElQurans.add(new AsmSwarElQuran("المُرسَلات",580));
        asmSwarElQurans.add(new AsmSwarElQuran("النَّبَأ",582));
        asmSwarElQurans.add(new AsmSwarElQuran("النّازعَات",583));
        asmSwarElQurans.add(new AsmSwarElQuran("عَبَس",585));
        asmSwarElQurans.add(new AsmSwarElQuran("التَّكوير",586));
        asmSwarElQurans.add(new AsmSwarElQuran("الانفِطار",587));
        // Start pages repeat where two entries begin on the same page, as 587 does here. Clicking
        // either row stores the same page.
        asmSwarElQurans.add(new AsmSwarElQuran("المطفِّفِين",587));
        asmSwarElQurans.add(new AsmSwarElQuran("الانْشِقَاق",589));
        asmSwarElQurans.add(new AsmSwarElQuran("البرُوج",590));
        asmSwarElQurans.add(new AsmSwarElQuran("الطَّارِق",591));
        asmSwarElQurans.add(new AsmSwarElQuran("الأَعْلى",591));
        asmSwarElQurans.add(new AsmSwarElQuran("الغَاشِية",592));
        asmSwarElQurans.add(new AsmSwarElQuran("الفَجْر",593));
        asmSwarElQurans.add(new AsmSwarElQuran("البَلَد",594));
        asmSwarElQurans.add(new AsmSwarElQuran("الشَّمْس",595));
        asmSwarElQurans.add(new AsmSwarElQuran("الليْل",595));
        asmSwarElQurans.add(new AsmSwarElQuran("الضُّحَى",596));
        asmSwarElQurans.add(new AsmSwarElQuran("الشَّرْح",596));
        asmSwarElQurans.add(new AsmSwarElQuran("التِّين",597));
        asmSwarElQurans.add(new AsmSwarElQuran("العَلَق",597));
        asmSwarElQurans.add(new AsmSwarElQuran("القَدْر",598));
        asmSwarElQurans.add(new AsmSwarElQuran("البَينَة",598));
        asmSwarElQurans.add(new AsmSwarElQuran("الزلزَلة",599));
        asmSwarElQurans.add(new AsmSwarElQuran("العَادِيات",599));
        asmSwarElQurans.add(new AsmSwarElQuran("القَارِعة",600));
        asmSwarElQurans.add(new AsmSwarElQuran("التَّكَاثر",600));
        asmSwarElQurans.add(new AsmSwarElQuran("العَصْر",601));
        asmSwarElQurans.add(new AsmSwarElQuran("الهُمَزَة",601));
        asmSwarElQurans.add(new AsmSwarElQuran("الفِيل",601));
        asmSwarElQurans.add(new AsmSwarElQuran("قُرَيْش",602));
        asmSwarElQurans.add(new AsmSwarElQuran("المَاعُون",602));
        asmSwarElQurans.add(new AsmSwarElQuran("الكَوْثَر",602));
        asmSwarElQurans.add(new AsmSwarElQuran("الكَافِرُون",603));
        asmSwarElQurans.add(new AsmSwarElQuran("النَّصر",603));
        asmSwarElQurans.add(new AsmSwarElQuran("المَسَد",603));
        asmSwarElQurans.add(new AsmSwarElQuran("الإخْلَاص",604));
        asmSwarElQurans.add(new AsmSwarElQuran("الفَلَق",604));
        asmSwarElQurans.add(new AsmSwarElQuran("النَّاس",604));

        // Extra entry after the 114 surah entries. It is bound at adapter position 115 with page
        // 605, and it is counted in getItemCount like the others.
        asmSwarElQurans.add(new AsmSwarElQuran("دعاء الخاتمه",605));

    }

    /**
     * Declared as an inner, non-static class, so it can use the fragment's preferences, editor,
     * PageNumber field and startActivity.
     */
    class SwarElquranAdapter extends RecyclerView.Adapter<SwarElquranAdapter.ViewHolder> {
        List<AsmSwarElQuran> list;

        public SwarElquranAdapter(List<AsmSwarElQuran> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent so its layout params apply, but not attached;
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.item_asm_elswar, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Row 0 starts or resumes a full reading from the saved page; the other rows are shifted by one
            if (position == 0) {
                // This reads the preferences at bind time, so InitShared must have run before the
                // adapter binds its first row. A missing key falls back to 621, the start.
                PageNumber = preferences.getInt("SavePageNumber", 621);
                // This works out to 621 minus the saved value. For example, a saved 621 gives 624
                // - 624 = 0, and a saved 600 gives 624 - 603 = 21.
                PageNumber = 624 - (PageNumber + 3);
                // Zero only when the saved value is 621, including the case where the key is
                // missing. Any other saved value shows the continue label.
                if (PageNumber == 0) {
                    holder.AsmElswra.setText("بدء ختمة");
                } else {
                    holder.AsmElswra.setText("تكملة ختمة");
                }
                // Row 0 has no surah number or page, so both number columns are hidden.
                holder.saf7anumber.setVisibility(View.GONE);
                holder.sworanumber.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value computed at bind time, such as 21 for a saved 600, is stored
                        // under "sworanumber". commit writes it synchronously, so the value is
                        // saved before QuranActivity is started.
                        editor.putInt("sworanumber", PageNumber);
                        editor.commit();
                        startActivity(new Intent(getActivity(), QuranActivity.class));
                    }
                });


            } else {
                // Holders are recycled, and one that was last used for row 0 still has these views
                // hidden, so every other row must make them visible again.
                holder.saf7anumber.setVisibility(View.VISIBLE);
                holder.sworanumber.setVisibility(View.VISIBLE);
                // Undoes the shift for row 0. For example, position 3 reads list index 2, the
                // entry with start page 50.
                AsmSwarElQuran asmSwarElQuran = list.get(position - 1);
                holder.AsmElswra.setText(asmSwarElQuran.getAsmElSwra());
                int numbersora = asmSwarElQuran.getStatNum();
                // Because of the shift, the position is the entry's 1-based number: 1 to 114 for
                // the surahs and 115 for the final entry.
                holder.sworanumber.setText(position + "");
                holder.saf7anumber.setText(numbersora + "");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike row 0, these rows store the entry's start page as it is, for
                        // example 50 for position 3.
                        editor.putInt("sworanumber", numbersora);
                        editor.commit();
                        startActivity(new Intent(getActivity(), QuranActivity.class));
                    }
                });

            }


        }

        @Override
        public int getItemCount() {
            // one row per entry, after the start-or-continue row
            return list.size() + 1;
        }

        /**
         * Caches the row's three TextViews so each bind sets text without looking the views up
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView AsmElswra, saf7anumber, sworanumber;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AsmElswra = itemView.findViewById(R.id.AsmElswra);
                // The field sworanumber is bound to the view id soranumber. Setting the wrong
                // field would swap what the two columns show.
                sworanumber = itemView.findViewById(R.id.soranumber);
                saf7anumber = itemView.findViewById(R.id.saf7anumber);

            }
        }
    }

    private void InitShared() {
        // The same "MyPref" file is what QuranActivity is opened after writing to.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // One editor serves every click. Each putInt is followed by commit, so no edit is left
        // pending.
        editor = preferences.edit();
    }



}
