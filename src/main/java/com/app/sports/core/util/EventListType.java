package com.app.sports.core.util;

import com.google.gson.reflect.TypeToken;
import com.tordabex.ptvsports.worldcup2019.model.EventList;

import java.util.List;

/**
 * Gson type of a stored list of EventList.
 */
public class EventListType extends TypeToken<List<EventList>> {
}
