/*
 * Collects search conditions for presentation queries in fields that play two roles. The default
 * constructor puts collections into them, and the put, add, exclude, group and select helpers
 * write keys and values into those maps and lists. The Bundle constructor keeps a Bundle instead,
 * and readFromBundle replaces the fields with Strings read from it. toQueryMap and toCriteria read
 * those Strings, and toCriteria turns them back into a fresh collection-based criteria. The
 * helpers and clearCriteria therefore need the collection form, and the String readers expect the
 * form readFromBundle sets.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;

import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresentationSearchCriteria
{
    public String date;
    /**
     * Holds a HashMap of flags from putFlag in the default form, or the source Bundle in the other
     * form. It is typed Cloneable so either fits.
     */
    public final Cloneable bundle;
    /**
     * Each Serializable field holds either its collection from the default constructor or a String
     * from readFromBundle. trackName collects the putParamList lists.
     */
    public Serializable trackName;
    /**
     * courseName is the map behind putParam and every alias of it: setSearchCriteria, add,
     * addCondition, addEquals, addFilter and put.
     */
    public Serializable courseName;
    /**
     * sessionId is shared by putSessionParam and the exclusions of setExcludedCriteria, so both
     * write the same keys.
     */
    public Serializable sessionId;
    /**
     * presenterId holds the hidden params.
     */
    public Serializable presenterId;
    /**
     * fieldName holds putFieldParam entries, which addLike and putSearchParam also write.
     */
    public Serializable fieldName;
    /**
     * fieldValue is the column list of addFieldValue, groupBy, setGroupBy and filterColumn.
     */
    public Serializable fieldValue;
    public boolean multiField;
    // Only distinct rows are wanted.
    public boolean distinct;
    // ORDER BY clause of the query, or null for the table's order.
    public String orderBy;
    // The order is ascending (the ORDER BY text gives the columns).
    public boolean ascending;
    /**
     * Set to -1 by the default constructor and clearCriteria. readFromBundle defaults it to 0 when
     * the key is missing.
     */
    public int searchOption;
    /**
     * scheduleCode2 is the column list of addScheduleCodes, selectColumns, selectColumn and
     * setGroupBy.
     */
    public Serializable scheduleCode2;
    /**
     * scheduleCode3 and scheduleCodeApp are only cleared in the map form. As Strings, they may
     * hold several codes joined by "@@@".
     */
    public Serializable scheduleCode3;
    public Serializable scheduleCodeApp;

    // Empty Constructor
    public PresentationSearchCriteria()
    {
        this.bundle = new HashMap();
        this.courseName = new HashMap();
        this.sessionId = new HashMap();
        this.trackName = new HashMap();
        this.presenterId = new HashMap();
        this.fieldName = new HashMap();
        this.fieldValue = new ArrayList();
        this.scheduleCode2 = new ArrayList();
        this.scheduleCode3 = new HashMap();
        this.scheduleCodeApp = new HashMap();
        date = null;
        searchOption = -1;
        multiField = false;
    }

    // Bundle Constructor
    public PresentationSearchCriteria(Bundle bundle)
    {
        // Only the bundle is set. The other container fields stay null until readFromBundle fills
        // them, and searchOption starts at 0 here, not -1.
        this.bundle = bundle;
    }

    /**
     * Empties every container in place and resets the scalars, including orderBy, distinct and
     * ascending. Each field must still hold the collection the default constructor made, because
     * each is cast to Map or List.
     */
    public void clearCriteria()
    {
        ((List) fieldValue).clear();
        ((Map) courseName).clear();
        ((Map) sessionId).clear();
        ((Map) trackName).clear();
        ((Map) presenterId).clear();
        ((List) scheduleCode2).clear();
        searchOption = -1;
        multiField = false;
        date = null;
        ((Map) fieldName).clear();
        ((Map) scheduleCode3).clear();
        ((Map) scheduleCodeApp).clear();
        ((Map) bundle).clear();
        orderBy = null;
        distinct = false;
        ascending = false;
    }

    /**
     * Arrays.asList adds the codes in the given order, and duplicates are kept.
     */
    public void addScheduleCodes(String... scheduleCodes)
    {
        ((List) scheduleCode2).addAll(Arrays.asList(scheduleCodes));
    }

    /**
     * Stores Boolean true under the key in the flag map.
     */
    public void putFlag(String key)
    {
        ((Map) bundle).put(key, true);
    }

    /** Rows whose boolean column is true (the same condition as putFlag). */
    public void addFlag(String column)
    {
        putFlag(column);
    }

    /**
     * A later call with the same field replaces the earlier value.
     */
    public void putParam(String field, String value)
    {
        ((Map) courseName).put(field, value);
    }

    public void putParamList(String field, List valueList)
    {
        ((Map)trackName).put(field, valueList);
    }

    public void putHiddenParam(String key, String value)
    {
        ((Map) presenterId).put(key, value);
    }

    public void putSessionParam(String key, String value)
    {
        ((Map) sessionId).put(key, value);
    }

    public void putFieldParam(String key, String value)
    {
        ((Map) fieldName).put(key, value);
    }

    // The names the search screens use for the helpers above.
    public void setSearchCriteria(String field, String value)
    {
        putParam(field, value);
    }

    public void add(String field, String value)
    {
        putParam(field, value);
    }

    public void addCondition(String field, String value)
    {
        putParam(field, value);
    }

    public void addEquals(String field, String value)
    {
        putParam(field, value);
    }

    public void addFilter(String field, String value)
    {
        putParam(field, value);
    }

    public void put(String field, String value)
    {
        putParam(field, value);
    }

    public void addNotEquals(String key, String value)
    {
        setExcludedCriteria(key, value);
    }

    public void setSearchCriteriaIn(String field, List valueList)
    {
        putParamList(field, valueList);
    }

    public void setHiddenSearchCriteria(String key, String value)
    {
        putHiddenParam(key, value);
    }

    /**
     * Rows whose column holds this value are left out. Excluding a second value of the same column
     * keeps both: the session param then holds the list of excluded values.
     */
    public void setExcludedCriteria(String key, String value)
    {
        Map excluded = (Map) sessionId;
        // A value stored earlier by putSessionParam under the same key counts as the first
        // excluded value.
        if (!excluded.containsKey(key))
        {
            excluded.put(key, value);
            return;
        }
        // Example: excluding "A" and then "B" for "room" stores "A", then the list [A, B]. A third
        // value "C" is appended to that same list.
        Object old = excluded.get(key);
        List values;
        if (old instanceof List)
        {
            values = (List) old;
        } else
        {
            values = new ArrayList();
            values.add(old);
            excluded.put(key, values);
        }
        values.add(value);
    }

    public void putNotParam(String key, String value)
    {
        setExcludedCriteria(key, value);
    }

    // Leaves out the rows whose column is empty.
    public void excludeEmpty(String column)
    {
        setExcludedCriteria(column, "");
    }

    // One row per value of the column: it is picked as well, as the query (TableSyncBase.query) groups only picked columns.
    public void setGroupBy(String column)
    {
        selectColumn(column);
        addFieldValue(column);
    }

    /**
     * Unlike setGroupBy, this only adds the column to fieldValue, not to the selected columns.
     */
    public void groupBy(String column)
    {
        addFieldValue(column);
    }

    /**
     * Replaces any earlier order, including one from setCaseInsensitiveOrder.
     */
    public void orderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    // Starts a fresh set of conditions.
    public void startWhere()
    {
        clearCriteria();
    }

    // Matches the text anywhere in the column; any of these columns may match.
    public void addLike(String column, String text)
    {
        putFieldParam(column, text);
    }

    public void selectColumns(String... columns)
    {
        addScheduleCodes(columns);
    }

    // The ORDER BY text under its other name.
    public String getOrderClause()
    {
        return orderBy;
    }

    public void setOrderClause(String orderClause)
    {
        this.orderBy = orderClause;
    }

    // Orders by the column, ignoring case.
    public void setCaseInsensitiveOrder(String column)
    {
        // Example: "title" gives "title COLLATE NOCASE", which replaces any earlier orderBy rather
        // than adding a column.
        this.orderBy = column + " COLLATE NOCASE";
    }

    // Matches the text against this search column; any of the search columns may match.
    public void putSearchParam(String key, String value)
    {
        putFieldParam(key, value);
    }

    /**
     * Appended, so a repeated column appears twice.
     */
    public void addFieldValue(String value)
    {
        ((List) fieldValue).add(value);
    }

    // Selects this column, as addScheduleCodes does.
    public void selectColumn(String column)
    {
        addScheduleCodes(column);
    }

    // Groups the rows by this column, as addFieldValue does.
    public void filterColumn(String column)
    {
        addFieldValue(column);
    }

    /**
     * Reads only when the bundle has entries; an empty bundle leaves every field as it was. The
     * cast needs the Bundle constructor.
     */
    public void readFromBundle()
    {
        Bundle bundle = (Bundle) this.bundle;
        if (!bundle.isEmpty())
        {
            // Missing keys give 0 here, false for isMultiField and null for each getString.
            searchOption = bundle.getInt("searchOption", 0);
            date = bundle.getString("date");
            courseName = bundle.getString("courseName");
            sessionId = bundle.getString("sessionId");
            trackName = bundle.getString("trackName");
            presenterId = bundle.getString("presenterId");
            fieldName = bundle.getString("fieldName");
            fieldValue = bundle.getString("fieldValue");
            scheduleCode2 = bundle.getString("scheduleCode2");
            scheduleCode3 = bundle.getString("scheduleCode3");
            scheduleCodeApp = bundle.getString("scheduleCodeApp");
            bundle.getString("sessionName");
            multiField = bundle.getBoolean("isMultiField");
        }
    }

    /**
     * Builds a map from the String fields, which are set by readFromBundle. Each entry is added
     * only when StringUtils.isNotEmpty accepts the value.
     */
    public HashMap toQueryMap()
    {
        // Key names differ from the field names for date ("presentationDate") and sessionId
        // ("sessionID").
        HashMap map = new HashMap(25);

        if (StringUtils.isNotEmpty(date))
            map.put("presentationDate", date);

        if (StringUtils.isNotEmpty((String) trackName))
            map.put("trackName", trackName);

        if (StringUtils.isNotEmpty((String) courseName))
            map.put("courseName", courseName);

        if (StringUtils.isNotEmpty((String) sessionId))
            map.put("sessionID", sessionId);

        if (StringUtils.isNotEmpty((String) scheduleCodeApp))
            map.put("scheduleCodeApp", scheduleCodeApp);

        if (StringUtils.isNotEmpty((String) scheduleCode2))
            map.put("scheduleCode2", scheduleCode2);

        if (StringUtils.isNotEmpty((String) scheduleCode3))
            map.put("scheduleCode3", scheduleCode3);

        // Stored as the string "true", and left out when false.
        if (multiField)
            map.put("isMultiField", "true");

        // The field's own value becomes the key: fieldName "room" with fieldValue "101" adds
        // "room" mapped to "101".
        if (StringUtils.isNotEmpty((String) fieldName))
            map.put(fieldName, fieldValue);

        return map;
    }

    public PresentationSearchCriteria toCriteria()
    {
        // A new default-form criteria, so its put helpers write into fresh collections.
        PresentationSearchCriteria result = new PresentationSearchCriteria();

        if (StringUtils.isNotEmpty((String) fieldName))
        {
            // Only "sessionName" goes in as a visible param. Any other field name becomes a hidden
            // param with fieldValue as its value.
            if (fieldName.equals("sessionName"))
            {
                result.putParam((String) fieldName, (String) fieldValue);
            } else
            {
                result.putHiddenParam((String) fieldName, (String) fieldValue);
            }
        }

        if (StringUtils.isNotEmpty(date))
            result.putParam("presentationDate", date);

        if (StringUtils.isNotEmpty((String)trackName))
            result.putParam("trackName", (String) trackName);

        if (StringUtils.isNotEmpty((String)courseName))
            result.putParam("courseName", (String) courseName);

        if (StringUtils.isNotEmpty((String)sessionId))
            result.putParam("sessionID", (String) sessionId);

        if (StringUtils.isNotEmpty((String)scheduleCode2))
        {
            String sc2 = (String) scheduleCode2;
            // Codes joined by "@@@" are split into a list param: "A@@@B" gives putParamList with
            // [A, B], while a single code stays a plain param. The two blocks below follow the
            // same rule.
            if (sc2.contains("@@@"))
                result.putParamList("scheduleCode2", Arrays.asList(sc2.split("@@@")));
            else
                result.putParam("scheduleCode2", sc2);
        }

        if (StringUtils.isNotEmpty((String)scheduleCode3))
        {
            String sc3 = (String) scheduleCode3;
            if (sc3.contains("@@@"))
                result.putParamList("scheduleCode3", Arrays.asList(sc3.split("@@@")));
            else
                result.putParam("scheduleCode3", sc3);
        }

        if (StringUtils.isNotEmpty((String)scheduleCodeApp))
        {
            String sca = (String)this.scheduleCodeApp;
            if (sca.contains("@@@"))
                result.putParamList("scheduleCodeApp", Arrays.asList(sca.split("@@@")));
            else
                result.putParam("scheduleCodeApp", sca);
        }

        return result;
    }
}
