package com.pelrefen.adclub.bean.referendum;

/**
 * Result of ReferendumService.getReferendumDetails (Referendum/referendumdetail). No field of it
 * is read anywhere yet, so it is empty.
 */
public class ReferendumDetailsBean {
}
