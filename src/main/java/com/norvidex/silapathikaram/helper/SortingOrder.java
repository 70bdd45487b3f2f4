/*
 * Sorts RssFeedStructure items by title in ascending, case-sensitive order, so "Zebra" comes
 * before "apple".
 */
package com.norvidex.silapathikaram.helper;

import java.util.Comparator;

public class SortingOrder implements Comparator<RssFeedStructure> {
    public int compare(RssFeedStructure c1, RssFeedStructure c2) {
        return c1.getTitle().compareTo(c2.getTitle());
    }
}
