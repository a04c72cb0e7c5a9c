package com.velnevio.mydefaultpname.presentations;

import com.twitter.sdk.android.tweetui.StringUtils;

import recycler.binding.TextFormatter;

/**
 * The section header of a presentation row on the by-day screen, for the config's by-day sorting
 * (ConfigInfo.getByDaySorting): "0" orders rows by start and then end time, so a header is the
 * time slot "start - end"; any other value gives the start time alone. The rows arrive ordered by
 * start time, so rows of one slot share a header.
 */
public final class ApplicationComponent implements TextFormatter {

    public final String sortField;

    public ApplicationComponent(String sortField) {
        this.sortField = sortField;
    }

    @Override
    public String call(Object row) {
        PresentationData presentation = (PresentationData) row;
        String start = presentation.getStart();
        if ("0".equals(sortField) && StringUtils.isNotEmpty(start) && StringUtils.isNotEmpty(presentation.getEnd())) {
            return start + " - " + presentation.getEnd();
        }
        return start;
    }
}
