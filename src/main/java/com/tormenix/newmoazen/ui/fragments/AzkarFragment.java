/*
 * Shows a vertical, divider-separated list of titles read from the azkar_titles string array, and
 * opens a ZekerDisplay fragment for the row the user taps. Setup follows the fragment lifecycle:
 * onCreateView inflates the layout and keeps it in view, then onActivityCreated finds the
 * RecyclerView in that layout, loads the titles and attaches the inner adapter. The adapter's
 * click handler maps the row position to one AzkarArray method and stores the returned AzkarModel
 * array in the public static azkarModels field. It also stores that row's title in zekrtypename
 * and then calls ReplaceFragment. Only the title is passed to the new fragment, as an argument,
 * and the swap is added to the back stack.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.models.AzkarArray;
import com.tormenix.newmoazen.models.AzkarModel;

import java.util.Arrays;
import java.util.List;

/**
 * Needs a host activity that uses the support fragment manager and has a fragment container with
 * id view, because ReplaceFragment swaps the next screen into that container.
 */
public class AzkarFragment extends Fragment {

    /**
     * Titles in display order. intialdata fills this list, and both the adapter and the click
     * handler read it, so index i is the title for switch case i. It stays null until
     * onActivityCreated has run.
     */
    private List<String> azkartypelist;
    private Context context;
    /**
     * Root of the inflated fragment_azkar layout, set in onCreateView. IntialRecycler searches it
     * for the RecyclerView, so it has to be assigned before onActivityCreated runs.
     */
    private View view;
    /**
     * Assigned only in IntialRecycler. setAdapter in onActivityCreated depends on that assignment
     * happening first.
     */
    private RecyclerView recyclerView;
    /**
     * Title of the most recently tapped row. The click handler writes it just before calling
     * ReplaceFragment, and it keeps its old value until the next tap.
     */
    String zekrtypename;
    /**
     * Public and static, so it belongs to the class and not to one fragment instance, and it stays
     * readable after this fragment has been replaced. Each tap overwrites it with the array for
     * the chosen entry. The arguments Bundle carries only the title, so the entries themselves are
     * handed on through this field.
     */
    public static AzkarModel[] azkarModels;
    /**
     * One AzkarArray per fragment instance. Its methods supply the AzkarModel array for each case
     * of the click switch.
     */
    AzkarArray azkarArray = new AzkarArray();


    /**
     * Captures the context once the fragment is attached. getContext() returns null before
     * attachment, so this lookup cannot run at construction time.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

    }


    /**
     * Inflates fragment_azkar with attachToRoot set to false, because the fragment manager adds
     * the returned view to container itself. The view is also kept in a field so IntialRecycler
     * can find the list inside it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_azkar, container, false);
        return view;
    }


    /**
     * Runs after onCreateView, so view is already set. The three steps must stay in this order.
     * IntialRecycler assigns recyclerView, which setAdapter needs. intialdata fills azkartypelist;
     * without it the adapter would get null and fail in getItemCount.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntialRecycler();
        intialdata();
        AzkarTypAdpter typAdpter = new AzkarTypAdpter(azkartypelist);
        recyclerView.setAdapter(typAdpter);
    }


    /**
     * Finds the list in the inflated layout and gives it a vertical, non-reversed
     * LinearLayoutManager. Without a layout manager, RecyclerView lays out no rows. The vertical
     * DividerItemDecoration draws a line between rows.
     */
    private void IntialRecycler() {
        recyclerView = view.findViewById(R.id.ZakerTypeRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Reads the azkar_titles string array. Arrays.asList wraps it as a fixed-size list, so calling
     * add or remove on it throws UnsupportedOperationException. The order of this array is what
     * links each row to its switch case.
     */
    private void intialdata() {
        azkartypelist = Arrays.asList(getResources().getStringArray(R.array.azkar_titles));
    }

    /**
     * Swaps the given fragment into the container with id view and adds the transaction to the
     * back stack with a null name, so Back pops it and shows this list again. The Bundle is
     * attached while the fragment is still new and not added. setArguments throws
     * IllegalStateException once a fragment's state is saved. commit schedules the change; it does
     * not run it at once. Example: after a tap on row 2, data holds the title at index 2, and the
     * new fragment gets it under the key zekrtypename.
     */
    private void ReplaceFragment(Fragment fragment, String data) {
//		*********** Inject DATA
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.view, fragment);
        fragmentTransaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        // Any fragment that reads this value must use the same key string. Only the String title
        // is stored here, not the AzkarModel array.
        bundle.putString("zekrtypename", data);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Binds each title string to one azkar_type_item row and wires each row's tap to the switch
     * below. It keeps a reference to the list it is given; it does not copy it.
     */
    class AzkarTypAdpter extends RecyclerView.Adapter<AzkarTypAdpter.ViewHolder> {
        List<String> list;

        public AzkarTypAdpter(List<String> list) {
            this.list = list;
        }

        /**
         * Inflates one row from azkar_type_item. parent is passed so the row gets the list's
         * layout params, but attachToRoot is false because RecyclerView adds the view itself. The
         * row layout must contain a TextView with id ZakerType for ViewHolder to find.
         */
        @Override
        public AzkarTypAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            View view = inflater.inflate(R.layout.azkar_type_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Sets the row text and replaces any earlier click listener on the recycled row view, so a
         * reused row opens the entry for its current position. The listener captures the position
         * argument. The title list is fixed-size and is never changed after the adapter is built,
         * so that captured position stays correct.
         */
        @Override
        public void onBindViewHolder(@NonNull AzkarTypAdpter.ViewHolder holder, int position) {
            holder.zakertype.setText(list.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each case i loads the array from one AzkarArray method together with the
                    // title at index i, so case i must stay in step with entry i of azkar_titles.
                    // Example: tapping the first row gives position 0, which selects
                    // azkarelsba7s() and azkartypelist.get(0). The cases run from 0 to 132. A
                    // position with no case assigns nothing, and both fields keep the values from
                    // the previous tap.
                    switch (position) {
                        case 0:
                            azkarModels = azkarArray.azkarelsba7s();
                            // The index in get always equals the case label, and so equals
                            // position. Position comes from a row of this same list, so it is
                            // always below list.size() and the lookup stays in range.
                            zekrtypename = azkartypelist.get(0);
                            break;
                        case 1:
                            azkarModels = azkarArray.azkarelmsaa();
                            zekrtypename = azkartypelist.get(1);
                            break;
                        case 2:
                            azkarModels = azkarArray.azkaresala();
                            zekrtypename = azkartypelist.get(2);
                            break;
                        case 3:
                            azkarModels = azkarArray.tsabee7();
                            zekrtypename = azkartypelist.get(3);
                            break;
                        case 4:
                            azkarModels = azkarArray.azkarestekaz();
                            zekrtypename = azkartypelist.get(4);
                            break;
                        // Example: the sixth row has position 5, so this case selects azan() and
                        // the title at index 5.
                        case 5:
                            azkarModels = azkarArray.azan();
                            zekrtypename = azkartypelist.get(5);
                            break;
                        case 6:
                            azkarModels = azkarArray.masged();
                            zekrtypename = azkartypelist.get(6);
                            break;
                        case 7:
                            azkarModels = azkarArray.wdo2();
                            zekrtypename = azkartypelist.get(7);
                            break;
                        case 8:
                            azkarModels = azkarArray.lebsswab();
                            zekrtypename = azkartypelist.get(8);
                            break;
                        case 9:
                            azkarModels = azkarArray.lebsswabgded();
                            zekrtypename = azkartypelist.get(9);
                            break;
                        case 10:
                            azkarModels = azkarArray.lemanlebsswabgded();
                            zekrtypename = azkartypelist.get(10);
                            break;
                        case 11:
                            azkarModels = azkarArray.wad3swab();
                            zekrtypename = azkartypelist.get(11);
                            break;
                        case 12:
                            azkarModels = azkarArray.dekholelkhla();
                            zekrtypename = azkartypelist.get(12);
                            break;
                        case 13:
                            azkarModels = azkarArray.khrogmnelmanzl();
                            zekrtypename = azkartypelist.get(13);
                            break;
                        case 14:
                            azkarModels = azkarArray.dekholelmanzl();
                            zekrtypename = azkartypelist.get(14);
                            break;
                        case 15:
                            azkarModels = azkarArray.zhabelaelmasged();
                            zekrtypename = azkartypelist.get(15);
                            break;
                        case 16:
                            azkarModels = azkarArray.dekholelmasged();
                            zekrtypename = azkartypelist.get(16);
                            break;
                        case 17:
                            azkarModels = azkarArray.khrogmnelmasged();
                            zekrtypename = azkartypelist.get(17);
                            break;
                        case 18:
                            azkarModels = azkarArray.elestfta7();
                            zekrtypename = azkartypelist.get(18);
                            break;
                        case 19:
                            azkarModels = azkarArray.do3areko3();
                            zekrtypename = azkartypelist.get(19);
                            break;
                        case 20:
                            azkarModels = azkarArray.do3aelraf3reko3();
                            zekrtypename = azkartypelist.get(20);
                            break;
                        case 21:
                            azkarModels = azkarArray.elsgood();
                            zekrtypename = azkartypelist.get(21);
                            break;
                        case 22:
                            azkarModels = azkarArray.elgalsbenelsgdaten();
                            zekrtypename = azkartypelist.get(22);
                            break;
                        case 23:
                            azkarModels = azkarArray.sgodeltlawa();
                            zekrtypename = azkartypelist.get(23);
                            break;
                        case 24:
                            azkarModels = azkarArray.eltshahod();
                            zekrtypename = azkartypelist.get(24);
                            break;
                        case 25:
                            azkarModels = azkarArray.elsala3laelnbyb3deltshhod();
                            zekrtypename = azkartypelist.get(25);
                            break;
                        case 26:
                            azkarModels = azkarArray.eldo3ab3deltshhodelakher();
                            zekrtypename = azkartypelist.get(26);
                            break;
                        case 27:
                            azkarModels = azkarArray.do3asalatelestkhara();
                            zekrtypename = azkartypelist.get(27);
                            break;
                        case 28:
                            azkarModels = azkarArray.azkarnom();
                            zekrtypename = azkartypelist.get(28);
                            break;
                        case 29:
                            azkarModels = azkarArray.d3atkloblela();
                            zekrtypename = azkartypelist.get(29);
                            break;
                        case 30:
                            azkarModels = azkarArray.do3aelqalqwelfaz3mnelnom();
                            zekrtypename = azkartypelist.get(30);
                            break;
                        case 31:
                            azkarModels = azkarArray.el7lm();
                            zekrtypename = azkartypelist.get(31);
                            break;
                        case 32:
                            azkarModels = azkarArray.d3aelwatr();
                            zekrtypename = azkartypelist.get(32);
                            break;
                        case 33:
                            azkarModels = azkarArray.do3ab3delwatr();
                            zekrtypename = azkartypelist.get(33);
                            break;
                        case 34:
                            azkarModels = azkarArray.do3aelhmwel7ozn();
                            zekrtypename = azkartypelist.get(34);
                            break;
                        case 35:
                            azkarModels = azkarArray.do3aelkarb();
                            zekrtypename = azkartypelist.get(35);
                            break;
                        case 36:
                            azkarModels = azkarArray.lkael3dow();
                            zekrtypename = azkartypelist.get(36);
                            break;
                        case 37:
                            azkarModels = azkarArray.mnkhafzolmelsoltan();
                            zekrtypename = azkartypelist.get(37);
                            break;
                        case 38:
                            azkarModels = azkarArray.do3a3lael3dow();
                            zekrtypename = azkartypelist.get(38);
                            break;
                        case 39:
                            azkarModels = azkarArray.mayakolmnkhafkom();
                            zekrtypename = azkartypelist.get(39);
                            break;
                        case 40:
                            azkarModels = azkarArray.mnaszboelshakfeleman();
                            zekrtypename = azkartypelist.get(40);
                            break;
                        // Cases follow the order of the titles, not of the method names. Inserting
                        // a title in the middle of azkar_titles would shift every later row by
                        // one, so every later case would then have to move down one as well.
                        case 41:
                            azkarModels = azkarArray.kdaekwalden();
                            zekrtypename = azkartypelist.get(41);
                            break;
                        case 42:
                            azkarModels = azkarArray.elwswasafelqra();
                            zekrtypename = azkartypelist.get(42);
                            break;
                        case 43:
                            azkarModels = azkarArray.mnests3b3lehamr();
                            zekrtypename = azkartypelist.get(43);
                            break;
                        case 44:
                            azkarModels = azkarArray.mnaf3lzanb();
                            zekrtypename = azkartypelist.get(44);
                            break;
                        case 45:
                            azkarModels = azkarArray.tardelshetanwwswaso();
                            zekrtypename = azkartypelist.get(45);
                            break;
                        case 46:
                            azkarModels = azkarArray.malaerda();
                            zekrtypename = azkartypelist.get(46);
                            break;
                        case 47:
                            azkarModels = azkarArray.thne2telmwlod();
                            zekrtypename = azkartypelist.get(47);
                            break;
                        case 48:
                            azkarModels = azkarArray.mae3wzbehelawlad();
                            zekrtypename = azkartypelist.get(48);
                            break;
                        case 49:
                            azkarModels = azkarArray.eldo3allmrydf3yadado();
                            zekrtypename = azkartypelist.get(49);
                            break;
                        case 50:
                            azkarModels = azkarArray.fadlzeartelmared();
                            zekrtypename = azkartypelist.get(50);
                            break;
                        case 51:
                            azkarModels = azkarArray.do3aelmaredalzee2smn7yato();
                            zekrtypename = azkartypelist.get(51);
                            break;
                        case 52:
                            azkarModels = azkarArray.tlqeenelmo7tader();
                            zekrtypename = azkartypelist.get(52);
                            break;
                        case 53:
                            azkarModels = azkarArray.do3amnozebbmozeba();
                            zekrtypename = azkartypelist.get(53);
                            break;
                        case 54:
                            azkarModels = azkarArray.do3a3nde8madelmayet();
                            zekrtypename = azkartypelist.get(54);
                            break;
                        case 55:
                            azkarModels = azkarArray.do3allmetfelsala();
                            zekrtypename = azkartypelist.get(55);
                            break;
                        case 56:
                            azkarModels = azkarArray.do3allfartfelsala3leh();
                            zekrtypename = azkartypelist.get(56);
                            break;
                        // Example: the 58th row has position 57, which selects do3aelt3zya() and
                        // the 58th title.
                        case 57:
                            azkarModels = azkarArray.do3aelt3zya();
                            zekrtypename = azkartypelist.get(57);
                            break;
                        case 58:
                            azkarModels = azkarArray.do3a3ndedkhalelmaytelkabr();
                            zekrtypename = azkartypelist.get(58);
                            break;
                        case 59:
                            azkarModels = azkarArray.do3ab3ddafnelmayt();
                            zekrtypename = azkartypelist.get(59);
                            break;
                        case 60:
                            azkarModels = azkarArray.do3azyartelqbor();
                            zekrtypename = azkartypelist.get(60);
                            break;
                        case 61:
                            azkarModels = azkarArray.do3aelre7();
                            zekrtypename = azkartypelist.get(61);
                            break;
                        case 62:
                            azkarModels = azkarArray.do3aelra3d();
                            zekrtypename = azkartypelist.get(62);
                            break;
                        case 63:
                            azkarModels = azkarArray.mnad3etelestsqa();
                            zekrtypename = azkartypelist.get(63);
                            break;
                        case 64:
                            azkarModels = azkarArray.do3anzolelmatr();
                            zekrtypename = azkartypelist.get(64);
                            break;
                        case 65:
                            azkarModels = azkarArray.elzkrb3dnzolelmatr();
                            zekrtypename = azkartypelist.get(65);
                            break;
                        case 66:
                            azkarModels = azkarArray.mnad3etelests7a();
                            zekrtypename = azkartypelist.get(66);
                            break;
                        case 67:
                            azkarModels = azkarArray.do3aro2etelhlal();
                            zekrtypename = azkartypelist.get(67);
                            break;
                        case 68:
                            azkarModels = azkarArray.do3a3ndeftarelsym();
                            zekrtypename = azkartypelist.get(68);
                            break;
                        case 69:
                            azkarModels = azkarArray.eldo3aqblelt3am();
                            zekrtypename = azkartypelist.get(69);
                            break;
                        case 70:
                            azkarModels = azkarArray.eldo3a3ndelfra8mnelt3am();
                            zekrtypename = azkartypelist.get(70);
                            break;
                        case 71:
                            azkarModels = azkarArray.do3aeldeflsa7belt3am();
                            zekrtypename = azkartypelist.get(71);
                            break;
                        case 72:
                            azkarModels = azkarArray.eldo3almnsqaawaradzalek();
                            zekrtypename = azkartypelist.get(72);
                            break;
                        case 73:
                            azkarModels = azkarArray.do3aezaaftrt3ndahlbet();
                            zekrtypename = azkartypelist.get(73);
                            break;
                        case 74:
                            azkarModels = azkarArray.do3aelsaymaza7drelftarwlmeftr();
                            zekrtypename = azkartypelist.get(74);
                            break;
                        case 75:
                            azkarModels = azkarArray.maeqolelsaymezasaboa7d();
                            zekrtypename = azkartypelist.get(75);
                            break;
                        case 76:
                            azkarModels = azkarArray.do3a3ndroyatbaqortelsamr();
                            zekrtypename = azkartypelist.get(76);
                            break;
                        case 77:
                            azkarModels = azkarArray.Do3aElAts();
                            zekrtypename = azkartypelist.get(77);
                            break;
                        case 78:
                            azkarModels = azkarArray.MaEqolllKafrEzaA3ts();
                            zekrtypename = azkartypelist.get(78);
                            break;
                        case 79:
                            azkarModels = azkarArray.Eldo3allMotzwg();
                            zekrtypename = azkartypelist.get(79);
                            break;
                        case 80:
                            azkarModels = azkarArray.Do3aElMotzwgLnfso();
                            zekrtypename = azkartypelist.get(80);
                            break;
                        case 81:
                            azkarModels = azkarArray.Do3aqblEtyanElzoga();
                            zekrtypename = azkartypelist.get(81);
                            break;
                        case 82:
                            azkarModels = azkarArray.Do3ael8db();
                            zekrtypename = azkartypelist.get(82);
                            break;
                        case 83:
                            azkarModels = azkarArray.Do3aEzaR2aMobtly();
                            zekrtypename = azkartypelist.get(83);
                            break;
                        case 84:
                            azkarModels = azkarArray.MaEkalFelMagls();
                            zekrtypename = azkartypelist.get(84);
                            break;
                        case 85:
                            azkarModels = azkarArray.khTamtElmagls();
                            zekrtypename = azkartypelist.get(85);
                            break;
                        case 86:
                            azkarModels = azkarArray.Do3amnkal8frallahlk();
                            zekrtypename = azkartypelist.get(86);
                            break;
                        case 87:
                            azkarModels = azkarArray.Do3aLmSn3ElekMa3rof();
                            zekrtypename = azkartypelist.get(87);
                            break;
                        case 88:
                            azkarModels = azkarArray.MaEo3smBehMneldagl();
                            zekrtypename = azkartypelist.get(88);
                            break;
                        case 89:
                            azkarModels = azkarArray.Do3aLmnKalAnyA7bkFallah();
                            zekrtypename = azkartypelist.get(89);
                            break;
                        case 90:
                            azkarModels = azkarArray.Do3aLmn3rd3lekMalo();
                            zekrtypename = azkartypelist.get(90);
                            break;
                        case 91:
                            azkarModels = azkarArray.Do3aLmnAkrd3nelKda();
                            zekrtypename = azkartypelist.get(91);
                            break;
                        case 92:
                            azkarModels = azkarArray.Do3aElkhofMnelShark();
                            zekrtypename = azkartypelist.get(92);
                            break;
                        case 93:
                            azkarModels = azkarArray.Do3aLmnkalBarkAllahfek();
                            zekrtypename = azkartypelist.get(93);
                            break;
                        case 94:
                            azkarModels = azkarArray.Do3aKrhetElltera();
                            zekrtypename = azkartypelist.get(94);
                            break;
                        case 95:
                            azkarModels = azkarArray.Do3aRekobELdaba();
                            zekrtypename = azkartypelist.get(95);
                            break;
                        case 96:
                            azkarModels = azkarArray.Do3aElsafr();
                            zekrtypename = azkartypelist.get(96);
                            break;
                        case 97:
                            azkarModels = azkarArray.Do3aDkholElKrya();
                            zekrtypename = azkartypelist.get(97);
                            break;
                        case 98:
                            azkarModels = azkarArray.Do3aDkholElsoq();
                            zekrtypename = azkartypelist.get(98);
                            break;
                        // Example: position 99 is the hundredth row, and it selects
                        // Do3aEzaT3sElMarkb() together with the title at index 99.
                        case 99:
                            azkarModels = azkarArray.Do3aEzaT3sElMarkb();
                            zekrtypename = azkartypelist.get(99);
                            break;
                        case 100:
                            azkarModels = azkarArray.Do3aElMosafrLLmokem();
                            zekrtypename = azkartypelist.get(100);
                            break;
                        case 101:
                            azkarModels = azkarArray.Do3aElMokeemLLosafr();
                            zekrtypename = azkartypelist.get(101);
                            break;
                        case 102:
                            azkarModels = azkarArray.Elsbee7FSeerElSafr();
                            zekrtypename = azkartypelist.get(102);
                            break;
                        case 103:
                            azkarModels = azkarArray.Do3aElMosafrEzaAs7r();
                            zekrtypename = azkartypelist.get(103);
                            break;
                        case 104:
                            azkarModels = azkarArray.Do3aEzaNzlMnzlnFSafrAw8ero();
                            zekrtypename = azkartypelist.get(104);
                            break;
                        case 105:
                            azkarModels = azkarArray.Do3aElRgo3MnElsafr();
                            zekrtypename = azkartypelist.get(105);
                            break;
                        case 106:
                            azkarModels = azkarArray.MaEkalWEfl3MnAtahAmrEkrho();
                            zekrtypename = azkartypelist.get(106);
                            break;
                        case 107:
                            azkarModels = azkarArray.FadlElsala3laElnby();
                            zekrtypename = azkartypelist.get(107);
                            break;
                        case 108:
                            azkarModels = azkarArray.Efsha2Elslam();
                            zekrtypename = azkartypelist.get(108);
                            break;
                        case 109:
                            azkarModels = azkarArray.Slam3lakafr();
                            zekrtypename = azkartypelist.get(109);
                            break;
                        case 110:
                            azkarModels = azkarArray.Do3aSea7EldekwNheqEl7omar();
                            zekrtypename = azkartypelist.get(110);
                            break;
                        case 111:
                            azkarModels = azkarArray.Do3aNba7Ellabblel();
                            zekrtypename = azkartypelist.get(111);
                            break;
                        case 112:
                            azkarModels = azkarArray.elDo3aLmnsbbto();
                            zekrtypename = azkartypelist.get(112);
                            break;
                        case 113:
                            azkarModels = azkarArray.Maekolelmoslmezamn7moslm();
                            zekrtypename = azkartypelist.get(113);
                            break;
                        case 114:
                            azkarModels = azkarArray.maekolelmoslmezazka();
                            zekrtypename = azkartypelist.get(114);
                            break;
                        case 115:
                            azkarModels = azkarArray.kefelbyfel7GAwlEl3omra();
                            zekrtypename = azkartypelist.get(115);
                            break;
                        case 116:
                            azkarModels = azkarArray.EltkbeerEzaAtaElroknElaswad();
                            zekrtypename = azkartypelist.get(116);
                            break;
                        case 117:
                            azkarModels = azkarArray.ElDo3aBenElroknelwEl7grElAswad();
                            zekrtypename = azkartypelist.get(117);
                            break;
                        case 118:
                            azkarModels = azkarArray.Do3aElwkof3laElsafaWelmarwa();
                            zekrtypename = azkartypelist.get(118);
                            break;
                        // Each assignment replaces the whole static array reference. Entries from
                        // an earlier tap are not merged with the new ones.
                        case 119:
                            azkarModels = azkarArray.elDo3aUm3rfa();
                            zekrtypename = azkartypelist.get(119);
                            break;
                        case 120:
                            azkarModels = azkarArray.Elzkr3ndElmsh3lEl7ram();
                            zekrtypename = azkartypelist.get(120);
                            break;
                        case 121:
                            azkarModels = azkarArray.eltakbeer3ndRamyElgmra();
                            zekrtypename = azkartypelist.get(121);
                            break;
                        case 122:
                            azkarModels = azkarArray.Maekol3ndelt3gobwelAmrElSar();
                            zekrtypename = azkartypelist.get(122);
                            break;
                        case 123:
                            azkarModels = azkarArray.Maef3lAzaAtahAmrEsero();
                            zekrtypename = azkartypelist.get(123);
                            break;
                        case 124:
                            azkarModels = azkarArray.MnA7sWag3MnGsdo();
                            zekrtypename = azkartypelist.get(124);
                            break;
                        case 125:
                            azkarModels = azkarArray.Do3aMnkhshyaAnEsebShay2();
                            zekrtypename = azkartypelist.get(125);
                            break;
                        case 126:
                            azkarModels = azkarArray.Maekal3ndElfaz3();
                            zekrtypename = azkartypelist.get(126);
                            break;
                        case 127:
                            azkarModels = azkarArray.Maekal3ndElzab7AwlEln7r();
                            zekrtypename = azkartypelist.get(127);
                            break;
                        case 128:
                            azkarModels = azkarArray.MaekalLrdkedMradtElshytan();
                            zekrtypename = azkartypelist.get(128);
                            break;
                        case 129:
                            azkarModels = azkarArray.Elst8farWeltwba();
                            zekrtypename = azkartypelist.get(129);
                            break;
                        case 130:
                            azkarModels = azkarArray.FdlEltsbee7();
                            zekrtypename = azkartypelist.get(130);
                            break;
                        case 131:
                            azkarModels = azkarArray.KefKanELnbyEsb7();
                            zekrtypename = azkartypelist.get(131);
                            break;
                        // Last case. Index 132 is the 133rd title, so the switch covers a titles
                        // array of up to 133 entries.
                        case 132:
                            azkarModels = azkarArray.MnAnwa3ElkhherWeladab();
                            zekrtypename = azkartypelist.get(132);
                            break;

                    }

                    // Runs after the switch on every tap. A fresh ZekerDisplay is created each
                    // time, so the new arguments Bundle can be attached to a fragment that has not
                    // been added. azkarModels is already assigned by this point, so the array is
                    // in place before the scheduled transaction runs.
                    ReplaceFragment(new ZekerDisplay(), zekrtypename);

                }
            });
        }

        /**
         * The row count equals the number of titles, so bound positions run from 0 to list.size()
         * - 1. That range is what keeps the get calls in the switch within bounds.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row's title TextView. It is looked up once, when the holder is created, so
         * binding a recycled row does not search the view tree again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView zakertype;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                zakertype = itemView.findViewById(R.id.ZakerType);
            }
        }
    }
}
