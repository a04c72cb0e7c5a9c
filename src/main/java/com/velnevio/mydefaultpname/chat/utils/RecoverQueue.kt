package com.velnevio.mydefaultpname.chat.utils

import java.util.LinkedList

/**
 * The positions of swiped rows that are to be drawn closed again, oldest first.
 */
class RecoverQueue : LinkedList<Int>()
