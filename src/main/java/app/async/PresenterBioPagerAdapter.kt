/*
 * Creates one PosterPresenterBioFragment per entry in presenters for a pager. presenters must be
 * set before the pager asks for a count or an item, or the non-null assertions throw.
 */
package app.async

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

class PresenterBioPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var presenters: List<PosterPresenterData?>? = null

    override fun getItem(position: Int): Fragment {
        return PosterPresenterBioFragment(this.presenters!!.get(position))
    }

    override fun getCount(): Int {
        return presenters!!.size
    }
}
