/*
 * Builds a sectioned list by sorting items into buckets keyed by strings in the groups map, then
 * passing each bucket to addSection with its own child adapter. The string constructor normalizes
 * each entry, keys it by its uppercased first character, and backs each section with an
 * HtmlListAdapter. The booth constructor keys BoothData either by booth-number range (boothSection
 * 2) or by the initial of the sort or display name (boothSection 1). It then reorders the keys
 * with BoothComparator(0), adds any "@" section first, and adds each remaining key backed by a
 * BoothListFragment.
 */
package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import app.booth.CompanyKeywordProvider;
import app.exhibitor.BoothComparator;
import app.exhibitor.BoothListFragment;
import app.images.ImageLoaderHelper;
import unnamed.NumberFormatter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sectioned adapter that groups its items under header keys.
 */
public final class BoothSectionAdapter extends ListAdapterBase {

	/**
	 * Holds the NFD-normalized strings in the string constructor, or a copy of the BoothData list
	 * in the booth constructor; the no-argument constructor leaves it null.
	 */
	public ArrayList items;
	
	/**
	 * Sets up nothing beyond the superclass, so items stays null and no sections are added.
	 */
	public BoothSectionAdapter(){
		super();
	}

	// uses a html list view adapter
	public BoothSectionAdapter(int layoutResId, Context context, List<String> data) {
		items = new ArrayList();
		for (String nextItem : data) {
			// NFD splits an accented letter into a base letter plus combining marks, so "École"
			// starts with "E" and files under the same key as unaccented E entries.
			String next = Normalizer.normalize(nextItem, Normalizer.Form.NFD);
			items.add(next);
		}

		headerAdapter = new ArrayAdapter(context, R.layout.list_header_dark);

		String letter = "";

		for (int i = 0; i < items.size(); ++i) {
			// an empty item keeps the letter of the item before it
			if (items.get(i) != null && !((String) items.get(i)).isEmpty()) {
				letter = "" + ((String) items.get(i)).charAt(0);
				letter = letter.toUpperCase();
			}
			// Null or empty items that come before the first non-empty one are skipped because no
			// key is set yet; after that, such an item is stored in the previous key's list.
			if (!letter.isEmpty()) {
				if (!groups.containsKey(letter)) {
					List list = new ArrayList();
					list.add((String) items.get(i));
					groups.put(letter, list);
				} else {
					List list = (List) groups.get(letter);
					list.add(items.get(i));
				}
			}
		}
		
		for(String key : (Set<String>) groups.keySet()){
			List data1 = (List) groups.get(key);
			// HtmlListAdapter's getCount and getView read its items and layoutRes fields rather
			// than the constructor list, so both are assigned right after construction.
			HtmlListAdapter adapter = new HtmlListAdapter(context, layoutResId, data1);
			adapter.items = data1;
			adapter.layoutRes = layoutResId;
			addSection((String) key, adapter);
		}

	}

	// uses the booth adapter
	public BoothSectionAdapter(
			FragmentActivity context,
			List data, 
			CompanyKeywordProvider table,
			int layoutResourceId, 
			ImageLoaderHelper imgLoader, 
			boolean isBookmarkList, 
			boolean showVisited, 
			Conference conference,
			int boothSection) {

		items = null;
		
		// populate internal items from data passed in
		items = new ArrayList(data);

		// Add header view to list
		headerAdapter = new ArrayAdapter(context, R.layout.list_header_dark);

		String letter = "";
		
		// boothSection 2 buckets by booth-number range and 1 by name initial; any other value adds
		// no entries to groups here.
		if(boothSection == 2){
		
			// Bucket width is 100 by default and 10 when the sample booth number parses as an
			// integer below 100; a sample such as "12A" fails to parse and keeps 100.
			int numberOfParts = 100;
			if(items.size() > 0){
				// The width is chosen once, from the BoothData that NumberFormatter.getItem
				// returns for index 1 of items, not per item.
				BoothData test = (BoothData) NumberFormatter.getItem(1, items);
				if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(test.getCompanyBoothNumber())){
					try{
						// booth numbers below 100 are grouped by tens
						int collectionAmount = Integer.parseInt(test.getCompanyBoothNumber());
						if(collectionAmount < 100){
							numberOfParts = 10;
						}
						
					} catch (NumberFormatException ne){
						
					}
				}
			}
			for (int i = 0; i < items.size(); ++i) {
				BoothData next = (BoothData) items.get(i);
				String booth = next.getCompanyBoothNumber();
				
				if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(booth)){
					// The pattern can match an empty string, so find() succeeds at index 0 even
					// for "A12"; the empty group then sends that booth to key "0", as an empty
					// booth number does.
					Pattern pattern = Pattern.compile("([0-9]*)");
					Matcher matcher = pattern.matcher(booth);
					if(matcher.find() && !matcher.group(1).equals("")){
						
						// Integer division floors to the start of the bucket: booth "247" with
						// width 100 gives 2*100 = 200, key "200"; booth "57" with width 10 gives
						// key "50".
						int number =  Integer.parseInt(matcher.group(1))/numberOfParts*numberOfParts;
						letter = Integer.toString(number);
						
					} else {
						letter = "0";
					}
				} else {
					letter = "0";
				}
				if (!groups.containsKey(letter)) {
					List list = new ArrayList();
					list.add((BoothData) items.get(i));
					groups.put(letter, list);
				} else {
					List list = (List) groups.get(letter);
					list.add(items.get(i));
				}
			}
		} else if(boothSection == 1){
			for (int i = 0; i < items.size(); ++i) {
				BoothData next = (BoothData) items.get(i);
				String nameStart;
				// Uses the first character of the sort name when it is present, otherwise the
				// first character of the display name; uppercasing puts "a" and "A" under one key.
				if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(next.getNameSort())){
					nameStart = ""+next.getNameSort().charAt(0);
				} else {
					nameStart = ""+next.getCompanyDisplayName(false).charAt(0);
				}
				letter = nameStart.toUpperCase();
				if (!groups.containsKey(letter)) {
					List list = new ArrayList();
					list.add((BoothData) items.get(i));
					groups.put(letter, list);
				} else {
					List list = (List) groups.get(letter);
					list.add(items.get(i));
				}
			}
		}
		// The keys are copied into a natural-order TreeMap, then into a TreeMap ordered by
		// BoothComparator(0), and groups is cleared and refilled from that sorted map.
		TreeMap<String, List> startWithEmail = new TreeMap<String, List>(groups);
		Comparator<String> comparator = new BoothComparator(0);
		Map<String, List> sorted = new TreeMap<String, List>(comparator);
		sorted.putAll(startWithEmail);
		groups.clear();
		groups.putAll(sorted);
		
		// The items in the "@" bucket are sorted with BoothComparator(1) and added as the first
		// section, then the key is removed so the loop below does not add it a second time.
		if(groups.containsKey("@")){
			List companySection = (List)groups.get("@");
			Collections.sort(companySection, new BoothComparator(1));
			addSection("@", new BoothListFragment(
					context, 
					companySection, 
					table, 
					layoutResourceId, 
					imgLoader, 
					isBookmarkList, 
					showVisited, conference));
			groups.remove("@");
		}
		
		// Each remaining key becomes one section with its own BoothListFragment, sharing the same
		// table, loader, flags and conference.
		for(String key : (Set<String>) groups.keySet()){
			List data3 = (List) groups.get(key);
			addSection((String) key, new BoothListFragment(context, data3, table, layoutResourceId, imgLoader, isBookmarkList, showVisited, conference));
		}
		
		ArrayList<BoothData> newItems = new ArrayList<BoothData>(items);
	}

}
