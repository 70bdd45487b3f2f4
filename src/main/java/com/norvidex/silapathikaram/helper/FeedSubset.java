/*
 * Serializable holder for a subset's title and description, both plain strings with getters and
 * setters; the list adapters show only the title.
 */
package com.norvidex.silapathikaram.helper;

import java.io.Serializable;

public class FeedSubset implements Serializable {

    private String subsetTitle;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubsetTitle() {
        return subsetTitle;
    }

    public void setSubsetTitle(String subsetTitle) {
        this.subsetTitle = subsetTitle;
    }

    /**
     * Unset fields print as null, for example FeedSubset{subsetTitle='Canto', description='null'}.
     */
    @Override
    public String toString() {
        return "FeedSubset{" +
                "subsetTitle='" + subsetTitle + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
