package io.sydatra.labs.tcpmocker.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Hides paging through all entities of an underlying data source.
 */
public final class PageCollectorTemplate {

    /**
     * Holds static helpers only, so no instances are made.
     */
    private PageCollectorTemplate() {
    }

    /**
     * Collects all paged results from an underlying data source.
     * <p>
     * The supplier is called for each page, beginning with page 0 onwards in an incremental fashion.
     * Collection of pages stops, when the supplier returns an empty list.
     * </p>
     */
    public static <ENTITY> List<ENTITY> collectAllPages(BiFunction<Integer, Integer, List<ENTITY>> pageSupplier, int pageSize) {
        List<ENTITY> entities = new ArrayList<>();

        int pageNumber = 0;
        List<ENTITY> page;
        // The supplier is always called at least once. A page shorter than pageSize does not end
        // the loop, so the final call is always the one that returns an empty list.
        do {
            page = pageSupplier.apply(pageNumber, pageSize);
            // A null page throws NullPointerException here; only an empty list ends collection.
            entities.addAll(page);
            ++pageNumber;
        } while (!page.isEmpty());

        return entities;
    }

    /**
     * Collects all paged results from an underlying data source, building a page request for each page.
     * <p>
     * The supplier is called for each page, beginning with page 0 onwards in an incremental fashion.
     * Collection of pages stops, when the supplier returns an empty list.
     * </p>
     */
    public static <ENTITY, PAGE> List<ENTITY> collectAllPages(Function<PAGE, List<ENTITY>> pageSupplier,
                                                              BiFunction<Integer, Integer, PAGE> pageableBuilder, int pageSize) {
        List<ENTITY> entities = new ArrayList<>();

        int pageNumber = 0;
        List<ENTITY> page;
        // Same stop rule as above, with a new pageable built for each page number.
        do {
            PAGE pageable = pageableBuilder.apply(pageNumber, pageSize);
            page = pageSupplier.apply(pageable);
            entities.addAll(page);
            ++pageNumber;
        } while (!page.isEmpty());

        return entities;
    }

}
