/*
 * Stand-in for the MPAndroidChart class com.github.mikephil.charting.data.BarEntry, which no registry
 * here serves. Written from GraficoArActivity's calls only: one bar's value and its position on the
 * x axis.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float valor;
    private final int indiceX;

    public BarEntry(float valor, int indiceX) {
        this.valor = valor;
        this.indiceX = indiceX;
    }
}
