/*
 * Lets a pager page react, through onSelected, when it becomes the selected tab.
 */
package com.lanmefen.vzsportsapp.ui.team

interface VstTeamPagerFragment {
    fun onSelected()
}
