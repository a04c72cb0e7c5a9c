package sharing;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The presentations account filter: which presentations the signed-in account may see.
 * A presentation's build code is its scheduleCodeApp (the wire ScheduleCode; poster screens pass the
 * same extra "scheduleCodeApp" as the poster's buildCodeFilter, and the glance filter queries it).
 * The rule is the posters' one (PosterSearchActivity.filterItems): a presentation whose build code is
 * one of the event's private build codes (ConfigInfo.privateBuildCode) is dropped unless the account
 * holds that code (AccountDetails.privateBuildCodes); build codes listed in the event's bcfo
 * ("build codes filtered out") are dropped as well.
 */
public final class ShareIntentHelper {

    private ShareIntentHelper() {
    }

    /** True when a presentation with these codes must not be shown to the account. */
    public static boolean isExcluded(String buildCode, String scheduleCode, List<String> bcfoCodes,
                                     List<String> privateBuildCodes, List<String> accountPrivateBuildCodes) {
        // scheduleCode is the presentation's type code ("P"); only the build code decides here.
        if (buildCode == null) {
            return false;
        }
        if (bcfoCodes != null && bcfoCodes.contains(buildCode)) {
            return true;
        }
        return privateBuildCodes != null && privateBuildCodes.contains(buildCode)
                && (accountPrivateBuildCodes == null || !accountPrivateBuildCodes.contains(buildCode));
    }

    /** The presentations of the list the account may see (items are PresentationData or Presentation). */
    public static List<PresentationData> filterPresentations(List<?> items, ConfigInfo config, AccountDetails account) {
        List<String> bcfo = Arrays.asList(config.getBcfoArry());
        List<String> privateCodes = Arrays.asList(config.getPrivateBuildCode());
        List<String> accountCodes = account == null ? Collections.<String>emptyList()
                : Arrays.asList(account.getPrivateBuildCodes());
        List<PresentationData> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Object item : items) {
            PresentationData data = toData(item);
            if (data != null && !isExcluded(data.getScheduleCodeApp(), data.getScheduleCode(), bcfo, privateCodes, accountCodes)) {
                result.add(data);
            }
        }
        return result;
    }

    public static List<PresentationData> filterForAccount(List<?> items, ConfigInfo config, AccountDetails account) {
        return filterPresentations(items, config, account);
    }

    public static List<PresentationData> filterByAccess(List<?> items, ConfigInfo config, AccountDetails account) {
        return filterPresentations(items, config, account);
    }

    /** Whether the current account may see this presentation. */
    public static boolean isVisible(Object presentation) {
        return !filterPresentations(Collections.singletonList(presentation), BelraRoApplication.getConfigInfo(),
                BelraRoApplication.getAccountDetails()).isEmpty();
    }

    /** Browse by title: only the presentations whose build code is one of the given codes (browseByTitleBCF). */
    public static List<PresentationData> filterByTitles(List<?> items, List<String> buildCodes) {
        return filterByTypes(items, buildCodes);
    }

    /** Only the presentations whose build code is one of the given codes, ignoring case ("M"). */
    public static List<PresentationData> filterByTypes(List<?> items, List<String> codes) {
        List<PresentationData> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Object item : items) {
            PresentationData data = toData(item);
            if (data == null) {
                continue;
            }
            // No build code reads as "": the default browseByTitleBCF ("" gives [""]) keeps them.
            String buildCode = data.getScheduleCodeApp() == null ? "" : data.getScheduleCodeApp();
            for (String code : codes) {
                if (buildCode.equalsIgnoreCase(code)) {
                    result.add(data);
                    break;
                }
            }
        }
        return result;
    }

    /** A talk of a super session: it carries its super session's label. */
    public static boolean isSuperSessionPortion(PresentationData data) {
        return data.getSuperSessionLabel() != null && !data.getSuperSessionLabel().isEmpty();
    }

    private static PresentationData toData(Object item) {
        if (item instanceof Presentation) {
            return ((Presentation) item).getPresentationData();
        }
        return (PresentationData) item;
    }
}
