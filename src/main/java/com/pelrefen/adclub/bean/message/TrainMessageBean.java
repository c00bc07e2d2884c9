package com.pelrefen.adclub.bean.message;

/**
 * One element of the list in TrainMessageResultBean. Nothing reads a member of it yet, so it is
 * empty.
 */
public class TrainMessageBean {
}
