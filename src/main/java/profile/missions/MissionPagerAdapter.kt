/*
 * Backs a ViewPager2 with a caller-supplied list of fragments, whose size sets the page count.
 */
package profile.missions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MissionPagerAdapter<T>(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    val fragmentList: List<Fragment>
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Hands back the stored instance rather than creating one, so position must lie within the
     * list's indices.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

}
