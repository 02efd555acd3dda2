/*
 * Picks one element of datas for a given index according to the rule, which holds the name of a
 * Rule constant. The Random rule draws from one seeded generator that all instances share.
 */
package com.talnevio.freefont.core.data;

import com.talnevio.freefont.core.annotation.Description;

import java.util.Random;

public class IndexParam<T> {
	private static transient Random random = new Random(1000);
	@Description(name = "变化规则", cls = Rule.class)
	public String rule;
	public T[] datas;

	public enum Rule {
		Normal, Revert, Random
	}

	public boolean available() {
		return datas != null && datas.length > 0;
	}

	public T getDataByIndex(int index) {
		if (datas != null) {
			int len = datas.length;
			if (len == 1)
				return datas[0];
			// The rule must name a Rule constant exactly, or valueOf throws.
			switch (Rule.valueOf(rule)) {
			case Normal:
				return datas[index % len];
			case Revert:
				// Walk forward and backward through the data in alternating rounds
				if ((index / len) % 2 == 0) {
					// With len 3, indexes 0..2 give elements 2, 1, 0, and indexes 3..5 give 0, 1,
					// 2, so even rounds run backward.
					index = len - (index % len) - 1;
				} else
					index = index % len;
				return datas[index];
			case Random:
				return datas[random.nextInt(len)];
			}
		}
		return null;
	}
}
