/*
 * Shows a horizontally swipeable carousel of menu images on a black background, with a page
 * indicator below it. Each page shows the image of the VzMenuItem at that index, and tapping it
 * passes that item to onClick. The pager and the indicator read the same PagerState, so swiping
 * also moves the indicator. A caller may pass its own state to drive or observe the current page,
 * but its page count should match items.size.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.compose.VstColors

/**
 * With the default state, the page-count lambda reads items.size, so an empty list gives a pager
 * with no pages.
 */
@Composable
fun CarouselMenuItem(
    modifier: Modifier = Modifier,
    items: List<VzMenuItem>,
    state:PagerState = rememberPagerState {items.size},
    onClick: (VzMenuItem) -> Unit = {}
) {
    Column(
        modifier = modifier
            .drawBehind {
                // The rect is drawn behind the content and fills the Column's full bounds,
                // including the indicator area.
                drawRect(VstColors.app_Black)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Pages are keyed by subMenuId so each page's state stays tied to its item rather than its
        // index, which means no two items may share a subMenuId.
        HorizontalPager(
            state = state,
            key = { page ->
                items[page].subMenuId
            }
        ) { page ->
            ImageRounded(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 13.dp)
                    .fillMaxWidth()
                    .aspectRatio(1.7766497f)
                    .baseClickable {
                        onClick(items[page])
                    },
                imageUrl = items[page].menuImage,
            )
        }

        // Receives the same state and item count as the pager, so it follows whichever page is
        // currently shown.
        ScrollablePagerIndicator(
            modifier = Modifier.padding(top = 7.dp, bottom = 8.dp),
            pagerState = state,
            itemCount = items.size,
            0,
            indicatorCount = 4,
            activeColor = VstColors.app_White, inActiveColor = VstColors.app_White
        )
    }
}
