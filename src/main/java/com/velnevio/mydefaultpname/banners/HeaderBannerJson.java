/*
 * Gson model of banner sets keyed by screen section, each section a HeaderBanners. parse builds it
 * from a JSON string, getHeaderBanners picks one section by label, and getAllBannerUris turns
 * every banner's two image paths into full URLs under imageBaseUrl.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class HeaderBannerJson implements Serializable {
    
    /**
     * With no SerializedName, Gson fills this from the JSON key matching the field name,
     * imageBaseUrl.
     */
    private String imageBaseUrl;

    @SerializedName("Posters")
    private HeaderBanners posters;
    @SerializedName("Presentations")
    private HeaderBanners presentations;
    
    @SerializedName("Home Screen")
    private HeaderBanners homeScreens;
    
    @SerializedName("Default")
    private HeaderBanners standards;
    
    @SerializedName("More Info")
    private HeaderBanners moreInfos;
    
    @SerializedName("People")
    private HeaderBanners people;
    
    @SerializedName("Expo")
    private HeaderBanners expos;
    
    @SerializedName("Search")
    private HeaderBanners search;

    /**
     * Appends two entries per banner, landscape then portrait, each as base + "/" + path. For
     * example, base "cdn" and path "a.png" give "cdn/a.png". A null base or path is concatenated
     * as the text "null". A null or empty source list appends nothing.
     */
    public final void addBannerUris(ArrayList<String> resultsList,
            List<Banner> sourceList) {
        if (sourceList != null && sourceList.size() > 0) {
            int len = sourceList.size();
            for (int i = 0; i < len; i++) {
                Banner b = sourceList.get(i);
                resultsList.add(getImageBaseUrl() + "/" + b.getLandscapeBannerUri());
                resultsList.add(getImageBaseUrl() + "/" + b.getPortraitBannerUri());
            }
        }
    }

    /**
     * Sections are visited as Posters, Presentations, People, Expo, Home Screen, Default, More
     * Info, Search, and null sections are skipped. Duplicate URLs are kept.
     */
    public List<String> getAllBannerUris() {
        ArrayList<String> resultsList = new ArrayList<String>(10);
        if (posters != null) { addBannerUris(resultsList, posters.getBanners()); }
        if (presentations != null) { 
            addBannerUris(resultsList, presentations.getBanners()); }
        if (people != null) { addBannerUris(resultsList, people.getBanners()); }
        if (expos != null) { addBannerUris(resultsList, expos.getBanners()); }
        if (homeScreens != null) {
            addBannerUris(resultsList, homeScreens.getBanners()); }
        if (standards != null) { addBannerUris(resultsList, standards.getBanners()); }
        if (moreInfos != null) { addBannerUris(resultsList, moreInfos.getBanners()); }
        if (search != null) { addBannerUris(resultsList, search.getBanners()); }
        return resultsList;
    }
    
    /**
     * Labels do not all match the JSON keys: "Home" returns the "Home Screen" section. "None"
     * returns null, the same as an absent section. Any other unknown label, including a different
     * letter case, throws IllegalArgumentException. A null label throws NullPointerException from
     * the string switch.
     */
    public HeaderBanners getHeaderBanners(String label) {
        switch(label) {
            case "Expo":
                return expos;
            case "None":
                return null;
            case "Posters":
                return posters;
            case "Presentations":
                return presentations;
            case "People":
                return people;
            case "Home":
                return homeScreens;
            case "Default":
                return standards;
            case "More Info":
                return moreInfos;
            case "Search":
                return search;
        }
        throw new IllegalArgumentException("Banner type not supported: " + label);
    }

    public static HeaderBannerJson parse(String response) {
        Gson gson = new Gson();
        try {
            // Any exception from parsing, such as malformed JSON, is swallowed and null is
            // returned, so callers must check for null.
            return gson.fromJson(response, HeaderBannerJson.class);
        } catch (Exception e) {}
        return null;
    }
    
}
