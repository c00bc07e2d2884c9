package com.pelrefen.adclub.customview.ToggleButtonView;

/**
 * A system that steps springs, as named by SpringSystemListener's callbacks. ToggleButton moves
 * without spring animation, so nothing here creates or drives one.
 */
public class BaseSpringSystem {
}
