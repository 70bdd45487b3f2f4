/*
 * Turns an RSS feed fetched from a URL into a list of RssFeedStructure items through SAX
 * callbacks. getLatestArticles opens the stream, registers this object as the content handler and
 * returns rssList. During parsing, startElement creates an item at each item tag and raises flags,
 * characters appends text to the current item while its flag is up, and endElement lowers the
 * flags and files the finished item. Network and parse errors are logged, so the caller gets a
 * partial or empty list instead of an exception.
 */
package com.norvidex.silapathikaram.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler {

    // Members
    private RssFeedStructure currentItem = null;
    /**
     * Neither this list nor articlesAdded is ever reset, so a second getLatestArticles call on the
     * same handler appends to the first call's list and keeps counting from its total.
     */
    private List<RssFeedStructure> rssList = new ArrayList<RssFeedStructure>();
    private boolean parsingTitle;
    private boolean parsingLink;
    private boolean parsingDescription;
    private boolean parsingPubDate;
    private boolean parsingEncodedContent;
    private boolean url;
    /**
     * Caps how many items are kept per handler; later items are still parsed and counted but
     * dropped in endElement.
     */
    private static final int ARTICLES_LIMIT = 40;
    private int articlesAdded = 0;

    /**
     * Matches on qName; the factory is left at its default, which is not namespace aware, so
     * qNames keep prefixes such as content:encoded.
     */
    public void startElement(String uri, String name, String qName, Attributes atts) {

        if ("item".equals(qName)) {
            // Each item tag starts a new object; endElement has already filed the previous one at
            // its closing tag.
            currentItem = new RssFeedStructure();
        } else if ("title".equals(qName)) {
            parsingTitle = true;
        } else if ("link".equals(qName)) {
            parsingLink = true;
        } else if ("description".equals(qName)) {
            parsingDescription = true;
        } else if ("pubDate".equals(qName)) {
            parsingPubDate = true;
        } else if ("content:encoded".equals(qName)) {
            parsingEncodedContent = true;
        } else if ("media:content".equals(qName)) {
            // Expects media:content inside an item. A missing url, or one written as "null" in any
            // case, is stored as an empty link.
            if(!String.valueOf(atts.getValue("url")).equalsIgnoreCase("null")) {
                currentItem.setImgLink(atts.getValue("url"));
            } else {
                currentItem.setImgLink("");
            }
        }
    }

    /**
     * Downloads and decodes the image at feedLink; a malformed link or read failure is logged and
     * yields null.
     */
    private Bitmap convertImage(String feedLink) throws IOException {
        URL url = null;
        InputStream is = null;
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(feedLink);
            if(!url.toString().equalsIgnoreCase("null")) {
                urlConnection = (HttpURLConnection) url.openConnection();
                is = urlConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }

        } catch (MalformedURLException e) {
            Log.e("MalformedURLException", e.getMessage());
        } catch (IOException e) {
            Log.e("IOException ->", e.getMessage());
        } finally {
            if (is != null) {
                is.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    public void endElement(String uri, String name, String qName) throws SAXException {
        if ("item".equals(qName)) {
            articlesAdded++;
            Log.d("articlesAdded:->",String.valueOf(articlesAdded));
            // With 45 items the counter reaches 45 but only the first 40 are added; items 41 to 45
            // are parsed and then discarded.
            if(articlesAdded <= ARTICLES_LIMIT) {
                rssList.add(currentItem);
            }
            // Clearing the item makes characters ignore text between items, such as channel-level
            // elements.
            currentItem = null;
        } else if ("title".equals(qName)) {
            parsingTitle = false;
        } else if ("link".equals(qName)) {
            parsingLink = false;
        } else if ("description".equals(qName)) {
            parsingDescription = false;
            chars = null;
        } else if ("pubDate".equals(qName)) {
            parsingPubDate = false;
        } else if ("content:encoded".equals(qName)) {
            parsingEncodedContent = false;
            // Dropping the buffer lets the next item's first encoded chunk start a new one in
            // characters.
            chars = null;
        } else if ("media:content".equals(qName)) {

        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Outside an item currentItem is null, so channel-level title and date are ignored. Text
        // may arrive in several chunks, so each is appended.
        if (parsingTitle) {
            if (currentItem != null)
                currentItem.setTitle((currentItem.getTitle() == null ? "" : currentItem.getTitle()) + new String(ch, start, length));
        }

        if (parsingPubDate) {
            if (currentItem != null) {
                currentItem.setPubDate((currentItem.getPubDate() == null ? "" : currentItem.getPubDate()) + new String(ch, start, length));
            }
        }

        if (parsingEncodedContent) {
            if (currentItem != null) {
                // Encoded content may arrive in several chunks; keep appending.
                if (currentItem.getEncodedContent() != null) {
                    // A later chunk extends the buffer and the whole value is rewritten, so chunks
                    // "<p>a" and "b</p>" leave "<p>ab</p>".
                    chars.append(new String(ch, start, length));
                    currentItem.setEncodedContent(chars.toString());
                } else {
                    chars = new StringBuffer();
                    chars.append(new String(ch, start, length));
                    currentItem.setEncodedContent(chars.toString());
                }
            }
        }
    }

    /**
     * Shared by characters and endElement to collect content:encoded text; it is null between
     * runs.
     */
    StringBuffer chars = null;
    public List<RssFeedStructure> getLatestArticles(String rssUrl) {
        URL url = null;

        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();
            // Keep the remote feed from pulling in external entities.
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // Reader does not support these features.
            }

            url = new URL(rssUrl);

            xr.setContentHandler(this);
            // The try-with-resources block closes the stream whether parse finishes or throws.
            try (InputStream in = url.openStream()) {
                xr.parse(new InputSource(in));
            }
        } catch (IOException e) {
            Log.e("Exception", "IO Exception", e);
        } catch (SAXException se) {
            Log.e("Exception", "SAXException", se);
        } catch (ParserConfigurationException pce) {
            Log.e("Exception", "ParserConfigurationException ", pce);
        }

        // Returns the field itself, holding whatever was collected before any logged error.
        return rssList;
    }
}
