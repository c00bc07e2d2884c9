package com.pelrefen.adclub.bean.message;

/**
 * 地址
 */
public class Address {
}
