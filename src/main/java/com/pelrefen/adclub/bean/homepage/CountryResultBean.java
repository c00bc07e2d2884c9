/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrefen.adclub.bean.homepage;

public class CountryResultBean {
}
