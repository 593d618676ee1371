/*
 * Enum choosing what an item shows: its icon, its label, or both.
 */
package com.example.bottombar.model

enum class VisibleItem {
    ICON, LABEL, BOTH
}
