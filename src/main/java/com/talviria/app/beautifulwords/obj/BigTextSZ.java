/*
 * Keeps integer tables in instance fields (the number… and zi_… arrays) and packs chosen zi_
 * tables into BigTextObj values. Each table is an int[][] with one inner array per row. A getter
 * puts several tables, in a fixed order, into an int[][][] and passes it to the BigTextObj
 * constructor with a text label and an integer. Callers reach the tables through the shared
 * instance from getInstance, so all getters read the same arrays. getBigTextObjList calls twelve
 * getters in turn and gathers their results.
 */
package com.talviria.app.beautifulwords.obj;

import com.alvenor.chartmaking.obj.BigTextObj;

import java.util.ArrayList;

/**
 * The tables are non-static instance fields, so each new BigTextSZ would get its own set;
 * getInstance keeps callers on a single instance and so a single set.
 */
public class BigTextSZ {
  /**
   * Every row in the number tables has one or three elements. Their heights differ: number5 has 11
   * rows, number0 has 10, number7 has 8, and number3, number2, number6, number8 and number9 have 9
   * each.
   */
  int[][] number5 = {
      { 8 },
      { 1 },
      { 1 },
      { 1 },
      { 1 },
      { 8 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 8 }
  };
  /**
   * The numberL tables are shorter than the number tables: numberL5 and numberL8 have 7 rows, and
   * numberL0 has 6.
   */
  int[][] numberL5 = {
      { 4 },
      { 1 },
      { 1 },
      { 4 },
      { 1, 0, 12 },
      { 1, 0, 12 },
      { 4 }
  };
  int[][] number0 = {
      { 8 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 8 }
  };
  int[][] number3 = {
      { 8 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 8 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 8 }
  };
  int[][] number2 = {
      { 8 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 8 },
      { 1 },
      { 1 },
      { 1 },
      { 8 }
  };
  int[][] number6 = {
      { 8 },
      { 2, 1, 24 },
      { 1 },
      { 1 },
      { 8 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 8 }
  };
  int[][] numberL0 = {
      { 4 },
      { 2, 1, 8 },
      { 2, 1, 8 },
      { 2, 1, 8 },
      { 2, 1, 8 },
      { 4 }
  };
  int[][] numberL8 = {
      { 4 },
      { 2, 1, 8 },
      { 2, 1, 8 },
      { 4 },
      { 2, 1, 8 },
      { 2, 1, 8 },
      { 4 }
  };
  int[][] number8 = {
      { 8 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 8 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 8 }
  };
  /**
   * Unlike the other number tables, number7 has a different third value in each row after the
   * first, falling by 2 per row from 26 down to 14 over its 8 rows.
   */
  int[][] number7 = {
      { 8 },
      { 1, 0, 26 },
      { 1, 0, 24 },
      { 1, 0, 22 },
      { 1, 0, 20 },
      { 1, 0, 18 },
      { 1, 0, 16 },
      { 1, 0, 14 }
  };
  int[][] number9 = {
      { 8 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 2, 1, 24 },
      { 8 },
      { 1, 0, 28 },
      { 1, 0, 28 },
      { 2, 1, 24 },
      { 8 }
  };
  /**
   * Each zi_ table has 11 rows, except zi_yuandan_y, which has 12. Every row has an odd length: a
   * single value, or a first value followed by pairs. Lengths run from 1, as in {11}, up to 11, as
   * in the eighth row of zi_dan.
   */
  int[][] zi_wo = {
      { 1, 0, 6 },
      { 7, 4, 2, 5, 1 },
      { 2, 0, 2, 1, 3 },
      { 10 },
      { 3, 0, 2, 2, 2 },
      { 3, 0, 2, 1, 3, 2, 2 },
      { 5, 0, 2, 3, 1, 4, 1 },
      { 5, 1, 1, 2, 3 },
      { 3, 0, 2, 1, 3 },
      { 6, 0, 2, 1, 2, 5, 1 },
      { 4, 0, 1, 2, 6 }
  };
  int[][] zi_ai = {
      { 9, 0, 1 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 11 },
      { 3, 1, 3, 2, 5 },
      { 8, 0, 1 },
      { 1, 0, 3 },
      { 7, 0, 2 },
      { 3, 0, 2, 1, 1, 2, 2 },
      { 3, 0, 1, 1, 3 },
      { 3, 1, 3, 2, 1 },
      { 6, 0, 1, 3, 3 }
  };
  int[][] zi_ni = {
      { 2, 0, 2, 1, 2 },
      { 2, 0, 1, 1, 3 },
      { 7, 0, 1, 1, 3 },
      { 5, 2, 2, 4, 3 },
      { 2, 0, 1, 1, 5 },
      { 2, 0, 1, 1, 5 },
      { 4, 0, 1, 1, 3, 2, 1, 3, 1 },
      { 4, 0, 1, 1, 3, 2, 1, 3, 1 },
      { 4, 0, 1, 1, 2, 2, 2, 3, 2 },
      { 2, 0, 1, 1, 5 },
      { 3, 0, 1, 1, 4 }
  };
  int[][] zi_hao = {
      { 6, 0, 2, 1, 2 },
      { 3, 0, 2, 1, 5 },
      { 3, 0, 2, 1, 4 },
      { 5, 4, 3 },
      { 3, 0, 1, 1, 1, 2, 3 },
      { 9, 0, 1, 1, 1 },
      { 3, 0, 1, 1, 1, 2, 3 },
      { 3, 0, 1, 2, 4 },
      { 3, 0, 2, 2, 3 },
      { 3, 0, 1, 1, 1, 2, 3 },
      { 3, 1, 5 }
  };
  int[][] zi_xing = {
      { 5, 0, 3, 1, 2 },
      { 1, 0, 2 },
      { 1, 0, 1 },
      { 7, 0, 3, 1, 1 },
      { 2, 0, 3, 1, 4 },
      { 2, 0, 2, 1, 5 },
      { 3, 0, 1, 2, 5 },
      { 3, 1, 1, 2, 5 },
      { 2, 0, 2, 1, 5 },
      { 2, 0, 2, 1, 5 },
      { 4, 0, 2, 1, 3 }
  };
  int[][] zi_zan = {
      { 4, 0, 1, 1, 1, 2, 2, 3, 1 },
      { 8, 0, 1, 4, 1 },
      { 4, 1, 2, 2, 1, 3, 2 },
      { 10, 5, 1 },
      { 2, 0, 2, 1, 5 },
      { 8, 2, 1, 4, 1, 6, 1 },
      { 0 },
      { 7, 0, 2 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 1, 0, 5 },
      { 8, 0, 1, 4, 1 }
  };
  int[][] zi_mei = {
      { 2, 0, 3, 1, 3 },
      { 9, 0, 1 },
      { 1, 0, 5 },
      { 9, 0, 1 },
      { 1, 0, 5 },
      { 11 },
      { 1, 0, 5 },
      { 11 },
      { 3, 0, 4 },
      { 4, 0, 3, 2, 1 },
      { 6, 3, 5 }
  };
  int[][] zi_li = {
      { 11 },
      { 0 },
      { 8, 0, 1, 4, 1 },
      { 4, 0, 1, 1, 2, 2, 1, 3, 2 },
      { 4, 0, 1, 1, 2, 2, 1, 3, 2 },
      { 4, 0, 1, 1, 2, 2, 1, 3, 2 },
      { 6, 0, 1, 1, 1, 3, 1, 4, 1 },
      { 4, 0, 1, 1, 2, 2, 1, 3, 2 },
      { 4, 0, 1, 1, 2, 2, 1, 3, 2 },
      { 4, 0, 1, 1, 2, 2, 1, 3, 2 },
      { 6, 0, 1, 1, 1, 3, 1, 4, 1 }
  };
  int[][] zi_piao = {
      { 9, 2, 2 },
      { 4, 0, 1, 2, 3, 3, 1 },
      { 8, 0, 2, 1, 1 },
      { 6, 2, 2, 3, 1, 4, 1, 5, 1 },
      { 9, 0, 1, 2, 1 },
      { 1, 0, 2 },
      { 5, 0, 5 },
      { 1, 0, 2 },
      { 8, 0, 1, 1, 2 },
      { 5, 2, 3, 3, 1, 4, 1 },
      { 6, 0, 1, 1, 1, 3, 1, 5, 2 }
  };
  int[][] zi_liang = {
      { 1, 0, 5 },
      { 9, 0, 1 },
      { 5, 0, 3 },
      { 2, 0, 3, 1, 3 },
      { 5, 0, 3 },
      { 11 },
      { 2, 1, 9 },
      { 3, 0, 4 },
      { 2, 0, 4, 1, 1 },
      { 3, 0, 3, 1, 2, 2, 2 },
      { 5, 0, 1, 2, 4 }
  };
  int[][] zi_bao = {
      { 1, 0, 5 },
      { 11 },
      { 2, 1, 9 },
      { 0 },
      { 7, 0, 2 },
      { 1, 0, 5 },
      { 7, 0, 2 },
      { 1, 0, 5 },
      { 2, 0, 5, 1, 1 },
      { 2, 0, 5, 1, 2 },
      { 11 }
  };
  int[][] zi_bei = {
      { 7, 0, 2 },
      { 2, 0, 2, 1, 5 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 1, 0, 5 },
      { 2, 0, 4, 1, 1 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 2, 1, 5 }
  };
  int[][] zi_sheng = {
      { 1, 0, 5 },
      { 2, 0, 2, 1, 2 },
      { 7, 0, 2 },
      { 2, 0, 1, 1, 3 },
      { 2, 1, 4 },
      { 1, 0, 5 },
      { 7, 0, 2 },
      { 1, 0, 5 },
      { 1, 0, 5 },
      { 1, 0, 5 },
      { 11 }
  };
  int[][] zi_ri = {
      { 7, 0, 2 },
      { 2, 0, 2, 1, 5 },
      { 2, 0, 2, 1, 5 },
      { 2, 0, 2, 1, 5 },
      { 7, 0, 2 },
      { 2, 0, 2, 1, 5 },
      { 2, 0, 2, 1, 5 },
      { 2, 0, 2, 1, 5 },
      { 2, 0, 2, 1, 5 },
      { 7, 0, 2 },
      { 0 }
  };
  int[][] zi_kuai = {
      { 2, 0, 2, 1, 4 },
      { 2, 0, 2, 1, 4 },
      { 7, 0, 2, 2, 1 },
      { 4, 0, 2, 1, 1, 2, 2, 3, 1 },
      { 4, 1, 1, 2, 4, 3, 1 },
      { 4, 1, 1, 2, 4, 3, 1 },
      { 8, 0, 2, 1, 1 },
      { 2, 0, 2, 1, 4 },
      { 3, 0, 2, 1, 3, 2, 1 },
      { 3, 0, 2, 1, 2, 2, 3 },
      { 3, 0, 2, 1, 1, 2, 5 }
  };
  int[][] zi_le = {
      { 0 },
      { 8, 0, 1 },
      { 1, 0, 1 },
      { 2, 0, 1, 1, 3 },
      { 2, 0, 1, 1, 3 },
      { 11 },
      { 1, 0, 5 },
      { 1, 0, 5 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 3, 0, 1, 1, 3, 2, 3 },
      { 5, 1, 2, 4, 4 }
  };
  int[][] zi_shengd = {
      { 8, 0, 1 },
      { 2, 0, 2, 1, 5 },
      { 4, 0, 3, 2, 1 },
      { 3, 0, 4 },
      { 2, 0, 3, 1, 3 },
      { 6, 3, 5 },
      { 1, 0, 5 },
      { 7, 0, 2 },
      { 1, 0, 5 },
      { 1, 0, 5 },
      { 11 }
  };
  int[][] zi_dan = {
      { 1, 0, 1 },
      { 8, 0, 1, 1, 1, 4, 1 },
      { 2, 0, 5, 1, 3 },
      { 5, 2, 2, 4, 3 },
      { 6, 0, 1, 1, 1, 3, 2, 4, 1 },
      { 5, 0, 1, 1, 2, 3, 1, 4, 1 },
      { 4, 0, 1, 1, 3, 2, 1, 3, 1 },
      { 5, 0, 1, 1, 1, 2, 1, 3, 1, 4, 1 },
      { 7, 0, 1, 1, 2, 3, 1 },
      { 3, 0, 1, 2, 1 },
      { 8, 0, 1, 1, 1, 2, 1 }
  };
  int[][] zi_chun = {
      { 1, 0, 5 },
      { 7, 0, 2 },
      { 1, 0, 5 },
      { 7, 0, 2 },
      { 1, 0, 5 },
      { 9, 0, 1 },
      { 5, 0, 3 },
      { 4, 0, 2, 2, 3 },
      { 7, 0, 1, 1, 1, 6, 1 },
      { 4, 1, 2, 2, 3, 3, 2 },
      { 5, 0, 3 }
  };
  int[][] zi_jie = {
      { 2, 0, 3, 1, 3 },
      { 11 },
      { 2, 0, 3, 1, 3 },
      { 0 },
      { 9, 0, 1 },
      { 2, 0, 4, 1, 4 },
      { 2, 0, 4, 1, 4 },
      { 3, 0, 4, 1, 2, 2, 1 },
      { 2, 0, 4, 1, 3 },
      { 1, 0, 4 },
      { 1, 0, 4 }
  };
  /**
   * zi_yuandan_y is written on one line and has 12 rows, ending in {0}. It is the only zi_ table
   * with a twelfth row, so the data built from it in getYuanXiaoJKuaiLe does not have equal row
   * counts across its tables.
   */
  int[][] zi_yuandan_y = {
      { 7, 0, 2 }, { 0 }, { 0 }, { 0 }, { 11 }, { 2, 0, 3, 1, 3 }, { 2, 0, 3, 1, 3 }, { 2, 0, 3, 1, 3 }, { 2, 0, 3, 1, 3 }, { 3, 0, 3, 1, 3, 2, 2 }, { 6, 0, 1, 2, 4 }, { 0 }
  };
  int[][] zi_kai = {
      { 9, 0, 1 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 3, 1, 3 },
      { 11 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 3, 1, 3 },
      { 2, 0, 3, 1, 3 },
      { 4, 0, 1, 3, 3 }
  };
  int[][] zi_xin = {
      { 1, 0, 4 },
      { 1, 0, 4 },
      { 2, 0, 2, 1, 1 },
      { 3, 1, 1, 2, 1 },
      { 2, 1, 1 },
      { 3, 1, 1, 2, 7 },
      { 3, 1, 1, 2, 7 },
      { 3, 1, 1, 2, 7 },
      { 4, 1, 2, 2, 5, 3, 1 },
      { 3, 1, 2, 2, 5 },
      { 3, 1, 2, 2, 5 }
  };
  int[][] zi_jian = {
      { 2, 0, 2, 1, 4 },
      { 7, 0, 1, 1, 1, 3, 1 },
      { 5, 2, 2, 3, 2, 4, 1 },
      { 7, 0, 1, 1, 1, 2, 2 },
      { 4, 0, 1, 1, 2, 2, 2, 3, 1 },
      { 6, 0, 1, 1, 2, 2, 1 },
      { 3, 0, 1, 1, 2, 2, 2 },
      { 7, 0, 1, 1, 1, 2, 2 },
      { 7, 0, 1, 1, 2, 2, 1 },
      { 3, 0, 1, 1, 2, 2, 2 },
      { 8, 0, 1, 1, 1, 2, 1 }
  };
  int[][] zi_kang = {
      { 1, 0, 5 },
      { 10, 0, 1 },
      { 2, 0, 1, 1, 3 },
      { 8, 0, 1, 1, 1 },
      { 10, 0, 1 },
      { 8, 0, 1, 1, 1 },
      { 4, 0, 1, 2, 2, 3, 2 },
      { 4, 0, 1, 1, 1, 2, 1, 3, 1 },
      { 2, 0, 1, 1, 3 },
      { 5, 0, 1, 1, 1, 2, 1, 3, 1 },
      { 5, 1, 1, 2, 1, 4, 3 }
  };
  int[][] zi_fang = {
      { 2, 0, 2, 1, 3 },
      { 9, 4, 2 },
      { 4, 0, 1, 1, 3, 3, 2 },
      { 5, 0, 1, 3, 2, 4, 2 },
      { 4, 0, 1, 1, 1, 2, 2, 3, 2 },
      { 4, 0, 1, 1, 1, 2, 2, 3, 2 },
      { 4, 0, 1, 1, 1, 2, 3 },
      { 4, 0, 1, 1, 1, 2, 3 },
      { 4, 0, 1, 1, 1, 2, 2, 3, 2 },
      { 4, 0, 1, 1, 1, 2, 1, 3, 4 },
      { 3, 1, 1 }
  };
  int[][] zi_jia = {
      { 1, 0, 2 },
      { 8, 0, 1, 1, 1, 4, 1 },
      { 5, 2, 1, 3, 1, 4, 4 },
      { 8, 0, 1, 1, 1, 4, 1 },
      { 2, 0, 1, 1, 1 },
      { 8, 0, 1, 1, 1, 4, 1 },
      { 3, 0, 1, 1, 1, 2, 6 },
      { 6, 0, 1, 1, 1, 4, 1, 5, 1 },
      { 3, 0, 1, 1, 1, 2, 4 },
      { 4, 0, 1, 1, 1, 2, 3, 3, 1 },
      { 4, 0, 1, 1, 1, 2, 2, 3, 3 }
  };
  int[][] zi_xiao = {
      { 1, 0, 5 },
      { 11 },
      { 5, 1, 1, 2, 2, 3, 2, 4, 1 },
      { 3, 0, 3, 1, 1, 2, 1 },
      { 9, 0, 1 },
      { 2, 0, 1, 1, 7 },
      { 8, 0, 1, 7, 1 },
      { 2, 0, 1, 1, 7 },
      { 8, 0, 1, 7, 1 },
      { 2, 0, 1, 1, 7 },
      { 3, 0, 1, 1, 6 }
  };
  int[][] zi_ping = {
      { 9, 0, 1 },
      { 1, 0, 5 },
      { 3, 0, 1, 1, 3, 2, 3 },
      { 3, 0, 2, 1, 2, 2, 2 },
      { 3, 0, 3, 1, 1, 2, 1 },
      { 1, 0, 5 },
      { 11 },
      { 1, 0, 5 },
      { 1, 0, 5 },
      { 1, 0, 5 },
      { 1, 0, 5 }
  };
  int[][] zi_an = {
      { 1, 0, 5 },
      { 11 },
      { 2, 1, 9 },
      { 1, 0, 5 },
      { 1, 0, 4 },
      { 11 },
      { 2, 0, 2, 1, 4 },
      { 2, 0, 3, 1, 2 },
      { 2, 0, 4 },
      { 2, 0, 3, 1, 2 },
      { 4, 0, 1, 2, 4 }
  };

  /**
   * Stays null until the first getInstance call; after that it holds the one instance that all
   * getInstance callers share.
   */
  private static BigTextSZ bigTextSZ;

  /**
   * Creates the instance on the first call and returns the same object on each later call, so the
   * tables are built only once for everyone going through this method.
   */
  public static BigTextSZ getInstance() {
    if (bigTextSZ == null) {
      bigTextSZ = new BigTextSZ();
    }
    return bigTextSZ;
  }

  public BigTextObj getShenDanKuaiLe(){
    // The number of tables matches the label's four characters, in label order. This getter uses
    // zi_shengd, while getShenRiKuaiLe uses the separate table zi_sheng.
    int[][][] data = {zi_shengd,zi_dan,zi_kuai,zi_le};
    // Each call builds a new BigTextObj. The label and the integer, 179 here, are passed through
    // unchanged, and each getter passes its own integer.
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "圣诞快乐",179);
    return bigTextObj;
  }
  public BigTextObj getKuaiLe(){
    // The outer array holds references to the field arrays, not copies. zi_kuai and zi_le also
    // appear in six other getters, so every BigTextObj built from them points at the same inner
    // arrays.
    int[][][] data = {zi_kuai,zi_le};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "快乐",79);
    return bigTextObj;
  }
  public BigTextObj getChunJieKuaiLe(){
    int[][][] data = {zi_chun,zi_jie,zi_kuai,zi_le};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "春节快乐",165);
    return bigTextObj;
  }
  public BigTextObj getJianKangKuaiLe(){
    int[][][] data = {zi_jian,zi_kang,zi_kuai,zi_le};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "健康快乐",197);
    return bigTextObj;
  }
  public BigTextObj getYuanXiaoJKuaiLe(){
    // Five tables for a five-character label. The first table, zi_yuandan_y, has 12 rows, while
    // zi_xiao, zi_jie, zi_kuai and zi_le have 11 each.
    int[][][] data = {zi_yuandan_y,zi_xiao, zi_jie,zi_kuai,zi_le};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "元宵节快乐",203);
    return bigTextObj;
  }
  public BigTextObj getZan(){
    // The outer array has one table because the label is one character long.
    int[][][] data = {zi_zan};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "赞",55);
    return bigTextObj;
  }
  public BigTextObj getPinPinAnAn(){
    // These locals are aliases of the fields. data ends up holding the same zi_ping array object
    // at indexes 0 and 1, and the same zi_an array object at indexes 2 and 3.
    int[][] zi_ping1 = zi_ping;
    int[][] zi_ping2 = zi_ping;
    int[][] zi_an1 = zi_an;
    int[][] zi_an2 = zi_an;
    int[][][] data = {zi_ping1,zi_ping2, zi_an1,zi_an2};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "平平安安",146);
    return bigTextObj;
  }
  public BigTextObj getJieRiKuaiLe(){
    // zi_jie is shared with getChunJieKuaiLe and getYuanXiaoJKuaiLe, and zi_ri with
    // getShenRiKuaiLe. Only the order of references in data tells these labels apart.
    int[][][] data = {zi_jie,zi_ri,zi_kuai,zi_le};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "节日快乐",149);
    return bigTextObj;
  }
  public BigTextObj getShenRiKuaiLe(){
    // Shares zi_ri, zi_kuai and zi_le with the other greeting getters; only the first table,
    // zi_sheng, is used by no other getter.
    int[][][] data = {zi_sheng,zi_ri,zi_kuai,zi_le};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "生日快乐",150);
    return bigTextObj;
  }
  public BigTextObj getPiaoLiang(){
    // A two-table entry for a two-character label. Neither zi_piao nor zi_liang is referenced by
    // any other getter.
    int[][][] data = {zi_piao,zi_liang};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "漂亮",110);
    return bigTextObj;
  }
  public BigTextObj getBaoBei(){
    // Like getPiaoLiang, this builds two tables that no other getter uses; it passes 76 as its
    // integer.
    int[][][] data = {zi_bao,zi_bei};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "宝贝",76);
    return bigTextObj;
  }
  public BigTextObj getWoAiNi(){
    // The locals take the field names and read the fields through this. They hold the same array
    // references, so data is identical to building it from the fields directly.
    int[][] zi_wo = this.zi_wo;
    int[][] zi_ai = this.zi_ai;
    int[][] zi_ni = this.zi_ni;
    // Three tables, matching the three-character label, in label order.
    int[][][] data = {zi_wo,zi_ai, zi_ni};
    BigTextObj bigTextObj = new BigTextObj(
        data,
        "我爱你",143);
    return bigTextObj;
  }
  /**
   * Builds a new list on each call, filled with 12 newly constructed BigTextObj values. The order
   * is fixed here, not the declaration order of the getters: getJianKangKuaiLe is at index 0 and
   * getKuaiLe at index 11. Any caller that picks entries by position depends on this sequence.
   */
  public ArrayList<BigTextObj> getBigTextObjList(){
    ArrayList<BigTextObj> list = new ArrayList<>();
    // Each add calls a getter, so every entry is a fresh object. Entries whose data includes
    // zi_kuai or zi_le still share those inner arrays.
    list.add(this.getJianKangKuaiLe());
    list.add(this.getChunJieKuaiLe());
    list.add(this.getPinPinAnAn());
    list.add(this.getZan());
    list.add(this.getYuanXiaoJKuaiLe());
    list.add(this.getJieRiKuaiLe());
    list.add(this.getShenDanKuaiLe());
    list.add(this.getShenRiKuaiLe());
    list.add(this.getPiaoLiang());
    list.add(this.getBaoBei());
    list.add(this.getWoAiNi());
    list.add(this.getKuaiLe());
    return list;
  }
}
