/*
 * Holds one row of the food table and scales its nutrient amounts to a chosen serving. Setters
 * store the amounts as read from the database. Every nutrient getter passes its field through
 * perValue, which multiplies by serving and by the gram weight that type selects, divides by 100
 * and rounds to two places. The default type 0 and serving 100 leave amounts as stored apart from
 * rounding, so setType and setServing must run before any read that should reflect another
 * serving. getColumns fixes the column order that the DAO maps by index.
 */
package com.velrodex.nutrition.vo;

import java.math.BigDecimal;

public class Food {
	
	/**
	 * Field order matches getColumns. In the default state the nutrient values are the amounts for
	 * the "100g" basis that getValueByType reports for type 0.
	 */
	private String  NDB_No;
	private String	Shrt_Desc;
	private double	Water;
	private double	Energ_Kcal;
	private double	Protein;
	private double	Lipid_Tot;
	private double	Ash;
	private double	Carbohydrt;
	private double	Fiber_TD;
	private double	Sugar_Tot;
	private double	Calcium;
	private double	Iron;
	private double	Magnesium;
	private double	Phosphorus;
	private double	Potassium;
	private double	Sodium;
	private double	Zinc;
	private double	Copper;
	private double	Manganese;
	private double	Selenium;
	private double	Vit_C;
	private double	Thiamin;
	private double	Riboflavin;
	private double	Niacin;
	private double	Panto_Acid;
	private double	Vit_B6;
	private double	Folate_Tot;
	private double	Folic_Acid;
	private double	Food_Folate;
	private double	Folate_DFE;
	private double	Choline_Tot;
	private double	Vit_B12;
	private double	Vit_A_IU;
	private double	Vit_A_RAE;
	private double	Retinol;
	private double	Alpha_Carot;
	private double	Beta_Carot;
	private double	Beta_Crypt;
	private double	Lycopene;
	private double	Lut_Zea;
	private double	Vit_E;
	private double	Vit_D_mcg;
	private double	ViVit_D_IU;
	private double	Vit_K;
	private double	FA_Sat;
	private double	FA_Mono;
	private double	FA_Poly;
	private double	Cholestrl;
	private double	GmWt_1;
	private String	GmWt_Desc1;
	private double	GmWt_2;
	private String	GmWt_Desc2;
	private double	Refuse_Pct;
	private String	FdGrp_Cd;
	
	/**
	 * 0 selects the 100 g basis, 1 selects GmWt_1 and 2 selects GmWt_2. Any other value makes
	 * getUnitMapValue return 0, so every scaled getter then returns 0.
	 */
	private int type = 0;
	/**
	 * Multiplier in perValue: grams on type 0, and a count of the chosen gram weight on types 1
	 * and 2.
	 */
	private int serving = 100;
	
	/**
	 * Key that FoodDAO.getFood matches against NDB_No.
	 */
	public String getNDB_No() {
		return NDB_No;
	}
	public void setNDB_No(String nDB_No) {
		NDB_No = nDB_No;
	}
	public String getShrt_Desc() {
		return Shrt_Desc;
	}
	public void setShrt_Desc(String shrt_Desc) {
		Shrt_Desc = shrt_Desc;
	}
	/**
	 * Each nutrient getter from here to getCholestrl returns its field through perValue, so its
	 * result depends on the current type and serving. The matching setters store values unscaled.
	 */
	public double getWater() {
		return perValue(Water);
	}
	public void setWater(double water) {
		Water = water;
	}
	public double getEnerg_Kcal() {
		return perValue(Energ_Kcal);
	}
	public void setEnerg_Kcal(double energ_Kcal) {
		Energ_Kcal = energ_Kcal;
	}
	public double getProtein() {
		return perValue(Protein);
	}
	public void setProtein(double protein) {
		Protein = protein;
	}
	public double getLipid_Tot() {
		return perValue(Lipid_Tot);
	}
	public void setLipid_Tot(double lipid_Tot) {
		Lipid_Tot = lipid_Tot;
	}
	public double getAsh() {
		return perValue(Ash);
	}
	public void setAsh(double ash) {
		Ash = ash;
	}
	public double getCarbohydrt() {
		return perValue(Carbohydrt);
	}
	public void setCarbohydrt(double carbohydrt) {
		Carbohydrt = carbohydrt;
	}
	public double getFiber_TD() {
		return perValue(Fiber_TD);
	}
	public void setFiber_TD(double fiber_TD) {
		Fiber_TD = fiber_TD;
	}
	public double getSugar_Tot() {
		return perValue(Sugar_Tot);
	}
	public void setSugar_Tot(double sugar_Tot) {
		Sugar_Tot = sugar_Tot;
	}
	public double getCalcium() {
		return perValue(Calcium);
	}
	public void setCalcium(double calcium) {
		Calcium = calcium;
	}
	public double getIron() {
		return perValue(Iron);
	}
	public void setIron(double iron) {
		Iron = iron;
	}
	public double getMagnesium() {
		return perValue(Magnesium);
	}
	public void setMagnesium(double magnesium) {
		Magnesium = magnesium;
	}
	public double getPhosphorus() {
		return perValue(Phosphorus);
	}
	public void setPhosphorus(double phosphorus) {
		Phosphorus = phosphorus;
	}
	public double getPotassium() {
		return perValue(Potassium);
	}
	public void setPotassium(double potassium) {
		Potassium = potassium;
	}
	public double getSodium() {
		return perValue(Sodium);
	}
	public void setSodium(double sodium) {
		Sodium = sodium;
	}
	public double getZinc() {
		return perValue(Zinc);
	}
	public void setZinc(double zinc) {
		Zinc = zinc;
	}
	public double getCopper() {
		return perValue(Copper);
	}
	public void setCopper(double copper) {
		Copper = copper;
	}
	public double getManganese() {
		return perValue(Manganese);
	}
	public void setManganese(double manganese) {
		Manganese = manganese;
	}
	public double getSelenium() {
		return perValue(Selenium);
	}
	public void setSelenium(double selenium) {
		Selenium = selenium;
	}
	public double getVit_C() {
		return perValue(Vit_C);
	}
	public void setVit_C(double vit_C) {
		Vit_C = vit_C;
	}
	public double getThiamin() {
		return perValue(Thiamin);
	}
	public void setThiamin(double thiamin) {
		Thiamin = thiamin;
	}
	public double getRiboflavin() {
		return perValue(Riboflavin);
	}
	public void setRiboflavin(double riboflavin) {
		Riboflavin = riboflavin;
	}
	public double getNiacin() {
		return perValue(Niacin);
	}
	public void setNiacin(double niacin) {
		Niacin = niacin;
	}
	public double getPanto_Acid() {
		return perValue(Panto_Acid);
	}
	public void setPanto_Acid(double panto_Acid) {
		Panto_Acid = panto_Acid;
	}
	public double getVit_B6() {
		return perValue(Vit_B6);
	}
	public void setVit_B6(double vit_B6) {
		Vit_B6 = vit_B6;
	}
	public double getFolate_Tot() {
		return perValue(Folate_Tot);
	}
	public void setFolate_Tot(double folate_Tot) {
		Folate_Tot = folate_Tot;
	}
	public double getFolic_Acid() {
		return perValue(Folic_Acid);
	}
	public void setFolic_Acid(double folic_Acid) {
		Folic_Acid = folic_Acid;
	}
	public double getFood_Folate() {
		return perValue(Food_Folate);
	}
	public void setFood_Folate(double food_Folate) {
		Food_Folate = food_Folate;
	}
	public double getFolate_DFE() {
		return perValue(Folate_DFE);
	}
	public void setFolate_DFE(double folate_DFE) {
		Folate_DFE = folate_DFE;
	}
	public double getCholine_Tot() {
		return perValue(Choline_Tot);
	}
	public void setCholine_Tot(double choline_Tot) {
		Choline_Tot = choline_Tot;
	}
	public double getVit_B12() {
		return perValue(Vit_B12);
	}
	public void setVit_B12(double vit_B12) {
		Vit_B12 = vit_B12;
	}
	public double getVit_A_IU() {
		return perValue(Vit_A_IU);
	}
	public void setVit_A_IU(double vit_A_IU) {
		Vit_A_IU = vit_A_IU;
	}
	public double getVit_A_RAE() {
		return perValue(Vit_A_RAE);
	}
	public void setVit_A_RAE(double vit_A_RAE) {
		Vit_A_RAE = vit_A_RAE;
	}
	public double getRetinol() {
		return perValue(Retinol);
	}
	public void setRetinol(double retinol) {
		Retinol = retinol;
	}
	public double getAlpha_Carot() {
		return perValue(Alpha_Carot);
	}
	public void setAlpha_Carot(double alpha_Carot) {
		Alpha_Carot = alpha_Carot;
	}
	public double getBeta_Carot() {
		return perValue(Beta_Carot);
	}
	public void setBeta_Carot(double beta_Carot) {
		Beta_Carot = beta_Carot;
	}
	public double getBeta_Crypt() {
		return perValue(Beta_Crypt);
	}
	public void setBeta_Crypt(double beta_Crypt) {
		Beta_Crypt = beta_Crypt;
	}
	public double getLycopene() {
		return perValue(Lycopene);
	}
	public void setLycopene(double lycopene) {
		Lycopene = lycopene;
	}
	public double getLut_Zea() {
		return perValue(Lut_Zea);
	}
	public void setLut_Zea(double lut_Zea) {
		Lut_Zea = lut_Zea;
	}
	public double getVit_E() {
		return perValue(Vit_E);
	}
	public void setVit_E(double vit_E) {
		Vit_E = vit_E;
	}
	public double getVit_D_mcg() {
		return perValue(Vit_D_mcg);
	}
	public void setVit_D_mcg(double vit_D_mcg) {
		Vit_D_mcg = vit_D_mcg;
	}
	public double getViVit_D_IU() {
		return perValue(ViVit_D_IU);
	}
	public void setViVit_D_IU(double viVit_D_IU) {
		ViVit_D_IU = viVit_D_IU;
	}
	public double getVit_K() {
		return perValue(Vit_K);
	}
	public void setVit_K(double vit_K) {
		Vit_K = vit_K;
	}
	public double getFA_Sat() {
		return perValue(FA_Sat);
	}
	public void setFA_Sat(double fA_Sat) {
		FA_Sat = fA_Sat;
	}
	public double getFA_Mono() {
		return perValue(FA_Mono);
	}
	public void setFA_Mono(double fA_Mono) {
		FA_Mono = fA_Mono;
	}
	public double getFA_Poly() {
		return perValue(FA_Poly);
	}
	public void setFA_Poly(double fA_Poly) {
		FA_Poly = fA_Poly;
	}
	public double getCholestrl() {
		return perValue(Cholestrl);
	}
	public void setCholestrl(double cholestrl) {
		Cholestrl = cholestrl;
	}
	/**
	 * The gram weights, their descriptions, Refuse_Pct and the text fields are returned raw, not
	 * scaled.
	 */
	public double getGmWt_1() {
		return GmWt_1;
	}
	public void setGmWt_1(double gmWt_1) {
		GmWt_1 = gmWt_1;
	}
	public String getGmWt_Desc1() {
		return GmWt_Desc1;
	}
	public void setGmWt_Desc1(String gmWt_Desc1) {
		GmWt_Desc1 = gmWt_Desc1;
	}
	public double getGmWt_2() {
		return GmWt_2;
	}
	public void setGmWt_2(double gmWt_2) {
		GmWt_2 = gmWt_2;
	}
	public String getGmWt_Desc2() {
		return GmWt_Desc2;
	}
	public void setGmWt_Desc2(String gmWt_Desc2) {
		GmWt_Desc2 = gmWt_Desc2;
	}
	public double getRefuse_Pct() {
		return Refuse_Pct;
	}
	public void setRefuse_Pct(double refuse_Pct) {
		Refuse_Pct = refuse_Pct;
	}
	/**
	 * Group code that the fdgrp_cd filter in FoodDAO.listFoods compares against.
	 */
	public String getFdGrp_Cd() {
		return FdGrp_Cd;
	}
	public void setFdGrp_Cd(String fdGrp_Cd) {
		FdGrp_Cd = fdGrp_Cd;
	}
	
	/**
	 * No range check is made; see the type field for what unknown codes do.
	 */
	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * Zero makes every scaled getter return 0. No range check is made.
	 */
	public void setServing(int serving){
		this.serving = serving;
	}
	
	/**
	 * Grams per unit of serving: 1 for type 0, so serving counts grams, and the chosen gram weight
	 * for types 1 and 2.
	 */
	public double getUnitMapValue(){
		return type == 0 ? 1 : (type == 1 ? getGmWt_1() : (type == 2 ? getGmWt_2(): 0));
	}
	
	/**
	 * Label for the current type. Types other than 1 and 2 keep "100g".
	 */
	public String getValueByType(){
		String value = "100g";
		if(type == 1)
			value = getGmWt_Desc1();
		else if(type == 2)
			value = getGmWt_Desc2();
		return value;
	}
	
	/**
	 * Computes serving × unit ÷ 100 × value, then rounds. Type 0 with serving 250 and value 10
	 * gives 25. Type 1 with GmWt_1 30, serving 2 and value 10 gives 2 × 30 ÷ 100 × 10 = 6.
	 */
	public double perValue(double value){
		return formatNumber(serving * getUnitMapValue()/100 * value);
	}
	
	/**
	 * Returns a new array of 54 names on each call. Its order sets the cursor indices in
	 * FoodDAO.generateFood, from 0 for NDB_No through 53 for FdGrp_Cd.
	 */
	public static String[] getColumns(){
		return new String[]{"NDB_No","Shrt_Desc","Water","Energ_Kcal","Protein","Lipid_Tot","Ash","Carbohydrt","Fiber_TD",
				"Sugar_Tot","Calcium","Iron","Magnesium","Phosphorus","Potassium","Sodium","Zinc","Copper","Manganese","Selenium",
				"Vit_C","Thiamin","Riboflavin","Niacin","Panto_Acid","Vit_B6","Folate_Tot","Folic_Acid","Food_Folate","Folate_DFE",
				"Choline_Tot","Vit_B12","Vit_A_IU","Vit_A_RAE","Retinol","Alpha_Carot","Beta_Carot","Beta_Crypt","Lycopene","Lut_Zea",
				"Vit_E","Vit_D_mcg","ViVit_D_IU","Vit_K","FA_Sat","FA_Mono","FA_Poly","Cholestrl","GmWt_1","GmWt_Desc1",
				"GmWt_2","GmWt_Desc2","Refuse_Pct","FdGrp_Cd"};
	}
	
	/**
	 * Rounds half-down to two places, so 0.125 gives 0.12. The BigDecimal constructor throws
	 * NumberFormatException on NaN or infinity, and perValue passes that on to the caller.
	 */
	private double formatNumber(double d){
		BigDecimal big = new BigDecimal(d);
		big = big.setScale(2, BigDecimal.ROUND_HALF_DOWN);
		double result = big.doubleValue();
		int i = Double.valueOf(result).intValue();
		if(result - i == 0)
			result = i;
		return result;
	}

	public int getType() {
		return type;
	}

	public int getServing() {
		return serving;
	}
	
}
