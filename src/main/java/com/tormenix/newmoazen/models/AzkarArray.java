/*
 * Maps each named supplication list to a chapter number and returns that chapter's AzkarModel
 * array. The arrays are parsed from a JSON array whose entries each carry an azkar list of objects
 * with a text and a count. Every public method goes through chapter(n), which calls load() the
 * first time and then indexes the static chapters cache at n - 1, so all instances share one
 * parse. Callers get the cached array itself, not a copy, so a change to it shows in every later
 * call for that chapter. Between them the methods read every chapter from 1 to 132, and chapter 1
 * twice.
 */
package com.tormenix.newmoazen.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The supplications of each azkar chapter, one method per entry of AzkarFragment's list. The text
 * comes from azkar.json next to this class on the class path (Hisn al-Muslim, 132 chapters),
 * read once per process on first use; chapter(n) is the n-th chapter of that file, counting from 1.
 */
public class AzkarArray {

    /**
     * Has no leading slash, so Class.getResourceAsStream looks for it in this class's package
     * folder.
     */
    private static final String RESOURCE = "azkar.json";
    /** The file's chapters in order, read on first use. */
    private static AzkarModel[][] chapters;

    // Chapter 1 is morning and evening together; its text says what changes in the evening.
    public AzkarModel[] azkarelsba7s() { return chapter(1); }
    /**
     * Returns the very same array object as azkarelsba7s, not an equal copy.
     */
    public AzkarModel[] azkarelmsaa() { return chapter(1); }
    /**
     * The methods are not in chapter order: this one jumps to 27, while chapters 2 to 6 are read
     * further down.
     */
    public AzkarModel[] azkaresala() { return chapter(27); }
    // The mosque and tasbeeh chapters (10-12, 102, 130, 131) go to the methods naming them exactly,
    // so tsabee7, masged and wdo2 share the chapters no name fits: 7 (ends in a tasbeeh), 5, 6.
    public AzkarModel[] tsabee7() { return chapter(7); }
    public AzkarModel[] azkarestekaz() { return chapter(3); }
    public AzkarModel[] azan() { return chapter(13); }
    public AzkarModel[] masged() { return chapter(5); }
    public AzkarModel[] wdo2() { return chapter(6); }
    public AzkarModel[] lebsswab() { return chapter(14); }
    public AzkarModel[] lebsswabgded() { return chapter(15); }
    public AzkarModel[] lemanlebsswabgded() { return chapter(16); }
    public AzkarModel[] wad3swab() { return chapter(17); }
    public AzkarModel[] dekholelkhla() { return chapter(4); }
    public AzkarModel[] khrogmnelmanzl() { return chapter(8); }
    public AzkarModel[] dekholelmanzl() { return chapter(9); }
    public AzkarModel[] zhabelaelmasged() { return chapter(10); }
    public AzkarModel[] dekholelmasged() { return chapter(11); }
    public AzkarModel[] khrogmnelmasged() { return chapter(12); }
    public AzkarModel[] elestfta7() { return chapter(18); }
    public AzkarModel[] do3areko3() { return chapter(19); }
    public AzkarModel[] do3aelraf3reko3() { return chapter(20); }
    public AzkarModel[] elsgood() { return chapter(21); }
    public AzkarModel[] elgalsbenelsgdaten() { return chapter(22); }
    public AzkarModel[] sgodeltlawa() { return chapter(23); }
    public AzkarModel[] eltshahod() { return chapter(24); }
    public AzkarModel[] elsala3laelnbyb3deltshhod() { return chapter(25); }
    public AzkarModel[] eldo3ab3deltshhodelakher() { return chapter(26); }
    public AzkarModel[] do3asalatelestkhara() { return chapter(28); }
    /**
     * The only method that reads chapter 2.
     */
    public AzkarModel[] azkarnom() { return chapter(2); }
    public AzkarModel[] d3atkloblela() { return chapter(29); }
    public AzkarModel[] do3aelqalqwelfaz3mnelnom() { return chapter(30); }
    public AzkarModel[] el7lm() { return chapter(31); }
    public AzkarModel[] d3aelwatr() { return chapter(32); }
    public AzkarModel[] do3ab3delwatr() { return chapter(33); }
    public AzkarModel[] do3aelhmwel7ozn() { return chapter(34); }
    public AzkarModel[] do3aelkarb() { return chapter(35); }
    public AzkarModel[] lkael3dow() { return chapter(36); }
    public AzkarModel[] mnkhafzolmelsoltan() { return chapter(37); }
    public AzkarModel[] do3a3lael3dow() { return chapter(38); }
    public AzkarModel[] mayakolmnkhafkom() { return chapter(39); }
    public AzkarModel[] mnaszboelshakfeleman() { return chapter(40); }
    public AzkarModel[] kdaekwalden() { return chapter(41); }
    public AzkarModel[] elwswasafelqra() { return chapter(42); }
    public AzkarModel[] mnests3b3lehamr() { return chapter(43); }
    public AzkarModel[] mnaf3lzanb() { return chapter(44); }
    public AzkarModel[] tardelshetanwwswaso() { return chapter(45); }
    public AzkarModel[] malaerda() { return chapter(46); }
    public AzkarModel[] thne2telmwlod() { return chapter(47); }
    public AzkarModel[] mae3wzbehelawlad() { return chapter(48); }
    public AzkarModel[] eldo3allmrydf3yadado() { return chapter(49); }
    public AzkarModel[] fadlzeartelmared() { return chapter(50); }
    public AzkarModel[] do3aelmaredalzee2smn7yato() { return chapter(51); }
    public AzkarModel[] tlqeenelmo7tader() { return chapter(52); }
    public AzkarModel[] do3amnozebbmozeba() { return chapter(53); }
    public AzkarModel[] do3a3nde8madelmayet() { return chapter(54); }
    public AzkarModel[] do3allmetfelsala() { return chapter(55); }
    public AzkarModel[] do3allfartfelsala3leh() { return chapter(56); }
    public AzkarModel[] do3aelt3zya() { return chapter(57); }
    public AzkarModel[] do3a3ndedkhalelmaytelkabr() { return chapter(58); }
    public AzkarModel[] do3ab3ddafnelmayt() { return chapter(59); }
    public AzkarModel[] do3azyartelqbor() { return chapter(60); }
    public AzkarModel[] do3aelre7() { return chapter(61); }
    public AzkarModel[] do3aelra3d() { return chapter(62); }
    public AzkarModel[] mnad3etelestsqa() { return chapter(63); }
    public AzkarModel[] do3anzolelmatr() { return chapter(64); }
    public AzkarModel[] elzkrb3dnzolelmatr() { return chapter(65); }
    public AzkarModel[] mnad3etelests7a() { return chapter(66); }
    public AzkarModel[] do3aro2etelhlal() { return chapter(67); }
    public AzkarModel[] do3a3ndeftarelsym() { return chapter(68); }
    public AzkarModel[] eldo3aqblelt3am() { return chapter(69); }
    public AzkarModel[] eldo3a3ndelfra8mnelt3am() { return chapter(70); }
    public AzkarModel[] do3aeldeflsa7belt3am() { return chapter(71); }
    public AzkarModel[] eldo3almnsqaawaradzalek() { return chapter(72); }
    public AzkarModel[] do3aezaaftrt3ndahlbet() { return chapter(73); }
    public AzkarModel[] do3aelsaymaza7drelftarwlmeftr() { return chapter(74); }
    public AzkarModel[] maeqolelsaymezasaboa7d() { return chapter(75); }
    public AzkarModel[] do3a3ndroyatbaqortelsamr() { return chapter(76); }
    public AzkarModel[] Do3aElAts() { return chapter(77); }
    public AzkarModel[] MaEqolllKafrEzaA3ts() { return chapter(78); }
    public AzkarModel[] Eldo3allMotzwg() { return chapter(79); }
    public AzkarModel[] Do3aElMotzwgLnfso() { return chapter(80); }
    public AzkarModel[] Do3aqblEtyanElzoga() { return chapter(81); }
    public AzkarModel[] Do3ael8db() { return chapter(82); }
    public AzkarModel[] Do3aEzaR2aMobtly() { return chapter(83); }
    public AzkarModel[] MaEkalFelMagls() { return chapter(84); }
    public AzkarModel[] khTamtElmagls() { return chapter(85); }
    public AzkarModel[] Do3amnkal8frallahlk() { return chapter(86); }
    public AzkarModel[] Do3aLmSn3ElekMa3rof() { return chapter(87); }
    public AzkarModel[] MaEo3smBehMneldagl() { return chapter(88); }
    public AzkarModel[] Do3aLmnKalAnyA7bkFallah() { return chapter(89); }
    public AzkarModel[] Do3aLmn3rd3lekMalo() { return chapter(90); }
    public AzkarModel[] Do3aLmnAkrd3nelKda() { return chapter(91); }
    public AzkarModel[] Do3aElkhofMnelShark() { return chapter(92); }
    public AzkarModel[] Do3aLmnkalBarkAllahfek() { return chapter(93); }
    public AzkarModel[] Do3aKrhetElltera() { return chapter(94); }
    public AzkarModel[] Do3aRekobELdaba() { return chapter(95); }
    public AzkarModel[] Do3aElsafr() { return chapter(96); }
    public AzkarModel[] Do3aDkholElKrya() { return chapter(97); }
    public AzkarModel[] Do3aDkholElsoq() { return chapter(98); }
    public AzkarModel[] Do3aEzaT3sElMarkb() { return chapter(99); }
    public AzkarModel[] Do3aElMosafrLLmokem() { return chapter(100); }
    public AzkarModel[] Do3aElMokeemLLosafr() { return chapter(101); }
    public AzkarModel[] Elsbee7FSeerElSafr() { return chapter(102); }
    public AzkarModel[] Do3aElMosafrEzaAs7r() { return chapter(103); }
    public AzkarModel[] Do3aEzaNzlMnzlnFSafrAw8ero() { return chapter(104); }
    public AzkarModel[] Do3aElRgo3MnElsafr() { return chapter(105); }
    public AzkarModel[] MaEkalWEfl3MnAtahAmrEkrho() { return chapter(106); }
    public AzkarModel[] FadlElsala3laElnby() { return chapter(107); }
    public AzkarModel[] Efsha2Elslam() { return chapter(108); }
    public AzkarModel[] Slam3lakafr() { return chapter(109); }
    public AzkarModel[] Do3aSea7EldekwNheqEl7omar() { return chapter(110); }
    public AzkarModel[] Do3aNba7Ellabblel() { return chapter(111); }
    public AzkarModel[] elDo3aLmnsbbto() { return chapter(112); }
    public AzkarModel[] Maekolelmoslmezamn7moslm() { return chapter(113); }
    public AzkarModel[] maekolelmoslmezazka() { return chapter(114); }
    public AzkarModel[] kefelbyfel7GAwlEl3omra() { return chapter(115); }
    public AzkarModel[] EltkbeerEzaAtaElroknElaswad() { return chapter(116); }
    public AzkarModel[] ElDo3aBenElroknelwEl7grElAswad() { return chapter(117); }
    public AzkarModel[] Do3aElwkof3laElsafaWelmarwa() { return chapter(118); }
    public AzkarModel[] elDo3aUm3rfa() { return chapter(119); }
    public AzkarModel[] Elzkr3ndElmsh3lEl7ram() { return chapter(120); }
    public AzkarModel[] eltakbeer3ndRamyElgmra() { return chapter(121); }
    public AzkarModel[] Maekol3ndelt3gobwelAmrElSar() { return chapter(122); }
    public AzkarModel[] Maef3lAzaAtahAmrEsero() { return chapter(123); }
    public AzkarModel[] MnA7sWag3MnGsdo() { return chapter(124); }
    public AzkarModel[] Do3aMnkhshyaAnEsebShay2() { return chapter(125); }
    public AzkarModel[] Maekal3ndElfaz3() { return chapter(126); }
    public AzkarModel[] Maekal3ndElzab7AwlEln7r() { return chapter(127); }
    public AzkarModel[] MaekalLrdkedMradtElshytan() { return chapter(128); }
    public AzkarModel[] Elst8farWeltwba() { return chapter(129); }
    public AzkarModel[] FdlEltsbee7() { return chapter(130); }
    public AzkarModel[] KefKanELnbyEsb7() { return chapter(131); }
    /**
     * The highest chapter any method reads. If the file has fewer than 132 entries, this call
     * throws ArrayIndexOutOfBoundsException while the calls for lower chapters still work.
     */
    public AzkarModel[] MnAnwa3ElkhherWeladab() { return chapter(132); }

    /**
     * Precondition: number runs from 1 to the file's entry count. Passing 0 indexes -1, and a
     * number past the end also throws ArrayIndexOutOfBoundsException.
     */
    private static AzkarModel[] chapter(int number) {
        // The cache is set only by a load that completes. If load throws, chapters stays null and
        // the next call parses the file again.
        if (chapters == null) {
            chapters = load();
        }
        // Example: chapter(27) returns chapters[26], the 27th entry of the file's top-level array.
        return chapters[number - 1];
    }

    /**
     * Builds a jagged array with one row per top-level entry, each row as long as that entry's
     * azkar list. An empty azkar list therefore gives a zero-length row, not null.
     */
    private static AzkarModel[][] load() {
        // Try-with-resources closes the reader, and with it the underlying stream, on both the
        // normal and the exception path.
        try (Reader reader = new InputStreamReader(AzkarArray.class.getResourceAsStream(RESOURCE), StandardCharsets.UTF_8)) {
            // The top level must be a JSON array; otherwise Gson's getAsJsonArray throws
            // IllegalStateException.
            JsonArray file = JsonParser.parseReader(reader).getAsJsonArray();
            AzkarModel[][] all = new AzkarModel[file.size()][];
            for (int i = 0; i < all.length; i++) {
                // Each entry must be an object holding an azkar array. Any other keys of the entry
                // are ignored.
                JsonArray azkar = file.get(i).getAsJsonObject().getAsJsonArray("azkar");
                all[i] = new AzkarModel[azkar.size()];
                for (int j = 0; j < all[i].length; j++) {
                    JsonObject zeker = azkar.get(j).getAsJsonObject();
                    // text is read as a string and count as an int. A missing key makes get return
                    // null, so this line throws NullPointerException and the whole load fails.
                    all[i][j] = new AzkarModel(zeker.get("text").getAsString(), zeker.get("count").getAsInt());
                }
            }
            return all;
        } catch (IOException e) {
            // Only the checked IOException is wrapped here. Gson's own parse exceptions are
            // unchecked and pass through unchanged.
            throw new IllegalStateException("Cannot read " + RESOURCE, e);
        }
    }
}
