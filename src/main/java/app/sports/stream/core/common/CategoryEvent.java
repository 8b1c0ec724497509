/*
 * Immutable event wrapping one CategoryList, fixed at construction, that tells its receiver what
 * to reload.
 */
package app.sports.stream.core.common;

import com.tordabex.ptvsports.worldcup2019.model.CategoryList;

/**
 * Posted by CategoryActivity with the selected category; EventsActivity reloads from it.
 */
public class CategoryEvent {
    public final CategoryList category;

    public CategoryEvent(CategoryList category) {
        this.category = category;
    }
}
