/*
 * Pairs a text value with an int, both set by the constructor and read through getters; there are
 * no setters.
 */
package com.tormenix.newmoazen.models;

public class AsmSwarElQuran {

    String AsmElSwra;
    int StatNum;

    public AsmSwarElQuran(String asmElSwra, int statNum) {
        AsmElSwra = asmElSwra;
        StatNum = statNum;
    }

    public String getAsmElSwra() {
        return AsmElSwra;
    }

    public int getStatNum() {
        return StatNum;
    }
}
