/*
 * Turns one Food into label strings: amounts rounded to two places, and percentages of fixed
 * reference amounts. Choosing a serving with setWeightType(weight, type) writes the type and
 * weight into the Food, whose getters then scale every nutrient, so all later strings follow that
 * serving. Callers must pass a non-null food, because the getters dereference it without checks.
 */
package com.velrodex.nutrition.model;

import com.velrodex.nutrition.vo.Food;

import java.math.BigDecimal;

public class NutritionFacts {

	private Food food;
	/**
	 * Uses the same codes as Food's type; weight is handed to Food as its serving.
	 */
	private int weightType = 0; //0:100g, 1:gmWt_1, 2:gmWt_2
	private int weight = 100;

	public NutritionFacts(Food food){
		this.food = food;
	}
	
	public int getWeightType() {
		return weightType;
	}

	/**
	 * Unlike the two-argument overload, these setters leave the Food unchanged, so its amounts
	 * stay at the current serving.
	 */
	public void setWeightType(int weightType) {
		this.weightType = weightType;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setWeightType(int weight, int type){
		weightType = type;
		this.weight = weight; 
		food.setType(weightType);
		food.setServing(weight);
	}
	
	public String getServingSize(){
		// Any code other than 1 or 2 falls back to "1", the value used for the 100 g basis.
		return this.weightType == 0 ? "1" : (this.weightType == 1 ? food.getGmWt_Desc1() : (this.weightType == 2 ? food.getGmWt_Desc2(): "1"));
	}
	
	public String getServingWeight(){
		return this.weightType == 0 ? "100" : (this.weightType == 1 ? formatNumber(food.getGmWt_1()) : (this.weightType == 2 ? formatNumber(food.getGmWt_2()) : "100"));
	}
	
	public String getCalories(){
		// The integer is widened back to double, so formatNumber prints it without decimals.
		return formatNumber(Double.valueOf(food.getEnerg_Kcal()).intValue());
	}
	
	public String getCaloriesFromFat(){
		// Fat is truncated before the multiply: 3.7 g gives 3 × 9 = 27.
		return formatNumber(Double.valueOf(food.getLipid_Tot()).intValue() * 9);
	}
	
	public String getTotalFat(){
		return formatNumber(food.getLipid_Tot());
	}
	
	public String getTotalFatDV(){
		// Each DV is the amount over a reference, times 100, truncated. Here 13 g over 65 gives
		// 20%, and 12.9 g gives 19%.
		return (new Double(food.getLipid_Tot()/65*100)).intValue() + "%";
	}

	public String getSaturatedFat(){
		return formatNumber(food.getFA_Sat());
	}
	
	public String getSaturatedFatDV(){
		return (new Double(food.getFA_Sat()/20*100)).intValue() + "%";
	}

	public String getTransFat(){
		// The food table holds no trans fat, so no amount is shown.
		return "-";
	}

	public String getCholesterol(){
		return formatNumber(food.getCholestrl());
	}
	
	public String getCholesterolDV(){
		return (new Double(food.getCholestrl()/300*100)).intValue() + "%";
	}

	public String getSodium(){
		return formatNumber(food.getSodium());
	}
	
	public String getSodiumDV(){
		return (new Double(food.getSodium()/2400*100)).intValue() + "%";
	}

	public String getTotalCarbohydrate(){
		return formatNumber(food.getCarbohydrt());
	}
	
	public String getTotalCarbohydrateDV(){
		return (new Double(food.getCarbohydrt()/300*100)).intValue() + "%";
	}

	
	public String getDietaryFiber(){
		return formatNumber(food.getFiber_TD());
	}
	
	public String getDietaryFiberDV(){
		return (new Double(food.getFiber_TD()/25*100)).intValue() + "%";
	}
	
	public String getSugars(){
		return formatNumber(food.getSugar_Tot());
	}
	
	public String getProteins(){
		return formatNumber(food.getProtein());
	}
	
	public String getVitamADV(){
		return (new Double(food.getVit_A_IU()/5000*100)).intValue() + "%";
	}
	
	public String getVitamCDV(){
		return (new Double(food.getVit_C()/60*100)).intValue() + "%";
	}
	
	public String getCalclumDV(){
		return (new Double(food.getCalcium()/1000*100)).intValue() + "%";
	}
	
	public String getIronDV(){
		return (new Double(food.getIron()/18*100)).intValue() + "%";
	}
	
	/**
	 * Rounds half-down to two places, so ties go toward zero: 0.125 gives "0.12". A whole result
	 * such as 3.0 prints as "3".
	 */
	private String formatNumber(double d){
		BigDecimal big = new BigDecimal(d);
		big = big.setScale(2, BigDecimal.ROUND_HALF_DOWN);
		double result = big.doubleValue();
		int i = new Double(result).intValue();
		if(result - i == 0)
			return String.valueOf(i);
		else
			return String.valueOf(result);
	}
	
	public Food getFood(){
		return this.food;
	}
	
}
