/*
 * Maps each section label to its item offset, keeps the sections whose offset falls on the page,
 * and adds the nearest section that starts before the page. The range goes to setHighlightRange by
 * section index, and is -1, -1 when no section qualifies.
 */
package paging;

import app.launcher.scrub.SectionIndexer;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

/**
 * Highlights on the scrubber the sections shown on the page a PagedView settles on: those starting
 * on it, and the one running into it from an earlier page.
 */
public final class ScrubberPageCallback {
    public final BaseRecyclerViewScrubber scrubber;
    public final int pageSize;

    public ScrubberPageCallback(BaseRecyclerViewScrubber scrubber, int pageSize) {
        this.scrubber = scrubber;
        this.pageSize = pageSize;
    }

    public void onPageChanged(int page) {
        SectionIndexer indexer = scrubber.sectionIndexer;
        if (indexer == null || scrubber.sectionIndexes == null || pageSize <= 0) {
            return;
        }
        // With pageSize 20 and page 2, the page holds offsets 40 to 59. Sections at 30, 45 and 55
        // give 45 and 55 as on the page, and 30 as the section running into it.
        int first = page * pageSize;
        int start = -1, end = -1, cover = -1, coverOffset = -1;
        boolean startsOnFirst = false;
        for (int i = 0; i < indexer.getCount(); i++) {
            Integer offset = scrubber.sectionIndexes.get(indexer.getLabel(i, false));
            if (offset == null) {
                continue;
            }
            if (offset >= first && offset < first + pageSize) {
                if (start < 0) start = i;
                end = i;
                startsOnFirst |= offset == first;
            } else if (offset < first && offset > coverOffset) {
                cover = i;
                coverOffset = offset;
            }
        }
        // A section starting exactly at the page's first item means nothing earlier runs into the
        // page. In the example, a section at 40 would keep the section at 30 out of the range.
        if (cover >= 0 && !startsOnFirst) {
            start = start < 0 ? cover : Math.min(start, cover);
            end = Math.max(end, cover);
        }
        scrubber.setHighlightRange(start, end);
    }
}
