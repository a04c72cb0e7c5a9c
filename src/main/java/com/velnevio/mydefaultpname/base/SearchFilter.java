package com.velnevio.mydefaultpname.base;

import java.util.List;

/**
 * Narrows a list of items to those that match the text the user typed.
 */
public interface SearchFilter {

	List filter(List items, CharSequence constraint);
}
