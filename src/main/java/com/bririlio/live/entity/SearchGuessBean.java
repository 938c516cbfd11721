package com.bririlio.live.entity;

import java.util.List;

/**
 * A suggestion of search/guess. type: 1 user, 2 meeting, 3 article, 4 tag (also the index of the
 * result tab). highlightField holds strings of "|"-separated fragments, alternately plain and
 * matched, e.g. "deep |learn|ing" for the title "deep learning" typed "learn"; the adapter reads
 * the first one.
 */
public class SearchGuessBean {

    private String title;
    private int type;
    private List<String> highlightField;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<String> getHighlightField() {
        return highlightField;
    }
}
