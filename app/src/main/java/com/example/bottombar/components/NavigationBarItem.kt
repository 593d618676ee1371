/*
 * Five overloads of a bottom-bar item composable. Each draws an icon, and in most a label, inside
 * a clickable Surface with an unbounded 30dp ripple. Four are RowScope extensions that take
 * weight(1f), so sibling items split the row's width equally. The fifth sizes itself from its
 * constraints and draws a pill-shaped indicator. The caller owns selection and passes `selected`
 * back on every recomposition, while onClick only reports the tap. In four overloads a
 * LaunchedEffect keyed on `selected` copies it into a remembered AnimationState, and animated
 * float, Dp or color values read that state to scale, fade, pad or tint the content.
 */
package com.example.bottombar.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.bottombar.model.AnimationState
import com.example.bottombar.model.VisibleItem

/**
 * Switches between icon and label by VisibleItem mode. In BOTH mode it swaps a lone icon for an
 * icon-over-label stack and shrinks the content while selected. In other modes it cross-fades the
 * icon and the label against each other.
 */
@Composable
fun RowScope.NavigationBarItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    iconPainter: Painter,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    iconColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    label: String,
    visibleItem: VisibleItem = VisibleItem.LABEL
) {
    // Stays at Start unless the item is selected in BOTH mode, so the shrink below only happens in
    // that mode.
    var animationState by remember { mutableStateOf(AnimationState.Start) }

    // Maps Start to full size and Finish to 80% size. The tween sets no duration, so it uses the
    // library default.
    val scaleAnimation by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Start) 1f else .8f,
        animationSpec = tween(
            easing = LinearEasing
        ),
        label = ""
    )

    // The Unit key is constant, so the effect reruns only when `selected` changes, and a change to
    // visibleItem alone does not recompute the state. The effect runs after the first composition,
    // so an item that starts selected first draws at scale 1 and then animates to 0.8.
    LaunchedEffect(key1 = selected, key2 = Unit) {
        animationState =
            if (selected && visibleItem == VisibleItem.BOTH) {
                AnimationState.Finish
            } else {
                AnimationState.Start
            }
    }

    // The caller's modifier is not applied here; it goes to the inner Column. The Surface always
    // receives the weight and the click handling.
    Surface(
        modifier = Modifier
            .weight(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = 30.dp,
                ),
                onClick = onClick,
            ),
        color = containerColor,
        contentColor = contentColor,

        ) {
        // Scaling the whole Column shrinks the icon and label together around their centre.
        Column(
            modifier = modifier
                .fillMaxHeight()
                .scale(scaleAnimation),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shows the lone icon in BOTH mode while unselected. It enters by fading in while
            // sliding up from one full height below. It exits by sliding up one full height while
            // fading out, so content always moves upward during a switch.
            AnimatedVisibility(
                visible = visibleItem == VisibleItem.BOTH && !selected,
                enter = fadeIn().plus(
                    slideInVertically(
                        animationSpec = tween(easing = LinearEasing),
                        initialOffsetY = { fullHeight -> fullHeight }
                    )
                ),
                exit = slideOutVertically(
                    animationSpec = tween(easing = LinearEasing),
                    targetOffsetY = { fullHeight -> -fullHeight }
                ).plus(fadeOut())
            ) {
                Icon(
                    painter = iconPainter, contentDescription = null,
                    tint = iconColor
                )
            }
            // Uses the opposite condition to the block above, so in BOTH mode exactly one of the
            // two is visible once a transition settles. While a transition runs, both may take
            // space in the Column for a moment.
            AnimatedVisibility(
                visible = visibleItem == VisibleItem.BOTH && selected,
                enter = fadeIn().plus(
                    slideInVertically(
                        animationSpec = tween(easing = LinearEasing),
                        initialOffsetY = { fullHeight -> fullHeight }
                    )
                ),
                exit = slideOutVertically(
                    animationSpec = tween(easing = LinearEasing),
                    targetOffsetY = { fullHeight -> -fullHeight }
                ).plus(fadeOut())
            ) {
                // Stacks the icon over the label, centred, as the selected look in BOTH mode.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = iconPainter, contentDescription = null,
                        tint = iconColor
                    )
                    // Limited to one line at 10sp, so a long label does not grow the item's
                    // height.
                    Text(
                        text = label,
                        color = textColor, fontSize = 10.sp,
                        maxLines = 1
                    )
                }
            }
            // LABEL shows the icon while unselected and the label while selected; other modes the reverse
            if (visibleItem != VisibleItem.BOTH) {
                // The visibility condition here is the negation of the one in the next block.
                // Outside a transition, exactly one of the icon and the label is on screen.
                AnimatedVisibility(
                    visible = if (visibleItem == VisibleItem.LABEL) !selected else selected,
                    enter = fadeIn().plus(
                        slideInVertically(
                            animationSpec = tween(easing = LinearEasing),
                            initialOffsetY = { fullHeight -> fullHeight }
                        )
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(easing = LinearEasing),
                        targetOffsetY = { fullHeight -> -fullHeight }
                    ).plus(fadeOut())
                ) {
                    Icon(
                        painter = iconPainter, contentDescription = null,
                        tint = iconColor
                    )
                }
                // In LABEL mode, selected=true makes this label visible and hides the icon above.
                // Setting selected=false reverses both.
                AnimatedVisibility(
                    visible = if (visibleItem == VisibleItem.LABEL) selected else !selected,
                    enter = fadeIn().plus(
                        slideInVertically(
                            animationSpec = tween(easing = LinearEasing),
                            initialOffsetY = { fullHeight -> fullHeight }
                        )
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(easing = LinearEasing),
                        targetOffsetY = { fullHeight -> -fullHeight }
                    ).plus(fadeOut())
                ) {
                    Text(
                        text = label,
                        color = textColor, fontSize = 10.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}


/**
 * Keeps the icon pinned near the top and the label at the bottom. On selection the icon shrinks
 * and rises slightly while the label fades in. On deselection all of this plays in reverse.
 */
@Composable
fun RowScope.NavigationBarItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    iconPainter: Painter,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    iconColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    label: String
) {
    // Follows `selected` directly; no display mode gates it.
    var animationState by remember { mutableStateOf(AnimationState.Start) }

    // The icon goes to 80% size over 600ms after a 100ms delay, so it starts moving slightly after
    // the tap.
    val scaleAnimation by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Start) 1f else .8f,
        animationSpec = tween(
            durationMillis = 600, delayMillis = 100, easing = LinearEasing
        ),
        label = ""
    )
    // The tween spec is chosen from the current state, so fading in and fading out run
    // differently. Selecting gives a 100ms delay and then a 600ms fade to 1. Deselecting drops the
    // label to 0 in 300ms with no delay, while the icon takes 700ms to return to full size.
    val alphaAnimation by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Start) 0f else 1f,
        animationSpec = tween(
            durationMillis = if (animationState == AnimationState.Start) 300 else 600,
            delayMillis = if (animationState == AnimationState.Start) 0 else 100,
            easing = LinearEasing
        ),
        label = ""
    )
    // Moving the top padding from 20dp to 16dp lifts the icon by 4dp as it shrinks, on the same
    // 100ms plus 600ms timing as the scale.
    val paddingAnimation: Dp by animateDpAsState(
        targetValue = if (animationState == AnimationState.Start) 20.dp else 16.dp,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 100,
            easing = LinearEasing
        ),
        label = ""
    )

    // Triggers the three animations above by flipping between Finish and Start. Until this first
    // runs, the item draws in the Start look even when `selected` is already true.
    LaunchedEffect(key1 = selected, key2 = Unit) {
        animationState =
            if (selected) {
                AnimationState.Finish
            } else {
                AnimationState.Start
            }
    }
    Surface(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = 30.dp,
                ),
                onClick = onClick,
            )
            .weight(1f),
        color = containerColor,
        contentColor = contentColor,

        ) {
        // Aligning the Box to TopCenter anchors the icon at the top, while the label overrides its
        // own alignment to sit at the bottom.
        Box(
            modifier = modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The scale sits outside the padding, so the scaled layer includes the top padding as
            // well as the icon.
            Icon(
                painter = iconPainter, contentDescription = null,
                modifier = Modifier
                    .scale(scaleAnimation)
                    .padding(top = paddingAnimation),
                tint = iconColor
            )
            // The label is always composed and keeps its layout space; only its alpha hides it.
            // Setting softWrap false together with Clip cuts a long label at the edge instead of
            // wrapping it onto a second line.
            Text(
                text = label,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .alpha(alphaAnimation)
                    .padding(bottom = 16.dp),
                color = textColor, fontSize = 10.sp,
                overflow = TextOverflow.Clip, softWrap = false,
                maxLines = 1
            )
        }
    }
}


/**
 * Has no RowScope and no weight, so the caller's modifier decides its width. It draws a rounded
 * pill whose colour eases between the two indicator colours. The label expands beside the icon
 * only while selected.
 */
@Composable
fun NavigationBarItem(
    modifier: Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    iconPainter: Painter,
    contentColor: Color,
    iconColor: Color,
    textColor: Color,
    label: String,
    activeIndicatorColor: Color,
    inactiveIndicatorColor: Color
) {
    // Animates the pill colour straight from `selected` with no AnimationState step, over the
    // default linear tween.
    val indicatorColor: Color by animateColorAsState(
        targetValue = if (selected) activeIndicatorColor else inactiveIndicatorColor,
        animationSpec = tween(easing = LinearEasing), label = ""
    )
    // Gives access to maxHeight, from which the pill's corner radius and side padding are derived.
    // Turning off propagateMinConstraints lets the Surface wrap its content instead of filling the
    // Box.
    BoxWithConstraints(
        modifier = modifier.fillMaxHeight(),
        contentAlignment = Alignment.Center, propagateMinConstraints = false
    ) {
        // Fully rounded pill: corner radius is half the available height
        val cornerRadius = this.maxHeight.div(2)
        // The Surface wraps the Row, so the pill's width is the icon, plus the label when shown,
        // plus the side padding. The ripple and the click cover only that pill, not the whole
        // height.
        Surface(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        bounded = false,
                        radius = 30.dp,
                    ),
                    onClick = onClick
                ),
            shape = RoundedCornerShape(cornerRadius),
            color = indicatorColor,
            contentColor = contentColor
        ) {
            // Side padding is a quarter of the height. For example, a 64dp-high bar gives a 32dp
            // corner radius and 16dp of padding on each side.
            Row(
                modifier = Modifier.padding(horizontal = this@BoxWithConstraints.maxHeight.div(4)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = iconPainter, contentDescription = null,
                    tint = iconColor
                )
                // Inside a Row this uses the Row-scoped default transition, which fades and
                // expands horizontally. The pill therefore widens smoothly as the label appears
                // and narrows as it leaves.
                AnimatedVisibility(visible = selected) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(start = 8.dp),
                        color = textColor, fontSize = 10.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}


/**
 * Shows an icon only and marks selection twice. The icon grows to 120% size, and its tint moves
 * from half alpha to full alpha.
 */
@Composable
fun RowScope.NavigationBarItem(
    modifier: Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    iconPainter: Painter,
    containerColor: Color,
    contentColor: Color,
    iconColor: Color
) {
    var animationState by remember { mutableStateOf(AnimationState.Start) }

    // The icon grows to 1.2 over 300ms after a 100ms delay, and returns to 1 on deselection with
    // the same timing.
    val scaleAnimation by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Start) 1f else 1.2f,
        animationSpec = tween(
            durationMillis = 300, delayMillis = 100, easing = LinearEasing
        ),
        label = ""
    )

    // Setting half alpha dims unselected icons. This reads `selected` directly, so the tint starts
    // changing at once, while the scale waits for the effect below and its own delay.
    val iconColorAnimation: Color by animateColorAsState(
        targetValue = if (selected) iconColor else iconColor.copy(.5f),
        animationSpec = tween(easing = LinearEasing), label = ""
    )

    // Drives only the scale; the tint does not depend on this state.
    LaunchedEffect(key1 = selected, key2 = Unit) {
        animationState =
            if (selected) {
                AnimationState.Finish
            } else {
                AnimationState.Start
            }
    }
    Surface(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = 30.dp,
                ),
                onClick = onClick,
            )
            .weight(1f),
        color = containerColor,
        contentColor = contentColor,

        ) {
        // The caller's modifier is applied here inside the Surface, and the scale enlarges
        // everything in this Box around its centre.
        Box(
            modifier = modifier
                .fillMaxHeight()
                .scale(scaleAnimation),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = iconPainter, contentDescription = null,
                tint = iconColorAnimation
            )
        }

    }
}


/**
 * Shows an icon over a background Brush that is drawn only while selected. The background grows
 * from nothing to full size behind the icon.
 */
@Composable
fun RowScope.NavigationBarItem(
    modifier: Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    iconPainter: Painter,
    containerColor: Color,
    contentColor: Color,
    iconColor: Color,
    glowingBackground: Brush
) {
    var animationState by remember { mutableStateOf(AnimationState.Start) }

    // Runs from 0 to 1, so the glow grows out of the centre over 300ms after a 100ms delay.
    val scaleAnimation by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Start) 0f else 1f,
        animationSpec = tween(
            durationMillis = 300, delayMillis = 100, easing = LinearEasing
        ),
        label = ""
    )

    // Sets Finish only after the recomposition in which `selected` became true. At that moment the
    // glow has already been composed at scale 0, and it then grows.
    LaunchedEffect(key1 = selected, key2 = Unit) {
        animationState =
            if (selected) {
                AnimationState.Finish
            } else {
                AnimationState.Start
            }
    }
    Surface(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = 30.dp,
                ),
                onClick = onClick,
            )
            .weight(1f),
        color = containerColor,
        contentColor = contentColor,

        ) {
        // Centring the content keeps the icon, and the glow's scaling origin, in the middle of the
        // item.
        Box(
            modifier = modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The glow is removed from composition as soon as `selected` turns false. Deselecting
            // makes it disappear at once, while the scale animation back to 0 plays with nothing
            // to draw.
            if (selected) {
                // Filling the whole item before scaling makes the scale value the glow's share of
                // the item's size. For example, 0.5 covers half the width and half the height.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .scale(scaleAnimation)
                        .background(glowingBackground)

                )
            }
            // Declared after the glow, so the icon draws on top of it with a tint that does not
            // change on selection.
            Icon(
                painter = iconPainter, contentDescription = null,
                tint = iconColor
            )
        }

    }
}
