package com.norvidex.silapathikaram;

/**
 * Shows the feed's "கதை" entry, which MainActivity passes as "Title" and "ContentData".
 */
public class KathaiActivity extends DisplayPugarKandamActivity {
}
