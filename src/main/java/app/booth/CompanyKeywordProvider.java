/*
 * Gives booth records a table-sync base with "boothID" as the id column and a DAO from the event
 * database helper. It also collects distinct company keywords from matching booths. searchKeywords
 * marks the criteria for the keyword field and runs the inherited query. It then splits each
 * booth's pipe-separated keywords, filters them against an optional term, and sorts the result.
 */
package app.booth;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import app.exhibitor.BoothComparator;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.j256.ormlite.dao.Dao;

import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CompanyKeywordProvider extends TableSyncBase {
    public static final String[] SEARCH_COLUMNS = {"companyName", "companyBoothNumber", "companyKeywords", "companyCity", "companyState", "companyCountry", "companyEmail", "companyFacebook", "companyTwitter", "internalSearchField", "companyDescriptionLong"};
    public Dao dao;

    public CompanyKeywordProvider(Context context) {
        super(context, 3);
        this.dao = null;
        // Reads the database object the base constructor set up; it must be an EventDatabaseHelper
        // or the cast fails.
        this.dao = ((EventDatabaseHelper) databaseOrTimer).daoFor(BoothData.class);
    }

    public final ArrayList searchKeywords(PresentationSearchCriteria searchCriteria, CharSequence keyword) {
        // These three lines change the caller's criteria object itself before querying.
        searchCriteria.putSessionParam("companyKeywords", "");
        searchCriteria.addScheduleCodes("companyKeywords");
        searchCriteria.multiField = true;
        List listH = query(searchCriteria);
        ArrayList arrayList = new ArrayList();
        Iterator it = listH.iterator();
        while (it.hasNext()) {
            // Example: keywords "Solar| wind |solar" with the term "SOL" yield "Solar" and
            // "solar". Entries are trimmed, and the duplicate check is exact and case-sensitive,
            // while the term match ignores case. A null or empty term keeps every non-empty entry.
            for (String str : ((BoothData) it.next()).getCompanyKeywords().split("\\|")) {
                if (StringUtils.isNotEmpty(str) && !arrayList.contains(str.trim())) {
                    if (keyword == null || "".equals(keyword)) {
                        arrayList.add(str.trim());
                    } else if (str.toUpperCase().contains(keyword.toString().toUpperCase())) {
                        arrayList.add(str.trim());
                    }
                }
            }
        }
        Collections.sort(arrayList, new BoothComparator(0));
        return arrayList;
    }

    @Override // androidx.core.view.TableSyncBase
    public final Dao getDao() {
        return this.dao;
    }

    @Override // androidx.core.view.TableSyncBase
    public final String getIdColumnName() {
        return "boothID";
    }
}
