package com.dalralor.mvio.drama

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * behavior is the flag handed to FragmentStatePagerAdapter. Pages come straight from the list,
 * in list order.
 */
class DramaPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager, behavior: Int) :
    FragmentStatePagerAdapter(
        fm,
        behavior
    ) {

    override fun getItem(position: Int): Fragment =fragments[position]

    override fun getCount(): Int = fragments.size
}
