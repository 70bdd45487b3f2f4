package com.norvidex.silapathikaram;

/**
 * Shows the feed's "காலம்" entry, which MainActivity passes as "Title" and "ContentData".
 */
public class KalamActivity extends DisplayPugarKandamActivity {
}
