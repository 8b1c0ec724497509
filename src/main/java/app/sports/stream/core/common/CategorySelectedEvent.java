/*
 * Immutable event holding one CategoryList, set once in the constructor, for the receiver that
 * reloads from it.
 */
package app.sports.stream.core.common;

import com.tordabex.ptvsports.worldcup2019.model.CategoryList;

/**
 * Posted by CategoryActivity with the selected category; SubCategoryActivity reloads from it.
 */
public class CategorySelectedEvent {
    public final CategoryList category;

    public CategorySelectedEvent(CategoryList category) {
        this.category = category;
    }
}
