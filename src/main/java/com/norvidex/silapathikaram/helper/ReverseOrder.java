/*
 * Sorts RssFeedStructure items by title in descending order by swapping the arguments of
 * String.compareTo.
 */
package com.norvidex.silapathikaram.helper;

import java.util.Comparator;

public class ReverseOrder implements Comparator<RssFeedStructure> {
    public int compare(RssFeedStructure c1, RssFeedStructure c2) {
        return c2.getTitle().compareTo(c1.getTitle());
    }
}
