/*
 * Supplies sample tables for the chart screens, each as a fresh list of string rows of the same
 * shape. Row 0 starts with a label cell followed by the column headers. Each later row starts with
 * a series name followed by numbers stored as text. Every call copies a literal 2D array into new
 * ArrayLists, so a caller may edit the result without changing what later calls return.
 */
package com.alvenor.chartmaking.utils;

import java.util.ArrayList;

public class OrginalDatas {

    public static  ArrayList<ArrayList<String>> getLineOrginalList(){
        ArrayList<ArrayList<String>> lineOrginalList=new ArrayList<ArrayList<String>>();
        String[][] orginal={
                {"数据类型","一季度","二季度","三季度","四季度"},
                {"名称A",	"52",	"45",	"39",	"58"},
                {"名称B",	"19",	"30",	"53",	"20"},
                {"名称C",	"32",	"18",	"27",	"33"},
                {"名称D",	"9" ,	"7" ,   	"11",	"43"}};
        // The bound 5 matches the array's row count. The inner loop uses each row's own length,
        // here 5 cells.
        for(int i=0;i<5;i++){
            ArrayList<String> rowList=new ArrayList<String>();
            for(int j=0;j<orginal[i].length;j++){
                rowList.add(orginal[i][j]);
            }
            lineOrginalList.add(rowList);
        }
        return lineOrginalList;
    }

    public static  ArrayList<ArrayList<String>> getRadarOrginalList(){
        ArrayList<ArrayList<String>> radorList=new ArrayList<ArrayList<String>>();
        String[][] orginal2={
                {"数据类型","指标A",	"指标B",	"指标C",	"指标D",	"指标E",	"指标F"},
                {"名称A",	"52",	"45",	"39",	"58" ,	"28",	"78"},
                {"名称B",	"19",	"30",	"53",	"20" ,	"73",	"40"}

        };
        // Three rows of seven cells: one header row and two series.
        for(int i=0;i<3;i++){
            ArrayList<String> rowList=new ArrayList<String>();
            for(int j=0;j<orginal2[i].length;j++){
                rowList.add(orginal2[i][j]);
            }
            radorList.add(rowList);
        }
        return radorList;
    }

    public static  ArrayList<ArrayList<String>> getPieOrginalList(){
        ArrayList<ArrayList<String>> pieList=new ArrayList<ArrayList<String>>();
        String[][] orginal3={
                {"数据类型","颜值",	"性格",	"智商",	"身材"},
                {"数值"    ,"52",	"45",	"39",	"58"}
        };
        // Two rows of five cells: the headers, then a single row of values.
        for(int i=0;i<2;i++){
            ArrayList<String> rowList=new ArrayList<String>();
            for(int j=0;j<orginal3[i].length;j++){
                rowList.add(orginal3[i][j]);
            }
            pieList.add(rowList);
        }
        return pieList;
    }

    public static  ArrayList<ArrayList<String>> getHorizonalLineOrginalList(){
        ArrayList<ArrayList<String>> hhlineOrginalList=new ArrayList<ArrayList<String>>();
        String[][] orginal4={
                {"数据类型","一季度","二季度","三季度","四季度"},
                {"名称A",	"52",	"45",	"39",	"58"},
                {"名称B",	"19",	"30",	"53",	"20"},
                {"名称C",	"32",	"18",	"27",	"33"}
        };
        // Four rows of five cells, the same as the line table without its last row.
        for(int i=0;i<4;i++){
            ArrayList<String> rowList=new ArrayList<String>();
            for(int j=0;j<orginal4[i].length;j++){
                rowList.add(orginal4[i][j]);
            }
            hhlineOrginalList.add(rowList);
        }
        return hhlineOrginalList;
    }

}
