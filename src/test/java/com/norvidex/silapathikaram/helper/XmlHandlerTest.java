/*
 * Runs XmlHandler.getLatestArticles over feeds written to temporary files and read by file URI,
 * checking that text handed over in chunks is joined per item, that only the first forty items are
 * kept, that a media:content with no url keeps its item, and that a feed which cannot be read
 * gives an empty list.
 */
package com.norvidex.silapathikaram.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XmlHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void titleAndEncodedContentGivenInChunksAreJoinedPerItem() throws Exception {
        // Each entity reference makes the parser hand the text over in another chunk.
        List<RssFeedStructure> items = parse(item("A &amp; B", "&lt;p&gt;one &amp; two&lt;/p&gt;") + item("B", "three &amp; four"));
        assertEquals(2, items.size());
        assertEquals("A & B", items.get(0).getTitle());
        assertEquals("<p>one & two</p>", items.get(0).getEncodedContent());
        // The second item's content holds none of the first's, so the joined text restarts with
        // each item.
        assertEquals("three & four", items.get(1).getEncodedContent());
    }

    @Test
    public void itemsPastFortyAreDropped() throws Exception {
        StringBuilder feed = new StringBuilder();
        for (int i = 1; i <= 41; i++) {
            feed.append(item("Item " + i, "content " + i));
        }
        List<RssFeedStructure> items = parse(feed.toString());
        // Of 41 items the list ends at Item 40, so the first forty are kept in order.
        assertEquals(40, items.size());
        assertEquals("Item 40", items.get(39).getTitle());
    }

    @Test
    public void mediaContentWithoutAUrlKeepsItsItem() throws Exception {
        assertEquals(1, parse("<item><media:content medium=\"image\"/></item>").size());
    }

    @Test
    public void aFeedThatCannotBeReadGivesAnEmptyList() throws Exception {
        // The missing file gives an empty list rather than an exception.
        assertTrue(new XmlHandler().getLatestArticles(new File(folder.getRoot(), "missing.xml").toURI().toString()).isEmpty());
    }

    private static String item(String title, String content) {
        return "<item><title>" + title + "</title><content:encoded>" + content + "</content:encoded></item>";
    }

    private List<RssFeedStructure> parse(String items) throws Exception {
        File feed = folder.newFile();
        // Declares the content namespace and wraps the items in rss and channel elements.
        String xml = "<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>" + items + "</channel></rss>";
        Files.write(feed.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return new XmlHandler().getLatestArticles(feed.toURI().toString());
    }
}
