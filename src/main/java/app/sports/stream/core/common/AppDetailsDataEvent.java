/*
 * Immutable event carrying one AppDetails object, fixed in the constructor and read through its
 * final field.
 */
package app.sports.stream.core.common;

import com.tordabex.ptvsports.worldcup2019.model.AppDetails;

/**
 * Posted by CategoryActivity when app details are applied; SubCategoryActivity takes them.
 */
public class AppDetailsDataEvent {
    public final AppDetails appDetails;

    public AppDetailsDataEvent(AppDetails appDetails) {
        this.appDetails = appDetails;
    }
}
