package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The presenters of one presentation in schedule order, with their handouts (schedule PDFs) by
 * presenter id.
 */
public class PresenterResult {

	public ArrayList<PresenterData> presenters;

	public HashMap<String, SchedulePdf> handouts;
}
