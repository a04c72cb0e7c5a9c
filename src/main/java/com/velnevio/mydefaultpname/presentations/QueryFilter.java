package com.velnevio.mydefaultpname.presentations;

import java.util.HashMap;

/**
 * The column values a stored row must have to be found: column name to value.
 */
public class QueryFilter extends HashMap<String, Object> {
}
