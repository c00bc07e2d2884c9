package com.pelrefen.adclub.bean.model;

/**
 * 无数据内容的通用返回结果
 */
public class CommonModel {
}
