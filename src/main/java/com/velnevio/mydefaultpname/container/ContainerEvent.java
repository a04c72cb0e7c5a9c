package com.velnevio.mydefaultpname.container;

/**
 * Posted on the event bus about the event container.
 */
public class ContainerEvent {
}
