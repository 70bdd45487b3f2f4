package com.norvidex.silapathikaram.helper;

/**
 * One feed item as XmlHandler reads it: its title, date, encoded (HTML) content and image link.
 */
public class RssFeedStructure {

    private String title;
    private String pubDate;
    private String encodedContent;
    private String imgLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getEncodedContent() {
        return encodedContent;
    }

    public void setEncodedContent(String encodedContent) {
        this.encodedContent = encodedContent;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }
}
