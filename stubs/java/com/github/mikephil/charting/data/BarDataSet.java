/*
 * Stand-in for the MPAndroidChart class com.github.mikephil.charting.data.BarDataSet, which no
 * registry here serves. Written from GraficoArActivity's calls only: the bars of one series, their
 * label and their colour.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entradas;
    private final String rotulo;
    private int cor;

    public BarDataSet(List<BarEntry> entradas, String rotulo) {
        this.entradas = new ArrayList<>(entradas);
        this.rotulo = rotulo;
    }

    public void setColor(int cor) {
        this.cor = cor;
    }
}
