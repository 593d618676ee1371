/*
 * Builds a filter panel with three parts: a read-only date field that opens a popup date picker, a
 * read-only category field that opens a dropdown filled from a category state, and a button that
 * navigates by the chosen date. All state comes in through the constructor of
 * DailyDoseColumnContent as MutableState, State and DatePickerState objects, so the caller owns it
 * and this code only reads and writes it. On each recomposition, what is shown follows from those
 * flags and strings: the popup, the menu's open state and the button.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
 * Holds no state of its own. The two Boolean flags control the popup and the menu, the two strings
 * are the displayed selections, and categoryState supplies the dropdown entries.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class DailyDoseColumnContent(
    private val navController: NavController,
    private val selectedDate: MutableState<String>,
    private val showDatePicker: MutableState<Boolean>,
    private val datePickerState: DatePickerState,
    private val selectedCategory: MutableState<String>,
    private val showCategoryDropdown: MutableState<Boolean>,
    private val categoryState: State<category>
) {

    /**
     * Declared as a ColumnScope extension inside the class, so a call needs both an instance of
     * this class and a ColumnScope receiver in scope. It lays out its content in its own padded
     * Column.
     */
    @Composable
    fun ColumnScope.invoke() {
        Column(Modifier.padding(16.dp)) {
            Text(
                "Filters",
                color = primaryColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(12.dp))

            // ---------------- Date Picker ----------------
            Box(modifier = Modifier.fillMaxWidth()) {

                // Because the field is disabled and onValueChange discards input, the user cannot
                // type into it. Its text changes only when selectedDate is written elsewhere.
                OutlinedTextField(
                    value = selectedDate.value,
                    onValueChange = {},
                    enabled = false,
                    readOnly = true,
                    modifier = Modifier.fillMaxWidth(),
                    label = {},
                    trailingIcon = {
                        IconButton(onClick = { showDatePicker.value = true }) {
                            Icon(
                                Icons.Default.CalendarMonth,
                                contentDescription = "Select date",
                                tint = primaryColor
                            )
                        }
                    }
                )

                // Tap anywhere to open the date picker
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { showDatePicker.value = true }
                )

                // The popup is composed only while the flag is true. A dismiss request clears the
                // flag, which removes the popup on the next recomposition.
                if (showDatePicker.value) {
                    Popup(
                        alignment = Alignment.TopStart,
                        onDismissRequest = { showDatePicker.value = false }) {
                        Surface(
                            shape = MaterialTheme.shapes.medium,
                            tonalElevation = 8.dp,
                            modifier = Modifier.padding(4.dp)
                        ) {
                            Column {
                                // The picked day is kept in datePickerState, the same object the
                                // View button resets. This block does not write selectedDate.
                                DatePicker(
                                    state = datePickerState,
                                    modifier = Modifier.padding(16.dp)
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(12.dp))

            // ---------------- Category Dropdown ----------------
            Box(modifier = Modifier.fillMaxWidth()) {
                // This field is read-only and disabled like the date field. It shows
                // selectedCategory, which changes only through a menu item click.
                OutlinedTextField(
                    value = selectedCategory.value,
                    onValueChange = {},
                    enabled = false,
                    readOnly = true,
                    modifier = Modifier
                        .fillMaxWidth(),
                    label = { },
                    trailingIcon = {
                        IconButton(onClick = { showCategoryDropdown.value = true }) {
                            Icon(
                                Icons.Default.ArrowDropDown,
                                contentDescription = "Select category",
                                tint = primaryColor
                            )
                        }
                    }
                )

                // Tap anywhere to open the dropdown
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { showCategoryDropdown.value = true }
                )

                // The expanded state is driven only by showCategoryDropdown. A tap outside the
                // menu, or a selection, sets the flag back to false.
                DropdownMenu(
                    expanded = showCategoryDropdown.value,
                    onDismissRequest = { showCategoryDropdown.value = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Only a loaded list offers selectable items. Loading and error show a single
                    // item whose click does nothing and leaves the menu open.
                    when {
                        // This branch is checked first, so a non-empty list is shown even while
                        // isLoading is true or an error is set. A category with a null name is
                        // both shown and stored as an empty string.
                        categoryState.value.category.isNotEmpty() -> categoryState.value.category.forEach { cat ->
                            DropdownMenuItem(
                                text = { Text(cat.name.orEmpty()) },
                                onClick = {
                                    selectedCategory.value = cat.name.orEmpty()
                                    showCategoryDropdown.value = false
                                }
                            )
                        }

                        // This branch is reached only when the list is empty. If the list is
                        // empty, isLoading is false and error is null, no branch matches and the
                        // open menu has no items.
                        categoryState.value.isLoading -> DropdownMenuItem(
                            { Text("Loading...") },
                            onClick = {})
                        categoryState.value.error != null -> DropdownMenuItem(
                            { Text("Error loading") },
                            onClick = {}
                        )
                    }
                }
            }

            // ---------------- Open selected date ----------------
            if (selectedDate.value.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // The button exists only while selectedDate is non-empty. The click copies the
                // value before clearing it, so if the field holds X, the route receives X. The
                // field then becomes empty, which removes this button from the panel.
                Button(
                    onClick = {
                        val date = selectedDate.value
                        selectedDate.value = ""
                        // The picker's saved selection would fill the field again on the way back
                        datePickerState.selectedDateMillis = null
                        navController.navigate(Routes.DailyDoseByDate(date))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryColor,
                        contentColor = Color.White
                    )
                ) {
                    // The label is fixed and does not show the selected date.
                    Text("View")
                }
            }

        }

    }
}
