/*
 * Hooks that run before and after an integration step, each given the BaseSpringSystem.
 */
package com.pelrefen.adclub.customview.ToggleButtonView;

public interface SpringSystemListener {
  void onBeforeIntegrate(BaseSpringSystem spingSystem);
  void onAfterIntegrate(BaseSpringSystem springSystem);
}
