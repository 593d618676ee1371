/*
 * Draws one current-affairs entry of a lazy list as a news card. A lazy list calls this object
 * with its item scope and an index. The entry's image, heading, date text and timestamp go to the
 * card, along with a click handler.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.util.NewsCard
import com.si.dailygkintelugu.datamodels.CurrentAffairModel

class HomeScreenCurrentAffairsItem(
  private val items: List<CurrentAffairModel>,
  private val viewModel: viewModel,
  private val navController: NavController,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    // The index must lie within items, or an IndexOutOfBoundsException is thrown, so the list's
    // item count should be items.size.
    val item = items[index]
    NewsCard(
      item.imageUrl,
      item.heading,
      "${item.customDate}",
      item.timestamp,
      remember(viewModel, item, navController) {
        // Keyed on view model, item and controller, so the handler is rebuilt only when one of
        // them changes.
        CurrentAffairClickHandler(item, viewModel, navController)
      },
    )
  }
}
