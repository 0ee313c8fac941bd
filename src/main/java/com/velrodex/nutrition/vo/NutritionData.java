/*
 * Empty class body that declares no fields or methods.
 */
package com.velrodex.nutrition.vo;

public class NutritionData {
}
