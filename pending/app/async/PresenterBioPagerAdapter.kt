package app.async

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.r1_2
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * Builds one PosterPresenterBioFragment per presenter; presenters must be set before the pager
 * asks for a page or a count.
 */
class PresenterBioPagerAdapter(fm: FragmentManager) : r1_2(fm) {
    var presenters: List<PosterPresenterData?>? = null

    override fun k(position: Int): Fragment {
        return PosterPresenterBioFragment(this.presenters!!.get(position))
    }

    override fun c(): Int {
        // A null presenter list throws here instead of counting as zero pages.
        return presenters!!.size
    }
}
