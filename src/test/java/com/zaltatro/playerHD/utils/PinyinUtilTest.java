package com.zaltatro.playerHD.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilTest {

    /** The song list's sort keys: full pinyin, initials and keypad digits, for Chinese and Latin titles. */
    @Test
    public void sortKeysForChineseAndLatinTitles() {
        // Chinese characters become toneless lowercase pinyin (ü written v); other characters pass through.
        assertEquals("zhoujielun - qilixiang", PinyinUtil.toPinyin("周杰伦 - 七里香"));
        assertEquals("lvse", PinyinUtil.toPinyin("绿色"));
        assertEquals("beat it", PinyinUtil.toPinyin(" Beat It "));

        // The pair keeps only letters and digits: [full, initials].
        assertArrayEquals(new String[] { "zhoujielunqilixiang", "zjlqlx" }, PinyinUtil.toPinyinPair("周杰伦 - 七里香"));
        assertArrayEquals(new String[] { "adelehello25", "adelehello25" }, PinyinUtil.toPinyinPair("Adele - Hello 25"));
        assertArrayEquals(new String[] { "", "" }, PinyinUtil.toPinyinPair(""));

        // T9: a-z to the keypad digits (pqrs 7, wxyz 9); anything else is kept.
        assertEquals("58468", PinyinUtil.toT9Keys("kugou".toCharArray()));
        assertEquals("7777-9999", PinyinUtil.toT9Keys("pqrs-wxyz".toCharArray()));
        assertEquals("955", PinyinUtil.toT9Keys(PinyinUtil.toPinyinPair("周杰伦")[1].toCharArray()));
        assertEquals("", PinyinUtil.toT9Keys(null));
    }
}
