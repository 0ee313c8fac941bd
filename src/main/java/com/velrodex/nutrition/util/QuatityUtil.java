/*
 * Static helper returning value times qType, widened to double.
 */
package com.velrodex.nutrition.util;

public class QuatityUtil {

	private int type = 0;
	private int value = 0;

    public static double getGM(int value, int qType){
        return value * qType;
    }

}
