/*
 * Keeps search keywords in a fresh database, lists them newest first by TIME, deletes one entry
 * and then clears them all. Three words are stored with times 100, 300 and 200, one with every
 * optional field set and one with all of them null, and both are checked as they come back.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WordDaoTest {

    /** The search history screen lists newest first, deletes one keyword and clears them all. */
    @Test
    public void keywordHistoryIsKeptAndCleared() throws Exception {
        WordDao dao = Db.session().getWordDao();
        // A null id lets the database assign the key.
        dao.insert(new Word(null, "西湖", 100L, "0", true, false, null, true, false, false, null));
        Word latest = new Word(null, "滨江", 300L, "5", false, true, true, false, true, true, "2,3");
        dao.insert(latest);
        // Every optional field is null here, to check that nulls come back as null and not as
        // false.
        dao.insert(new Word(null, "萧山", 200L, "0", null, null, null, null, null, null, null));

        // The raw suffix has no where clause, so every stored word is read, sorted from TIME 300
        // down to 100.
        List<Word> words = dao.queryRaw(" order by TIME DESC");
        assertEquals(3, words.size());
        Word first = words.get(0);
        assertEquals("滨江", first.getText());
        assertEquals("5", first.getType());
        assertEquals(Boolean.FALSE, first.getShow_ac());
        assertEquals(Boolean.TRUE, first.getShow_dc());
        assertEquals(Boolean.TRUE, first.getShow_complain());
        assertEquals("2,3", first.getCodeBitList());
        assertEquals("萧山", words.get(1).getText());
        assertNull(words.get(1).getShow_ac());

        // The object passed is the one that was inserted, so its key comes from that insert.
        dao.delete(latest);
        words = dao.queryRaw(" order by TIME DESC");
        assertEquals(2, words.size());
        // With 滨江 (300) gone, 萧山 (200) is the newest.
        assertEquals("萧山", words.get(0).getText());

        dao.deleteAll();
        assertTrue(dao.queryRaw(" order by TIME DESC").isEmpty());
    }
}
