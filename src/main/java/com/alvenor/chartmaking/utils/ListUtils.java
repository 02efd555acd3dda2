/*
 * Keeps a string table, held as a list of rows, editable one cell at a time. updateTabList either
 * writes into an existing cell or grows the table by one row, one column or both. Every other new
 * cell is filled with an empty string, so all rows stay as wide as row 0. listToString turns a
 * string list into an array.
 */
package com.alvenor.chartmaking.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static String[] listToString(List<String> oringinalList){
        // toArray fills the pre-sized array and returns it, so the cast changes nothing.
        String[] params=(String[]) oringinalList.toArray(new String[oringinalList.size()]);
        return params;
    }

    //gengxin lieliebiao
    public static void  updateTabList(ArrayList<ArrayList<String>> tabList, int row, int col, String content){
      //现在是m x n列表
        if(row<tabList.size() && col<tabList.get(row).size()){ //直接赋值
            // A column index past the row's end falls through to the new-column branch below.
            if (col<tabList.get(row).size()) {
                tabList.get(row).set(col,content);
            }
        }else if(row==tabList.size() && col!=tabList.get(0).size()){//新行
            ArrayList<String> newRow=new ArrayList<String>();
            for (int p=0;p<tabList.get(0).size();p++){
                if(p==col){
                    newRow.add(content);
                }else{
                    newRow.add("");
                }
            }
            tabList.add(newRow);
        }else if (row!=tabList.size()){
            if(col==tabList.get(0).size()){ //新列
                for (int r=0;r<tabList.size();r++){
                    if(r==row){
                        tabList.get(r).add(content);
                    }else {
                        tabList.get(r).add("");
                    }
                } }
        }else if(row==tabList.size()){
            // With both indexes one past the end, a blank row is added first. Then every row, the
            // new one included, gains a blank cell, and only after that is the target cell set.
            if(col==tabList.get(0).size()){//一次增加完成，新行，新列
                ArrayList<String> newRow=new ArrayList<String>();
                for (int p=0;p<tabList.get(0).size();p++){
                    newRow.add("");
                }
                tabList.add(newRow);
                for (int g=0;g<tabList.size();g++){
                    tabList.get(g).add("");
                }
                tabList.get(row).set(col,content);
            }
        }
        for(int t=0;t<tabList.size();t++){
            System.out.println("SSSSSSS---------------"+tabList.get(t).size());
        }
        Log.e("updateTabList","  行："+row+"   列："+col +"    "+content+ "   "+tabList.get(row).get(col));
    }
}
