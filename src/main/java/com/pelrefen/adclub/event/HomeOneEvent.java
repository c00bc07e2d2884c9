/*
 * Empty class with no fields or methods, so its instances hold no data.
 */
package com.pelrefen.adclub.event;

public class HomeOneEvent {
}
