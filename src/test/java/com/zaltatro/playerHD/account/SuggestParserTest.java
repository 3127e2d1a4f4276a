/*
 * Feeds the suggestion parser a reply encoded as UTF-8 JSON and reads back what it writes into a
 * new NamedStrings. The tests check three cases: the list is capped at ten keywords in their
 * original order, a status of 0 yields no keywords, and an item that has no keyword field leaves
 * an empty array.
 */
package com.zaltatro.playerHD.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestParserTest {

    /**
     * Parses in the order a caller uses: onResponse gets the raw bytes first, then onResult copies
     * the outcome into the holder that is returned.
     */
    private static NamedStrings parse(String reply) throws Exception {
        SuggestParser parser = new SuggestParser();
        NamedStrings result = new NamedStrings();
        parser.onResponse(reply.getBytes("utf-8"));
        parser.onResult(result);
        return result;
    }

    @Test
    public void keepsAtMostTenKeywordsInOrder() throws Exception {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Builds twelve objects whose keywords end in 0 to 11, with a comma before every one
            // except the first. Only the first ten, ending in 0 through 9, are expected back.
            data.append(i == 0 ? "" : ",").append("{\"keyword\":\"歌").append(i).append("\"}");
        }
        String[] keywords = parse("{\"status\":1,\"data\":[" + data + "]}").getValues();
        assertEquals(10, keywords.length);
        assertEquals("歌0", keywords[0]);
        assertEquals("歌9", keywords[9]);
    }

    @Test
    public void failedStatusLeavesNothingAndBadItemClearsList() throws Exception {
        assertEquals(0, parse("{\"status\":0,\"data\":[{\"keyword\":\"a\"}]}").getValues().length);
        assertArrayEquals(new String[0], parse("{\"status\":1,\"data\":[{\"name\":\"a\"}]}").getValues());
    }
}
