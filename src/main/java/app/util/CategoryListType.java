package app.util;

import com.google.gson.reflect.TypeToken;
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;

import java.util.List;

/**
 * Gson type of a stored list of CategoryList.
 */
public class CategoryListType extends TypeToken<List<CategoryList>> {
}
