/*
 * Callbacks that each receive a Spring, for update, at-rest, activation and end-state-change
 * events.
 */
package com.pelrefen.adclub.customview.ToggleButtonView;

public interface SpringListener {
  void onSpringUpdate(Spring spring);
  void onSpringAtRest(Spring spring);
  void onSpringActivate(Spring spring);
  void onSpringEndStateChange(Spring spring);
}
