/*
 * Thin layer over FoodDAO that passes lookups straight through and wraps the results for display.
 */
package com.velrodex.nutrition.manager;

import android.util.Pair;

import com.velrodex.nutrition.dao.DataBaseHelper;
import com.velrodex.nutrition.dao.FoodDAO;
import com.velrodex.nutrition.model.NutritionFacts;
import com.velrodex.nutrition.vo.Food;

import java.util.List;

public class FoodManager {
	
	private FoodDAO dao;

	public FoodManager(DataBaseHelper db){
		this.dao = new FoodDAO(db);
	}

	public Food getFood(String fno){
		return this.dao.getFood(fno);
	}
	
	public NutritionFacts getNutritionFact(String foodNo){
		// The food is not checked, so an unknown number yields facts built around a null food.
		return new NutritionFacts(this.dao.getFood(foodNo));
	}
	
	public Pair<Boolean, List<Food>> getFoods(String foodGroup, String foodName, int page){
		List<Food> foods = this.dao.listFoods(foodGroup, foodName, page);
		// The flag is true only when the page holds at least one food.
		return new Pair<Boolean, List<Food>>(foods.size() > 0, foods);
	}
	
}
