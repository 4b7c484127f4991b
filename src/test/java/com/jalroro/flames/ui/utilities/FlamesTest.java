/*
 * Pins the Flames calculator's outputs: how names are normalised, the title/subtitle/letter
 * message format, and the letter lists and counts it builds from two names.
 */
package com.jalroro.flames.ui.utilities;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FlamesTest {
    private final Flames flames = new Flames();

    @Test
    public void ignoresCaseAndSpaces() {
        // " rAM " and "SI TA" must match "Ram" and "Sita", so case and spaces make no difference.
        assertEquals(flames.getLoveStatus("Ram", "Sita", "letter"), flames.getLoveStatus(" rAM ", "SI TA", "letter"));
    }

    @Test
    public void namesWithNoLetterLeftNeverMeet() {
        // Every letter of "Abc" is in "cab", so no letter is left and the result is the n message.
        assertEquals("Never meet//n", flames.getLoveStatus("Abc", "cab", "fullMsg"));
    }

    @Test
    public void countsRoundFlamesToOneLetter() {
        assertEquals("s", flames.getMetheStatus(1));
        assertEquals("e", flames.getMetheStatus(2));
        assertEquals("f", flames.getMetheStatus(3));
    }

    @Test
    public void messagesHaveTitleSubtitleAndLetter() {
        assertEquals("Attraction/Your mind is a magnet/a", flames.getMessage("a"));
        assertEquals("", flames.getMessage("x"));
    }

    @Test
    public void uniqueListHasTheUncommonLettersFirstNameFirst() {
        // Romeo and juliet share only e, which is removed from both; romeo's repeated o stays, and
        // the first name's letters come first.
        assertEquals(Arrays.asList("r", "o", "m", "o", "j", "u", "l", "i", "t"),
                flames.getMyUniqueList(flames.computeMyFullList("romeo"), flames.computeMyFullList("juliet")));
    }

    @Test
    public void commonLettersCountOnlyWhenOddInTotal() {
        // a appears three times in total and b once, and the asserted size is 2.
        assertEquals(2, flames.getMyUniqueListSize(new ArrayList<>(Arrays.asList("a", "a", "b")),
                new ArrayList<>(Arrays.asList("a"))));
    }
}
