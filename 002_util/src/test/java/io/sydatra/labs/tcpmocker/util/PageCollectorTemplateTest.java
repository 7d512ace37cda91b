/*
 * Checks that collectAllPages requests numbered pages from zero and concatenates them until one
 * comes back empty, in both the plain form and the form that builds a pageable.
 */
package io.sydatra.labs.tcpmocker.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PageCollectorTemplateTest {

    private static final List<String> SOURCE = List.of("a", "b", "c", "d", "e");
    /**
     * Records each page number requested; JUnit makes a fresh instance per test, so it starts
     * empty.
     */
    private final List<Integer> asked = new ArrayList<>();

    private List<String> page(List<String> source, int number, int size) {
        asked.add(number);
        // Both bounds are clamped to the source size: with size 2 over five items, page 2 is [e]
        // and page 3 is the empty range 5..5.
        return source.subList(Math.min(number * size, source.size()), Math.min((number + 1) * size, source.size()));
    }

    @Test
    public void collectsAllPagesUntilTheFirstEmptyOne() {
        assertEquals(SOURCE, PageCollectorTemplate.collectAllPages((n, s) -> page(SOURCE, n, s), 2));
        assertEquals(List.of(0, 1, 2, 3), asked);
    }

    @Test
    public void pageableFormHandsTheBuiltPageToTheSupplier() {
        assertEquals(SOURCE, PageCollectorTemplate.collectAllPages(
                (int[] pageable) -> page(SOURCE, pageable[0], pageable[1]), (n, s) -> new int[] {n, s}, 2));
        assertEquals(List.of(0, 1, 2, 3), asked);
    }

    @Test
    public void emptySourceIsAskedOnce() {
        assertEquals(List.of(), PageCollectorTemplate.collectAllPages((n, s) -> page(List.of(), n, s), 2));
        assertEquals(List.of(0), asked);
    }
}
