/*
 * Callbacks through which table edits (row insertions and removals, column removals, data changes
 * and the selected cell) reach a chart screen.
 */
package com.alvenor.chartmaking.interfaces;

import java.util.ArrayList;

public interface OnTableChangeListener {
    void onTabRowAdded(ArrayList<ArrayList<String>> list, int pos, boolean before);

    void onTabColoumRemove(ArrayList<ArrayList<String>> list, int pos, boolean before);

    void onTabRowRemove(ArrayList<ArrayList<String>> list, int pos);

    void onTabColoumRemove(int pos);

    void onTabDataUpdate(ArrayList<ArrayList<String>> list1);

    void onTabCurrentPosition(int row, int coloum);

}
