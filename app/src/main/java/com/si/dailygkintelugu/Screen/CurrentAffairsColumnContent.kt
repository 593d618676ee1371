/*
 * Shows a filter panel with a read-only date field that opens a popup date picker, a read-only
 * category field that opens a dropdown, and a View button that navigates to the list for the
 * chosen date. All visibility flags and selections live in state holders passed in by the caller.
 * The composables here only read these holders and flip them. Taps reach the flags through a
 * transparent overlay box laid over each field, or through the field's trailing icon. The View
 * button appears only once the date text is non-empty; pressing it clears the date and the
 * picker's selection before navigating.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.navigation.NavController

import com.example.admintejaswiacademy.viewmodel.category
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.ui.theme.primaryColor

/**
 * Holds the caller's state so the same holders survive recomposition of this content; the dropdown
 * reads the category list, loading flag and error from categoryState.
 */
@OptIn(ExperimentalMaterial3Api::class)
class CurrentAffairsColumnContent(
    private val navController: NavController,
    private val selectedDate: MutableState<String>,
    private val showDatePicker: MutableState<Boolean>,
    private val datePickerState: DatePickerState,
    private val selectedCategory: MutableState<String>,
    private val showCategoryDropdown: MutableState<Boolean>,
    private val categoryState: State<category>,
) {
    /**
     * The ColumnScope receiver is not used by the body, which lays out its own padded Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "Filters",
                color = primaryColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Typing is ignored and the field is read-only, so the shown text changes only
                // through selectedDate, which the caller owns.
                OutlinedTextField(
                    value = selectedDate.value,
                    onValueChange = { },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    label = { Text("Select date") },
                    trailingIcon = { DatePickerTrailingIcon(showDatePicker) }
                )
                // Overlay that catches taps on the read-only field
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { showDatePicker.value = true }
                )
                // The popup is composed only while the flag is true, and a dismiss request (such
                // as a tap outside it) resets the flag to close it.
                if (showDatePicker.value) {
                    Popup(
                        alignment = Alignment.TopStart,
                        onDismissRequest = { showDatePicker.value = false }
                    ) {
                        DatePickerPopupContent(datePickerState)
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                OutlinedTextField(
                    value = selectedCategory.value,
                    onValueChange = { },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    label = { Text("Select category") },
                    trailingIcon = { CategoryTrailingIcon(showCategoryDropdown) }
                )
                // Overlay that catches taps on the read-only field
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { showCategoryDropdown.value = true }
                )
                // The menu is always composed, with the expanded flag deciding whether it shows,
                // and it is anchored to the enclosing Box under the field.
                DropdownMenu(
                    expanded = showCategoryDropdown.value,
                    onDismissRequest = { showCategoryDropdown.value = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    CategoryDropdownContent(categoryState, selectedCategory, showCategoryDropdown)
                }
            }
            // Hiding the button while the date is empty keeps the navigation below from ever being
            // triggered with an empty date.
            if(selectedDate.value.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Button(
                    onClick = { navigateToSelectedDate(navController, selectedDate) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryColor,
                        contentColor = Color.White
                    ),
                    content = {
                        Text("View")
                    }
                )
            }
        }
    }
    // Clears the selection, then opens the list for the chosen date
    private fun navigateToSelectedDate(controller: NavController,state:MutableState<String>){
        // The value is read before the reset, since reading it afterwards would put an empty
        // string into the route.
        val selectedDateValue = state.value
        state.value = ""
        // The picker's saved selection would fill the field again on the way back
        datePickerState.selectedDateMillis = null

        // The route carries the date text exactly as it was shown in the field.
        val route = Routes.CurrentAffairsByDate(
           selectedDateValue
        )
        controller.navigate(route)
    }
}

@Composable
private fun DatePickerTrailingIcon(showDatePicker: MutableState<Boolean>) {
    // Sets the same flag as the overlay, so the icon and the field body both open the picker.
    IconButton(onClick = { showDatePicker.value = true }) {
        Icon(
            Icons.Default.CalendarMonth,
            contentDescription = "Select date",
            tint = primaryColor
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerPopupContent(datePickerState: DatePickerState) {
    // The Surface gives the popup a shaped, elevated background, since a Popup draws none of its
    // own.
    Surface(
        shape = MaterialTheme.shapes.medium,
        tonalElevation = 8.dp,
        modifier = Modifier.padding(4.dp)
    ) {
        Column {
            DatePicker(
                state = datePickerState,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}

@Composable
private fun CategoryTrailingIcon(showCategoryDropdown: MutableState<Boolean>) {
    IconButton(onClick = { showCategoryDropdown.value = true }) {
        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = "Select category",
            tint = primaryColor
        )
    }
}

/**
 * Only a loaded list offers selectable items. Loading and error show a single item whose click
 * does nothing and leaves the menu open.
 */
@Composable
private fun CategoryDropdownContent(
    categoryState: State<category>,
    selectedCategory: MutableState<String>,
    showCategoryDropdown: MutableState<Boolean>
) {
    when {
        // The branch order decides priority: a non-empty list wins even if isLoading or error is
        // also set, so a list of 3 with isLoading true shows three items. An empty list with no
        // loading flag and no error matches no branch, so the menu opens with no items.
        categoryState.value.category.isNotEmpty() -> categoryState.value.category.forEach { cat ->
            DropdownMenuItem(
                text = { Text(cat.name.orEmpty()) },
                onClick = {
                    selectedCategory.value = cat.name.orEmpty()
                    showCategoryDropdown.value = false
                }
            )
        }

        // Loading is checked before error, so when both are set only "Loading..." shows.
        categoryState.value.isLoading -> DropdownMenuItem({ Text("Loading...") }, onClick = {})
        categoryState.value.error != null -> DropdownMenuItem({ Text("Error loading") }, onClick = {})
    }
}
