package com.velnevio.mydefaultpname.config.categories

/**
 * The event's categories (ConfigInfo's categories JSON, an array of [CategoryItem]); Gson fills it
 * as a list.
 */
class Categories : ArrayList<CategoryItem>()
