package helpers;

import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers of the search screens.
 */
public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    /**
     * The posters that name a presenter (a last name with text), in the given order: the
     * by-presenter sort of the poster search shows only those.
     */
    public static List<PosterData> withPresenters(List<PosterData> posters) {
        List<PosterData> result = new ArrayList<>();
        if (posters == null) {
            return result;
        }
        for (PosterData poster : posters) {
            String lastName = poster.getPosterPresenterLastname();
            if (lastName != null && lastName.trim().length() > 0) {
                result.add(poster);
            }
        }
        return result;
    }
}
