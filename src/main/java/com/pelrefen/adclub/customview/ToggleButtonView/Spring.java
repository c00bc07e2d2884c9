package com.pelrefen.adclub.customview.ToggleButtonView;

/**
 * A spring, as named by SpringListener's callbacks. ToggleButton moves without spring animation,
 * so nothing here creates or drives one.
 */
public class Spring {
}
