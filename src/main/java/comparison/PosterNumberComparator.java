package comparison;

import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.Comparator;

/**
 * Orders posters by poster number (the poster screens' "Number" sort): the numeric part first,
 * ties broken by natural order of the full number, as PosterData's own order does. The kind is
 * kept as the callers pass it (26).
 */
public final class PosterNumberComparator implements Comparator<PosterData> {
	public final int kind;

	public PosterNumberComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public int compare(PosterData first, PosterData second) {
		return first.compareTo(second);
	}
}
