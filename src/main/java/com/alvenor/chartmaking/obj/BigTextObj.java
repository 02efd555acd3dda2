/*
 * Holds a three-level int array and a text string; the two-argument constructor leaves
 * totalTextSize at 0, and the three-argument one sets it.
 */
package com.alvenor.chartmaking.obj;

public class BigTextObj {
    public int totalTextSize;
    public int[][][] bigTextData;
    public String textToBig;

    public BigTextObj(int[][][] bigTextData, String textToBig) {
        this.bigTextData = bigTextData;
        this.textToBig = textToBig;
    }

    public BigTextObj(int[][][] bigTextData, String textToBig,int totalTextSize) {
        this.bigTextData = bigTextData;
        this.textToBig = textToBig;
        this.totalTextSize = totalTextSize;
    }
}
