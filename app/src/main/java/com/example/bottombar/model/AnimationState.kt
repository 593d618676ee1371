/*
 * Enum with two animation states, Start and Finish, carrying no data.
 */
package com.example.bottombar.model

enum class AnimationState {
    Start, Finish
}
